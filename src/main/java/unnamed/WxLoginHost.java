/*
 * Shows the sign-in dialog and sends what the user enters to the server. onBindView inflates the
 * layout, and initViews binds the fields and routes all three buttons to onClick. Dismissing the
 * dialog always finishes the hosting activity. The WeChat button starts authorization through
 * WXEntryActivity, the submit button asks SMSSDK for a code, and the send button posts area code,
 * number and typed code to bindPhone. execute handles that answer and sets RESULT_OK and dismisses
 * only on a code-0 reply.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.bean.LoginResp;
import com.example.raccoon.dialogwidget.app.db.LoginInfo;
import com.example.raccoon.dialogwidget.wxapi.WXEntryActivity;
import com.example.raccoon.dialogwidgetx.appwidget.FrameWorkWidget;

import cn.smssdk.SMSSDK;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import retrofit2.Response;

/**
 * The sign-in page (DialogActivity hosts it): sign in with WeChat, or with a phone number and
 * its SMS code. WxBindHost and PhoneBindHost reuse it for binding, hiding parts of it. A
 * successful answer is stored as the login and ends the page with RESULT_OK.
 */
public class WxLoginHost extends BaseDialogFragment implements View.OnClickListener {
    public TextView titleView;
    /** The hint under the title. */
    public View helperView;
    /** The WeChat part (its button). */
    public View sendCodeView;
    /** The phone number row (area code, number). */
    public View wxLoginView;
    /** The SMS code row with the confirm button. */
    public View wxBindView;
    public EditText areaInput;
    public EditText phoneInput;
    public EditText codeInput;
    /**
     * Set in onBindView; execute dismisses it on success, so execute must not run before
     * onBindView.
     */
    public AlertDialog dialog;

    @Override
    public void onBindView(View view) {
        // Inflated without a parent, because the AlertDialog takes the view as its whole content.
        View content = LayoutInflater.from(getContext()).inflate(R.layout.dialog_wx_login, null);
        initViews(content);
        // Closing the dialog in any way ends the page; its result is RESULT_OK only after a
        // sign-in.
        dialog = new AlertDialog.Builder(getContext())
                .setView(content)
                .setOnDismissListener(d -> getActivity().finish())
                .show();
    }

    public void initViews(View view) {
        titleView = view.findViewById(R.id.login_title);
        helperView = view.findViewById(R.id.login_helper);
        sendCodeView = view.findViewById(R.id.login_wx_panel);
        wxLoginView = view.findViewById(R.id.login_phone_row);
        wxBindView = view.findViewById(R.id.login_code_row);
        areaInput = view.findViewById(R.id.login_area);
        phoneInput = view.findViewById(R.id.login_phone);
        codeInput = view.findViewById(R.id.login_code);
        // All three buttons share onClick, which tells them apart by view id.
        view.findViewById(R.id.btn_wx_bind).setOnClickListener(this);
        view.findViewById(R.id.btn_phone_submit).setOnClickListener(this);
        view.findViewById(R.id.btn_phone_send).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_wx_bind) {
            // Nothing else happens on this click; any sign-in result comes back later through the
            // callback, not through this method.
            WXEntryActivity.startAuth(getContext(), new WxLoginCallbackImpl(this));
        } else if (id == R.id.btn_phone_submit) {
            submit();
        } else if (id == R.id.btn_phone_send) {
            // Signed out, the phone binding signs in the phone's account.
            String[] parts = getPhoneParts();
            UserApiService api = ApiService.createApiService();
            // Unlike submit, this path checks no field for emptiness, and the code is sent as
            // typed, without trimming.
            execute(api, api.bindPhone(ApiService.getHeaders(), parts[0], parts[1], codeInput.getText().toString()));
        }
    }

    /** The area code and the phone number as typed. */
    public String[] getPhoneParts() {
        // Index 0 is the area code and index 1 the number, both trimmed, so " 86 " becomes "86".
        return new String[]{areaInput.getText().toString().trim(), phoneInput.getText().toString().trim()};
    }

    /** Has the SMS service send a code to the phone number. */
    public void submit() {
        String[] parts = getPhoneParts();
        // Only the number is required; an empty area code is still passed on to SMSSDK.
        if (TextUtils.isEmpty(parts[1])) {
            FrameWorkWidget.showToast(getContext(), "请填写手机号");
            return;
        }
        SMSSDK.getVerificationCode(parts[0], parts[1]);
        // This toast follows the request directly; no result from SMSSDK is checked here.
        FrameWorkWidget.showToast(getContext(), "验证码已发送");
    }

    /**
     * Runs a sign-in or binding call made with api. An answer with code 0 holds the account: it
     * becomes the stored login (and its token the one sent) and the page ends with RESULT_OK;
     * any other answer is shown and the page stays.
     */
    public void execute(Object api, Observable<Response<LoginResp>> call) {
        // The request runs on an IO thread and the answer is handled on the main thread, where
        // toasts and the dialog can be touched.
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    LoginResp body = response.body();
                    // A non-200 status, such as a 500 reply, or an empty body shows the Response's
                    // text and leaves the page open.
                    if (response.code() != 200 || body == null) {
                        FrameWorkWidget.showToast(getContext(), response.toString());
                        return;
                    }
                    // The server's message is shown for every 200 answer, whether or not it signs
                    // in.
                    FrameWorkWidget.showToast(getContext(), body.getMsg());
                    if (body.getCode() == 0) {
                        LoginInfo.cache(body);
                        ApiService.token = "";
                        // The result is set before the dismiss, because the dismiss listener
                        // finishes the activity and the result must already be in place when it
                        // finishes.
                        getActivity().setResult(Activity.RESULT_OK);
                        dialog.dismiss();
                    }
                }, e -> FrameWorkWidget.showToast(getContext(), e.getMessage()));
    }
}
