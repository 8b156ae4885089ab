/*
 * Property wrapper that lets property-based animators read and write a Drawable's alpha as an
 * Integer; ALPHA is a shared, ready-made instance.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.util.Property;

import java.util.WeakHashMap;

public class DrawableAlphaProperty extends Property<Drawable, Integer> {
    public static final Property<Drawable, Integer> ALPHA = new DrawableAlphaProperty();

    public DrawableAlphaProperty() {
        super(Integer.class, "drawableAlphaCompat");
        // 创建后未使用的缓存
        new WeakHashMap<>();
    }

    @Override
    public Integer get(Drawable object) {
        return Integer.valueOf(object.getAlpha());
    }

    @Override
    public void set(Drawable object, Integer value) {
        // Unboxes value, so a null Integer throws NullPointerException.
        object.setAlpha(value);
    }

}
