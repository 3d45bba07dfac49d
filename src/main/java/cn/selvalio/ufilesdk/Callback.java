package cn.selvalio.ufilesdk;

import org.json.JSONObject;

/**
 * Result of an upload: onProcess reports the bytes sent so far, then onSuccess or onFail gets the
 * server's JSON reply.
 */
public interface Callback {

    void onSuccess(JSONObject response);

    void onProcess(long len);

    void onFail(JSONObject response);
}
