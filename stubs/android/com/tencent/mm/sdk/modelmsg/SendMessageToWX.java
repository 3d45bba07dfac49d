// Stand-in for the WeChat open SDK's modelmsg.SendMessageToWX (share request and answer).
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public class SendMessageToWX {

    public static class Req extends BaseReq {
        public String transaction;
        public WXMediaMessage message;
        /** Where to share: 0 a chat, 1 the moments. */
        public int scene;
    }

    public static class Resp extends BaseResp {
    }
}
