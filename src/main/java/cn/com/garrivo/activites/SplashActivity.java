/*
 * Shows the splash layout for a fixed three seconds while the ad list and user info are requested.
 * The ad callback stores its list in mAdvs, and the animation's end reads it: if ads are present,
 * the ad screen opens, otherwise the main screen. Ads that arrive after the three seconds are not
 * used.
 */
package cn.com.garrivo.activites;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import cn.com.garrivo.R;
import cn.com.garrivo.base.BaseActivity;
import cn.com.garrivo.beans.AdvBeans;
import cn.com.garrivo.logic.CallBack;
import cn.com.garrivo.logic.CoreController;
import cn.com.garrivo.util.ActivityManager;

import java.util.ArrayList;

public class SplashActivity extends BaseActivity {


    /**
     * Length of the splash in milliseconds.
     */
    private static final int ANIMATIONDURATION = 3000;
    ArrayList<AdvBeans.Adv> mAdvs;
    private View view;
    private CallBack callBack = new CallBack() {
        @Override
        public void getAdvsSuccess(ArrayList<AdvBeans.Adv> advs) {
            // Keeps its own copy of the list the controller passed in.
            mAdvs = new ArrayList<AdvBeans.Adv>(advs);
        }

        @Override
        public void getAdvsError(String error) {

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view = View.inflate(this, R.layout.activity_splash, null));
        setSqlashAnimation();
    }

    @Override
    protected void initData() {
        //广告接口
        CoreController.getInstance().getAdvs("4",callBack);
        // No callback is passed, so nothing here waits for the user info.
        CoreController.getInstance().getUserInfo(null);
    }

    void setSqlashAnimation() {
        // Alpha runs from 1.0 to 1.0, so nothing visibly changes; the animation only serves as a
        // three-second timer.
        AlphaAnimation animation = new AlphaAnimation(1.0f, 1.0f);
        animation.setDuration(ANIMATIONDURATION);
        view.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The splash is popped before the next screen starts.
                ActivityManager.pop();
                if (mAdvs != null && !mAdvs.isEmpty())
                    SplashVideo2ImgActivity.forwardSplashVideo2ImgActivity(mAdvs, SplashActivity.this);
                else
                    startActivity(new Intent(SplashActivity.this, MainActivity.class));
            }
        });
    }
}
