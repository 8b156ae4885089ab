/*
 * Carries an activity's result code and optional result Intent, and moves them through a Parcel
 * for Android's Parcelable mechanism. writeToParcel writes the code, then a 0/1 presence flag,
 * then the Intent only when one is present. The Parcel constructor reads in that same order, so
 * the two must change together.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

@SuppressLint("BanParcelableUsage")
public final class ActivityResult implements Parcelable {
    public static final Creator<ActivityResult> CREATOR =
            new Creator<ActivityResult>() {
                @Override
                public ActivityResult createFromParcel(Parcel parcel) {
                    return new ActivityResult(parcel);
                }

                @Override
                public ActivityResult[] newArray(int size) {
                    return new ActivityResult[size];
                }
            };
    public final Intent mData;
    public final int mResultCode;

    public ActivityResult(int resultCode, Intent data) {
        mResultCode = resultCode;
        mData = data;
    }

    public ActivityResult(Parcel in) {
        mResultCode = in.readInt();
        // A flag of 0 gives a null mData and reads nothing more; any other flag reads an Intent
        // from the bytes that follow.
        mData = in.readInt() == 0 ? null : Intent.CREATOR.createFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        String resultType;
        switch (mResultCode) {
            case Activity.RESULT_OK:
                resultType = "RESULT_OK";
                break;
            case Activity.RESULT_CANCELED:
                resultType = "RESULT_CANCELED";
                break;
            // Codes other than RESULT_OK and RESULT_CANCELED print as numbers, for example 5
            // prints "resultCode=5".
            default:
                resultType = String.valueOf(mResultCode);
        }
        return "ActivityResult{" +
                "resultCode=" + resultType +
                ", data=" + mData +
                '}';
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mResultCode);
        dest.writeInt(mData == null ? 0 : 1);
        if (mData != null) {
            mData.writeToParcel(dest, flags);
        }
    }
}
