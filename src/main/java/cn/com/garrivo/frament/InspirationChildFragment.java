/*
 * Lists the events of one Inspiration category in a tab page. It reads its category from the
 * arguments and requests the list from CoreController. It ties its scrolling to the parent's tab
 * strip and binds an adapter. A successful response replaces the adapter contents, and a row click
 * opens the event detail screen with that row's event id.
 */
package cn.com.garrivo.frament;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.com.garrivo.R;
import cn.com.garrivo.activites.InspirationChildDetailActivity;
import cn.com.garrivo.adapter.InspirationChildAdapter;
import cn.com.garrivo.base.BaseFrament;
import cn.com.garrivo.beans.InspirationChildBean;
import cn.com.garrivo.logic.CallBack;
import cn.com.garrivo.logic.CoreController;
import cn.com.garrivo.util.AutoHideUtil;
import cn.com.garrivo.util.GlobalTools;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_inspiration_gift)
public class InspirationChildFragment extends BaseFrament implements
		AdapterView.OnItemClickListener {

	private View mHeadView;

	private static final String INSPIRATIONCHILDTYPE = "INSPIRATIONCHILDTYPE";
	public static final String EVEN_ID = "evenid";

	@ViewInject(R.id.lvView_inspirationgift_list)
	private ListView mGiftListView;

	// 适配器
	private InspirationChildAdapter mGiftListAdapter;

	private InspirationFrament.InspirationFramentType mChildType;

	/**
	 * The category travels in the arguments Bundle; initData reads it back before requesting data.
	 */
	public static InspirationChildFragment getInstance(
			InspirationFrament.InspirationFramentType framentType) {

		InspirationChildFragment instance = new InspirationChildFragment();
		Bundle args = new Bundle();

		args.putSerializable(INSPIRATIONCHILDTYPE, framentType);
		instance.setArguments(args);
		return instance;
	}

	@Override
	protected void initData() {
		// 获取 产品 类型名称 ，启动等待框
		mChildType = (InspirationFrament.InspirationFramentType) getArguments().getSerializable(
				INSPIRATIONCHILDTYPE);
		// The loading dialog is shown only when isVisible is set; the request is sent either way.
		if (isVisible) {
			showLoadingDialog();
		}
		// 调用后台获取数据接口
		CoreController.getInstance().giftList(mChildType, callBack);

		mGiftListView.setOnItemClickListener(this);
		// 列表 绑定滑动头部动画
		if (this.getParentFragment() != null
				&& (this.getParentFragment() instanceof InspirationFrament)) {
			// When nested in InspirationFrament, the parent's tab strip hides and shows as this
			// list scrolls, using a 45dp offset converted to pixels.
			mHeadView = ((InspirationFrament) getParentFragment()).mPagerSlidingTabStrip;
			AutoHideUtil.applyListViewAutoHide(getContext(), mGiftListView,
					mHeadView, null, GlobalTools.dip2px(getContext(), 45));
		}

		// 初始化适配器，绑定列表
		mGiftListAdapter = new InspirationChildAdapter(mFragmentActivity, null);
		mGiftListView.setAdapter(mGiftListAdapter);

	}

	protected CallBack callBack = new CallBack() {

		@Override
		public void giftListSuccess(InspirationChildBean giftDetailBean) {
			hideLoadingDialog();
			// Each success replaces the whole list; there is no paging here.
			mGiftListAdapter.replaceAll(giftDetailBean.getData());

		}

		@Override
		public void giftListError(String error) {
			// On failure the dialog is closed and the list keeps whatever it showed before.
			hideLoadingDialog();

		}

	};

	/**
	 * 列表点击事件
	 * 
	 * @param adapterView
	 *            the AdapterView where the click happened
	 * @param view
	 *            the view within the AdapterView that was clicked (this will <br/>
	 *            be a view provided by the adapter)
	 * @param position
	 *            the position of the view in the adapter
	 * @param id
	 *            the row id of the item that was clicked
	 */
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view,
			int position, long id) {

		// Header views are subtracted from the position to get the adapter index, as in
		// HomeWaterFallFrament.
		String eventId = ((InspirationChildBean.DataBean) mGiftListAdapter.getItem(position
				- mGiftListView.getHeaderViewsCount())).getEvent_id();
		Intent intent = new Intent(getActivity(),
				InspirationChildDetailActivity.class);
		// Uses the same "evenid" key that HomeWaterFallFrament uses when opening
		// InspirationChildDetailActivity.
		intent.putExtra(EVEN_ID, eventId);
		getActivity().startActivity(intent);

	}

}
