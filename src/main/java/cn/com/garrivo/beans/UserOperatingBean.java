package cn.com.garrivo.beans;

import java.io.Serializable;

/**
 * getData is declared here because Protocol.parseObject looks it up with getDeclaredMethod.
 */
public class UserOperatingBean extends BaseJsonBeans {
    private UserOperationg data;

    public UserOperationg getData() {
        return data;
    }

    public void setData(UserOperationg data) {
        this.data = data;
    }

    public static class UserOperationg implements Serializable {
        private int id;
        private int customer_id;
        private String mobile_token;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getCustomer_id() {
            return customer_id;
        }

        public void setCustomer_id(int customer_id) {
            this.customer_id = customer_id;
        }

        public String getMobile_token() {
            return mobile_token;
        }

        public void setMobile_token(String mobile_token) {
            this.mobile_token = mobile_token;
        }
    }
}
