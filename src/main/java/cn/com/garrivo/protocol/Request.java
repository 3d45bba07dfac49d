/*
 * Funnels every get and post overload into getRequest, which wraps the url, string params and
 * optional files in HttpsRequestParams and sends an asynchronous xUtils request. The reply reaches
 * the caller's OnHttpParseResponse either as the body string or as a code plus a CException
 * message. A UATick per request measures response time, logged under the Net# prefixes.
 */
package cn.com.garrivo.protocol;

import cn.com.garrivo.protocol.Xutils.HttpsRequestParams;
import cn.com.garrivo.switches.Switch;
import cn.com.garrivo.util.Singlton;
import cn.com.garrivo.util.UATick;
import cn.com.garrivo.util.XLog;

import java.io.File;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.common.util.KeyValue;
import org.xutils.ex.HttpException;
import org.xutils.http.HttpMethod;
import org.xutils.x;

public class Request {

	public static final String LOG_PREFIX = "Net#";
	public static final String LOG_REQUEST_PREFIX = LOG_PREFIX + "REQUEST=";
	public static final String LOG_RESPONSE_PREFIX = LOG_PREFIX + "RESPONSE=";
	public static final String LOG_RESPONSE_TIME = LOG_PREFIX + "TIME";

	public static Request getInstance() {
		return Singlton.getInstance(Request.class);
	}

	/**
	 * http get请求
	 */
	public void get(String url, Map<String, String> params,
					final OnHttpParseResponse response) {
		getRequest(HttpMethod.GET, url, params, null, response, false);
	}

	/**
	 * Sends file parameters as well, so it uses the POST method: a GET carries no body.
	 */
	public void get(String url, Map<String, String> params,Map<String, File> fileParam,
					final OnHttpParseResponse response) {
		getRequest(HttpMethod.POST, url, params, fileParam, response, false);
	}

	public void get(String url, Map<String, String> params,
					final OnHttpParseResponse response, Boolean isCache) {
		getRequest(HttpMethod.GET, url, params, null, response, isCache);
	}

	public void post(String url, Map<String, String> params,
					 final OnHttpParseResponse response) {
		getRequest(HttpMethod.POST, url, params, null, response, false);
	}

	public void post(String url, Map<String, String> params,
					 final OnHttpParseResponse response, Boolean isCache) {
		getRequest(HttpMethod.POST, url, params, null, response, isCache);
	}


	public void getRequest(HttpMethod method, String url, Map<String, String> params,  Map<String, File> fileParam,
						   final OnHttpParseResponse response, Boolean isCache) {

		// Started before the params are built and logged, so the time recorded under
		// LOG_RESPONSE_TIME covers the whole round trip.
		final UATick tick = new UATick(true);

		HttpsRequestParams netParams = new HttpsRequestParams(url,params,fileParam);
		// Only when Switch.LOG_DEBUG is set are the string params rebuilt into a log line; for
		// example, params a=1 and b=2 in that order log as url&a=1&b=2, with an ampersand even
		// before the first pair.
		if (Switch.LOG_DEBUG) {

			StringBuilder netParamsLog = new StringBuilder();
			for(KeyValue keyValue:netParams.getStringParams()) {
				netParamsLog.append("&");
				netParamsLog.append(keyValue.key);
				netParamsLog.append("=");
				netParamsLog.append(keyValue.value);
			}
			XLog.d(LOG_REQUEST_PREFIX, url + netParamsLog.toString());
		}

		x.http().request(method,
				netParams,
				new Callback.CommonCallback<String>() {
					@Override
					public void onSuccess(String result) {
						XLog.d(LOG_RESPONSE_PREFIX, result.toString());
						tick.end(LOG_RESPONSE_TIME);
						response.onSuccessResponse(result);
					}

					@Override
					public void onError(Throwable ex, boolean isOnCallback) {
						// An HttpException carries the status code, which is passed on as the code
						// and also fed to CException to build the message; any other Throwable is
						// reported as CException.CODE_NETWORK.
						if (ex instanceof HttpException) {
							HttpException httpEx = (HttpException) ex;
							int responseCode = httpEx.getCode();
							tick.end(LOG_RESPONSE_TIME);
							XLog.d(LOG_RESPONSE_PREFIX, "code="+responseCode + " msg=" + ex.toString());
							response.onErrorResponse(responseCode,new CException(responseCode).getMessage());
						} else {
							response.onErrorResponse(CException.CODE_NETWORK,
									new CException(CException.CODE_NETWORK).getMessage());
						}
					}

					@Override
					public void onCancelled(Callback.CancelledException cex) {
						tick.end(LOG_RESPONSE_TIME);
					}

					@Override
					public void onFinished() {
						tick.end(LOG_RESPONSE_TIME);
					}
				});

	}

	/**
	 * Declared generic, but getRequest takes it as a raw type and passes the response body String
	 * to onSuccessResponse, so T is effectively String for requests made here.
	 */
	public interface OnHttpParseResponse<T> {

		void onSuccessResponse(T response);

		void onErrorResponse(int code,String msg);
	}

}
