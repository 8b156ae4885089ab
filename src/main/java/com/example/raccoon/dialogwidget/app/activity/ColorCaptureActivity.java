/*
 * Lists the saved color cards newest first, with a help dialog and an external link. loadData
 * reads every ColorCapture row on an IO thread into the captures field. Back on the main thread it
 * either shows the empty view or builds a ColorAdapter over that list and attaches a swipe
 * callback. Each card's stored colors string is split into codes that color the name, the code
 * view and the rounded swatches. onComplete uses emptyView and recyclerView, so it relies on
 * initView having set them first.
 */
package com.example.raccoon.dialogwidget.app.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.db.ColorCapture;
import com.example.raccoon.dialogwidgetx.appwidget.FrameWorkWidget;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

import unnamed.CalendarHelper;

public class ColorCaptureActivity extends AppBaseActivity implements Toolbar.OnMenuItemClickListener {

    /**
     * Position of the swatch ImageView inside each FrameLayout of a card's color row, as read by
     * ColorViewHolder.
     */
    public static final int DEFAULT_INDEX = 0;

    public RecyclerView recyclerView;
    public LinearLayout emptyView;
    /**
     * Assigned on the IO thread by loadData and read on the main thread in onComplete; it stays
     * null until the first query finishes.
     */
    public List<ColorCapture> captures;

    @Override
    public int getLayoutId() {
        return R.layout.activity_color_capture;
    }

    @Override
    public int getToolbarId() {
        return R.id.toolbar;
    }

    @Override
    public boolean isLightStatusBar() {
        return true;
    }

