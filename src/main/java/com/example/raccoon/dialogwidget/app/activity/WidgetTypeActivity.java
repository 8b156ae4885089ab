/*
 * initView reads the widget passed as "AW_PROVIDER_WIDGET_DATA" and exits through an alert if it
 * is missing or no longer registered. Otherwise it sets up the type grid and a bottom sheet for
 * previews. loadData calls search("") to fill the grid first. Later searches come from the
 * toolbar's SearchView, through either the keyboard action or the go button. Each grid card gets a
 * WidgetTypeTabListener for its widget id. PreviewAdapter fills preview rows from a
 * WidgetProvider, and each row's button gets a WidgetTypeSelectListener.
 */
package com.example.raccoon.dialogwidget.app.activity;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.db.AppWidget;
import com.example.raccoon.dialogwidgetx.appwidget.FrameWorkWidget;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.ActivityAlertBuilder;
import unnamed.ChineseNumerals;
import unnamed.PreviewImages;
import unnamed.WidgetProvider;
import unnamed.WidgetType;

/**
 * Lists widget types as a two-column grid and lets the user filter them by name. The list in
 * typeIds is shared with the adapter, so it is only ever replaced on the main thread, with the
 * result of queryObservable.
 */
public class WidgetTypeActivity extends AppBaseActivity implements Toolbar.OnMenuItemClickListener {
	/**
	 * The list starts empty, so the grid shows no cards until the first query result is delivered.
	 */
	public final List<Integer> typeIds = new ArrayList<>(0);
	/**
	 * The query field is read when the subscription runs on the IO thread, so it holds whatever
	 * search last stored there.
	 */
	public final Observable<List<Integer>> queryObservable = Observable.create(new ObservableOnSubscribe<List<Integer>>() {
		@Override
		public void subscribe(ObservableEmitter<List<Integer>> data) {
			// The result is built in a new list on the IO scheduler; the observer puts it into
			// typeIds on the main thread, so the grid never sees a partial list.
			List<Integer> result = new ArrayList<>();
			// With no keyword, each widget id is mapped to its category index, and ids with no
			// category (-1) are skipped.
			if (TextUtils.isEmpty(query)) {
				for (int widgetId : ChineseNumerals.widgetTypes()) {
					int typeId = ChineseNumerals.getCategoryIndex(widgetId);
					if (typeId != -1) {
						result.add(typeId);
					}
				}
				data.onNext(result);
				data.onComplete();
				return;
			}
			WidgetType initType = WidgetType.NULL;
			List<WidgetType> widgetTypes = new ArrayList<>(Arrays.asList(WidgetType.values()));
			// the first entry is the NULL placeholder
			widgetTypes.remove(0);
			for (WidgetType type : widgetTypes) {
				int typeId = type.typeId;
				// The name match is a case-sensitive substring test. The contains check adds each
				// type id only once, even when several WidgetType constants share that id.
				if (type.name.contains(query) && !result.contains(typeId)) {
					result.add(typeId);
				}
			}
			data.onNext(result);
			data.onComplete();
		}
	});
	/**
	 * The one emitted list replaces typeIds. Errors are ignored, so a failed query leaves the grid
	 * unchanged.
	 */
	public final Observer<List<Integer>> queryObserver = new Observer<List<Integer>>() {
		@Override
		public void onSubscribe(Disposable d) { }
		@Override
		public void onNext(List<Integer> result) {
			// Clearing and refilling the list in place keeps the adapter's reference valid.
			typeIds.clear();
			typeIds.addAll(result);
			// typeAdapter is still null when initView exits early for an invalid widget.
			if (typeAdapter != null) {
				typeAdapter.notifyDataSetChanged();
			}
		}
		@Override
		public void onError(Throwable e) { }
		@Override
		public void onComplete() { }
	};
	public AppWidget appWidget;
	public String query = "";
	public RecyclerView previewRecycler;
	public BottomSheetDialog previewDialog;
	public TypeAdapter typeAdapter;

