/*
 * Pages through a list of advert images, one per page, and reuses page views through a holder
 * stored as the view tag. Only the last page shows the button, and tapping it starts MainActivity
 * and then calls ActivityManager.pop.
 */
package cn.com.garrivo.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import cn.com.garrivo.R;
import cn.com.garrivo.activites.MainActivity;
import cn.com.garrivo.banner.RecyclingPagerAdapter;
import cn.com.garrivo.beans.AdvBeans;
import cn.com.garrivo.util.ActivityManager;
import cn.com.garrivo.xutils.ImageUtils;

import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class SplashViewPagerAdapter extends RecyclingPagerAdapter {

    private Context context;

    private List<AdvBeans.Adv> mAdvs;

    private LayoutInflater inflater;

    public SplashViewPagerAdapter(Context context, List<AdvBeans.Adv> advs) {
        this.context = context;
        mAdvs = advs;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // mAdvs must not be null, and an empty list gives zero pages.
        return mAdvs.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup container) {
         AdvBeans.Adv adv = mAdvs.get(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_spash_img, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        //最后一页才显示立即体验按钮
        if (position == (mAdvs.size() - 1)) {
            viewHolder.mImmediateExperienceView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mImmediateExperienceView.setVisibility(View.GONE);
        }
        ImageUtils.display(viewHolder.imageView, adv.getImage(), false, 0);
        return convertView;
    }

    private static class ViewHolder {

        @ViewInject(R.id.imgView_sqlash_img)
        ImageView imageView;

        @ViewInject(R.id.btnView_splash)
        Button mImmediateExperienceView;

        /**
         * x.view().inject fills both fields and registers onClick for the button id. Because the
         * holder is static, onClick uses the button's own context instead of the adapter's.
         */
        public ViewHolder(View view) {
            x.view().inject(this, view);
        }


        @Event({R.id.btnView_splash})
        private void onClick(View view) {
            switch (view.getId()) {
                case R.id.btnView_splash:
                    view.getContext().startActivity(new Intent(view.getContext(), MainActivity.class));
                    ActivityManager.pop();
                    break;
            }
        }
    }
}
