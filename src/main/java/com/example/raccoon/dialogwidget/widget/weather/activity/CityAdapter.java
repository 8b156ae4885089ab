/*
 * Lists the results of a city search in a RecyclerView and reads each row through a CityList. Each
 * bound row gets a CityClickListener that holds this adapter and the row's city. That listener
 * reaches the picker through the adapter's listener field and casts it to WeatherCityActivity, so
 * the listener passed in here has to be that activity or a subclass.
 */
package com.example.raccoon.dialogwidget.widget.weather.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.bean.QueryCityResp;

import unnamed.CityList;

public class CityAdapter extends RecyclerView.Adapter {

    public CityList source;
    public OnCityClickListener listener;

    public CityAdapter(CityList cityList, OnCityClickListener listener) {
        this.source = cityList;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // The row count is the CityList's count field, and any position for which getCity returns
        // null is drawn as loading.
        return source.count;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CityViewHolder vh = (CityViewHolder) holder;
        // A null city means the row's data is not there yet: it shows a loading text and a
        // recycled row's click listener is cleared, so that row cannot be picked.
        QueryCityResp.DataBean cityBean = source.getCity(position);
        if (cityBean != null) {
            // Rows read as city - province - country. For example, an empty province gives "A -  -
            // C".
            vh.cityText.setText(String.format("%s - %s - %s", cityBean.getCityzh(), cityBean.getProvincezh(), cityBean.getCountryzh()));
            vh.itemView.setOnClickListener(new CityClickListener(this, cityBean));
        } else {
            vh.cityText.setText("加载中");
            vh.itemView.setOnClickListener(null);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The item is inflated with no parent, so the layout params of its root are not taken from
        // the RecyclerView.
        View view = View.inflate(parent.getContext(), R.layout.item_city_layout, null);
        return new CityViewHolder(view);
    }

    /**
     * This interface has no methods and only marks the picking activity that CityClickListener
     * casts back to.
     */
    public interface OnCityClickListener {
    }

    public class CityViewHolder extends RecyclerView.ViewHolder {
        public TextView cityText;

        public CityViewHolder(View itemView) {
            super(itemView);
            cityText = itemView.findViewById(R.id.city_name);
        }
    }
}
