package cn.com.garrivo.beans;

/**
 * data is the signed order string handed to the Alipay SDK.
 * getData is declared here because Protocol.parseObject looks it up with getDeclaredMethod.
 */
public class AlipayBeans extends BaseJsonBeans {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
