package cn.com.garrivo.protocol.Xutils;

import cn.com.garrivo.beans.UserInfoBean;
import cn.com.garrivo.logic.UserLogic;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.common.util.KeyValue;
import org.xutils.http.RequestParams;

/**
 * The request parameters of every call: the caller's string parameters, the files (sent as
 * multipart), and the identity of the stored user (customer_id, mobile_token) when one is logged
 * in and the caller did not pass that key itself. (xUtils also sends the fields of a
 * RequestParams subclass as parameters, so this class keeps none.)
 */
public class HttpsRequestParams extends RequestParams {

    public HttpsRequestParams(String url, Map<String, String> params, Map<String, File> fileParams) {
        super(url);
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                addParameter(entry.getKey(), entry.getValue());
            }
        }
        UserInfoBean.UserInfo user = UserLogic.getDefaultUserInfo();
        if (user != null) {
            addIdentity(params, "customer_id", user.getInfo().getCustomer_id());
            addIdentity(params, "mobile_token", user.getInfo().getMobile_token());
        }
        if (fileParams != null && !fileParams.isEmpty()) {
            setMultipart(true);
            for (Map.Entry<String, File> entry : fileParams.entrySet()) {
                addBodyParameter(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * Skips empty values and the text "null" (what String.valueOf stores for a missing token).
     */
    private void addIdentity(Map<String, String> params, String key, String value) {
        if (params != null && params.containsKey(key)) {
            return;
        }
        if (value == null || value.length() == 0 || "null".equals(value)) {
            return;
        }
        addParameter(key, value);
    }

    /**
     * The string parameters (query string and body, not files), for logging.
     */
    public List<KeyValue> getStringParams() {
        List<KeyValue> result = new ArrayList<>();
        for (KeyValue kv : getQueryStringParams()) {
            if (!(kv.value instanceof File)) {
                result.add(kv);
            }
        }
        for (KeyValue kv : getBodyParams()) {
            if (!(kv.value instanceof File)) {
                result.add(kv);
            }
        }
        return result;
    }
}
