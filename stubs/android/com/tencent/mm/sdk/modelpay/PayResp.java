// Stand-in for the WeChat open SDK's modelpay.PayResp (WeChat's answer to a payment request).
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class PayResp extends BaseResp {
}