    @Override
    public void initView() {
        emptyView = findViewById(R.id.emptyView);
        // Registers this screen for the click, which onBtnClick matches by the same numeric id.
        findViewById(2131296570).setOnClickListener(this);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this,RecyclerView.VERTICAL,false));
        // Toolbar menu clicks are routed to onMenuItemClick.
        toolbar.setOnMenuItemClickListener(this);

    }

    @Override
    public void onBtnClick(View v) {
        // Only this one id is handled; clicks from any other view fall through and do nothing.
        switch (v.getId()) {
            case 2131296570:
                // Hands the link to whichever app handles ACTION_VIEW for it.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.coolapk.com/apk/com.wizeyes.colorcapture"));
                startActivity(intent);
                break;
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.color_capture_help, menu);
        // Assumes the inflated menu has at least one item and that it has an icon. SRC_ATOP keeps
        // the icon's shape but paints it entirely black.
        Drawable icon = menu.getItem(0).getIcon();
        icon.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP);
        return true;
    }


    /**
     * Every menu item opens the same help dialog. Its text covers applying a card to the widget,
     * tapping a swatch to copy its code and swiping a card to delete it. Returning true marks the
     * click as handled.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("使用方法").setMessage("1. 点击\"一键配置\"按钮，可将色卡应用到小部件上。\n" +
                "2. 色卡上的5个颜色小方块，点击可复制颜色代码。\n" +
                "3. 左滑右滑色卡可删除。").setPositiveButton(
                "确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
        return true;
    }

    @Override
    public void loadData() {

        ObservableOnSubscribe observable = new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) {
                // Ordering by id descending puts the most recently saved cards first. The list is
                // stored in the field rather than emitted, so onNext never receives anything.
                captures = LitePal.order("id desc")
                        .find(ColorCapture.class);
                emitter.onComplete();
            }
        };
        // The query runs on the IO scheduler and the callbacks run on the main thread, because
        // onComplete changes views.
        Observable.create(observable).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Object>() {
            @Override
            public void onError(Throwable e) {
                // A failing query leaves the screen as it was and only shows the exception
                // message.
                FrameWorkWidget.showToast(ColorCaptureActivity.this, e.getMessage());
            }

            @Override
            public void onComplete() {
                // An empty table hides the list and shows the placeholder instead.
                if (captures.isEmpty()) {
                    emptyView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    // The adapter keeps a reference to this same list object, so a removal made
                    // through the adapter also shows in the field.
                    ColorAdapter adapter = new ColorAdapter(captures);
                    recyclerView.setAdapter(adapter);

                    //实现left 和 right 滑动
                    ItemTouchHelper helper = new ItemTouchHelper(
                            new ColorSwipeDeleteCallback(ColorCaptureActivity.this,adapter));
                    // Enables swipe handling through the callback built from this screen and the
                    // adapter; each loadData call that finds cards attaches a new helper.
                    helper.attachToRecyclerView(recyclerView);
                }
            }


            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {

            }
        });
    }

    public class ColorAdapter extends RecyclerView.Adapter {

        /**
         * The owning screen, which the copy and apply listeners use as their context.
         */
        public final ColorCaptureActivity activity = ColorCaptureActivity.this;

        public List<ColorCapture> captures;

        /**
         * Swatch edge length, 48dp converted to pixels once per adapter and used as both width and
         * height.
         */
        public int iconSize = CalendarHelper.dpToPx(ColorCaptureActivity.this, 48);

        public ColorAdapter(List<ColorCapture>  captures) {
            this.captures = captures;
        }

        @Override
        public int getItemCount() {
            return captures.size();
        }



        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating with a null parent means the item root's layout_ attributes from the XML
            // are not applied.
            return new ColorViewHolder(View.inflate(parent.getContext(), R.layout.color_card_item, null));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
            ColorViewHolder viewHolder = (ColorViewHolder) holder;

            String name = captures.get(pos).getName();
            // The stored colors are a JSON array string. Stripping the brackets, splitting on
            // commas and then removing the quotes turns ["#112233","#445566"] into #112233 and
            // #445566.
            String[] codeArray = captures.get(pos).getColors()
                    .replace("[","")
                    .replace("]","")
                    .split(",");
            for (int i = 0; i < codeArray.length; i++) {
                codeArray[i] = codeArray[i].replaceAll("\"","");
            }

            viewHolder.nameView.setText(name);
            // Indexes 0, 2 and 4 are read here, so a card needs at least five codes. Index 0
            // serves as the background of both text views.
            viewHolder.nameView.setTextColor(Color.parseColor(codeArray[2]));
            viewHolder.nameView.setBackgroundColor(Color.parseColor(codeArray[0]));
            viewHolder.codeView.setTextColor(Color.parseColor(codeArray[4]));
            viewHolder.codeView.setBackgroundColor(Color.parseColor(codeArray[0]));
            // Tapping the code view passes the whole code array to ColorResultListener.
            viewHolder.codeView.setOnClickListener(new ColorResultListener(this,codeArray));

            // Swatch j takes code j, so the array must hold at least as many codes as the card has
            // swatches.
            for(int j=0; j < viewHolder.colorViews.size(); j++) {
                String color = codeArray[j];
                GradientDrawable drawable = new GradientDrawable();
                drawable.setColor(Color.parseColor(color));
                drawable.setSize(iconSize, iconSize);
                // Each swatch gets its own drawable with a 16dp corner radius. Tapping a swatch
                // passes its single code to ColorCopyListener.
                drawable.setCornerRadius(CalendarHelper.dpToPx(ColorCaptureActivity.this, 16));
                viewHolder.colorViews.get(j).setBackground(drawable);
                viewHolder.colorViews.get(j).setOnClickListener(new ColorCopyListener(this,color));
            }
        }
    }

    public class ColorViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView codeView;
        public List<ImageView> colorViews;

        public ColorViewHolder(View itemView) {
            super(itemView);
            // The capacity of 5 is only an initial size; the list grows to however many children
            // the colors layout has.
            colorViews = new ArrayList<>(5);
            nameView = itemView.findViewById(R.id.name);
            LinearLayout colorsLay = itemView.findViewById(R.id.colors);
            codeView = itemView.findViewById(R.id.apply_btn);
            int childCount = colorsLay.getChildCount();
            // Each child of the colors layout must be a FrameLayout whose first child is an
            // ImageView, or the casts throw.
            for (int i = 0; i < childCount; i++) {
                FrameLayout frameLayout = (FrameLayout) colorsLay.getChildAt(i);
                ImageView child = (ImageView) frameLayout.getChildAt(DEFAULT_INDEX);
                colorViews.add(child);
            }

        }
    }
}
