/*
 * Binds each address record to a row showing a contact line, a one-line address and a circle that
 * marks the default address. The class overrides three things: the row layout, the holder factory
 * and the per-position binding in getItemData. Taps on the set-default, edit and delete icons all
 * go to one callback given at construction. Each icon carries its row position as a tag, so the
 * callback can tell which record was tapped.
 */
package cn.com.garrivo.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.garrivo.R;
import cn.com.garrivo.base.SimpleBaseAdapter;
import cn.com.garrivo.beans.AdressBeans;

import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 收货地址管理列表适配器
 */
public class AdressManagerAdapter extends SimpleBaseAdapter<AdressBeans.DataBean> {

    /*列表项点击事件监听接口回调*/
    public interface ItemViewClickCallBack {
        void itemViewClickCallBack(View view);
    }

    /**
     * Receives the tapped icon view itself, not a position or record, so the handler must read the
     * view id and its position tag. Every icon tap calls it directly, so it must be non-null.
     */
    private ItemViewClickCallBack itemViewClick;

    @Override
    public int getItemResource() {
        return R.layout.item_newaddres_list;
    }

    public AdressManagerAdapter(Context mContext, List<AdressBeans.DataBean> mData, ItemViewClickCallBack itemViewClick) {
        super(mContext, mData);
        this.itemViewClick = itemViewClick;
    }

    @Override
    public void getItemData(int position, View convertView, ViewHolder holder) {
        ViewItemHolder itemHolder = (ViewItemHolder) holder;
        AdressBeans.DataBean dataBean = data.get(position);

        String name = dataBean.getFirstname();
        String tel = dataBean.getTel();
        // Joins first name and phone with two tab characters. A null field shows up as the text
        // "null", because Java string concatenation does that.
        String contacts = name + "\t\t" + tel;

        String zone = dataBean.getZone();
        String country = dataBean.getCountry();
        String city = dataBean.getCity();
        String detailAd = dataBean.getAddress_1();
        // The four parts are joined with no separators, in the order country, zone, city,
        // address_1. A null part becomes "null" in the text.
        String adress = country + zone + city + detailAd;

        // The tags are set again on every bind, because a row view can be rebound to another
        // position. Without this, a rebound row would report the position of the record it showed
        // before.
        itemHolder.mSetDeafltAd.setTag(position);
        itemHolder.mDeleteAd.setTag(position);
        itemHolder.mEditAd.setTag(position);

        int is_default = dataBean.getIs_default();
        // Only 1 and 0 are handled. Any other value leaves the image from the view's previous
        // bind.
        if (is_default == 1) {
            itemHolder.mSetDeafltAd.setImageResource(R.mipmap.icon_selected_circle);
        } else if (is_default == 0) {
            itemHolder.mSetDeafltAd.setImageResource(R.mipmap.icon_unseleted_circle);
        }
        itemHolder.mAdressAd.setText(adress);
        itemHolder.mAdressName.setText(contacts);
    }

    @Override
    public ViewHolder getVewHolder(View convertView) {
        return new ViewItemHolder(convertView);
    }

    private class ViewItemHolder extends ViewHolder {

        @ViewInject(R.id.img_item_adress_defaultsetting)
        public ImageView mSetDeafltAd;
        @ViewInject(R.id.img_item_adress_edit)
        public ImageView mEditAd;
        @ViewInject(R.id.img_item_adress_delete)
        public ImageView mDeleteAd;
        @ViewInject(R.id.tvView_item_adress_name)
        public TextView mAdressName;
        @ViewInject(R.id.tvView_item_adress_adress)
        public TextView mAdressAd;

        /**
         * One handler serves all three icons. Telling them apart is left to the callback, through
         * the view id.
         */
        @Event(value = {R.id.img_item_adress_defaultsetting, R.id.img_item_adress_delete, R.id.img_item_adress_edit},
                type = View.OnClickListener.class)
        private void onClick(View view) {
            itemViewClick.itemViewClickCallBack(view);
        }

        public ViewItemHolder(View convertView) {
            super(convertView);
        }
    }
}
