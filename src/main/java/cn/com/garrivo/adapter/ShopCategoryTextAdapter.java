package cn.com.garrivo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import cn.com.garrivo.R;
import cn.com.garrivo.base.SimpleBaseAdapter;
import cn.com.garrivo.beans.ShopClassify1Beans;
import cn.com.garrivo.view.PinnedHeaderListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * Flattens a two-level category tree into one list of leaf subcategories, grouped into one section
 * for each parent that has children. mFriendsSections holds the section titles and
 * mFriendsPositions holds the flat index where each section starts. setData2 fills both lists
 * together with data, and every section lookup relies on the three staying in step. A row shows
 * its section title only when it is the first item of that section. On each scroll, onScroll asks
 * PinnedHeaderListView to reconfigure its header, which uses getPinnedHeaderState and
 * configurePinnedHeader.
 */
public class ShopCategoryTextAdapter extends SimpleBaseAdapter<ShopClassify1Beans.ShopCategory.SubcategoriesBeanX.SubcategoriesBean>
        implements SectionIndexer, PinnedHeaderListView.PinnedHeaderAdapter, AbsListView.OnScrollListener {

    private String[] mDatas;
    /**
     * -1 means no position is held. When it equals the position being queried, the header state is
     * hidden; getPinnedHeaderState resets it to -1 otherwise.
     */
    private int mLocationPosition = -1;

    private List<String> mFriendsSections = new ArrayList<>();
    private List<Integer> mFriendsPositions = new ArrayList<>();

    private LayoutInflater inflater;

    public ShopCategoryTextAdapter(Context context, List<ShopClassify1Beans.ShopCategory.SubcategoriesBeanX.SubcategoriesBean> data) {
        super(context, data);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemResource() {
        return R.layout.item_shopcategory_text;
    }

    @Override
    public void getItemData(int position, View convertView, ViewHolder holder) {
        ViewItemHolder viewItemHolder = (ViewItemHolder) holder;
        ShopClassify1Beans.ShopCategory.SubcategoriesBeanX.SubcategoriesBean subcategoriesBean = data.get(position);
        viewItemHolder.mBrandAttrContentView.setText(subcategoriesBean.getCategory_name());
        viewItemHolder.mBrandAttrContentView.setTag(subcategoriesBean);

        int section = getSectionForPosition(position);
        // With starts [0,3,7], position 3 is in section 1 and starts it, so the title shows;
        // position 4 is also in section 1, so it hides.
        if (getPositionForSection(section) == position) {
            viewItemHolder.mBrandAttrTitleView.setVisibility(View.VISIBLE);
            viewItemHolder.mBrandAttrTitleView.setText(mFriendsSections.get(section));
        } else {
            viewItemHolder.mBrandAttrTitleView.setVisibility(View.GONE);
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
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        //配置pinned header
        if (view instanceof PinnedHeaderListView) {
            ((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
        }
    }

    /**
     * 0: header hidden, 1: header visible, 2: header pushed up by the next section
     */
    @Override
    public int getPinnedHeaderState(int position) {
        int realPosition = position;
        if (realPosition < 0 ||
                (mLocationPosition != -1 && mLocationPosition == realPosition)) {
            return 0;
        }
        mLocationPosition = -1;
        int section = getSectionForPosition(realPosition);
        // With starts [0,3,7], position 6 is in section 1 and the next section starts at 7, so 6
        // is that section's last row and the state is 2. Past the last section the lookup returns
        // -1, so the final section never reports 2.
        int nextSectionPosition = getPositionForSection(section + 1);
        if (nextSectionPosition != -1
                && realPosition == nextSectionPosition - 1) {
            return 2;
        }
        return 1;
    }

    @Override
    public void configurePinnedHeader(View header, int position, int alpha) {
        int realPosition = position;
        int section = getSectionForPosition(realPosition);
        // getSections copies the title list into a new array on each call.
        String title = (String) getSections()[section];
        ((TextView) header.findViewById(R.id.friends_list_header_text))
                .setText(title);
    }

    @Override
    public Object[] getSections() {
        return mFriendsSections.toArray();
    }

    @Override
    public int getPositionForSection(int section) {
        if (section < 0 || section >= mFriendsSections.size()) {
            return -1;
        }
        return mFriendsPositions.get(section);
    }

    /**
     * Matches titles against a one-character string and returns 0 when none match, so titles
     * longer than one character never match.
     */
    public int getPosition(char section) {
        for (int i = 0; i < mFriendsSections.size(); i++) {
            if (mFriendsSections.get(i).equals(String.valueOf(section))) {
                return mFriendsPositions.get(i);
            }
        }
        return 0;
    }

    @Override
    public int getSectionForPosition(int position) {
        if (position < 0 || position >= getCount()) {
            return -1;
        }
        // A miss returns -(insertion point) - 1, so -index - 2 is the section whose start comes
        // before the position. For example, with starts [0,3,7], position 5 has insertion point 2,
        // giving index -3 and section 1.
        int index = Arrays.binarySearch(mFriendsPositions.toArray(), position);
        return index >= 0 ? index : -index - 2;
    }

    /**
     * Description:设置数据
     */
    public void setData2(List<ShopClassify1Beans.ShopCategory.SubcategoriesBeanX> subcategories) {
        // All three lists are cleared together so old section starts never point into the new
        // rows.
        data.clear();
        mFriendsSections.clear();
        mFriendsPositions.clear();
        if (subcategories != null) {
            data.addAll(formatShopCategoryList(subcategories));
        }
        notifyDataSetChanged();
    }

    /**
     * Description:格式化数据
     */
    private List<ShopClassify1Beans.ShopCategory.SubcategoriesBeanX.SubcategoriesBean> formatShopCategoryList(List<ShopClassify1Beans.ShopCategory.SubcategoriesBeanX> subcategories) {
        List<ShopClassify1Beans.ShopCategory.SubcategoriesBeanX.SubcategoriesBean> subcategoriesList = new ArrayList<>();
        if (subcategories != null) {
            for (int i = 0; i < subcategories.size(); i++) {
                ShopClassify1Beans.ShopCategory.SubcategoriesBeanX subcategory = subcategories.get(i);
                // Parents with a null child list get no section and add no rows.
                if (subcategory.getSubcategories() != null) {
                    mFriendsSections.add(subcategory.getCategory_name());
                    // A section starts at the flat size before its children are appended, so the
                    // first section always starts at 0.
                    mFriendsPositions.add(subcategoriesList.size());
                    subcategoriesList.addAll(subcategory.getSubcategories());
                }
            }
        }
        return subcategoriesList;
    }

    private class ViewItemHolder extends ViewHolder {

        @ViewInject(R.id.txtView_item_shopcategory_title)
        private TextView mBrandAttrTitleView;

        @ViewInject(R.id.txtView_item_shopcategory_context)
        private TextView mBrandAttrContentView;

        public ViewItemHolder(View convertView) {
            super(convertView);
        }
    }

}
