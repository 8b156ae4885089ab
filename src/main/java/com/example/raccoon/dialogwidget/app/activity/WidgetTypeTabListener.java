package com.example.raccoon.dialogwidget.app.activity;

import android.view.View;

import unnamed.ChineseNumerals;
import unnamed.WidgetProvider;
import unnamed.WidgetType;

public class WidgetTypeTabListener implements View.OnClickListener {
    public final WidgetTypeActivity.TypeAdapter activityRef;
    public final int position;
    public final WidgetTypeActivity.TypeViewHolder holder;

    public WidgetTypeTabListener(WidgetTypeActivity.TypeAdapter typeAdapter, int position, WidgetTypeActivity.TypeViewHolder holder) {
        this.activityRef = typeAdapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        WidgetTypeActivity activity = activityRef.activity;
        // The category list is built twice, once for the preview adapter and once for the
        // provider, both from the category id the tile was bound with (held in position).
        activity.previewRecycler.setAdapter(activity.new PreviewAdapter(WidgetType.listByCategory(ChineseNumerals.getCategoryIndex(position)),
                activity.appWidget, new WidgetProvider(holder.card.getContext(), 3,
                activity.previewRecycler, WidgetType.listByCategory(ChineseNumerals.getCategoryIndex(position)))));
        // The preview dialog opens after its adapter has been replaced, so it shows the tapped
        // category.
        activity.previewDialog.show();
    }

}
