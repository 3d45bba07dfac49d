/*
 * Lists brands with a letter title on the first row of each initial-letter group, keeps a
 * multi-selection of manufacturer ids, and feeds a PinnedHeaderListView with the pinned-header
 * state while scrolling. The constructor scans the data once into two parallel lists: section
 * letters, and the first row of each. getSectionForPosition, getPositionForSection,
 * getPinnedHeaderState and configurePinnedHeader all read those lists. The sections are built only
 * at construction, and a letter is recorded only on its first appearance, so rows should arrive
 * grouped by initial letter. Tapping a brand name toggles its id and redraws.
 */
package cn.com.garrivo.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import cn.com.garrivo.R;
import cn.com.garrivo.base.SimpleBaseAdapter;
import cn.com.garrivo.beans.ProductsAttributesBean;
import cn.com.garrivo.view.PinnedHeaderListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xutils.view.annotation.ViewInject;

public class ProductAttrBrandAdapter extends SimpleBaseAdapter<ProductsAttributesBean.ProductsAttributesData.ManufacturersBean> implements SectionIndexer
        , PinnedHeaderListView.PinnedHeaderAdapter, AbsListView.OnScrollListener, View.OnClickListener {
    private String[] mDatas; // 联系人分组索引
    private int mLocationPosition = -1; // 保存定位item

    /**
     * Index i in this list and in mFriendsPositions describes the same section.
     */
    private List<String> mFriendsSections = new ArrayList<>(); // 存放存在的汉语拼音首字母
    /**
     * Row indexes are appended in increasing order, which is what makes the binary search in
     * getSectionForPosition valid.
     */
    private List<Integer> mFriendsPositions = new ArrayList<>(); // 存放首字母在listview中位置

    private LayoutInflater inflater;
    private List<String> mBrandId; // 选择的品牌

    public ProductAttrBrandAdapter(Context context, List<ProductsAttributesBean.ProductsAttributesData.ManufacturersBean> data, List<String> brandId) {
        super(context, data);
        inflater = LayoutInflater.from(context);
        getDataSections2Positions();
        // A copy, so toggles don't change the caller's list; a null brandId makes the ArrayList
        // constructor throw NullPointerException.
        mBrandId = new ArrayList<>(brandId);
    }

    @Override
    public int getItemResource() {
        return R.layout.item_product_attr_brand_filter;
    }

    @Override
    public void getItemData(int position, View convertView, ViewHolder holder) {
        ViewItemHolder viewItemHolder = (ViewItemHolder) holder;
        ProductsAttributesBean.ProductsAttributesData.ManufacturersBean manufacturersBean = data.get(position);
        viewItemHolder.mBrandAttrContentView.setText(manufacturersBean.getName());
        // The tag carries the bean so onClick can tell which brand was tapped without knowing the
        // row position.
        viewItemHolder.mBrandAttrContentView.setTag(manufacturersBean);

        // 获取当前position 所对应的区域
        int section = getSectionForPosition(position);
        // 如果当前位置等于该分组第一次出现的位置
        if (getPositionForSection(section) == position) {
            // 显示悬浮的组头部
            viewItemHolder.mBrandAttrTitleView.setVisibility(View.VISIBLE);
            // 并设置组头部显示内容
            viewItemHolder.mBrandAttrTitleView.setText(mFriendsSections.get(section));
        } else { // 不是该组分的第一次出现
            // 隐藏浮现的头部
            viewItemHolder.mBrandAttrTitleView.setVisibility(View.GONE);
        }

        // Both branches set the icon and the text colour, because a recycled row would otherwise
        // keep the previous brand's selected look.
        if(mBrandId.contains(manufacturersBean.getManufacturer_id())){
            Drawable drawable = ContextCompat.getDrawable(context, R.mipmap.icon_product_filter_p);
            // setCompoundDrawables draws a drawable at its bounds, so without setBounds the icon
            // would have zero size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            viewItemHolder.mBrandAttrContentView.setCompoundDrawables(null,null,drawable,null);
            viewItemHolder.mBrandAttrContentView.setTextColor(ContextCompat.getColor(context, R.color.attr_select_p));
        }else{
            viewItemHolder.mBrandAttrContentView.setTextColor(ContextCompat.getColor(context, R.color.attr_select_n));
            viewItemHolder.mBrandAttrContentView.setCompoundDrawables(null,null,null,null);
        }

        // This adapter is the listener; onClick dispatches on the view id.
        viewItemHolder.mBrandAttrContentView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txtView_item_product_attr_brand_context:
                ProductsAttributesBean.ProductsAttributesData.ManufacturersBean manufacturersBean = (ProductsAttributesBean.ProductsAttributesData.ManufacturersBean) view.getTag();
                if (manufacturersBean != null) {
                    // Ids are added only when absent, so one tap removes a brand fully unless the
                    // initial list held duplicates.
                    if (mBrandId.contains(manufacturersBean.getManufacturer_id())) {
                        mBrandId.remove(manufacturersBean.getManufacturer_id());
                    } else {
                        mBrandId.add(manufacturersBean.getManufacturer_id());
                    }
                }
                // Redraws every visible row so the icon and colour follow the new selection.
                notifyDataSetChanged();
                break;
        }
    }

    private class ViewItemHolder extends ViewHolder {
        @ViewInject(R.id.txtView_item_product_attr_brand_context)
        private TextView mBrandAttrContentView;
        @ViewInject(R.id.txtView_item_product_attr_brand_title)
        private TextView mBrandAttrTitleView;

        public ViewItemHolder(View convertView) {
            super(convertView);
        }


    }

    @Override
    public ViewHolder getVewHolder(View convertView) {
        return new ViewItemHolder(convertView);
    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // Lets the list reposition its pinned header for the new first visible row.
        if (view instanceof PinnedHeaderListView) {
            ((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
        }
    }

    // 0: 隐藏头部, 1: 显示头部, 2: 头部被推上
    @Override
    public int getPinnedHeaderState(int position) {
        int realPosition = position;
        // Returns 0 (hidden) for a negative position. It also returns 0 while the list sits at
        // mLocationPosition, and any other position resets mLocationPosition to -1. Rows before
        // the first section (numeric names sorted first) have no title to pin, so 0 too.
        if (realPosition < 0 || (mLocationPosition != -1 && mLocationPosition == realPosition)) {
            return 0;
        }
        mLocationPosition = -1;
        int section = getSectionForPosition(realPosition);
        if (section < 0) {
            return 0;
        }
        // Example: sections start at rows 0 and 4. Row 3 is in section 0, the next section starts
        // at 4, and 3 == 4 - 1, so the result is 2 (header pushed up); row 2 gives 1. In the last
        // section the lookup yields -1, so 2 is never returned there.
        int nextSectionPosition = getPositionForSection(section + 1);
        if (nextSectionPosition != -1 && realPosition == nextSectionPosition - 1) {
            return 2;
        }
        return 1;
    }

    @Override
    public void configurePinnedHeader(View header, int position, int alpha) {
        int realPosition = position;
        int section = getSectionForPosition(realPosition);
        // The title comes from a fresh array copy of the section letters, indexed by the section
        // found for the row.
        String title = (String) getSections()[section];
        ((TextView) header.findViewById(R.id.friends_list_header_text))
                .setText(title);
    }

    public Object[] getSections() {
        // Builds a new array on every call.
        return mFriendsSections.toArray();
    }

    @Override
    public int getPositionForSection(int section) {
        // Lets callers probe section + 1 past the last section and get -1 instead of an exception.
        if (section < 0 || section >= mFriendsSections.size()) {
            return -1;
        }
        return mFriendsPositions.get(section);
    }

    /**
     * Returns the first row for a letter, or -1 when the letter has no section.
     */
    public int getPosition(char c) {
        // A linear scan; letters are stored upper-cased, so a lowercase c finds nothing.
        for (int i = 0; i < mFriendsSections.size(); i++) {
            if (mFriendsSections.get(i).equals(String.valueOf(c))) {
                return mFriendsPositions.get(i);
            }
        }

        return -1;
    }


    public List<String> getSelectIds() {
        // Returns the live list, so changes the caller makes alter which rows render as selected.
        return mBrandId;
    }

    public void clearSelectIds() {
        mBrandId.clear();
        notifyDataSetChanged();
    }


    @Override
    public int getSectionForPosition(int position) {
        // Out-of-range positions have no section and return -1.
        if (position < 0 || position >= getCount()) {
            return -1;
        }
        int index = Arrays.binarySearch(
                mFriendsPositions.toArray(), position);
        // A hit means the row starts a section. Otherwise -index - 1 is the insertion point, and
        // one less than that is the section before it. Example with starts [2, 5]: row 3 returns
        // -2, giving 0; row 6 returns -3, giving 1; row 0 returns -1, giving -1, meaning a row
        // before any section.
        return index >= 0 ? index : -index - 2;
    }


    /**
     * 取得数据的字符拼音首字母，以及所对应的位置
     */
    private void getDataSections2Positions() {
        // With null data both lists stay empty, so every section lookup returns -1.
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                ProductsAttributesBean.ProductsAttributesData.ManufacturersBean manufacturersBean = data.get(i);
                // 取首字母第一个字母，并转为大写
                String key = manufacturersBean.getName().substring(0, 1).toUpperCase();
                //  因为设计到选着，不重复
                if (!mFriendsSections.contains(key) && !isNumeric(key)) {
                    mFriendsSections.add(key);
                    mFriendsPositions.add(i);
                }
            }
        }
    }

    public boolean isNumeric(String str) {
        // matches() tests the whole key, so a one-character key passes only for 0-9. The pattern
        // is compiled on each call.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        return isNum.matches();
    }
}
