/*
 * Response bean adding a boolean isbind flag and a nested UserId payload, holding a mobile token
 * and customer id, to BaseJsonBeans.
 */
package cn.com.garrivo.beans;

public class BindPhoneBean extends BaseJsonBeans {
    private boolean isbind;
    private UserId data;

    /**
     * Named isIsbind, so bean-style accessors expose the property as isbind.
     */
    public boolean isIsbind() {
        return isbind;
    }

    public void setIsbind(boolean isbind) {
        this.isbind = isbind;
    }

    public UserId getData() {
        return data;
    }

    public void setData(UserId data) {
        this.data = data;
    }

    public static class UserId {
        private String mobile_token;
        /**
         * Primitive int, so it reads 0 rather than null when the key is absent.
         */
        private int customer_id;

        public String getMobile_token() {
            return mobile_token;
        }

        public void setMobile_token(String mobile_token) {
            this.mobile_token = mobile_token;
        }

        public int getCustomer_id() {
            return customer_id;
        }

        public void setCustomer_id(int customer_id) {
            this.customer_id = customer_id;
        }
    }
}
