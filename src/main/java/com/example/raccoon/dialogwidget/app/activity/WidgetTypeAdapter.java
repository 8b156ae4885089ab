/*
 * Lists widget previews, one row per entry in the WidgetAdapter's appWidgets. Each row shows a
 * title from the widget's type and a preview bitmap. Once the WidgetAdapter has built the widget's
 * view, that view is moved into the row's container. Until then the row's button shows a loading
 * text. The button's click goes to ResumeItemClickListener with the position, and the item count
 * is taken from the WidgetAdapter.
 */
package com.example.raccoon.dialogwidget.app.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.raccoon.dialogwidget.R;

import unnamed.PreviewImages;
import unnamed.WidgetAdapter;
import unnamed.WidgetType;

public class WidgetTypeAdapter extends RecyclerView.Adapter {

    public WidgetAdapter adapter;
    public WidgetTypeListener listener;

    public WidgetTypeAdapter(WidgetTypeListener listener, WidgetAdapter adapter) {
        this.listener = listener;
        this.adapter = adapter;
    }

    public interface WidgetTypeListener {

        void onItemSelected(int position);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FrameLayout parent1 = new FrameLayout(parent.getContext());
        // With a root given, View.inflate attaches the layout to the new FrameLayout and returns
        // the FrameLayout, so itemView is that wrapper.
        View inflate = View.inflate(parent.getContext(), R.layout.pager_preview, parent1);
        return new WidgetTypeViewHolder(inflate);
    }

    public class WidgetTypeViewHolder extends RecyclerView.ViewHolder {

        public Button button;
        public TextView title;
        public ImageView preview;
        public LinearLayout container;

        public WidgetTypeViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.widget_type_title);
            preview = (ImageView) itemView.findViewById(R.id.widget_type_preview);
            button = (Button) itemView.findViewById(R.id.pager_preview_container);
            container = (LinearLayout) itemView.findViewById(R.id.widget_preview_view_container);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        WidgetTypeViewHolder viewHolder = (WidgetTypeViewHolder) holder;
        viewHolder.preview.setImageBitmap(PreviewImages.getPreviewBitmap(viewHolder.preview.getContext()));

        // The same position indexes appWidgets here and getItem below, so both must describe the
        // same widgets in the same order.
        WidgetType widgetType = WidgetType.of(adapter.appWidgets.get(position).getAppWidgetType());
        viewHolder.title.setText(widgetType.name);
        viewHolder.button.setOnClickListener(new ResumeItemClickListener(this, position));

        // The preview view is null while it is still being loaded
        View view = adapter.getItem(position);
        if (view==null) {
            viewHolder.button.setText("加载中...");
        }else {
            ViewGroup wrapper = (ViewGroup) view;
            // A view can have only one parent, and addView throws if it is still attached
            // elsewhere, such as another holder's container, so it is detached first.
            if (wrapper.getParent() != null) {
                ((ViewGroup) wrapper.getParent()).removeView(wrapper);
            }
            // A recycled holder may still hold an earlier position's preview.
            viewHolder.container.removeAllViews();
            viewHolder.container.addView(wrapper);
            viewHolder.button.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return adapter.getItemCount();
    }

}
