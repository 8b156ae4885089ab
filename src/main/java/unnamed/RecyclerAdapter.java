/*
 * Shows check-in records in a RecyclerView. The item count and each row's record come from the
 * helper. Each row shows the item title, the number of check-in days with a unit suffix, and the
 * creation and finish times. One date formatter belongs to the adapter and is reused for every
 * bind.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.bean.CheckInData;

import java.text.SimpleDateFormat;

public class RecyclerAdapter extends RecyclerView.Adapter {

    /**
     * The pattern gives year/month/day, then hours in 24-hour form and minutes; every field except
     * the year is padded to two digits.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
    public RecyclerAdapterHelper dataSource;

    public RecyclerAdapter(RecyclerAdapterHelper dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public int getItemCount() {
        return dataSource.itemCount;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        CheckInData checkInData = dataSource.getData(position);
        // A null record leaves the row's views as they are.
        if (checkInData != null) {
            holder.titleView.setText(checkInData.getCheckInItem().getTitle());
            // Appending the suffix makes this a String, so setText takes its CharSequence form
            // whatever type the count has.
            holder.countView.setText(checkInData.getCheckInCountDay()+"次");
            holder.createTimeView.setText(dateFormat.format(checkInData.getCheckInItem().getCreateTime()));
            holder.finishTimeView.setText(dateFormat.format(checkInData.getCheckInItem().getFinishTime()));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated without a parent, so the inflater does not apply the item root's own layout_
        // attributes.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_of_check_in, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView countView;
        public TextView createTimeView;
        public TextView finishTimeView;
        public ViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.name_view);
            countView = itemView.findViewById(R.id.value_view);
            createTimeView = itemView.findViewById(R.id.create_time_view);
            finishTimeView = itemView.findViewById(R.id.finish_time_view);
        }
    }
}
