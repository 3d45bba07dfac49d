package cn.com.garrivo.beans;

import java.io.Serializable;

public class UserInfoBean extends BaseJsonBeans {
    private UserInfo data;
    private boolean isbind;

    public UserInfo getData() {
        return data;
    }

    public void setData(UserInfo data) {
        this.data = data;
    }

    public boolean getIsbind() {
        return isbind;
    }

    public void setIsbind(boolean isbind) {
        this.isbind = isbind;
    }

    /**
     * The stored profile of the signed-in user.
     */
    public static class UserInfo implements Serializable {
        private UserBasicInfo info;
        private boolean isbind;

        public UserBasicInfo getInfo() {
            return info;
        }

        public void setInfo(UserBasicInfo info) {
            this.info = info;
        }

        public boolean getIsbind() {
            return isbind;
        }

        public void setIsbind(boolean isbind) {
            this.isbind = isbind;
        }

        public static class UserBasicInfo implements Serializable {
            private String customer_id;
            private String mobile_token;
            private String firstname;
            private String telephone;
            private String email;
            private String headimgurl;
            /**
             * "1" male, "2" female, "" unset.
             */
            private String sex;
            private String year;
            private String month;
            private String day;

            public String getCustomer_id() {
                return customer_id;
            }

            public void setCustomer_id(String customer_id) {
                this.customer_id = customer_id;
            }

            public String getMobile_token() {
                return mobile_token;
            }

            public void setMobile_token(String mobile_token) {
                this.mobile_token = mobile_token;
            }

            public String getFirstname() {
                return firstname;
            }

            public void setFirstname(String firstname) {
                this.firstname = firstname;
            }

            public String getTelephone() {
                return telephone;
            }

            public void setTelephone(String telephone) {
                this.telephone = telephone;
            }

            public String getEmail() {
                return email;
            }

            public void setEmail(String email) {
                this.email = email;
            }

            public String getHeadimgurl() {
                return headimgurl;
            }

            public void setHeadimgurl(String headimgurl) {
                this.headimgurl = headimgurl;
            }

            public String getSex() {
                return sex;
            }

            public void setSex(String sex) {
                this.sex = sex;
            }

            public String getYear() {
                return year;
            }

            public void setYear(String year) {
                this.year = year;
            }

            public String getMonth() {
                return month;
            }

            public void setMonth(String month) {
                this.month = month;
            }

            public String getDay() {
                return day;
            }

            public void setDay(String day) {
                this.day = day;
            }
        }
    }
}
