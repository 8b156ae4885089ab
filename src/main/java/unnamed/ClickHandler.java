/*
 * One click listener class serves two picture-library adapters; kind selects which static handler
 * gets the click together with the stored target.
 */
package unnamed;

import android.view.View;

import com.luck.picture.lib.PictureExternalPreviewActivity;
import com.luck.picture.lib.adapter.PictureImageGridAdapter;

public final class ClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // kind 0 goes to SimpleFragmentAdapter.Ͳ and every other value goes to
        // PictureImageGridAdapter.Ͱ. target is cast to the matching adapter type, so a mismatched
        // pair throws ClassCastException on click.
        switch (kind) {
            case 0:
                PictureExternalPreviewActivity.SimpleFragmentAdapter.Ͳ(
                        (PictureExternalPreviewActivity.SimpleFragmentAdapter) target, view);
                break;
            default:
                PictureImageGridAdapter.Ͱ((PictureImageGridAdapter) target, view);
        }
    }
}
