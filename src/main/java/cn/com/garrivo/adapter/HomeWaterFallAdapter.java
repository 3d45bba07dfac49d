package cn.com.garrivo.adapter;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.garrivo.R;
import cn.com.garrivo.base.SimpleBaseAdapter;
import cn.com.garrivo.beans.HomeWaterFallBeans;
import cn.com.garrivo.frament.HomeWaterFallFrament;
import cn.com.garrivo.util.ActivityManager;
import cn.com.garrivo.util.GlobalTools;
import cn.com.garrivo.xutils.ImageUtils;

import com.xf.pullbezierzoomview.lib.PullToZoomListViewEx;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * Home feed list. Each bind also gives the title a short bounce in the list's scroll direction.
 */
public class HomeWaterFallAdapter extends SimpleBaseAdapter<HomeWaterFallBeans.HomeWaterFall> {

    /**
     * Read for isCurrentUp on every bind, so it must be non-null.
     */
    PullToZoomListViewEx mListViewEx;

    public HomeWaterFallAdapter(Context mContext, PullToZoomListViewEx listViewEx, List data) {
        super(mContext, data);
        this.mListViewEx = listViewEx;
    }

    @Override
    public int getItemResource() {
        return R.layout.item_home_waterfall;
    }

    @Override
    public void getItemData(int position, View convertView, ViewHolder holder) {
        ViewItemHolder itemHolder = (ViewItemHolder) holder;
        HomeWaterFallBeans.HomeWaterFall homeWaterFall = data.get(position);

        String imgUrlPath = homeWaterFall.getObject_image();
        ImageUtils.displayScaling(itemHolder.mWaterFallLogo, imgUrlPath, GlobalTools.getScreenSize(ActivityManager.current())[0]);

        itemHolder.mWaterFallTitle.setText(homeWaterFall.getObject_title());
        itemHolder.mWaterFallContext.setText(homeWaterFall.getObject_description());
        animateTitle(itemHolder.mWaterFallTitle);
    }

    /**
     * The set of the row bound last. Binding a new row ends the bounce still running on the
     * previous one (its title settles at 0) and starts a set of its own, since playTogether adds
     * to a set's animators and a reused set would replay every earlier row's bounce.
     */
    AnimatorSet backAnimatorSet;

    private void animateTitle(final View view) {
        if (backAnimatorSet != null && backAnimatorSet.isRunning()) {
            backAnimatorSet.end();
        }
        backAnimatorSet = new AnimatorSet();

        ArrayList<Animator> animators = new ArrayList<>();

        ObjectAnimator headerAnimator1 = null;
        if (view != null) {
            int offset = 0;
            if (mListViewEx.isCurrentUp)
                offset = GlobalTools.dip2px(context, 10);
            else offset = GlobalTools.dip2px(context, -10);
            // Starts at the title's current offset. Moves 10dp up when isCurrentUp, down
            // otherwise, and ends at 0 so the title settles in place.
            headerAnimator1 = ObjectAnimator.ofFloat(view, "translationY", view.getTranslationY(), -offset, 0f);
            headerAnimator1.setDuration(1000);
            animators.add(headerAnimator1);
        }

        backAnimatorSet.setInterpolator(new DecelerateInterpolator());
        backAnimatorSet.playTogether(animators);
        backAnimatorSet.start();
    }

    @Override
    public ViewHolder getVewHolder(View convertView) {
        return new ViewItemHolder(convertView);
    }


    private class ViewItemHolder extends ViewHolder {

        @ViewInject(R.id.imView_water_logo)
        public ImageView mWaterFallLogo;

        @ViewInject(R.id.txtView_water_title)
        public TextView mWaterFallTitle;

        @ViewInject(R.id.txtView_water_context)
        public TextView mWaterFallContext;

        public ViewItemHolder(View convertView) {
            super(convertView);
            // Sizing runs once per inflated row, not per bind. It needs mWaterFallLogo to be set
            // once super(convertView) returns.
            resetWaterFallLogoW2H();
        }

        /**
         * 动态WaterFallLogo id: imView_water_logo view,根据设备屏幕为该控件定义正确的w2h
         */
        private void resetWaterFallLogoW2H() {
            ViewGroup.LayoutParams params = mWaterFallLogo.getLayoutParams();
            params.width = GlobalTools.getScreenSize(ActivityManager.current())[0];
            // Scales the 640x978 artwork (as the list's header does) to the screen width; a 1080 px
            // screen gives 1080/640 = 1.6875 and a height of 1650 px.
            float proportion = params.width / HomeWaterFallFrament.HOMEWATERFALL_IMAGE_WIDTH;
            params.height = (int) (HomeWaterFallFrament.HOMEWATERFALL_IMAGE_HEIGHT * proportion);
            mWaterFallLogo.setLayoutParams(params);
        }
    }
}
