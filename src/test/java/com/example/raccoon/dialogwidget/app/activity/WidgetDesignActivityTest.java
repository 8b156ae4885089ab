/*
 * Exercises the design screen that restyles a widget already placed on the test host. Each test
 * places a widget of one kind through DesignScreen and opens the design activity from one of the
 * widget's views. It then works the screen's controls, waits for the host to redraw that widget,
 * and checks both the stored AppWidget record and the home-screen view. Colours are read from the
 * middle pixel of the background bitmap, which needs native graphics mode. Member-only items are
 * reached after signIn(nextYear()).
 */
package com.example.raccoon.dialogwidget.app.activity;

import static com.example.raccoon.dialogwidget.app.activity.DesignScreen.nextYear;
import static com.example.raccoon.dialogwidget.app.activity.DesignScreen.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.db.AppWidget;
import com.google.android.material.tabs.TabLayout;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.WidgetType;

/**
 * The design screen a double tap on a placed widget opens, its items restyling the widget
 * on the home screen (swatches, palette, picked picture, a kind's option), and the member gate.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetDesignActivityTest {
    /**
     * Holds the picture file written for the picker test; JUnit deletes the folder after each
     * test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private Application app;
    /**
     * Owns the test host and the opened design activity for a single test. tearDown closes it so
     * that no activity or widget state carries into the next test.
     */
    private DesignScreen screen;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        screen = new DesignScreen(app);
    }

    @After
    public void tearDown() throws Exception {
        screen.close();
    }

    /** The colour in the middle of the widget's background picture (native graphics). */
    private int backgroundColor(int id) {
        // Looks the view up on the host's current rendering of the widget. Callers must wait for a
        // redraw with screen.redrawn first, or they read the old picture.
        return middle(screen.host.view(id).findViewById(R.id.widget_background));
    }

    private static int middle(ImageView image) {
        // The cast assumes the background is drawn from a BitmapDrawable; any other drawable
        // throws here.
        Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // Samples the centre, for example pixel (20, 10) of a 40×20 bitmap, keeping the sample
        // away from the edges where a corner radius could change the colour.
        return shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
    }

    private static AppWidget stored(int id) {
        // Reads the record back from the store by widget id, so the asserts see what the design
        // screen persisted.
        return AppWidget.findByAppWidgetId(id, true);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aDoubleTapOpensTheDesignAtWidgetSizeAndItsItemsRedrawTheWidget() throws Exception {
        // The lambda fills in the new widget's feature before it is stored, so the text kind has
        // content to show in the preview.
        int id = screen.place(WidgetType.TEXT, widget -> widget.getWidgetFeature().setChatContent("hello"));
        // The second argument is the widget view double-tapped to open the design screen; the
        // tests use a different view for each kind.
        WidgetDesignActivity design = screen.open(id, R.id.text_admin_bg);

        // the kind's factory gives the tabs; the preview is the widget at its size on the home screen
        TabLayout tabs = design.findViewById(R.id.tab_layout);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.tab_title)).getText().toString());
        }
        // The tab titles come from the kind's design factory, so this list pins the text kind's
        // four tabs and their order.
        assertEquals(List.of("基础", "字体", "头像", "跳转"), titles);
        float density = Resources.getSystem().getDisplayMetrics().density;
        // 250dp converted to pixels with round-half-up. At xhdpi the density is 2, giving (int)
        // (500 + 0.5) = 500.
        assertEquals((int) (250 * density + 0.5f), design.widgetContainer.getLayoutParams().width);
        // The preview is filled in asynchronously, so the host runs until the container has a
        // child before its text is read.
        screen.host.runUntil(() -> design.widgetContainer.getChildCount() > 0);
        assertEquals("hello", ((TextView) design.widgetContainer.findViewById(R.id.text_admin_content)).getText().toString());
        // with the screen-sized picture behind the preview, the tab bar and the pager still lie in the window
        shadowOf(Looper.getMainLooper()).idle();
        View pager = design.findViewById(R.id.view_pager);
        int[] at = new int[2];
        pager.getLocationInWindow(at);
        // The pager's bottom edge must not pass the decor view's bottom, which would mean the
        // background picture had pushed the tabs and pager out of the window.
        assertTrue(tabs.getHeight() > 0 && pager.getHeight() > 0
                && at[1] + pager.getHeight() <= design.getWindow().getDecorView().getHeight());

        // bubble colour swatch; font colour swatch and right alignment
        screen.tab(0).findViewWithTag("#FFF44336").performClick();
        // Waits until the host has redrawn the widget from the updated record. Asserts on the
        // home-screen view only mean something after this.
        screen.redrawn(id);
        assertEquals(Color.parseColor("#FFF44336"), backgroundColor(id));
        // the finished redraw reloads the preview
        screen.host.runUntil(() -> middle(design.widgetContainer.findViewById(R.id.widget_background)) == Color.parseColor("#FFF44336"));

        ViewGroup font = screen.tab(1);
        // Both font changes are made before a single redraw, which checks that each one is kept
        // and neither resets the other.
        font.findViewById(R.id.tab_color).findViewWithTag("#FF2196F3").performClick();
        font.findViewById(R.id.text_gravity_right).performClick();
        screen.redrawn(id);
        View shown = screen.host.view(id);
        assertEquals(Color.parseColor("#FF2196F3"), ((TextView) shown.findViewById(R.id.text_admin_content)).getCurrentTextColor());
        // The mask keeps only the horizontal part of the gravity, so any vertical gravity on the
        // layout does not affect the comparison.
        assertEquals(Gravity.RIGHT, ((LinearLayout) shown.findViewById(R.id.text_admin_bg)).getGravity()
                & Gravity.HORIZONTAL_GRAVITY_MASK);
        // The stored style keeps the colour as the same ARGB string the swatch was tagged with.
        assertEquals("#FF2196F3", stored(id).getWidgetStyle().getFontColor());
    }

    @Test
    public void thePaletteAndAColourCardColourTheWidget() throws Exception {
        // The palette and the colour card are member features. Without a live membership the click
        // only shows a toast, as the last test shows.
        signIn(nextYear());
        int id = screen.place(WidgetType.TEXT, widget -> widget.getWidgetFeature().setChatContent("hello"));
        WidgetDesignActivity design = screen.open(id, R.id.text_admin_bg);

        screen.item("设置气泡颜色与透明度").findViewById(R.id.layout_pick_color).performClick();
        // The palette is started for a result, so the test builds it by hand from the recorded
        // intent and later feeds its answer back.
        Intent asked = shadowOf(design).getNextStartedActivityForResult().intent;
        assertEquals(MdColorActivity.class.getName(), asked.getComponent().getClassName());
        MdColorActivity palette = Robolectric.buildActivity(MdColorActivity.class, asked).setup().get();
        RecyclerView rows = palette.findViewById(R.id.md_color_list);
        // Measuring and laying the list out at a fixed 720×1280 makes the RecyclerView create its
        // rows, so a shade can be tapped.
        rows.measure(0, 0);
        rows.layout(0, 0, 720, 1280);
        // The first shade of the first palette row; its tag is the colour string the palette
        // returns.
        View shade = ((ViewGroup) rows.getChildAt(0)).getChildAt(0);
        shade.performClick();
        // Picking a shade finishes the palette, so its result code and intent are already set when
        // they are read below.
        assertTrue(palette.isFinishing());

        // Hands the palette's answer to the design activity as the system would, together with the
        // original request intent.
        shadowOf(design).receiveResult(asked, shadowOf(palette).getResultCode(), shadowOf(palette).getResultIntent());
        screen.redrawn(id);
        // The bubble colour is stored as the shade's tag string, and the same colour appears in
        // the widget's background.
        assertEquals(shade.getTag(), stored(id).getWidgetStyle().getBubbleColor());
        assertEquals(Color.parseColor((String) shade.getTag()), backgroundColor(id));

        // a colour card gives the bubble its first colour and the text its fifth
        screen.tab(0).findViewById(R.id.layout_advanced).performClick();
        Intent card = shadowOf(design).getNextStartedActivityForResult().intent;
        assertEquals(ColorCaptureActivity.class.getName(), card.getComponent().getClassName());
        String[] colors = {"#FF112233", "#FF445566", "#FF778899", "#FFAABBCC", "#FFDDEEFF"};
        // The colour card answers with five colour strings under "colors". As the asserts below
        // show, the design applies entry 0 to the bubble and entry 4 to the text.
        shadowOf(design).receiveResult(card, Activity.RESULT_OK, new Intent().putExtra("colors", colors));
        screen.redrawn(id);
        // 0xFF112233 is "#FF112233", the first array entry, read from the background's middle
        // pixel.
        assertEquals(0xFF112233, backgroundColor(id));
        assertEquals(0xFFDDEEFF, ((TextView) screen.host.view(id).findViewById(R.id.text_admin_content)).getCurrentTextColor());
    }

    @Test
    public void aPickedBackgroundPictureReachesTheWidget() throws Exception {
        signIn(nextYear());
        // Granting storage write permission up front lets the picture picker start without a
        // permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The card-time kind is placed with its default feature, so the fill lambda does nothing.
        int id = screen.place(WidgetType.CARD_TIME, widget -> { });
        screen.open(id, R.id.click_refresh);

        screen.item("设置背景图").findViewById(R.id.btn_add_image).performClick();
        // The picker is started through the application context, so its intent is read from the
        // app's shadow, not the design activity's.
        Intent picker = shadowOf(app).getNextStartedActivity();
        assertEquals(PictureSelectorActivity.class.getName(), picker.getComponent().getClassName());

        // the picker hands its cropped and compressed picture to its result callback
        File green = new File(folder.getRoot(), "green.png");
        // A 40×20 solid green PNG, so any pixel sampled after scaling is still green.
        Bitmap bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(green)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia picked = new LocalMedia();
        picked.setPath(green.getAbsolutePath());
        picked.setCompressed(true);
        picked.setCompressPath(green.getAbsolutePath());
        // Calls the picker's static result listener directly, as the picker does after cropping
        // and compressing. The original and compressed paths point at the same file.
        PictureSelectionConfig.listener.onResult(Collections.singletonList(picked));
        screen.redrawn(id);
        // The stored background path is the picked file's absolute path.
        assertEquals(green.getAbsolutePath(), stored(id).getWidgetStyle().getImgBgPath());
        assertEquals(Color.GREEN, backgroundColor(id));
    }

    @Test
    public void aKindOptionWritesTheFeatureTheWidgetShows() throws Exception {
        // The count starts at 3 so the formatted text can be checked: the format "cups: %d" with 3
        // gives "cups: 3".
        int id = screen.place(WidgetType.CHIP_COUNT_TOOL, widget -> widget.getWidgetFeature().setCountNum(3));
        screen.open(id, R.id.bubble_bg);

        // The option is found by its item title and opens an input dialog.
        screen.item("计数显示格式").findViewById(R.id.item_button).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText input = dialog.findViewById(R.id.dialog_input);
        input.setText("cups: ");
        // Puts the cursor at the end, so the neutral button's insertion lands after the typed
        // text.
        input.setSelection(input.length());
        // Per the stored text asserted below, the neutral button adds the "%d" placeholder at the
        // cursor, after "cups: ".
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        screen.redrawn(id);
        assertEquals("cups: %d", stored(id).getWidgetFeature().getCountFormatText());
        assertEquals("cups: 3", ((TextView) screen.host.view(id).findViewById(R.id.content)).getText().toString());
    }

    @Test
    public void memberOptionsStayClosedWithoutMembership() throws Exception {
        // The stored radius of 4 is the value that must survive the refused clicks.
        int id = screen.place(WidgetType.TEXT, widget -> widget.getWidgetStyle().setRoundRadius(4));
        screen.open(id, R.id.text_admin_bg);
        ViewGroup basic = screen.tab(0);

        // signed out, then signed in with an expired membership: the radius is kept, the palette stays shut
        basic.findViewById(R.id.btnRoundRadius20).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        // An expiry one second in the past leaves the account signed in but no longer a member.
        signIn(System.currentTimeMillis() - 1000);
        basic.findViewById(R.id.btnRoundRadius16).performClick();
        basic.findViewById(R.id.layout_pick_color).performClick();
        assertEquals("该功能需要开通会员", ShadowToast.getTextOfLatestToast());
        // Lets any pending redraw finish, so the store is read after all queued work.
        screen.redrawn(id);
        // Neither radius button changed the stored radius.
        assertEquals(4, stored(id).getWidgetStyle().getRoundRadius());
        // Neither refused click started another activity such as the palette.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
