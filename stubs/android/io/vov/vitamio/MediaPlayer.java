// Stand-in for Vitamio's MediaPlayer: a thin layer over android.media.MediaPlayer.
package io.vov.vitamio;

import android.content.Context;
import android.view.Surface;

import java.io.IOException;

public class MediaPlayer {

    /** Same values as android.media.MediaPlayer's. */
    public static final int MEDIA_INFO_BUFFERING_START = 701;
    public static final int MEDIA_INFO_BUFFERING_END = 702;

    public interface OnBufferingUpdateListener {
        void onBufferingUpdate(MediaPlayer mp, int percent);
    }

    public interface OnCompletionListener {
        void onCompletion(MediaPlayer mp);
    }

    public interface OnInfoListener {
        boolean onInfo(MediaPlayer mp, int what, int extra);
    }

    public interface OnPreparedListener {
        void onPrepared(MediaPlayer mp);
    }

    private final android.media.MediaPlayer mPlayer;

    /**
     * Android's player picks its decoder itself, so preferHWDecoder changes nothing.
     */
    public MediaPlayer(Context ctx, boolean preferHWDecoder) {
        mPlayer = new android.media.MediaPlayer();
    }

    /**
     * Wraps a player that an android.widget.VideoView made (see widget.VideoView).
     */
    public MediaPlayer(android.media.MediaPlayer player) {
        mPlayer = player;
    }

    public void setSurface(Surface surface) {
        mPlayer.setSurface(surface);
    }

    public void setDataSource(String path) throws IOException {
        mPlayer.setDataSource(path);
    }

    public void prepareAsync() {
        mPlayer.prepareAsync();
    }

    public void start() {
        mPlayer.start();
    }

    public void release() {
        mPlayer.release();
    }

    /**
     * Android's player keeps no download cache: nothing to switch.
     */
    public void setUseCache(boolean useCache) {
    }

    /**
     * Android's player keeps no download cache: nothing to place.
     */
    public void setCacheDirectory(String directory) {
    }

    /**
     * 1.0 is the speed a player starts with; any other goes through Android's PlaybackParams.
     */
    public void setPlaybackSpeed(float speed) {
        if (speed != 1.0f) {
            mPlayer.setPlaybackParams(mPlayer.getPlaybackParams().setSpeed(speed));
        }
    }

    public void setOnCompletionListener(final OnCompletionListener listener) {
        mPlayer.setOnCompletionListener(listener == null ? null : new android.media.MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(android.media.MediaPlayer mp) {
                listener.onCompletion(MediaPlayer.this);
            }
        });
    }

    public void setOnPreparedListener(final OnPreparedListener listener) {
        mPlayer.setOnPreparedListener(listener == null ? null : new android.media.MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(android.media.MediaPlayer mp) {
                listener.onPrepared(MediaPlayer.this);
            }
        });
    }
}
