package cn.com.garrivo.beans;

import java.io.Serializable;

/**
 * Envelope of every server reply: code 0 is success, any other code comes with a msg for
 * the user. Protocol.parseObject accepts only replies parsed into this class or a subclass.
 */
public class BaseJsonBeans implements Serializable {
    /**
     * 0 is the only success value.
     */
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
