/*
 * Shows every Material palette group as one horizontal row of coloured cells and returns the
 * tapped cell's colour code to the caller. The adapter builds the rows in code, one cell per
 * MDColor, and stores each colour string as the cell's tag. The activity is the click listener for
 * every cell, and onBtnClick puts that tag into the result Intent before finishing.
 */
package com.example.raccoon.dialogwidget.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.bean.MDColor;
import com.example.raccoon.dialogwidget.app.bean.MDGroup;

import java.util.ArrayList;
import java.util.List;

import unnamed.MaterialColors;

/**
 * Material Design palette: one row of shades per colour group (MaterialColors.groups); a tapped
 * shade is returned to the design item that asked for it (result 41, extra COLOR_CODE_INTENT_KEY).
 */
public class MdColorActivity extends AppBaseActivity {
    /**
     * The request code a caller matches in onActivityResult, together with RESULT_COLOR as the
     * result code.
     */
    public static final int REQUEST_CODE = 1268;
    public static final int RESULT_COLOR = 41;
    public static final String COLOR_CODE_INTENT_KEY = "COLOR_CODE_INTENT_KEY";

    /**
     * Copied once into a list so the adapter can index groups by row position; row order follows
     * the map's value iteration order.
     */
    public final List<MDGroup> groups = new ArrayList<>(MaterialColors.groups.values());

    /** Opens the palette for fragment; the chosen colour comes back to its onActivityResult. */
    public static void launchForResult(Fragment fragment) {
        fragment.startActivityForResult(new Intent(fragment.requireContext(), MdColorActivity.class), REQUEST_CODE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_md_color;
    }

    @Override
    public boolean isLightStatusBar() {
        return true;
    }

    @Override
    public int getToolbarId() {
        return R.id.toolbar;
    }

    public RecyclerView colorList;

    @Override
    public void initView() {
        colorList = findViewById(R.id.md_color_list);
        colorList.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void loadData() {
        // Runs after initView, which must already have set colorList.
        colorList.setAdapter(new GroupAdapter());
    }

    @Override
    public void onBtnClick(View view) {
        // Each shade carries its "#rrggbb" code as tag.
        setResult(RESULT_COLOR, new Intent().putExtra(COLOR_CODE_INTENT_KEY, (String) view.getTag()));
        finish();
    }

    public class GroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LinearLayout row = new LinearLayout(parent.getContext());
            row.setOrientation(LinearLayout.HORIZONTAL);
            // Converts 48 dp to pixels; at density 2.0 a row is 96 px tall.
            int height = (int) (48 * parent.getResources().getDisplayMetrics().density);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            LinearLayout row = (LinearLayout) holder.itemView;
            // A recycled row still holds the previous group's cells, so it is cleared before the
            // new cells are added.
            row.removeAllViews();
            for (MDColor color : groups.get(position).mdColors) {
                View shade = new View(row.getContext());
                // Color.parseColor throws IllegalArgumentException for a value it cannot parse, so
                // every stored value must be a valid colour string.
                shade.setBackgroundColor(Color.parseColor(color.getValue()));
                shade.setTag(color.getValue());
                shade.setOnClickListener(MdColorActivity.this);
                // Width 0 with weight 1 splits the row evenly; a group of 10 shades gives each
                // cell a tenth of the width.
                row.addView(shade, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
        }

        @Override
        public int getItemCount() {
            return groups.size();
        }
    }
}
