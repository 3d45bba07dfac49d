/*
 * Lets the user drill through three levels of regions in one ListView and hands the chosen path
 * back to the calling activity. A single adapter is reused: each list callback swaps in the next
 * level's items and records which level is shown in type. Each tap appends that item's ID and name
 * to two builders and asks CoreController for the next level. A tap on the third level sends the
 * joined IDs, the joined names and the final name back as the result.
 */
package cn.com.garrivo.activites;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.garrivo.R;
import cn.com.garrivo.adapter.CityListAdapter;
import cn.com.garrivo.base.BaseActivity;
import cn.com.garrivo.beans.AreaBeans;
import cn.com.garrivo.beans.CityBeans;
import cn.com.garrivo.beans.ProvinceBeans;
import cn.com.garrivo.logic.CallBack;
import cn.com.garrivo.logic.CoreController;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_select_city)
public class SelectCityActivity extends BaseActivity implements AdapterView.OnItemClickListener{

    @ViewInject(R.id.layoutView_title_center)
    private TextView mTitle;
    @ViewInject(R.id.lvView_select_citylist)
    private ListView mCityListView;
    private CityListAdapter mCityAdapter;
    /**
     * Grow by one entry per tap and are never cleared. IDs are followed by a comma each and names
     * are appended with no separator.
     */
    StringBuilder maddresIdSb = new StringBuilder();
    StringBuilder maddresNameSb = new StringBuilder();
    /**
     * REQEST_CODE is used by forwardSelectCityActivityy to start this screen, and RESULT_CODE is
     * returned with the chosen area. SaveAddressInfoActivity checks both.
     */
    public static final int REQEST_CODE=10;
    public static final int RESULT_CODE=100;
    public static final String ADRESS_TEXT="adress";
    public static final String ADRESS_ID="adressid";
    public static final String ADRESS_CITY="adresscity";
    /**
     * Marks which list is shown so onItemClick reads the tapped item from the same list the
     * adapter holds.
     */
    enum  areasType{
        AREAS_CITY,
        AREAS_ZONE,
        AREAS_PROVINCE
    }
    private areasType type;
    private  List<ProvinceBeans.DataBean> proviceListBeans;
    private  List<ProvinceBeans.DataBean> cityListBeans;
    private  List<ProvinceBeans.DataBean>  areasListBeans;
    @Override
    protected void initData() {
        mTitle.setText("选择地区");
        mCityListView.setOnItemClickListener(this);
        // Starts with no items; the province request below supplies the first level.
        mCityAdapter = new CityListAdapter(SelectCityActivity.this, null);
        mCityListView.setAdapter(mCityAdapter);
        CoreController.getInstance().getProvinceList(callBack);
    }

    @Event(type = View.OnClickListener.class,value = {R.id.layoutView_title_left0})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.layoutView_title_left0:
                finish();
                break;
            default:
                break;
        }
    }
    public static void forwardSelectCityActivityy(Activity fromActivity) {
        Intent intent = new Intent(fromActivity, SelectCityActivity.class);
        fromActivity.startActivityForResult(intent,REQEST_CODE);
    }
    protected CallBack callBack = new CallBack() {

        @Override
        public void areasListSuccess(AreaBeans areaBeans) {
          // Level names and getters pair crosswise: areasListSuccess stores getCity() items under
          // AREAS_ZONE, while cityListSuccess stores getZone() items under AREAS_CITY. onItemClick
          // reads city_id and zone_id to match.
          areasListBeans=areaBeans.getData().getCity();
            type= areasType.AREAS_ZONE;
            mCityAdapter.replaceAll(areasListBeans);
        }

        @Override
        public void cityListSuccess(CityBeans cityBeans) {
            cityListBeans =cityBeans.getData().getZone();
            type= areasType.AREAS_CITY;
            mCityAdapter.replaceAll(cityListBeans);
        }

        @Override
        public void provinceListSuccess(ProvinceBeans province) {
             proviceListBeans =province.getData();
            type= areasType.AREAS_PROVINCE;
            mCityAdapter.replaceAll(proviceListBeans);

        }


    };

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The first level yields a country id and asks for zones, the second yields a zone id and
        // asks for the final list, and the third yields a city id and finishes.
        switch (type) {
            case AREAS_PROVINCE:
                String conutryId = proviceListBeans.get(position).getCountry_id();
                String conutryName = proviceListBeans.get(position).getName();
                appendCityId(conutryId);
                appendCityName(conutryName);
                CoreController.getInstance().getCityList(conutryId, callBack);
                break;
            case AREAS_CITY:
                String zoneId = cityListBeans.get(position).getZone_id();
                String zoneName = cityListBeans.get(position).getName();
                appendCityId(zoneId);
                appendCityName(zoneName);
                CoreController.getInstance().getAreasList(zoneId, callBack);
                break;
            case AREAS_ZONE:

              String cityId = areasListBeans.get(position).getCity_id();
                String cityName = areasListBeans.get(position).getName();
                appendCityId(cityId);
                appendCityName(cityName);
                // Worked example: taps giving IDs 1, 2 and 3 leave "1,2,3," in the builder, and
                // dropping the last character sends "1,2,3". The name text is the three names run
                // together.
                String cityIds = maddresIdSb.toString();
                String adress = maddresNameSb.toString();
                String mcityId = cityIds.substring(0, cityIds.length()-1);
                setResult(cityName, mcityId, adress);
                break;
            default:

                break;
        }
    }

    public void appendCityId(String id) {
        maddresIdSb.append(id).append(",");
    }

    public void appendCityName(String name) {
        maddresNameSb.append(name);
    }

    /**
     * Overloads Activity.setResult: it stores the final name, the ID list and the joined names
     * under the ADRESS_* keys, returns them with RESULT_CODE and closes the screen.
     */
    public void setResult(String city, String addressId, String addressText) {
        Intent data = new Intent();
        data.putExtra(ADRESS_CITY, city);
        data.putExtra(ADRESS_ID, addressId);
        data.putExtra(ADRESS_TEXT, addressText);
        this.setResult(RESULT_CODE, data);
        finish();
    }
}
