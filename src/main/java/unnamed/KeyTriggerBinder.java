/*
 * Holds MotionLayout key-trigger settings read from KeyTrigger XML attributes. parseAttributes
 * visits each attribute set in the XML and maps its styleable index to a small code through
 * KeyAttributeMap. It stores the value in the matching field or in the inherited keyframe fields,
 * and logs any index it does not handle. measureBounds fills a caller-supplied RectF with a view's
 * bounds, optionally passed through the view's transformation matrix.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.R;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.HashSet;

public class KeyTriggerBinder extends AttributeHolder {
    public String onCrossTarget = null;
    public Method negativeCrossMethod;
    public Method positiveCrossMethod;
    public Method triggerMethod;
    /**
     * Resource-id fields start at -1, which getResourceId also returns as the default when an
     * attribute gives no id.
     */
    public int triggerReceiver = -1;
    public float crossSlack;
    public View triggerView = null;
    /**
     * The default slack of 0.1 is kept unless the XML sets triggerSlack.
     */
    public float triggerSlackValue = 0.1f;
    public String onNegativeCrossName = null;
    public String onPositiveCrossName = null;
    public int triggerId = -1;
    public int triggerOnCollisionId = -1;
    public boolean collisionEnabled = true;
    public boolean sliceEnabled = true;
    public boolean pivotEnabled = true;
    /**
     * Stays NaN until a framePosition attribute is parsed.
     */
    public float framePosition = Float.NaN;
    public boolean postLayoutCollision = false;

    public RectF startBounds = new RectF();
    public RectF endBounds = new RectF();

    public KeyTriggerBinder() {
        // Gives the inherited attrMap an empty map.
        this.attrMap = new HashMap<>();
    }

    /**
     * Left empty, so this binder adds no attribute names.
     */
    @Override
    public void setNames(HashSet<String> hashSet) {
    }

    /**
     * Left empty, so this binder adds no values.
     */
    @Override
    public void setItems(HashMap<String, ValueHolder> hashMap) {
    }

    /**
     * Overwrites all four edges of rectF in place with the view's layout position in its parent.
     * When z is true, the rect is mapped through the view's matrix, so rotation, scale or
     * translation grow it to the transformed bounding box.
     */
    public final void measureBounds(RectF rectF, View view, boolean z) {
        rectF.top = (float) view.getTop();
        rectF.bottom = (float) view.getBottom();
        rectF.left = (float) view.getLeft();
        rectF.right = (float) view.getRight();
        if (z) {
            view.getMatrix().mapRect(rectF);
        }
    }

    @Override
    public void parseAttributes(Context context, AttributeSet attributeSet) {
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.KeyTrigger);
        SparseIntArray sparseIntArray = KeyAttributeMap.attributeIndexMap;
        // Only attributes actually present are visited: getIndexCount and getIndex skip those the
        // XML leaves unset.
        int indexCount = obtainStyledAttributes.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            int index = obtainStyledAttributes.getIndex(i);
            // A styleable index missing from the map gets SparseIntArray's default of 0 and ends
            // in the default branch.
            switch (KeyAttributeMap.attributeIndexMap.get(index)) {
                case 1:
                    this.onNegativeCrossName = obtainStyledAttributes.getString(index);
                    break;
                case 2:
                    this.onPositiveCrossName = obtainStyledAttributes.getString(index);
                    break;
                case 4:
                    this.onCrossTarget = obtainStyledAttributes.getString(index);
                    break;
                case 5:
                    this.triggerSlackValue = obtainStyledAttributes.getFloat(index, this.triggerSlackValue);
                    break;
                case 6:
                    this.triggerId = obtainStyledAttributes.getResourceId(index, this.triggerId);
                    break;
                case 7:
                    // In edit mode a resource id is tried first. Only when none resolves (-1) is
                    // the value read as a string tag. A found id skips the log through continue.
                    if (MotionLayout.IS_IN_EDIT_MODE) {
                        this.mKeyFrame = obtainStyledAttributes.getResourceId(index, this.mKeyFrame);
                        if (this.mKeyFrame == -1) {
                            this.mKeyFrameTag = obtainStyledAttributes.getString(index);
                            break;
                        } else {
                            continue;
                        }
                    } else if (obtainStyledAttributes.peekValue(index).type != 3) {
                        this.mKeyFrame = obtainStyledAttributes.getResourceId(index, this.mKeyFrame);
                        break;
                    } else {
                        this.mKeyFrameTag = obtainStyledAttributes.getString(index);
                        break;
                    }
                case 8:
                    this.mFramePosition = obtainStyledAttributes.getInteger(index, this.mFramePosition);
                    // Converts the integer percentage to a fraction with a half-step offset. For
                    // example, 50 gives (50 + 0.5) / 100 = 0.505.
                    this.framePosition = (((float) this.mFramePosition) + 0.5f) / 100.0f;
                    break;
                case 9:
                    this.triggerOnCollisionId = obtainStyledAttributes.getResourceId(index, this.triggerOnCollisionId);
                    break;
                case 10:
                    this.postLayoutCollision = obtainStyledAttributes.getBoolean(index, this.postLayoutCollision);
                    break;
                case 11:
                    this.triggerReceiver = obtainStyledAttributes.getResourceId(index, this.triggerReceiver);
                    // falls through to the log below
                default:
                    Log.e("KeyTrigger", ChineseNumerals.of("unused attribute 0x").append(Integer.toHexString(index)).append("   ").append(KeyAttributeMap.attributeIndexMap.get(index)).toString());
                    break;
            }
        }
    }

    /**
     * Maps each KeyTrigger styleable index to the case code in parseAttributes' switch. The static
     * block fills it once, when the class is first used.
     */
    public static class KeyAttributeMap {
        public static SparseIntArray attributeIndexMap;

        static {
            attributeIndexMap = new SparseIntArray();
            attributeIndexMap.append(R.styleable.KeyTrigger_framePosition, 8);
            attributeIndexMap.append(R.styleable.KeyTrigger_onCross, 4);
            attributeIndexMap.append(R.styleable.KeyTrigger_onNegativeCross, 1);
            attributeIndexMap.append(R.styleable.KeyTrigger_onPositiveCross, 2);
            attributeIndexMap.append(R.styleable.KeyTrigger_motionTarget, 7);
            attributeIndexMap.append(R.styleable.KeyTrigger_triggerId, 6);
            attributeIndexMap.append(R.styleable.KeyTrigger_triggerSlack, 5);
            attributeIndexMap.append(R.styleable.KeyTrigger_motion_triggerOnCollision, 9);
            attributeIndexMap.append(R.styleable.KeyTrigger_motion_postLayoutCollision, 10);
            attributeIndexMap.append(R.styleable.KeyTrigger_triggerReceiver, 11);
        }
    }
}
