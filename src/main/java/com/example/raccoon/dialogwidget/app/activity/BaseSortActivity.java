package com.example.raccoon.dialogwidget.app.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import unnamed.SortItem;

/**
 * Default implementation with no layout (0 means an empty View) and no toolbar; subclasses
 * override what they need.
 */
public abstract class BaseSortActivity extends AppBaseActivity {
    public RecyclerView recyclerView;
    public List<SortItem.Entry> sortItems;

    @Override
    public void loadData() {
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public boolean isLightStatusBar() {
        return false;
    }

    @Override
    public int getToolbarId() {
        return 0;
    }

    @Override
    public void initView() {
    }

    @Override
    public void onBtnClick(View view) {
    }
}
