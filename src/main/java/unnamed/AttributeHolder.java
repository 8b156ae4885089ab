/*
 * Abstract base for objects that carry a map of named constraint attributes plus a mode, an index
 * and a tag (defaulting to -1, -1 and null); subclasses supply layout-attribute parsing, spline
 * filling and name collection.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;

import java.util.HashMap;
import java.util.HashSet;
import androidx.constraintlayout.motion.widget.SplineSet;
import androidx.constraintlayout.widget.ConstraintAttribute;

public abstract class AttributeHolder {
    public HashMap<String, ConstraintAttribute> attrMap;
    public int mode = -1;
    public int index = -1;
    public String tag = null;

    public abstract void setItems(HashMap<String, SplineSet> map);

    public abstract void setNames(HashSet<String> set);

    public abstract void parseAttributes(Context context, AttributeSet attrs);

    /**
     * Does nothing by default; subclasses may override it.
     */
    public void applyIds(HashMap<String, Integer> idMap) {

    }
}
