/*
 * Wraps the Umeng MobclickAgent analytics calls behind one lazily created shared instance. `init`
 * turns off automatic activity duration tracking, so pages are tracked by hand. Activities and
 * fragments must call the matching resume and pause methods with the same page so that each
 * `onPageStart` is closed by an `onPageEnd` under the same name.
 */
package cn.com.garrivo.thirdSDK;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.umeng.analytics.MobclickAgent;

/**
 * 
 *@description  友盟统计
 */
public class UmentUtil {

	private static UmentUtil util;

	/**
	 * The instance is created on first call and reused after that.
	 */
	public static UmentUtil getInstance() {
		if (util == null) {
			synchronized (UmentUtil.class) {
				util = new UmentUtil();
			}
		}
		return util;
	}

	/**
	 * 
	 * @param mContext
	 * @description 友盟初始化
	 */
	public void init(Context mContext) {
		MobclickAgent.setScenarioType(mContext,
				MobclickAgent.EScenarioType.E_UM_NORMAL);
		// With automatic activity tracking off, page durations come only from the explicit
		// `onPageStart`/`onPageEnd` calls below.
		MobclickAgent.openActivityDurationTrack(false);
	}

	/**
	 * 
	 * @param mContext
	 * @description OnActivityResume
	 */
	public void onActivityResume(Context mContext) {
		// The page name is the fully qualified class name of the passed context. `onResume` also
		// starts the session timing, which `onActivityPause` ends with `onPause`.
		MobclickAgent.onPageStart(mContext.getClass().getName());
		MobclickAgent.onResume(mContext);
	}

	/**
	 * 
	 * @param mContext
	 * @description OnActivityPause
	 */
	public void onActivityPause(Context mContext) {
		MobclickAgent.onPageEnd(mContext.getClass().getName());
		MobclickAgent.onPause(mContext);
	}

	/**
	 * 
	 * @param className
	 * @description OnFragmentResume
	 */
	public void onFragmentResume(Class<? extends Fragment> className) {
		// Fragments only mark the page. Session timing stays with the hosting activity's resume
		// and pause calls.
		MobclickAgent.onPageStart(className.getName());
	}

	/**
	 * 
	 * @param className
	 * @description OnFragmentPause
	 */
	public void onFragmentPause(Class<? extends Fragment> className) {
		MobclickAgent.onPageEnd(className.getName());
	}

	/**
	 * 
	 * @param mContext
	 * @description 统计错误
	 */
	public void onError(Context mContext) {
		// Records a custom event with the id "onError"; no details about the error are attached.
		MobclickAgent.onEvent(mContext, "onError");
	}

	/**
	 * 
	 * @param mContext
	 * @description 主动上传缓存数据
	 */
	public void onKillProcess(Context mContext) {
		MobclickAgent.onKillProcess(mContext);
	}
}
