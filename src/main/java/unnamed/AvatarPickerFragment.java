/*
 * Shows the avatars saved in ColorUtils.avatarDir as a horizontal strip and lets the user add
 * more. bindView sets up the list and calls loadImages. loadImages decodes every file there into a
 * circle-cropped bitmap on an IO thread. Once all are done, it attaches an ImageAdapter backed by
 * ImageSortedList, which pages the items in tiles of four around the visible range. The choice
 * button asks for storage permission, and onResult then opens a square-cropping picker whose
 * compressed output lands in the same folder. showAvatarChoice applies a picked path, and it asks
 * for the left or right bubble only for chat widgets.
 */
package unnamed;

import android.Manifest;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.AsyncListUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidgetx.appwidget.FrameWorkWidget;
import com.permissionx.guolindev.callback.RequestCallback;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

/**
 * 头像选择器
 * */
public class AvatarPickerFragment extends DesignItemBase implements View.OnClickListener, RequestCallback {
    /**
     * Written by loadImages on an IO thread and replaced by a new list on each call.
     * ImageSortedList reads it on AsyncListUtil's worker thread, but only after the adapter is
     * attached, which happens once loading has completed.
     */
    public List<ImageItem> images;
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;

    public AvatarPickerFragment(DesignTab.TabHolder configHost) {
        super(configHost);
    }

