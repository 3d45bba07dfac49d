/*
 * Holds a server reply that lists saved addresses, on top of the code and message from
 * BaseJsonBeans. Each DataBean is one Serializable address. It keeps the province and the city as
 * an id paired with a name, while the district is a name only. Most fields are strings, including
 * ids and sex, while is_default is an int.
 */
package cn.com.garrivo.beans;

import java.io.Serializable;
import java.util.List;

public class AdressBeans extends BaseJsonBeans {
    /**
     * Stays null unless set, for example when a reply carries no data.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Each region level is stored twice, as an id and as a name, except the district, which has
     * only the name in city.
     */
    public static class DataBean implements Serializable {
        /**
         * The address's id, kept as a string.
         */
        private String address_id;
        private String firstname;
        private String tel;
        /**
         * "1" male, "0" female (parsed with Integer.parseInt).
         */
        private String sex;
        /**
         * Province id; country holds the province name.
         */
        private String country_id;
        private String country;
        /**
         * City id; zone holds the city name.
         */
        private String zone_id;
        private String zone;
        /**
         * District name as free text.
         */
        private String city;
        private String address_1;
        /**
         * 1 for the default address, else 0.
         */
        private int is_default;

        /**
         * The accessors only read and write the fields; nothing here checks or converts values.
         */
        public String getAddress_id() {
            return address_id;
        }

        public void setAddress_id(String address_id) {
            this.address_id = address_id;
        }

        public String getFirstname() {
            return firstname;
        }

        public void setFirstname(String firstname) {
            this.firstname = firstname;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getCountry_id() {
            return country_id;
        }

        public void setCountry_id(String country_id) {
            this.country_id = country_id;
        }

        public String getCountry() {
            return country;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public String getZone_id() {
            return zone_id;
        }

        public void setZone_id(String zone_id) {
            this.zone_id = zone_id;
        }

        public String getZone() {
            return zone;
        }

        public void setZone(String zone) {
            this.zone = zone;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getAddress_1() {
            return address_1;
        }

        public void setAddress_1(String address_1) {
            this.address_1 = address_1;
        }

        /**
         * An int, unlike the string fields, so it reads 0 when it has not been set.
         */
        public int getIs_default() {
            return is_default;
        }

        public void setIs_default(int is_default) {
            this.is_default = is_default;
        }
    }
}
