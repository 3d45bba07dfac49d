/*
 * Shows each ProvinceBeans.DataBean as a single-text row holding its name, using the holder
 * pattern of SimpleBaseAdapter.
 */
package cn.com.garrivo.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.com.garrivo.R;
import cn.com.garrivo.base.SimpleBaseAdapter;
import cn.com.garrivo.beans.ProvinceBeans;

import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 城市列表适配器
 */
public class CityListAdapter extends SimpleBaseAdapter<ProvinceBeans.DataBean> {

    public CityListAdapter(Context mContext, List<ProvinceBeans.DataBean> data) {
        super(mContext, data);
    }

    @Override
    public int getItemResource() {
        return R.layout.item_citylist;
    }

    @Override
    public void getItemData(int position, View convertView, ViewHolder holder) {
        // The cast holds because getVewHolder below only ever creates ViewItemHolder instances.
        ViewItemHolder itemHolder = (ViewItemHolder) holder;
        ProvinceBeans.DataBean dataBean = data.get(position);

        String cityName = dataBean.getName();
        itemHolder.mCityName.setText(cityName);

    }

    @Override
    public ViewHolder getVewHolder(View convertView) {
        return new ViewItemHolder(convertView);
    }

    private class ViewItemHolder extends ViewHolder {

        /**
         * Filled by the xUtils ViewInject annotation from the item_citylist layout.
         */
        @ViewInject(R.id.tvView_city_name)
        public TextView mCityName;

        public ViewItemHolder(View convertView) {
            super(convertView);
        }
    }
}
