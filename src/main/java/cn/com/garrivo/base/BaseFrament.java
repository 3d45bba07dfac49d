package cn.com.garrivo.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.garrivo.dialog.ProgressDialog;

import org.xutils.x;

/**
 * 所有 frament 的基类：按 @ContentView 注入视图，首次创建视图后调用一次 initData。
 */
public abstract class BaseFrament extends Fragment {

    /**
     * The activity this fragment is attached to; set in onAttach.
     */
    protected FragmentActivity mFragmentActivity;

    /**
     * Whether the page is the one the user sees. A fragment inside a ViewPager gets this through
     * setUserVisibleHint; any other fragment keeps the default true.
     */
    protected boolean isVisible = true;

    /**
     * The root view is inflated and injected once and then reused, so initData (which adds child
     * pages and adapters) runs only once per fragment instance.
     */
    private View mRootView;

    private boolean mDataInitialized = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mFragmentActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mRootView == null) {
            mRootView = x.view().inject(this, inflater, container);
            return mRootView;
        }
        // 复用已创建的视图，先从原父布局中移除
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A re-attached fragment gets its old view back and does not repeat initData.
        if (!mDataInitialized) {
            mDataInitialized = true;
            initData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
    }

    /**
     * Called once, after the views have been injected.
     */
    protected abstract void initData();

    public void showLoadingDialog() {
        ProgressDialog.getInstance(getActivity()).showDialog();
    }

    public void hideLoadingDialog() {
        ProgressDialog.getInstance(getActivity()).hideDialog();
    }
}
