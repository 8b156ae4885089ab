/*
 * Pages the launcher apps into a RecyclerView through AsyncListUtil, optionally keeping only apps
 * whose label contains a keyword, ignoring case. The DataCallback builds its app list once, in its
 * instance initializer, which runs on the thread that constructs the loader. After that,
 * AsyncListUtil asks it on a background thread to fill tiles of AppItem with an icon bitmap, label
 * and package name. The ViewCallback reads the visible range from the layout manager and notifies
 * the RecyclerView's adapter, which must already be set, when the count is known or an item
 * arrives.
 */
package com.example.raccoon.dialogwidget.app.activity;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.recyclerview.widget.AsyncListUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppUtils;
import unnamed.IconLoader;

public class AppListLoader extends AsyncListUtil<AppListLoader.AppItem> {

	public AppListLoader(final Context context, int loadCount, final RecyclerView recyclerView,
						 final LinearLayoutManager layoutManager, final String keyword, final PackageManager packageManager) {
		super(AppItem.class, loadCount, new DataCallback<AppItem>() {
			private List<ResolveInfo> apps;

			{
				// apps starts as the empty filter list: with no keyword it is swapped for the full
				// launcher list, otherwise each match is added to that list.
				ArrayList<ResolveInfo> filterApps = new ArrayList<>();
				apps = filterApps;
				if (TextUtils.isEmpty(keyword)) {
					apps = AppUtils.getLauncherApps(context);
				} else {
					List<ResolveInfo> launcherApps = AppUtils.getLauncherApps(context);
					for (ResolveInfo appInfo : launcherApps) {
						String appName = appInfo.activityInfo.applicationInfo.loadLabel(packageManager).toString();
						// Both sides are lowercased with the default locale, so keyword "cam"
						// matches the label "Camera".
						if (appName.toLowerCase().contains(keyword.toLowerCase())) {
							filterApps.add(appInfo);
						}
					}
				}
			}

			@Override
			public void fillData(AppItem[] items, int beginIndex, int count) {
				// Slot i of the tile holds app i + beginIndex. If loading one entry's label or
				// icon throws, only that slot is left null, and the adapter shows it as still
				// loading.
				for (int i = 0; i < count; i++) {
					try {
						ResolveInfo appInfo = apps.get(i + beginIndex);
						Drawable appIcon = IconLoader.loadIcon(context, appInfo.activityInfo.applicationInfo.packageName);
						Bitmap bmpIcon = IconLoader.toBitmap(appIcon);
						String label = appInfo.activityInfo.applicationInfo.loadLabel(packageManager).toString();
						items[i] = new AppItem(label, bmpIcon, appInfo.activityInfo.applicationInfo.packageName);
					} catch (Exception e) {
						items[i] = null;
					}
				}
			}

			@Override
			public int refreshData() {
				// This size is the row count the adapter reports before any tile has loaded.
				return apps.size();
			}
		}, new ViewCallback() {
			@Override
			public void onDataRefresh() {
				recyclerView.getAdapter().notifyDataSetChanged();
			}

			@Override
			public void onItemLoaded(int position) {
				recyclerView.getAdapter().notifyItemChanged(position);
			}

			@Override
			public void getItemRangeInto(int[] range) {
				// AsyncListUtil uses this inclusive range to choose which tiles to load first and
				// which to prefetch around them.
				range[0] = layoutManager.findFirstVisibleItemPosition();
				range[1] = layoutManager.findLastVisibleItemPosition();
			}
		});
		// Every scroll event (and every layout that changes the visible range, reported as a 0,0
		// scroll) asks the pager to load whatever range is now visible.
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				onRangeChanged();
			}
		});
	}

	public static class AppItem {
		public String label;
		public Bitmap icon;
		public String packageName;

		public AppItem(String label, Bitmap icon, String packageName) {
			this.label = label;
			this.icon = icon;
			this.packageName = packageName;
		}
	}
}
