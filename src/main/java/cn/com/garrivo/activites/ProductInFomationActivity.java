/*
 * Shows a product's attribute name and value pairs in four fixed text views. The launcher puts the
 * list of attribute groups into the Intent as one Serializable extra. initData reads the list
 * back, walks every attribute of every group and passes each name, value and index within its
 * group to setUiData, which picks the view by that index. Because the index restarts at 0 in each
 * group, a later group writes over the views an earlier group filled, and any attribute past index
 * 3 in a group is not shown.
 */
package cn.com.garrivo.activites;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.garrivo.R;
import cn.com.garrivo.base.BaseActivity;
import cn.com.garrivo.beans.ProductsDetailBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 产品属性参数页
 */
@ContentView(R.layout.activity_product_in_fomation)
public class ProductInFomationActivity extends BaseActivity {
    private ArrayList<ProductsDetailBean.DataBean.AttributeGroupsBean> attributeGroupsBeen;

    @ViewInject(R.id.imgView_product_info_back) //返回图标
    private ImageView mProductInfoBack;
    @ViewInject(R.id.tvView_product_info_material) //材质
    private TextView mProductMaterialView;
    private static final String ATTRIBUTE = "attribute";
    @ViewInject(R.id.tvView_product_info_attention) //注意
    private TextView mProductAttentionlView;
    @ViewInject(R.id.tvView_product_info_designer) //设计名称
    private TextView mProductDesignerView;
    @ViewInject(R.id.tvView_product_info_country) //生产国家
    private TextView mProductCountryView;
    /**
     * Positions of an attribute inside its group, mapped to the material, attention, designer and
     * country views in that order.
     */
    private final int MATERIAL = 0;
    private final int ATTENTION = 1;
    private final int DESIGNER = 2;
    private final int  CONUTRY= 3;

    /**
     * 点击返回按钮
     *
     * @param v
     */
    @Event(type = View.OnClickListener.class, value = R.id.imgView_product_info_back)
    private void onClick(View v) {
        // The back icon simply finishes this activity.
        finish();
    }

    /**
     * <p>Description: 跳转到产品属性参数约页面
     *
     * @param mContext
     * @return void
     */
    public static void forwartProductInfoActivity(Activity mContext,
                                                  List<ProductsDetailBean.DataBean.
                                                          AttributeGroupsBean> attribute_groups) {
        Intent tIntent = new Intent(mContext,
                ProductInFomationActivity.class);
        // The whole list goes in as one Serializable extra under ATTRIBUTE, and initData reads it
        // back with getSerializableExtra.
        tIntent.putExtra(ATTRIBUTE, (Serializable) attribute_groups);
        mContext.startActivity(tIntent);
    }

    @Override
    protected void initData() {
        attributeGroupsBeen = (ArrayList<ProductsDetailBean.DataBean.
                AttributeGroupsBean>) getIntent().getSerializableExtra(ATTRIBUTE);
        //拿到属性参数的组  再拿到属性  然后从属性中获取属性名称和属性值
        for (int i = 0; i < attributeGroupsBeen.size(); i++) {
            ProductsDetailBean.DataBean.AttributeGroupsBean attrbuteBean =
                    attributeGroupsBeen.get(i);
            List<ProductsDetailBean.DataBean.AttributeGroupsBean.
                    AttributeBean> attrBean = attrbuteBean.getAttribute(); //得到该组的属性参数
            // j counts from 0 inside each group. For example, with two groups of two attributes,
            // the second group's entries 0 and 1 replace the material and attention text set by
            // the first group.
            for (int j = 0; j < attrBean.size(); j++) {
                String attrName = attrBean.get(j).getName(); //属性名称
                String attrText = attrBean.get(j).getText(); //属性值
                setUiData(attrName, attrText, j);
            }
        }
    }

    // <p>Description: //并将所有数据设置给相应的TextView
    public void setUiData(String attrName, String attrText, int position) {
        // Positions other than 0 to 3 match no case, so those attributes are skipped.
        switch (position) {
            case MATERIAL: //产品材质
                // Renders the name in #1f1f1f, then a colon, a non-breaking space and the value.
                // Name "Material" with value "Cotton" shows as "Material: Cotton", with only the
                // label coloured.
                mProductMaterialView.setText(Html.fromHtml("<font color='#1f1f1f'>" +
                        attrName + ":</font>&nbsp;" + attrText));
                break;
            case ATTENTION: //产品注意
                mProductAttentionlView.setText(Html.fromHtml("<font color='#1f1f1f'>" +
                        attrName + ":</font>&nbsp;" + attrText));
                break;
            case DESIGNER: //产品设计名称
                mProductDesignerView.setText(Html.fromHtml("<font color='#1f1f1f'>" +
                        attrName + ":</font>&nbsp;" + attrText));
                break;
            case CONUTRY: //产品产地
                mProductCountryView.setText(Html.fromHtml("<font color='#1f1f1f'>" +
                        attrName + ":</font>&nbsp;" + attrText));
                break;

        }
    }
}
