/*
 * Shows the user's collected manufacturers in a swipe-menu list. Each row has a single delete
 * action. initData installs the menu, the click listeners and the adapter, then fetches the
 * manufacturer collection. A row click opens that manufacturer's page. A swipe delete sends a
 * DELETE collection request, and when it succeeds with code 0 the list is fetched again. The list,
 * the clicks and the delete all go through one shared callback and the datas field.
 */
package cn.com.garrivo.frament;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.com.garrivo.R;
import cn.com.garrivo.activites.MyCollectionActivity;
import cn.com.garrivo.activites.ProductManufacturerActivity;
import cn.com.garrivo.adapter.CollectionManufactureAdapter;
import cn.com.garrivo.base.BaseFrament;
import cn.com.garrivo.beans.BaseJsonBeans;
import cn.com.garrivo.beans.ManufactureBean;
import cn.com.garrivo.beans.ProductCollectionBeans;
import cn.com.garrivo.logic.CallBack;
import cn.com.garrivo.logic.CoreController;
import cn.com.garrivo.util.GlobalTools;
import cn.com.garrivo.view.SwipeMenu.SwipeMenu;
import cn.com.garrivo.view.SwipeMenu.SwipeMenuCreator;
import cn.com.garrivo.view.SwipeMenu.SwipeMenuItem;
import cn.com.garrivo.view.SwipeMenu.SwipeMenuListView;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_manufactrurer_collection)
public class ManufactrurerCollectionFragment extends BaseFrament implements
		AdapterView.OnItemClickListener, SwipeMenuListView.OnMenuItemClickListener {
	private static final String Collection_TYPE = "Collection_type";
	@ViewInject(R.id.swListView_manufacturerCollection)
	private SwipeMenuListView mSwipeMenuManufactrurerList;
	// 适配器
	private CollectionManufactureAdapter collectionManufactureAdapter;
	/**
	 * Last manufacturer list received. onMenuItemClick indexes into it by position, so it must
	 * match what the adapter shows.
	 */
	private List<ManufactureBean.Manufacture> datas;

	/**
	 * Returns a new instance with an empty arguments bundle; type_id is not stored.
	 */
	public static ManufactrurerCollectionFragment getInstance(String type_id) {

		ManufactrurerCollectionFragment instance = new ManufactrurerCollectionFragment();
		Bundle args = new Bundle();

		instance.setArguments(args);
		return instance;
	}

	@Override
	protected void initData() {
		// The menu creator is installed before the adapter is attached, so rows are built with the
		// delete item.
		iniSwipeMenuOption();

		mSwipeMenuManufactrurerList.setOnItemClickListener(this);
		mSwipeMenuManufactrurerList.setOnMenuItemClickListener(this);
		collectionManufactureAdapter = new CollectionManufactureAdapter(getActivity(), null);
		mSwipeMenuManufactrurerList.setAdapter(collectionManufactureAdapter);

		CoreController.getInstance().getCollectionList(
				MyCollectionActivity.CollctionType.MANUFACTURER, callBack);
	}

	/**
	 * 初始化侧滑菜单样式
	 */
	private void iniSwipeMenuOption() {
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity());
				// Red delete button, 80dp wide converted to pixels, with a white 18-size title.
				deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
						0x3F, 0x25)));
				deleteItem.setWidth(GlobalTools.dip2px(getActivity(), 80));
				deleteItem.setTitle("删除");
				deleteItem.setTitleSize(18);
				deleteItem.setTitleColor(getResources().getColor(R.color.white));
				menu.addMenuItem(deleteItem);
			}
		};
		mSwipeMenuManufactrurerList.setMenuCreator(creator);

	}

	/**
	 * 列表点击事件
	 */
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view,
			int position, long id) {
		// The position is used directly as the adapter index; no header offset is subtracted here.
		ManufactureBean.Manufacture manufacture=(ManufactureBean.Manufacture) collectionManufactureAdapter.getItem(position);
        ProductManufacturerActivity.forwartProductManufacturerActivity(getActivity(), manufacture.getManufacturer_id());
	}

	/**
	 * 侧滑按钮触发点击事件 删除
	 * @param position
	 * @param menu
	 * @param index
	 * @return
	 */
	@Override
	public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
		// datas is set only by a successful fetch with non-null data, and position indexes it
		// directly.
		ManufactureBean.Manufacture manufactureBean = datas.get(position);
		if (manufactureBean != null) {
			String manufacturer_id = manufactureBean.getManufacturer_id();
			// This loading dialog is closed by the callback of the reload or of an error.
			showLoadingDialog();
			// Deletes this manufacturer from the MANUFACTURER collection; the second argument is
			// null for this type.
			CoreController.getInstance().productCollection(manufacturer_id,
					null, MyCollectionActivity.CollctionType.MANUFACTURER,
					MyCollectionActivity.CollctionAction.DELETE, callBack);
		}

		return false;
	}

	/**
	 * 返回方法接口
	 */
	private CallBack callBack = new CallBack() {
		@Override
		public void getCollectionListSuccess(
				ProductCollectionBeans productCollectionBeans) {
			hideLoadingDialog();
			ProductCollectionBeans.DataBean dataBean = productCollectionBeans.getData();
			// A null data object empties the adapter, but datas keeps its previous list.
			if (dataBean == null) {
				ManufactrurerCollectionFragment.this.collectionManufactureAdapter.removeAll();
			}else {
				// The same list object is kept in datas and given to the adapter, so swipe
				// positions line up with the rows.
				datas = dataBean.getManufacturers();
				ManufactrurerCollectionFragment.this.collectionManufactureAdapter.replaceAll(datas);
			}
		}

		@Override
		public void getCollectionListError(String error) {
			hideLoadingDialog();

		}

		@Override
		public void productCollectionSuccess(BaseJsonBeans baseJsonBeans) {
			int code = baseJsonBeans.getCode();
			// Only code 0 triggers a reload. The reload's success callback hides the dialog and
			// refreshes both datas and the adapter.
			if (code == 0) {
				CoreController.getInstance().getCollectionList(
						MyCollectionActivity.CollctionType.MANUFACTURER, callBack);
			}
		}

		@Override
		public void productCollectionError(String error) {
			hideLoadingDialog();

		}

	};

}
