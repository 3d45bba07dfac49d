/*
 * Callback that a payment flow uses to report success, or failure with a message.
 */
package cn.com.garrivo.thirdSDK.payment;

public interface PayResponseListener {
	
	public void onPaySuccess();
	
	public void onPayError(String errorMsg);

}
