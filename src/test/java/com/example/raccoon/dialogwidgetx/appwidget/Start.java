package com.example.raccoon.dialogwidgetx.appwidget;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.activity.main.MainActivity;
import com.example.raccoon.dialogwidget.app.service.widget.CoreService;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import unnamed.WidgetType;

/**
 * The app's start run in its host (not part of the test run): starts App and its core service,
 * opens the launcher screen, places a widget of the kind given by -Dkind=NAME (a WidgetType
 * constant, default NULL), and prints what the screen and the widget show. With Robolectric's
 * native graphics (-Drobolectric.graphicsMode=NATIVE, Linux x86_64 only) it also saves them as
 * pictures under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowHomeScreenWidgets.class)
public class Start {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Start: " + app.getClass().getName() + " started, core service started: "
                + (WidgetTestHost.nextStartedService(app, CoreService.class) != null));
        try (ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup()) {
            View decor = screen.get().getWindow().getDecorView();
            System.out.println("Start: launcher screen shows " + texts(decor, new StringBuilder()));
            save(decor, "main");
        }

        WidgetType kind = WidgetType.valueOf(System.getProperty("kind", "NULL"));
        WidgetTestHost home = new WidgetTestHost(app);
        int id = kind == WidgetType.NULL ? home.widgets.createWidget(FrameWorkWidget.class, R.layout.widget_config)
                : home.place(kind, widget -> { });
        home.runUntil(() -> home.widgets.getViewFor(id) != null);
        View host = home.view(id);
        System.out.println("Start: widget " + id + " (" + kind + ") shows " + texts(host, new StringBuilder()));
        save(host, "widget-" + kind);
    }

    private static StringBuilder texts(View view, StringBuilder out) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append('[').append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    private static void save(View view, String name) throws Exception {
        if (!"NATIVE".equals(System.getProperty("robolectric.graphicsMode"))) {
            System.out.println("Start: no picture of " + name + " (native graphics are off)");
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File png = new File("target/screens/" + name + ".png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Start: saved " + png);
    }
}