	@Override
	public void initView() {
		appWidget = getIntent().getParcelableExtra("AW_PROVIDER_WIDGET_DATA");
		// On this path the rest of the setup is skipped, so typeAdapter and previewDialog stay
		// null.
		if (appWidget == null || !FrameWorkWidget.hasAppWidget(this, appWidget.getAppWidgetId())) {
			ActivityAlertBuilder alertBuilder = new ActivityAlertBuilder(this);
			alertBuilder.setTitle("错误提示");
			alertBuilder.setMessage("该微件无效，无法进行编辑！");
			alertBuilder.setMessageAndFinish("退出");
			alertBuilder.show();
			return;
		}
		toolbar.setOnMenuItemClickListener(this);
		RecyclerView typeRecycler = findViewById(R.id.list_recycler);
		// Two columns: type cards are laid out in pairs on each row.
		typeRecycler.setLayoutManager(new GridLayoutManager(this, 2));
		typeRecycler.setAdapter(typeAdapter = new TypeAdapter());
		// The preview sheet is built once and reused. No adapter is set on previewRecycler in this
		// method.
		previewDialog = new BottomSheetDialog(this, R.style.Around_BottomSheetDialog);
		View previewView = View.inflate(this, R.layout.preview_view, null);
		previewDialog.setContentView(previewView);
		previewRecycler = previewView.findViewById(R.id.list_recycler);
		previewRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.widget_type, menu);
		MenuItem menuItem = menu.findItem(R.id.menu_search);
		SearchView searchBar = (SearchView) menuItem.getActionView();
		searchBar.setSubmitButtonEnabled(true);
		// search_src_text is the id of AppCompat's text field inside SearchView, so its colors and
		// hint can be changed directly.
		SearchView.SearchAutoComplete searchText = searchBar.findViewById(R.id.search_src_text);
		searchBar.setOnCloseListener(new SearchView.OnCloseListener() {
			@Override
			public boolean onClose() {
				return false;
			}
		});
		searchText.setTextColor(getResources().getColor(R.color.dialog_title_text));
		searchText.setHintTextColor(getResources().getColor(R.color.dialog_title_text));
		searchText.setHint("输入关键字");
		searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// A hardware Enter key reports actionId IME_NULL, which equals
				// IME_ACTION_UNSPECIFIED (0), so Enter also runs the search.
				if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
					search(searchText.getText().toString());
					return true;
				}
				return false;
			}
		});
		ImageView searchClose = searchBar.findViewById(R.id.search_close_btn);
		searchClose.setColorFilter(getResources().getColor(R.color.dialog_title_text));
		ImageView searchGo = searchBar.findViewById(R.id.search_go_btn);
		searchGo.setImageResource(R.drawable.ic_search_black_24dp);
		searchGo.setColorFilter(getResources().getColor(R.color.dialog_title_text));
		// The go button runs search itself with the current text.
		searchGo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				search(searchText.getText().toString());
			}
		});
		ImageView searchIcon = searchBar.findViewById(R.id.search_button);
		searchIcon.setColorFilter(getResources().getColor(R.color.dialog_title_text));
		ImageView searchIconMag = searchBar.findViewById(R.id.search_mag_icon);
		searchIconMag.setColorFilter(getResources().getColor(R.color.dialog_title_text));
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// previewDialog is null if initView exited early. Dismissing the dialog here closes a
		// sheet that may still be showing.
		if (previewDialog != null) {
			previewDialog.dismiss();
		}
	}

	@Override
	public void loadData() {
		// An empty query lists every category.
		search("");
	}

	/**
	 * Each call starts a new subscription. Overlapping searches each replace typeIds when done.
	 */
	public final void search(String query) {
		this.query = query;
		// Work runs on the IO scheduler, and the result is delivered on the main thread. The
		// Disposable is dropped in onSubscribe.
		queryObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(queryObserver);
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		return false;
	}

	@Override
	public void onBtnClick(View v) {

	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_theme_type;
	}

	@Override
	public boolean isLightStatusBar() {
		return true;
	}

	@Override
	public int getToolbarId() {
		return R.id.toolbar;
	}

	public class TypeViewHolder extends RecyclerView.ViewHolder {
		public CardView card;
		public ImageView iconView;
		public TextView nameView;

		public TypeViewHolder(View itemView) {
			super(itemView);
			card = itemView.findViewById(R.id.type_cardView);
			iconView = itemView.findViewById(R.id.type_iconView);
			nameView = itemView.findViewById(R.id.type_nameView);
		}
	}

	public class TypeAdapter extends RecyclerView.Adapter {
		public final WidgetTypeActivity activity = WidgetTypeActivity.this;

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View itemView = View.inflate(parent.getContext(), R.layout.widget_type_item, null);
			return new TypeViewHolder(itemView);
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			TypeViewHolder viewHolder = (TypeViewHolder) holder;
			// The first widget id whose category equals typeId supplies the card's name, icon and
			// color. For example, if category 3 belongs to ids 7 and 9, id 7 is used. If no id
			// matches, the default id 1 is used.
			final int typeId = typeIds.get(position);
			int widgetId = 1;
			int[] widgetIds = ChineseNumerals.widgetTypes();
			for (int id : widgetIds) {
				if (ChineseNumerals.getCategoryIndex(id) == typeId) {
					widgetId = id;
					break;
				}
			}
			final int widgetType = widgetId;
			String typeName = ChineseNumerals.getCategoryName(widgetType);
			viewHolder.nameView.setText(typeName);
			int typeIcon = ChineseNumerals.getIconRes(widgetType);
			viewHolder.iconView.setImageResource(typeIcon);
			int typeColor = ChineseNumerals.getColorText(widgetType);
			viewHolder.card.setCardBackgroundColor(ContextCompat.getColor(WidgetTypeActivity.this, typeColor));
			// The listener gets the adapter, the resolved widget id and the holder.
			viewHolder.card.setOnClickListener(new WidgetTypeTabListener(this, widgetType, viewHolder));
		}

		@Override
		public int getItemCount() {
			return typeIds.size();
		}
	}

	public class PreviewViewHolder extends RecyclerView.ViewHolder {
		public LinearLayout previewContainer;
		public Button actionButton;
		public TextView titleView;
		public ImageView iconView;

		public PreviewViewHolder(View itemView) {
			super(itemView);
			titleView = itemView.findViewById(R.id.preview_title);
			iconView = itemView.findViewById(R.id.preview_icon);
			actionButton = itemView.findViewById(R.id.preview_btn);
			previewContainer = itemView.findViewById(R.id.preview_container);
		}
	}

	public class PreviewAdapter extends RecyclerView.Adapter {
		public final WidgetTypeActivity activity = WidgetTypeActivity.this;
		public WidgetProvider provider;
		public List<WidgetType> data;
		public AppWidget appWidget;

		public PreviewAdapter(List<WidgetType> data, AppWidget appWidget, WidgetProvider provider) {
			this.data = data;
			this.appWidget = appWidget;
			this.provider = provider;
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View itemView = View.inflate(parent.getContext(), R.layout.theme_preview_item, null);
			return new PreviewViewHolder(itemView);
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			PreviewViewHolder viewHolder = (PreviewViewHolder) holder;
			final WidgetType preview = data.get(position);
			viewHolder.titleView.setText(preview.name);
			// Every row gets its icon from PreviewImages regardless of position.
			viewHolder.iconView.setImageBitmap(PreviewImages.getPreviewBitmap(viewHolder.iconView.getContext()));
			viewHolder.actionButton.setOnClickListener(new WidgetTypeSelectListener(PreviewAdapter.this, preview));
			// A null preview means it is not ready yet. A View can have only one parent, so it is
			// detached before being added, or addView would throw IllegalStateException.
			// removeAllViews clears the preview a recycled row was showing.
			View previewView = provider.getPreview(position);
			if (previewView != null) {
				if (previewView.getParent() != null) {
					((ViewGroup) previewView.getParent()).removeView(previewView);
				}
				viewHolder.previewContainer.removeAllViews();
				viewHolder.previewContainer.addView(previewView);
				viewHolder.actionButton.setText("");
			} else {
				viewHolder.actionButton.setText("预览图加载中...");
			}
		}

		@Override
		public int getItemCount() {
			// The count comes from the provider, not from data, so data must hold at least that
			// many entries or data.get fails.
			return provider.getItemCount();
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the item id.
			return position;
		}
	}
}
