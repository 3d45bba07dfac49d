/*
 * Full-screen ad screen opened after the splash with the ad list. Only the first ad decides the
 * layout: an image turns on the auto-scrolling pager (fed the whole list), and a video is played
 * through a Vitamio VideoView. Buffering events pause the video behind a progress bar and then
 * resume it. When the video finishes, or the close button is tapped during playback, the video
 * area is hidden; MainActivity opens only if the pager is hidden too. While this screen is shown,
 * several hardware keys are swallowed.
 */
package cn.com.garrivo.activites;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import cn.com.garrivo.R;
import cn.com.garrivo.adapter.SplashViewPagerAdapter;
import cn.com.garrivo.banner.AutoScrollViewPager;
import cn.com.garrivo.banner.CirclePageIndicator;
import cn.com.garrivo.base.BaseActivity;
import cn.com.garrivo.beans.AdvBeans;
import cn.com.garrivo.util.ActivityManager;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.Vitamio;
import io.vov.vitamio.widget.CenterLayout;
import io.vov.vitamio.widget.VideoView;

import java.io.File;
import java.util.ArrayList;

import org.xutils.common.util.FileUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_splash_video2img)
public class SplashVideo2ImgActivity extends BaseActivity implements MediaPlayer.OnInfoListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener {

    @ViewInject(R.id.centerLayout_video)
    CenterLayout mCenterLayout;

    @ViewInject(R.id.videoView_video)
    VideoView mVideoView;

    @ViewInject(R.id.barView_splash_video)
    private ProgressBar mProgressBarView;

    @ViewInject(R.id.indicator)
    private CirclePageIndicator mProductShowImgIndicatorView;

    @ViewInject(R.id.viewPager)
    private AutoScrollViewPager mProductShowImgViewPager;

    @ViewInject(R.id.layoutView_viewPager)
    RelativeLayout mViewPagerLaoyut;

    private SplashViewPagerAdapter mBannerAdapter;

    private static final String ADVBENAS = "ADVBENAS";
    ArrayList<AdvBeans.Adv> mAdvs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The returned value is not used.
        Vitamio.isInitialized(this);
        super.onCreate(savedInstanceState);
        // Hides the status bar so the ad fills the screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void forwardSplashVideo2ImgActivity(ArrayList<AdvBeans.Adv> advs, Activity fromActivity) {
        Intent intent = new Intent(fromActivity, SplashVideo2ImgActivity.class);
        // The ArrayList is Serializable, so it travels as one extra; initData reads it back under
        // the same key.
        intent.putExtra(ADVBENAS, advs);
        fromActivity.startActivity(intent);
    }

    @Override
    protected void initData() {
        mAdvs = (ArrayList<AdvBeans.Adv>) getIntent().getSerializableExtra(ADVBENAS);
        // Only the first ad's image is checked, but the adapter receives every ad in the list.
        if(TextUtils.isEmpty(mAdvs.get(0).getImage())){
            mViewPagerLaoyut.setVisibility(View.GONE);
        }else {
            mBannerAdapter=new SplashViewPagerAdapter(this,mAdvs);
            mProductShowImgViewPager.setAdapter(mBannerAdapter);
            mProductShowImgIndicatorView.setViewPager(mProductShowImgViewPager);
        }
        if (TextUtils.isEmpty(mAdvs.get(0).getVideo()))
            mCenterLayout.setVisibility(View.GONE);
        else {
            // The cache directory is named after the hash of the video URL, so the same URL maps
            // to the same directory; the hash can be negative, giving a name such as "-12345".
            final File locCacheFile = FileUtil.getCacheDir(mAdvs.get(0).getVideo().hashCode() + "");
            mVideoView.setVideoPath(mAdvs.get(0).getVideo());
            mVideoView.requestFocus();
            // Playback starts before the listeners below are attached.
            mVideoView.start();
            mVideoView.setOnInfoListener(this);
            mVideoView.setOnBufferingUpdateListener(this);

            mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // Cache settings are applied once the player is prepared, using the directory
                    // computed above.
                    mediaPlayer.setUseCache(true);
                    mediaPlayer.setCacheDirectory(locCacheFile.getPath());
                    mediaPlayer.setPlaybackSpeed(1.0f);
                }
            });

            mVideoView.setOnCompletionListener(this);
        }
    }

    @Event(R.id.imgView_splash_video_close)
    private void onClick(View view) {
        switch (view.getId()) {

            case R.id.imgView_splash_video_close:
                // The tap does anything only while the video is playing; after onInfo has paused
                // it for buffering, isPlaying is false and the tap is ignored.
                if (mVideoView.isPlaying()) {
                    mVideoView.stopPlayback();
                    mCenterLayout.setVisibility(View.GONE);
                    // When the image pager is showing, the screen stays on the pager after the
                    // video closes.
                    if(mViewPagerLaoyut.getVisibility()==View.GONE){
                        startActivity(new Intent(this, MainActivity.class));
                        ActivityManager.pop();
                    }
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {

    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        // Other info codes are ignored, and true is returned for every code.
        switch (what) {
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                if (mVideoView.isPlaying()) {
                    // The video is paused only if it was playing; the end-of-buffering case below
                    // calls start without that check.
                    mVideoView.pause();
                    mProgressBarView.setVisibility(View.VISIBLE);
                }
                break;

            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                mVideoView.start();
                mProgressBarView.setVisibility(View.GONE);
                break;
        }
        return true;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Hides the video area first, so the pager, if shown, takes over the screen.
        mCenterLayout.setVisibility(View.GONE);
        if(mViewPagerLaoyut.getVisibility()==View.GONE){
            startActivity(new Intent(this,MainActivity.class));
            ActivityManager.pop();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // these keys are swallowed while the splash is shown
            case KeyEvent.KEYCODE_HOME:
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_CALL:
            case KeyEvent.KEYCODE_STAR:
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
            case KeyEvent.KEYCODE_SYM:
                return true;
        }
        // Keys not listed above go to the default handling.
        return super.onKeyDown(keyCode, event);
    }
}
