/*
 * Shows a paged home feed for one HomeMainFrament child type and makes the first item of page 1 a
 * large header. initData sets the header to the screen width and attaches the adapter, then
 * requests page 1 from CoreController. The shared callback fills the header and replaces the list
 * on page 1, and appends on later pages. onLoadMore moves the page counter forward, and an error
 * moves it back to the last page that loaded. Row clicks and header clicks use the same
 * object-type routing to open one of three activities.
 */
package cn.com.garrivo.frament;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.garrivo.R;
import cn.com.garrivo.activites.InspirationChildDetailActivity;
import cn.com.garrivo.activites.ProductDetailActivity;
import cn.com.garrivo.activites.ProductManufacturerActivity;
import cn.com.garrivo.adapter.HomeWaterFallAdapter;
import cn.com.garrivo.base.BaseFrament;
import cn.com.garrivo.beans.HomeWaterFallBeans;
import cn.com.garrivo.logic.CallBack;
import cn.com.garrivo.logic.CoreController;
import cn.com.garrivo.util.ActivityManager;
import cn.com.garrivo.util.GlobalTools;
import cn.com.garrivo.xutils.ImageUtils;

import com.xf.pullbezierzoomview.lib.OnRefreshListener;
import com.xf.pullbezierzoomview.lib.PullToZoomListViewEx;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.frament_home_waterfall)
@SuppressLint("ValidFragment")
public class HomeWaterFallFrament extends BaseFrament implements
		AdapterView.OnItemClickListener, OnRefreshListener {

	/**
	 * Page numbering starts at 1; mPage is compared against this value to tell a first load from
	 * an append.
	 */
	private static int mFirstPage = 1;
	/**
	 * Last page that loaded successfully; listHomeWaterFallError restores mPage to it.
	 */
	private int mOldPage = 1;
	/**
	 * Page to request; onLoadMore increments it before sending the request, so it runs ahead of
	 * mOldPage while a load is in flight.
	 */
	private int mPage = mFirstPage;

	@ViewInject(R.id.lView_homewater_fall)
	private PullToZoomListViewEx mHomeWaterFallView;

	@ViewInject(R.id.imView_header_water_logo)
	private ImageView mListViewHeaderLogoView;
	@ViewInject(R.id.txtView__header_watercontext)
	public TextView mWaterFallContext;
	@ViewInject(R.id.txtView_header_water_title)
	public TextView mWaterFallTitle;

	private static final String HOMEWATERFALLTYPE = "HOMEWATERFALLTYPE";
	/**
	 * Reference size of the header artwork, used by resetWaterFallLogoW2H to keep its aspect ratio
	 * at any screen width.
	 */
	public static final float HOMEWATERFALL_IMAGE_WIDTH = 640;
	public static final float HOMEWATERFALL_IMAGE_HEIGHT = 978;

	HomeWaterFallAdapter mHomeWaterFallAdapter;

	HomeMainFrament.HomeChildFragmentType mfragmentType;
	int mWaterFallTypeId;

	public static final String EVEN_ID = "evenid";

	/**
	 * Stores the type in the arguments Bundle rather than a field, so initData can read it back
	 * through getArguments().
	 */
	public static HomeWaterFallFrament getInstance(
			HomeMainFrament.HomeChildFragmentType framentType) {

		HomeWaterFallFrament instance = new HomeWaterFallFrament();
		Bundle args = new Bundle();

		args.putSerializable(HOMEWATERFALLTYPE, framentType);
		instance.setArguments(args);
		return instance;
	}

	@Override
	protected void initData() {
		// Header size depends only on screen width, so it is set once before any data arrives.
		resetWaterFallLogoW2H();

		// The parent's title view is passed to the list only when this fragment is nested inside
		// HomeMainFrament; otherwise the list gets no other view.
		if (getParentFragment() != null && (getParentFragment() instanceof HomeMainFrament)) {
			View mHeadView = ((HomeMainFrament) getParentFragment()).mLayoutTitle;
			mHomeWaterFallView.setOtherView(mHeadView);
		}

		mHomeWaterFallView.setOnItemClickListener(this);
		mHomeWaterFallView.setPullViewCallBack(this);

		// The type must be read before the request below, which sends it along with the page
		// number.
		mfragmentType = (HomeMainFrament.HomeChildFragmentType) getArguments().getSerializable(
				HOMEWATERFALLTYPE);
		mHomeWaterFallAdapter = new HomeWaterFallAdapter(mFragmentActivity,
				mHomeWaterFallView, null);
		mHomeWaterFallView.setAdapter(mHomeWaterFallAdapter);

		// mPage still equals mFirstPage here, so this is always a page-1 load; unlike onLoadMore,
		// no loading dialog is shown first.
		CoreController.getInstance().listHomeWaterFall(mfragmentType, mPage,
				callBack);
	}

	/**
	 * 按对象类型跳转到对应页面
	 */
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view,
			int position, long id) {
		// Row positions count the inner list's header views, so they are subtracted; with one
		// header, position 1 maps to adapter item 0.
		HomeWaterFallBeans.HomeWaterFall homeWaterFall = (HomeWaterFallBeans.HomeWaterFall) mHomeWaterFallAdapter
				.getItem(position - mHomeWaterFallView.mRootView.getHeaderViewsCount());
		// Only object types 1, 2 and 4 open a screen; any other type makes the click do nothing.
		if (HomeWaterFallBeans.OBJECT_TYPE_1.equals(homeWaterFall.getObject_type())) {
			ProductDetailActivity.forwartProductDetailActivity(getActivity(),
					homeWaterFall.getObject_id());
		} else if (HomeWaterFallBeans.OBJECT_TYPE_2.equals(homeWaterFall.getObject_type())) {
			ProductManufacturerActivity.forwartProductManufacturerActivity(
					getActivity(), homeWaterFall.getObject_id());
		} else if (HomeWaterFallBeans.OBJECT_TYPE_4.equals(homeWaterFall.getObject_type())) {

			// Type 4 passes the object id under EVEN_ID, the same "evenid" key
			// InspirationChildFragment uses for this activity.
			Intent intent = new Intent(getActivity(),
					InspirationChildDetailActivity.class);
			intent.putExtra(EVEN_ID, homeWaterFall.getObject_id());
			getActivity().startActivity(intent);

		}

	}

	@Event(value = { R.id.imView_header_water_logo })
	private void onClick(View view) {
		switch (view.getId()) {
		case R.id.imView_header_water_logo:
			// The tag is set only when page 1 returns at least one item; until then it is null and
			// header clicks are ignored.
			HomeWaterFallBeans.HomeWaterFall homeWaterFall = (HomeWaterFallBeans.HomeWaterFall) view
					.getTag();
			if (homeWaterFall != null) {
				if (HomeWaterFallBeans.OBJECT_TYPE_1.equals(homeWaterFall.getObject_type())) {
					ProductDetailActivity.forwartProductDetailActivity(
							getActivity(), homeWaterFall.getObject_id());
				} else if (HomeWaterFallBeans.OBJECT_TYPE_2.equals(homeWaterFall.getObject_type())) {
					ProductManufacturerActivity
							.forwartProductManufacturerActivity(getActivity(),
									homeWaterFall.getObject_id());
				} else if (HomeWaterFallBeans.OBJECT_TYPE_4.equals(homeWaterFall.getObject_type())) {

					Intent intent = new Intent(getActivity(),
							InspirationChildDetailActivity.class);
					intent.putExtra(EVEN_ID, homeWaterFall.getObject_id());
					getActivity().startActivity(intent);
				}
			}
			break;

		default:
			break;
		}

	}

	/**
	 * 调整图标宽高
	 */
	private void resetWaterFallLogoW2H() {
		// Both dimensions are overwritten below; the zeros are only placeholders for the
		// constructor.
		AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(0, 0);
		layoutParams.width = GlobalTools.getScreenSize(ActivityManager
				.current())[0];
		// Scale the 640x978 artwork to the screen width. With a 1080px screen, scale = 1.6875 and the
		// height is (int) 1650.375 = 1650.
		float scale = layoutParams.width / HOMEWATERFALL_IMAGE_WIDTH;
		// Scale the 640x978 artwork to the screen width: a 1080px screen gives a scale of 1.6875
		// and a height of (int) 1650.375 = 1650.
		layoutParams.height = (int) (scale * HOMEWATERFALL_IMAGE_HEIGHT);
		mHomeWaterFallView.setHeaderLayoutParams(layoutParams);
	}

	protected CallBack callBack = new CallBack() {

		@Override
		public void listHomeWaterFallSuccess(
				HomeWaterFallBeans homeWaterFallBean) {
			hideLoadingDialog();
			List<HomeWaterFallBeans.HomeWaterFall> homeWaterFalls = homeWaterFallBean.getData();
            // Page 1 replaces the adapter contents. Every other page is appended to what is
            // already shown.
            if (mPage == mFirstPage) {
               if (homeWaterFalls != null && homeWaterFalls.size() > 0) {
                
            	   HomeWaterFallBeans.HomeWaterFall homeWaterFall0 = homeWaterFalls.get(0);
            	   String imgUrlPath = homeWaterFall0.getObject_image();
            	   ImageUtils.display(mListViewHeaderLogoView, imgUrlPath);
            	   mWaterFallTitle.setText(homeWaterFall0.getObject_title());
                   mWaterFallContext.setText(homeWaterFall0.getObject_description());
                   mListViewHeaderLogoView.setTag(homeWaterFall0);
                   // The header item is removed from the returned list, so it is not shown again
                   // as the first row.
                   homeWaterFalls.remove(homeWaterFall0);
                }
               mHomeWaterFallAdapter.replaceAll(homeWaterFalls);
            }else {
            	mHomeWaterFallAdapter.addAll(homeWaterFalls);
            }
			// Recorded only on success, so that a later failure can roll back to this page.
			mOldPage = mPage;
		}

		@Override
		public void listHomeWaterFallError(String error) {
			hideLoadingDialog();
			// Rollback after a failed load: if page 2 fails, mPage goes from 2 back to 1, so the
			// next onLoadMore asks for page 2 again.
			mPage = mOldPage;

		}

	};


	/**
	 * 下拉刷新
	 */
	@Override
	public void onPullToRefresh() {

	}

	@Override
	public void onLoadMore() {
		// Incremented before the request so the callback sees the new page number and appends
		// rather than replaces.
		mPage++;
		showLoadingDialog();
		CoreController.getInstance().listHomeWaterFall(mfragmentType, mPage,
				callBack);
	}

}
