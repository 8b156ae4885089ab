package com.example.raccoon.dialogwidget.app.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.raccoon.dialogwidget.R;

/**
 * Shows paged app entries from AppListLoader. The row count comes from loader.getItemCount()
 * even before the items are loaded.
 */
public class AppListAdapter extends RecyclerView.Adapter {
	public AppListLoader loader;
	public AppListHost host;

	public AppListAdapter(AppListLoader loader, AppListHost host) {
		this.loader = loader;
		this.host = host;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView = View.inflate(parent.getContext(), R.layout.app_list_item, null);
		return new AppViewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		AppViewHolder viewHolder = (AppViewHolder) holder;
		AppListLoader.AppItem item = loader.getItem(position);
		// A null item means the page is not loaded yet, or loading it failed. The old icon and
		// click listener of a recycled row are cleared.
		if (item != null) {
			viewHolder.iconView.setImageBitmap(item.icon);
			viewHolder.labelView.setText(item.label);
			viewHolder.container.setOnClickListener(new AppSelectClickListener(this, item));
		} else {
			viewHolder.iconView.setImageBitmap(null);
			viewHolder.labelView.setText("加载中");
			viewHolder.container.setOnClickListener(null);
		}
	}

	@Override
	public int getItemCount() {
		return loader.getItemCount();
	}

	public class AppViewHolder extends RecyclerView.ViewHolder {
		public ImageView iconView;
		public TextView labelView;
		public RelativeLayout container;

		public AppViewHolder(View itemView) {
			super(itemView);
			container = itemView.findViewById(R.id.app_container);
			iconView = itemView.findViewById(R.id.app_icon);
			labelView = itemView.findViewById(R.id.app_title);
		}
	}

	public interface AppListHost { }
}
