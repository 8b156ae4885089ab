/*
 * Lists the check-in items whose status column equals 1, in a vertical RecyclerView. The rows are
 * queried once while initView sets up the view, then passed with the list and its layout manager
 * to RecyclerAdapterHelper, which backs the adapter.
 */
package com.example.raccoon.dialogwidget.widget.checkin.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.activity.AppBaseActivity;
import com.example.raccoon.dialogwidget.app.db.CheckInItem;

import org.litepal.LitePal;

import unnamed.RecyclerAdapter;
import unnamed.RecyclerAdapterHelper;

public class CheckInFinishActivity extends AppBaseActivity {

    public RecyclerView recyclerView;

    @Override
    public int getLayoutId() {
        return R.layout.main_activity_check_in_finish;
    }

    @Override
    public boolean isLightStatusBar() {
        return false;
    }

    @Override
    public int getToolbarId() {
        return R.id.toolbar;
    }

    @Override
    public void initView() {
        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // The query runs synchronously here, so later database changes appear only when the
        // activity is created again.
        RecyclerAdapterHelper helper = new RecyclerAdapterHelper(4, recyclerView,
            layoutManager, LitePal.where("status = 1").find(CheckInItem.class));

        recyclerView.setAdapter(new RecyclerAdapter(helper));
    }

    @Override
    public void onBtnClick(View v) {
    }

    @Override
    public void loadData() {
    }
}
