/*
 * Posts the file with xUtils and turns every outcome into a JSONObject for the ufilesdk Callback.
 * A missing file, an unreadable reply, a network error and a cancel all reach onFail with code -1
 * built by reply. A parsed server reply reaches onSuccess only when its code is 0, and upload
 * progress goes to onProcess.
 */
package cn.com.garrivo.thirdSDK;

import cn.com.garrivo.switches.URLParse;
import cn.selvalio.ufilesdk.Callback;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Uploads a file (the avatar) to the shop server's file store: POST multipart to
 * BASE_URL + "upload" with the parts "key" (the name to store it under) and "file". The server
 * answers {"code":0,"msg":"ok","url":"<public url>"}; code 0 is success.
 */
public class UFileSDKUtil {

    /**
     * Created on the first getInstance call and kept afterwards.
     */
    private static UFileSDKUtil instance;

    public static UFileSDKUtil getInstance() {
        if (instance == null)
            instance = new UFileSDKUtil();
        return instance;
    }

    public void uploadFile(File file, String keyName, final Callback callback) {
        if (file == null || !file.exists()) {
            // A missing file fails at once, on the caller's thread, and no request is sent.
            callback.onFail(reply(-1, "file not found"));
            return;
        }
        RequestParams params = new RequestParams(URLParse.BASE_URL + "upload");
        params.setMultipart(true);
        params.addBodyParameter("key", keyName);
        // The part is always sent with type image/jpeg and keyName as its file name, whatever the
        // file holds.
        params.addBodyParameter("file", file, "image/jpeg", keyName);
        x.http().post(params, new org.xutils.common.Callback.ProgressCallback<String>() {
            @Override
            public void onSuccess(String result) {
                JSONObject response;
                try {
                    response = new JSONObject(result);
                } catch (JSONException e) {
                    callback.onFail(reply(-1, "bad reply: " + result));
                    return;
                }
                // A reply without "code" reads as -1 and goes to onFail unchanged, so the caller
                // sees the server's own msg.
                if (response.optInt("code", -1) == 0) {
                    callback.onSuccess(response);
                } else {
                    callback.onFail(response);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                callback.onFail(reply(-1, String.valueOf(ex)));
            }

            @Override
            public void onCancelled(CancelledException cex) {
                callback.onFail(reply(-1, "cancelled"));
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onWaiting() {
            }

            @Override
            public void onStarted() {
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                // Only upload progress is passed on; current is the number of bytes sent so far.
                if (isUploading) {
                    callback.onProcess(current);
                }
            }
        });
    }

    /**
     * Builds the same {"code","msg"} shape that the server uses, so onFail always receives one
     * format.
     */
    private static JSONObject reply(int code, String msg) {
        JSONObject json = new JSONObject();
        try {
            json.put("code", code);
            json.put("msg", msg);
        } catch (JSONException ignored) {
        }
        return json;
    }
}
