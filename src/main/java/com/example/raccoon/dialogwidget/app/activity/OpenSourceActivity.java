/*
 * Shows a fixed list of project names with their addresses in a scrolling list. initView binds the
 * list view to a ProjectAdapter, which reads rows straight from the projects array, so the array
 * order is the display order and its length is the row count. Each bound row gets a click listener
 * built from the adapter and that row's ProjectInfo.
 */
package com.example.raccoon.dialogwidget.app.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.raccoon.dialogwidget.R;

/**
 * 应用开源协议界面
 */
public class OpenSourceActivity extends AppBaseActivity {

    public RecyclerView recyclerView;

    /**
     * Row order follows this array. Adding an entry needs no other change, because getItemCount
     * returns projects.length.
     */
    public ProjectInfo[] projects = new ProjectInfo[] {
            new ProjectInfo(
                    "LuckSiege/PictureSelector",
                    "https://github.com/LuckSiege/PictureSelector"),
            new ProjectInfo(
                    "bumptech/glide",
                    "https://github.com/bumptech/glide"),
            new ProjectInfo(
                    "ReactiveX/RxJava",
                    "https://github.com/ReactiveX/RxJava"),
            new ProjectInfo(
                    "ReactiveX/RxAndroid",
                    "https://github.com/ReactiveX/RxAndroid"),
            new ProjectInfo(
                    "google/gson",
                    "https://github.com/google/gson"),
            new ProjectInfo(
                    "guolindev/PermissionX",
                    "https://github.com/guolindev/PermissionX"),
            new ProjectInfo(
                    "guolindev/LitePal",
                    "https://github.com/guolindev/LitePal"),
            new ProjectInfo(
                    "gsquare/retrofit",
                    "https://github.com/square/retrofit"),
    };

    @Override
    public boolean isLightStatusBar() {
        return true;
    }

    @Override
    public int getToolbarId() {
        // Returns 0 instead of a view id; the screens that have a toolbar return R.id.toolbar
        // here.
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_open_source_lisence;
    }

    @Override
    public void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // LinearLayoutManager defaults to vertical orientation, so each row sits under the
        // previous one.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new ProjectAdapter());
    }

    @Override
    public void onBtnClick(@NonNull View btn) {
    }

    @Override
    public void loadData() {
    }

    /**
     * Declared with the raw Adapter type, so holders arrive as plain ViewHolder and
     * onBindViewHolder must cast them.
     */
    public class ProjectAdapter extends RecyclerView.Adapter {

        /** The owning screen, which the row listeners start the browser from. */
        public final OpenSourceActivity activity = OpenSourceActivity.this;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating with a null parent means the item root's XML layout params are not
            // resolved against the RecyclerView.
            View view = View.inflate(parent.getContext(), R.layout.simple_item_open_source, null);
            return new ProjectViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder returns only ProjectViewHolder instances.
            ProjectViewHolder pHolder = (ProjectViewHolder) holder;
            // position runs from 0 to projects.length - 1, as bounded by getItemCount, so it
            // indexes the array directly.
            ProjectInfo info = projects[position];
            pHolder.nameView.setText(info.name);
            pHolder.urlView.setText(info.url);
            // A fresh listener is set on each bind because recycled holders are reused for other
            // rows and must not keep a previous row's info.
            pHolder.itemView.setOnClickListener(new OpenSourceLinkListener(this, info));
        }

        @Override
        public int getItemCount() {
            return projects.length;
        }

    }

    public class ProjectViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public TextView urlView;

        /**
         * Both text views are looked up once per holder and reused on every later bind.
         */
        public ProjectViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.project_name);
            urlView = itemView.findViewById(R.id.project_url);
        }

    }

    public class ProjectInfo {

        public String name;
        public String url;

        public ProjectInfo(String name, String url) {
            this.name = name;
            this.url = url;
        }

    }


}
