/*
 * Plays a video full screen from a URL passed in the launching Intent, using the Vitamio player,
 * with a spinner during buffering and a replay control at the end. forwardVideoPlayActivity packs
 * the URL and two extra strings into the Intent. initData reads them, points the VideoView at the
 * URL, starts it and registers this activity as info, buffering and completion listener. onInfo
 * toggles pause and spinner around buffering, and onCompletion reveals the replay view. onClick
 * either stops and closes or restarts from the beginning.
 */
package cn.com.garrivo.activites;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.garrivo.R;
import cn.com.garrivo.base.BaseActivity;
import cn.com.garrivo.util.ActivityManager;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.Vitamio;
import io.vov.vitamio.widget.CenterLayout;
import io.vov.vitamio.widget.MediaController;
import io.vov.vitamio.widget.VideoView;

import java.io.File;

import org.xutils.common.util.FileUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_video_play)
public class VideoPlayActivity extends BaseActivity implements MediaPlayer.OnInfoListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener{
    @ViewInject(R.id.videoView_product_video)
    VideoView mVideoView;
    @ViewInject(R.id.barView_product_video)
    private ProgressBar mProgressBarView;
    @ViewInject(R.id.barView_product_re_play)
    TextView mRePlayView;
    @ViewInject(R.id.centerLayout_product_video)
    CenterLayout mCenterLayout;

    private String mVideoUrl;//视频的url
    private String mObjectStr1;
    private String mObjectStr2;
    private static final String VIDEOURL = "VIDEOURL";
    private static final String OBJECTSTR1 = "OBJECTSTR1";
    private static final String OBJECTSTR2 = "OBJECTSTR2";

    public static void forwardVideoPlayActivity(String videoUrl, String objectStr1,String objectStr2, Activity fromActivity) {
        Intent intent = new Intent(fromActivity, VideoPlayActivity.class);
        intent.putExtra(VideoPlayActivity.VIDEOURL, videoUrl);
        intent.putExtra(VideoPlayActivity.OBJECTSTR1, objectStr1);
        intent.putExtra(VideoPlayActivity.OBJECTSTR2, objectStr2);
        fromActivity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        Vitamio.isInitialized(this);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The spinner is visible from creation and is hidden only when onInfo receives
        // MEDIA_INFO_BUFFERING_END.
        mProgressBarView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {
        mVideoUrl = getIntent().getStringExtra(VIDEOURL);
        mObjectStr1 = getIntent().getStringExtra(OBJECTSTR1);
        mObjectStr2 = getIntent().getStringExtra(OBJECTSTR2);
        // Cache folder named after the URL's hash code, so the same URL always maps to the same
        // folder; the name can begin with a minus sign because String.hashCode may be negative,
        // and a null URL would throw here.
        final File  cacheFile = FileUtil.getCacheDir("" + mVideoUrl.hashCode());
        mVideoView.setVideoPath(mVideoUrl);
        mVideoView.requestFocus();
        mVideoView.start();
        mVideoView.setOnInfoListener(this);
        mVideoView.setMediaController(new MediaController(this));
        mVideoView.setOnBufferingUpdateListener(this);
        // Once prepared, the player caches into that folder and plays at normal speed 1.0.
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setUseCache(true);
                mp.setCacheDirectory(cacheFile.getPath());
                mp.setPlaybackSpeed(1.0f);
            }
        });
        mVideoView.setOnCompletionListener(this);
    }

    @Event({R.id.imgView_product_video_close,R.id.barView_product_re_play})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgView_product_video_close:
                // Playback is stopped only while it is actually playing, before the screen is
                // closed.
                if(mVideoView.isPlaying())
                    mVideoView.stopPlayback();
                ActivityManager.pop();
                break;
            case R.id.barView_product_re_play:
                mRePlayView.setVisibility(View.GONE);
                // Seeks to 1 millisecond, in effect the start, and plays again after hiding the
                // replay view that onCompletion showed.
                mVideoView.seekTo(1);
                mVideoView.start();
                break;
        }
    }


    @Override
    public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {

    }

    @Override
    public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
        switch (what) {
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                // Pauses and shows the spinner only if playing; the end branch restarts playback
                // unconditionally and hides the spinner.
                if (mVideoView.isPlaying()) {
                    mVideoView.pause();
                    mProgressBarView.setVisibility(View.VISIBLE);
                }
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                mVideoView.start();
                mProgressBarView.setVisibility(View.GONE);
                break;
        }
        // Returning true reports every info event as handled, including those neither case
        // matches.
        return true;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        mRePlayView.setVisibility(View.VISIBLE);
    }

}
