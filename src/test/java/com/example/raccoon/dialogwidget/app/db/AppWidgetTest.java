package com.example.raccoon.dialogwidget.app.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The widget record every job keeps, and the queries the other tables rest on. */
@RunWith(RobolectricTestRunner.class)
public class AppWidgetTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        LitePal.initialize(context);
    }

    @Test
    public void widgetIsFoundByItsIdWithStyleAndFeatureAndUpdated() {
        AppWidget widget = new AppWidget();
        widget.setAppWidgetId(7);
        widget.setAppWidgetType(3);
        widget.getWidgetStyle().setBubbleColor("#FF0000");
        widget.getWidgetFeature().setCountNum(5);
        assertTrue(widget.save());

        AppWidget found = AppWidget.findByAppWidgetId(7, true);
        assertEquals(3, found.getAppWidgetType());
        assertEquals("#FF0000", found.getWidgetStyle().getBubbleColor());
        assertEquals(5, found.getWidgetFeature().getCountNum());
        assertNull(AppWidget.findByAppWidgetId(8, true));

        // a zero is written only through setToDefault, as the feature's setter does
        found.setAppWidgetType(9);
        assertEquals(1, found.update(found.getId()));
        WidgetFeature feature = found.getWidgetFeature();
        feature.setCountNum(0);
        assertEquals(1, feature.update(feature.getId()));

        AppWidget again = AppWidget.findByAppWidgetId(7, true);
        assertEquals(9, again.getAppWidgetType());
        assertEquals(0, again.getWidgetFeature().getCountNum());
        assertEquals(found.getWidgetStyle().getId(), again.getWidgetStyle().getId());
    }

    @Test
    public void lazyFindKeepsTheStoredStyle() {
        AppWidget widget = new AppWidget();
        widget.setAppWidgetId(11);
        widget.getWidgetStyle().setBubbleColor("#00FF00");
        widget.save();

        AppWidget lazy = AppWidget.findByAppWidgetId(11, false);
        assertEquals("#00FF00", lazy.getWidgetStyle().getBubbleColor());
    }

    @Test
    public void toDoItemsAreListedInOrderAndDeletedByCondition() {
        for (String title : new String[] {"b", "a"}) {
            ToDoItem item = new ToDoItem();
            item.setGuid("todo1");
            item.setTitle(title);
            item.save();
        }
        ToDoItem other = new ToDoItem();
        other.setGuid("todo2");
        other.setTitle("c");
        other.save();

        List<ToDoItem> items = ToDoItem.getList("todo1");
        assertEquals(2, items.size());
        assertEquals("b", items.get(0).getTitle());
        List<ToDoItem> byTitle = LitePal.where("guid = ?", "todo1").order("title asc").find(ToDoItem.class);
        assertEquals("a", byTitle.get(0).getTitle());

        assertEquals(2, LitePal.deleteAll(ToDoItem.class, "guid = ?", "todo1"));
        assertEquals(1, LitePal.count(ToDoItem.class));
        // an argument is a value, never SQL
        assertEquals(0, LitePal.deleteAll(ToDoItem.class, "guid = ?", "x' OR '1'='1"));
    }

    @Test
    public void encryptedColumnIsStoredAsCiphertextAndReadBackAsWritten() {
        WidgetStyle style = new WidgetStyle();
        style.setBubbleColor("#123456");
        style.save();

        assertEquals("#123456", LitePal.find(WidgetStyle.class, style.getId()).getBubbleColor());
        SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath("dialogwidget.db").getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
        try (Cursor c = db.rawQuery("SELECT bgcolor FROM widgetstyle WHERE id = ?", new String[] {String.valueOf(style.getId())})) {
            assertTrue(c.moveToFirst());
            assertNotEquals("#123456", c.getString(0));
        } finally {
            db.close();
        }
    }
}