    // 选择将头像应用到左侧或右侧气泡
    public static void showAvatarChoice(AvatarPickerFragment fragment, String path) {
        // Built first because the non-chat path calls it directly and the chat dialog binds it to
        // the right-bubble button.
        RightAvatarListener rightListener = new RightAvatarListener(fragment, path);
        if (!fragment.isChatWidget()) {
            // One avatar only: the widget takes the picture at once.
            rightListener.onClick(null, AlertDialog.BUTTON_POSITIVE);
            return;
        }
        // For chat widgets the user picks the side: the left bubble sits on the negative button
        // and the right bubble on the positive, and each listener holds the same path.
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getContext());
        builder.setMessage("将该头像应用到？");
        builder.setNegativeButton("左侧气泡", new LeftAvatarListener(fragment, path));
        builder.setPositiveButton("右侧气泡", rightListener);
        builder.show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_avatar_picker;
    }

    @Override
    public void bindView(View view) {
        // 设置选取按钮
        view.findViewById(R.id.choice).setOnClickListener(this);
        // 配置recyclerView
        recyclerView = view.findViewById(R.id.recycler);
        // The same manager instance is passed to ImageSortedList, which asks it for the first and
        // last visible positions.
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        // 获取图片列表
        loadImages();
    }

    /**
     * Only the choice button is registered here; passing this as the callback sends the permission
     * outcome to onResult.
     */
    @Override
    public void onClick(View v) {
        //处理点击事件
        if (v.getId() == R.id.choice) {
            // 请求读写权限，获得后打开相册
            requestPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    // 权限回调方法
    @Override
    public void onResult(boolean granted, List<String> grantedList, List<String> deniedList) {
        if (granted) {
            // Square crop with a fixed frame; results are compressed with limit 250 into
            // ColorUtils.avatarDir, the same folder loadImages reads.
            openImagePicker()
                    .withAspectRatio(1, 1)
                    .isDragFrame(false)
                    .compressEngine(new ImageCompressEngine(250, ColorUtils.avatarDir))
                    .forResult(new ImageResultCallback(this));
        } else {
            // Without permission no picker opens; the user only gets this toast.
            FrameWorkWidget.showToast(getContext(), "未获取外部读写权限，无法选取图片");
        }
    }

    /**
     * 从本地头像库查找图片
     * */
    public final void loadImages() {
        // Runs on Schedulers.io because each Glide submit().get() blocks until that file is
        // decoded. Files are handled one after another in listFiles order. Any exception, such as
        // a failed decode or an interrupt, ends the whole load in onError, so no adapter is set.
        ObservableOnSubscribe<Object> consumer = new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws InterruptedException, ExecutionException {
                // A new list per run, so a reload does not add duplicates to the previous one.
                images = new ArrayList<>();
                File p = new File(ColorUtils.avatarDir);
                // Creating the folder on first use means listFiles sees an empty directory, and
                // the list simply stays empty.
                if (!p.exists()) p.mkdirs();
                for (File file : p.listFiles()) {
                    images.add(new ImageItem(
                            Glide.with(getContext())
                                    .asBitmap()
                                    .load(file)
                                    .circleCrop()
                                    .submit()
                                    .get(),
                            file.getAbsolutePath()));
                }
                // No onNext is emitted; completion alone tells the observer that images is full.
                emitter.onComplete();
            }
        };
        // observeOn the main thread so that onError and onComplete can touch views and show
        // toasts.
        Observable.create(consumer).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Object o) {
            }

            @Override
            public void onError(Throwable e) {
                FrameWorkWidget.showToast(getContext(), e.getMessage());
            }

            @Override
            public void onComplete() {
                // The list and adapter are built only after every bitmap is ready, and each call
                // to loadImages installs a fresh adapter.
                ImageSortedList sortedList = new ImageSortedList(recyclerView, layoutManager);
                recyclerView.setAdapter(new ImageAdapter(sortedList));
            }
        });
    }

    /**
     * Binds positions to ImageItems through ImageSortedList; rows whose tile is not loaded yet
     * show the label as a placeholder.
     */
    public class ImageAdapter extends RecyclerView.Adapter {
        public final AvatarPickerFragment outer = AvatarPickerFragment.this;
        public ImageSortedList items;

        public ImageAdapter(ImageSortedList sortedList) {
            this.items = sortedList;
        }

        @Override
        public int getItemCount() {
            // Comes from AsyncListUtil, which reports images.size() after its refresh and 0 before
            // it.
            return items.getItemCount();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ImageViewHolder viewHolder = (ImageViewHolder) holder;
            // getItem returns null while the tile holding this position is still loading;
            // onItemLoaded later calls notifyItemChanged so that this runs again with the item.
            ImageItem imageItem = items.getItem(position);
            // A missing item or bitmap shows the label instead; click handlers are set only for
            // loaded images, and a recycled row's are cleared.
            if(imageItem != null && imageItem.bitmap != null){
                viewHolder.image.setImageBitmap(imageItem.bitmap);
                viewHolder.label.setVisibility(View.GONE);
                viewHolder.image.setOnClickListener(new ItemClickListener(this, imageItem));
                viewHolder.image.setOnLongClickListener(new ItemLongClickListener(this, imageItem));
            }else {
                viewHolder.image.setImageBitmap(null);
                viewHolder.label.setVisibility(View.VISIBLE);
                viewHolder.image.setOnClickListener(null);
                viewHolder.image.setOnLongClickListener(null);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = View.inflate(parent.getContext(), R.layout.item_image_choice, null);
            return new ImageViewHolder(view);
        }

        public class ImageViewHolder extends RecyclerView.ViewHolder {
            public ImageView image;
            public TextView label;

            public ImageViewHolder(View itemView) {
                super(itemView);
                image = itemView.findViewById(R.id.image);
                label = itemView.findViewById(R.id.label);
            }
        }

    }

    /**
     * AsyncListUtil over images with tiles of four. Its DataCallback copies slices of images on a
     * worker thread, and its ViewCallback reports the visible range and refreshes rows on the main
     * thread.
     */
    public class ImageSortedList extends AsyncListUtil<ImageItem> {

        public ImageSortedList(RecyclerView recyclerView, LinearLayoutManager linearLayoutManager) {
            super(ImageItem.class, 4, new AsyncListUtil.DataCallback<ImageItem>() {
                @Override
                public int refreshData() {
                    return images.size();
                }

                @Override
                public void fillData(ImageItem[] page, int startPosition, int itemCount) {
                    ImageItem[] items = (ImageItem[]) page;
                    ImageItem item;
                    // Fills one slot per requested position. With six images, the tile starting at
                    // 4 with itemCount 2 takes images 4 and 5. An index past the end of the list
                    // leaves null instead of throwing.
                    for (int i = 0 ; i < itemCount ; i ++){
                        try {
                            item = images.get(i + startPosition);
                        } catch (Exception e) {
                            item = null;
                        }
                        items[i] = item;
                    }
                }
            }, new AsyncListUtil.ViewCallback() {
                @Override
                public void getItemRangeInto(int[] outRange) {
                    // Before the first layout, both positions are RecyclerView.NO_POSITION (-1).
                    outRange[0] = linearLayoutManager.findFirstVisibleItemPosition();
                    outRange[1] = linearLayoutManager.findLastVisibleItemPosition();
                }

                @Override
                public void onDataRefresh() {
                    // After refreshData the count may have changed, so every row is rebound.
                    recyclerView.getAdapter().notifyDataSetChanged();
                }

                @Override
                public void onItemLoaded(int position) {
                    // A tile has arrived, so this row is rebound and the placeholder label gives
                    // way to the bitmap.
                    recyclerView.getAdapter().notifyItemChanged(position);
                }

            });
            // Every scroll reports a range change so pages near the new visible range get loaded.
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    ImageSortedList.this.onRangeChanged();
                }
            });
        }
    }

    /**
     * Pairs a circle-cropped bitmap with the absolute path of its source file in avatarDir.
     */
    public static class ImageItem {
        public Bitmap bitmap;
        public String path;

        public ImageItem(Bitmap bitmap, String path) {
            this.bitmap = bitmap;
            this.path = path;
        }
    }

}
