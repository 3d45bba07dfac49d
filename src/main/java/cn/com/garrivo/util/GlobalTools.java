/*
 * Screen and view helpers: dp and px conversion by display density, screen size, hiding the soft
 * keyboard, setting a view's size, and two wrappers that forward to GetitemHeightUtil.
 */
package cn.com.garrivo.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.GridView;
import android.widget.ListView;

public class GlobalTools {

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: at density 3.0, 10.2 dp gives
        // 30.6 + 0.5, so 31 px.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Same rounding in reverse: 31 px at density 3.0 gives 10.33 + 0.5, so 10 dp.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 屏幕宽高(px): {width, height}
     */
    public static int[] getScreenSize(Activity activity) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    /**
     * 隐藏软键盘
     */
    public static void hideSoftInput(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view == null) {
            // With nothing focused, the decor view still supplies the window token that
            // hideSoftInputFromWindow needs.
            view = activity.getWindow().getDecorView();
        }
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void setViewWidth2HeightByLayoutParams(View view, int width, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            // A view with no layout params gets plain ViewGroup.LayoutParams carrying the given
            // size.
            params = new ViewGroup.LayoutParams(width, height);
        } else {
            params.width = width;
            params.height = height;
        }
        view.setLayoutParams(params);
    }

    public static void setListViewHeightBasedOnChildren(GridView gridView) {
        GetitemHeightUtil.setGridViewHeightBasedOnChildren(gridView);
    }

    public static void getLitsViewHeight(ListView listView) {
        GetitemHeightUtil.setListViewHeightBasedOnChildren(listView);
    }
}
