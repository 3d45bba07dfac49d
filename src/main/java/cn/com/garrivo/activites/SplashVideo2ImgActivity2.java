/*
 * Plays the same first-ad video as SplashVideo2ImgActivity, but through a TextureView and a
 * Vitamio MediaPlayer that this class creates and owns. The player is built only when the texture
 * surface becomes available; it is prepared in the background, started in onPrepared and released
 * when the surface is destroyed. Completion, or a failure while setting up the player, opens
 * MainActivity only if the image pager is hidden. This variant has no close button, buffering
 * handling or key handling.
 */
package cn.com.garrivo.activites;

import android.app.Activity;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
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

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_splash_video2img2)
public class SplashVideo2ImgActivity2 extends BaseActivity implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, TextureView.SurfaceTextureListener {

    @ViewInject(R.id.centerLayout_video)
    CenterLayout mCenterLayout;

    @ViewInject(R.id.surfaceView_video)
    TextureView mSurfaceView;

    @ViewInject(R.id.indicator)
    private CirclePageIndicator mProductShowImgIndicatorView;

    @ViewInject(R.id.viewPager)
    private AutoScrollViewPager mProductShowImgViewPager;

    @ViewInject(R.id.layoutView_viewPager)
    RelativeLayout mViewPagerLaoyut;

    private SplashViewPagerAdapter mBannerAdapter;

    /**
     * Created in onSurfaceTextureAvailable and released in onSurfaceTextureDestroyed; null until
     * the surface appears.
     */
    private MediaPlayer mMediaPlayer;

    private static final String ADVBENAS = "ADVBENAS";
    ArrayList<AdvBeans.Adv> mAdvs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The returned value is not used.
        Vitamio.isInitialized(this);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Same extra key as the first variant, so the list is read back the same way.
     */
    public static void forwardSplashVideo2ImgActivity(ArrayList<AdvBeans.Adv> advs, Activity fromActivity) {
        Intent intent = new Intent(fromActivity, SplashVideo2ImgActivity2.class);
        intent.putExtra(ADVBENAS, advs);
        fromActivity.startActivity(intent);
    }

    @Override
    protected void initData() {
        mAdvs = (ArrayList<AdvBeans.Adv>) getIntent().getSerializableExtra(ADVBENAS);
        // Only the first ad decides whether the pager is shown.
        if (TextUtils.isEmpty(mAdvs.get(0).getImage())) {
            mViewPagerLaoyut.setVisibility(View.GONE);
        } else {
            mBannerAdapter = new SplashViewPagerAdapter(this, mAdvs);
            mProductShowImgViewPager.setAdapter(mBannerAdapter);
            mProductShowImgIndicatorView.setViewPager(mProductShowImgViewPager);
        }
        if (TextUtils.isEmpty(mAdvs.get(0).getVideo()))
            mCenterLayout.setVisibility(View.GONE);
        else {
            // Without a video no surface listener is attached, so no player is created and
            // onCompletion never fires.
            mSurfaceView.setSurfaceTextureListener(this);
        }
    }


    @Override
    public void onCompletion(MediaPlayer mp) {
        if (mViewPagerLaoyut.getVisibility() == View.GONE) {
            startActivity(new Intent(this, MainActivity.class));
            ActivityManager.pop();
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        try {
            mMediaPlayer = new MediaPlayer(this, true);
            mMediaPlayer.setSurface(new Surface(surfaceTexture));
            mMediaPlayer.setDataSource(mAdvs.get(0).getVideo());
            // Preparation runs in the background; onPrepared below starts playback.
            mMediaPlayer.prepareAsync();
            mMediaPlayer.setUseCache(true);
            mMediaPlayer.setOnCompletionListener(this);
            mMediaPlayer.setOnPreparedListener(this);
        } catch (Exception e) {
            // Any exception from creating or setting up the player ends up here.
            Log.e("", "error: " + e.getMessage(), e);
            // A video that cannot play counts as played to the end.
            onCompletion(mMediaPlayer);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // Starts the field rather than the parameter; both refer to the player created above.
        mMediaPlayer.start();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // The player goes with its surface, and returning true lets the TextureView release the
        // SurfaceTexture.
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

    }
}
