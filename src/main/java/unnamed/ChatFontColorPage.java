/*
 * Design page for the chat widget's text colour: every tagged swatch under tab_color opens a
 * dialog whose two buttons apply the swatch's tag to either the left or the right bubble's text.
 * The colour travels as the tag's string, and the listener of the chosen button gets the page
 * together with that string.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.example.raccoon.dialogwidget.R;

/**
 * Quick font colours of the chat widget: a row of colour swatches; a tap asks for the left or the
 * right bubble's text.
 */
public class ChatFontColorPage  extends DesignItemBase{


    public ChatFontColorPage(DesignTab.TabHolder host) {
        super(host);
    }

    @Override
    public int getLayoutId() {
        return R.layout.panel_bubble_choose;
    }

    @Override
    public void bindView(View view) {
        ClickBinder colorPageMenu = new ClickBinder();
        colorPageMenu.listener = new ColorTagClickListener();
        // Only views that carry a tag get the listener, so each swatch's tag must be its colour
        // value.
        colorPageMenu.bind(view, R.id.tab_color);
        setChipText("快速选取字体颜色");
    }

    public class ColorTagClickListener implements View.OnClickListener{


        @Override
        public void onClick(View view) {
            ChatFontColorPage page = ChatFontColorPage.this;
            // toString needs a tag, and ClickBinder binds only views that have one.
            String main = view.getTag().toString();
            AlertDialog.Builder builder = new AlertDialog.Builder(page.getContext());
            builder.setMessage("将该颜色应用到？");
            LeftFontColorListener leftListener = new LeftFontColorListener(page, main);
            // The left bubble goes on the negative button and the right bubble on the positive
            // button.
            builder.setNegativeButton("左侧气泡", leftListener);
            RightFontColorListener rightListener = new RightFontColorListener(page, main);
            builder.setPositiveButton("右侧气泡", rightListener);
            // Each button gets its own listener for the same color.
            builder.show();
        }
    }
}
