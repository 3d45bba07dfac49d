package cn.com.garrivo.xutils;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.xutils.common.Callback;
import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * Image loading through xUtils x.image().
 */
public class ImageUtils {

    public static void display(ImageView imageView, String url) {
        // While loading the view keeps its own scale type: xUtils' default placeholder type,
        // CENTER_INSIDE, makes CircleImageView (the avatars) throw.
        x.image().bind(imageView, url, new ImageOptions.Builder().setPlaceholderScaleType(imageView.getScaleType()).build());
    }

    /**
     * @param fadeIn fade the image in when it arrives
     * @param size   decode the image no larger than size x size px; 0 = by the view's size
     */
    public static void display(ImageView imageView, String url, boolean fadeIn, int size) {
        ImageOptions.Builder builder = new ImageOptions.Builder().setFadeIn(fadeIn);
        if (size > 0) {
            builder.setSize(size, size);
        }
        x.image().bind(imageView, url, builder.build());
    }

    public static void displayCallBack(ImageView imageView, String url, Callback.CommonCallback<Drawable> callback) {
        x.image().bind(imageView, url, callback);
    }

    public static void loadImg(String url, ImageOptions options, Callback.CacheCallback<File> callback) {
        x.image().loadFile(url, options, callback);
    }

    /**
     * Percent-encodes what may not stand in a URL as it is (spaces, Chinese characters and other
     * non-ASCII text); the rest stays unchanged. null stays null.
     */
    public static String toURLString(String url) {
        if (url == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < url.length(); ) {
            int c = url.codePointAt(i);
            i += Character.charCount(c);
            if (c == ' ') {
                sb.append("%20");
            } else if (c > 0x7f) {
                try {
                    sb.append(URLEncoder.encode(new String(Character.toChars(c)), "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    sb.appendCodePoint(c);
                }
            } else {
                sb.append((char) c);
            }
        }
        return sb.toString();
    }

    /**
     * Shows the image at the given width (px) and sets the view's height so the image keeps its
     * aspect ratio.
     */
    public static void displayScaling(final ImageView imageView, String url, final int width) {
        x.image().bind(imageView, url, new Callback.CommonCallback<Drawable>() {
            @Override
            public void onSuccess(Drawable result) {
                int w = result.getIntrinsicWidth();
                int h = result.getIntrinsicHeight();
                if (w > 0 && h > 0) {
                    ViewGroup.LayoutParams params = imageView.getLayoutParams();
                    if (params != null) {
                        params.width = width;
                        params.height = width * h / w;
                        imageView.setLayoutParams(params);
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }
}
