/*
 * Reuses the browsing-history adapter unchanged, so collected products show the same image, name
 * and price rows.
 */
package cn.com.garrivo.adapter;

import android.content.Context;

import cn.com.garrivo.beans.ProductsBean;

import java.util.List;

/**
 * 收藏的商品适配器（可侧滑删除），行与浏览历史相同
 */
public class CollectionProductAdapter extends BrowsingHistoryProductAdapter {

    public CollectionProductAdapter(Context context, List<ProductsBean> mDatas) {
        super(context, mDatas);
    }
}
