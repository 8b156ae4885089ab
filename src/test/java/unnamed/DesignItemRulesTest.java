/*
 * Checks the rules the widget design screen keeps: which colour codes are accepted and how their
 * opacity is read, that the corner radius comes from the preset toggle buttons, that font size and
 * avatar padding are stored from their bars, and that a denied storage permission leads to the
 * settings dialog. DesignScreen places a widget and opens its design page, and each check reads
 * the stored style afterwards.
 */
package unnamed;

import static com.example.raccoon.dialogwidget.app.activity.DesignScreen.nextYear;
import static com.example.raccoon.dialogwidget.app.activity.DesignScreen.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.activity.DesignScreen;
import com.example.raccoon.dialogwidget.app.activity.WidgetDesignActivity;
import com.example.raccoon.dialogwidget.app.db.AppWidget;
import com.example.raccoon.dialogwidget.app.db.WidgetStyle;
import com.google.android.material.button.MaterialButtonToggleGroup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Rules the design items rest on: colour codes, the preset corner radii, the padding and font size bars, a denied permission. */
@RunWith(RobolectricTestRunner.class)
public class DesignItemRulesTest {
    private DesignScreen screen;

    @Before
    public void setUp() {
        // A new DesignScreen for each test, closed in tearDown.
        screen = new DesignScreen(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        screen.close();
    }

    private static WidgetStyle style(int id) {
        // Reads the stored record each time, so assertions see what the design page saved, not a
        // copy held by the test.
        return AppWidget.findByAppWidgetId(id, true).getWidgetStyle();
    }

    @Test
    public void colourCodesAreTheCodesColorParseColorReadsAndAWrongCodeIsRefused() throws Exception {
        assertTrue(ColorUtils.isValidColor("#F44336"));
        // An eight-digit code carries alpha in front of the six colour digits.
        assertTrue(ColorUtils.isValidColor("#80F44336"));
        assertFalse(ColorUtils.isValidColor("F44336"));
        assertFalse(ColorUtils.isValidColor("#F4433"));
        assertFalse(ColorUtils.isValidColor(""));
        assertFalse(ColorUtils.isValidColor(null));
        // the opacity bar shows a code's alpha; an unset or unreadable code is opaque
        assertEquals(128, ColorPickerHolder.bubbleAlpha("#80F44336"));
        assertEquals(255, ColorPickerHolder.bubbleAlpha("#F44336"));
        // A seven-character code cannot be read, so its alpha falls back to opaque (255).
        assertEquals(255, ColorPickerHolder.bubbleAlpha("#F4433"));

        // the font colour code: a wrong code keeps the dialog open, a right one (trimmed) is saved
        int id = screen.place(WidgetType.TEXT, widget -> { });
        screen.open(id, R.id.text_admin_bg);
        screen.item("设置字体颜色").findViewById(R.id.custom_font_color).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText input = dialog.findViewById(R.id.dialog_input);
        // Five hex digits are refused: the dialog stays open and a toast is shown.
        input.setText("#12345");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing());
        assertEquals("颜色代码填写有误", ShadowToast.getTextOfLatestToast());
        // Surrounding spaces are trimmed before the code is checked and saved.
        input.setText(" #8000FF00 ");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming with a right code closes the dialog immediately, before the looper runs.
        assertFalse(dialog.isShowing());
        screen.redrawn(id);
        assertEquals("#8000FF00", style(id).getFontColor());
    }

    @Test
    public void radiusIsOneOfSixPresetsAndPaddingAndFontSizeKeepToTheirBars() throws Exception {
        // The test signs in first, with DesignScreen.signIn(nextYear()).
        signIn(nextYear());
        int id = screen.place(WidgetType.TEXT, widget -> {
            widget.getWidgetStyle().setRoundRadius(12);
            widget.getWidgetStyle().setImgPadding(8);
        });
        screen.open(id, R.id.text_admin_bg);

        MaterialButtonToggleGroup radii = screen.tab(0).findViewById(R.id.roundRadiusToggleGroup);
        // The stored radius of 12 selects the preset button for 12.
        assertEquals(R.id.btnRoundRadius12, radii.getCheckedButtonId());
        radii.check(R.id.btnRoundRadius1);
        // Checking a preset saves its radius at once.
        assertEquals(1, style(id).getRoundRadius());

        // font size is the bar's progress plus 10
        SeekBar size = screen.item("设置自定义文本字体大小").findViewById(R.id.seek_bar);
        // setProgress alone does not call onStopTrackingTouch, so the test calls it itself to
        // trigger the save: 30 + 10 gives 40.
        size.setProgress(30);
        shadowOf(size).getOnSeekBarChangeListener().onStopTrackingTouch(size);
        assertEquals(40, style(id).getFontSize());

        // avatar padding 0..30 dp; 0 is saved too
        SeekBar padding = screen.tab(2).findViewById(R.id.padding_seek_bar);
        assertEquals(30, padding.getMax());
        // The bar shows the stored padding of 8.
        assertEquals(8, padding.getProgress());
        padding.setProgress(0);
        shadowOf(padding).getOnSeekBarChangeListener().onStopTrackingTouch(padding);
        // A padding of zero is stored as 0, not skipped.
        assertEquals(0, style(id).getImgPadding());
        screen.redrawn(id);
    }

    @Test
    public void aDeniedStoragePermissionLeadsToTheSettingsDialog() throws Exception {
        int id = screen.place(WidgetType.GIF_IMAGE, widget -> { });
        WidgetDesignActivity design = screen.open(id, R.id.wc_action_btn);
        screen.item("选取动图").findViewById(R.id.item_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The click asks for storage permission through the design activity, and Robolectric
        // records the request.
        ShadowActivity.PermissionsRequest asked = shadowOf(design).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        // the system answers: denied, and not to be asked again
        design.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("以下权限已被禁用，需手动打开", ((TextView) dialog.findViewById(R.id.messageText)).getText().toString());
        assertEquals("去打开", ((TextView) dialog.findViewById(R.id.positiveBtn)).getText().toString());
        assertEquals("拒绝", ((TextView) dialog.findViewById(R.id.negativeBtn)).getText().toString());
    }
}
