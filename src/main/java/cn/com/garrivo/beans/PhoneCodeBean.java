/*
 * Response bean holding a nested PhoneCode payload with a single code string.
 */
package cn.com.garrivo.beans;

import com.alibaba.fastjson.annotation.JSONField;

public class PhoneCodeBean extends BaseJsonBeans {

    private PhoneCode data;

    public PhoneCode getData() {
        return data;
    }

    public void setData(PhoneCode data) {
        this.data = data;
    }

    public static class PhoneCode {

        /**
         * Maps the JSON key code onto codeX, so renaming the Java field keeps the wire name.
         */
        @JSONField(name = "code")
        private String codeX;

        public String getCodeX() {
            return codeX;
        }

        public void setCodeX(String codeX) {
            this.codeX = codeX;
        }
    }
}
