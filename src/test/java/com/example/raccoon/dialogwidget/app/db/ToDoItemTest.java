package com.example.raccoon.dialogwidget.app.db;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;

/** The order of a widget's to-dos that the list, the calendar and the sort screen rest on. */
@RunWith(RobolectricTestRunner.class)
public class ToDoItemTest {

    @Before
    public void setUp() {
        LitePal.deleteAll(ToDoItem.class);
    }

    private static ToDoItem add(String guid, String title) {
        ToDoItem item = new ToDoItem();
        item.setGuid(guid);
        item.setTitle(title);
        item.save();
        return item;
    }

    private static List<String> titles(String guid) {
        List<String> titles = new ArrayList<>();
        for (ToDoItem item : ToDoItem.getList(guid)) {
            titles.add(item.getTitle());
        }
        return titles;
    }

    private static void sort(ToDoItem item, int position) {
        ContentValues values = new ContentValues();
        values.put("sort", position);
        LitePal.update(ToDoItem.class, values, item.getId());
    }

    @Test
    public void aListIsInAddedOrderUntilSortedAndNewToDosComeFirst() {
        ToDoItem wash = add("a", "洗衣服");
        ToDoItem shop = add("a", "买菜");
        ToDoItem cook = add("a", "做饭");
        add("b", "别的清单");
        assertEquals(List.of("洗衣服", "买菜", "做饭"), titles("a"));

        sort(cook, 1);
        sort(wash, 2);
        sort(shop, 3);
        assertEquals(List.of("做饭", "洗衣服", "买菜"), titles("a"));

        add("a", "倒垃圾");
        assertEquals(List.of("倒垃圾", "做饭", "洗衣服", "买菜"), titles("a"));
    }
}
