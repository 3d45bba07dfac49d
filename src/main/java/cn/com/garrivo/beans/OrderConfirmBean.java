/*
 * Models the order-confirmation reply: the delivery address, the cart lines, the invoice title and
 * the remaining total, all in OrderConfirm under data. OrderConfirm also serves as working state
 * for the confirm screen. That screen writes the chosen coupon and the delivery type and time into
 * it after parsing, so those three fields are null until it does. The nested AddressBean,
 * InvoiceBean and ProductsBean hold only the values shown on that screen, and the telephone sits
 * one level down in AddressBean.custom_field.
 */
package cn.com.garrivo.beans;

import java.io.Serializable;
import java.util.List;

/**
 * getData is declared here because Protocol.parseObject looks it up with getDeclaredMethod.
 */
public class OrderConfirmBean extends BaseJsonBeans {
    private OrderConfirm data;

    public OrderConfirm getData() {
        return data;
    }

    public void setData(OrderConfirm data) {
        this.data = data;
    }

    public static class OrderConfirm implements Serializable {
        private AddressBean address;
        /**
         * Inside OrderConfirm the simple name ProductsBean resolves to the nested
         * OrderConfirm.ProductsBean, not the package-level class. So these lines carry name,
         * thumb, price, quantity, selected, colour and a single option object, with no wish flag.
         */
        private List<ProductsBean> products;
        private InvoiceBean invoice;
        /**
         * This is a primitive double, so an OrderConfirm built without it holds 0.0 rather than
         * null, and 0.0 cannot be told apart from a real zero balance.
         */
        private double remaining_total;
        /**
         * coupon, giveType and giveTime are not in the reply: the confirm screen sets them.
         */
        private CouponBeans.Coupon coupon;
        /**
         * giveType and giveTime are free text set by the screen, and nothing here limits their
         * values.
         */
        private String giveType;
        private String giveTime;

        public AddressBean getAddress() {
            return address;
        }

        public void setAddress(AddressBean address) {
            this.address = address;
        }

        public List<ProductsBean> getProducts() {
            return products;
        }

        public void setProducts(List<ProductsBean> products) {
            this.products = products;
        }

        public InvoiceBean getInvoice() {
            return invoice;
        }

        public void setInvoice(InvoiceBean invoice) {
            this.invoice = invoice;
        }

        public double getRemaining_total() {
            return remaining_total;
        }

        public void setRemaining_total(double remaining_total) {
            this.remaining_total = remaining_total;
        }

        public CouponBeans.Coupon getCoupon() {
            return coupon;
        }

        public void setCoupon(CouponBeans.Coupon coupon) {
            this.coupon = coupon;
        }

        public String getGiveType() {
            return giveType;
        }

        public void setGiveType(String giveType) {
            this.giveType = giveType;
        }

        public String getGiveTime() {
            return giveTime;
        }

        public void setGiveTime(String giveTime) {
            this.giveTime = giveTime;
        }

        /**
         * The shipping address: name, country, zone, city and street line, with the telephone held
         * in the nested custom_field object.
         */
        public static class AddressBean implements Serializable {
            private String firstname;
            /**
             * When this is null, reading the telephone as getCustom_field().getValue1() throws
             * NullPointerException, so check it first.
             */
            private CustomFieldBean custom_field;
            private String country;
            private String zone;
            private String city;
            private String address_1;

            public String getFirstname() {
                return firstname;
            }

            public void setFirstname(String firstname) {
                this.firstname = firstname;
            }

            public CustomFieldBean getCustom_field() {
                return custom_field;
            }

            public void setCustom_field(CustomFieldBean custom_field) {
                this.custom_field = custom_field;
            }

            public String getCountry() {
                return country;
            }

            public void setCountry(String country) {
                this.country = country;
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
             * value1 holds the consignee's telephone.
             */
            public static class CustomFieldBean implements Serializable {
                private String value1;

                public String getValue1() {
                    return value1;
                }

                public void setValue1(String value1) {
                    this.value1 = value1;
                }
            }
        }

        /**
         * Only the invoice title is carried into the confirmation.
         */
        public static class InvoiceBean implements Serializable {
            private String title;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }

        /**
         * One cart line on the confirm screen. price and quantity are strings, so a line total
         * needs parsing; for example, Double.parseDouble("99.50") * Integer.parseInt("2") gives
         * 199.0.
         */
        public static class ProductsBean implements Serializable {
            private String name;
            private String thumb;
            private String price;
            private String quantity;
            private String selected;
            private String color;
            /**
             * An object here, not a list.
             */
            private OptionBean option;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getThumb() {
                return thumb;
            }

            public void setThumb(String thumb) {
                this.thumb = thumb;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getQuantity() {
                return quantity;
            }

            public void setQuantity(String quantity) {
                this.quantity = quantity;
            }

            public String getSelected() {
                return selected;
            }

            public void setSelected(String selected) {
                this.selected = selected;
            }

            public String getColor() {
                return color;
            }

            public void setColor(String color) {
                this.color = color;
            }

            public OptionBean getOption() {
                return option;
            }

            public void setOption(OptionBean option) {
                this.option = option;
            }

            /**
             * Holds only the chosen size, whereas the order-list lines in ProductsOrderBeans keep
             * a list of option values instead.
             */
            public static class OptionBean implements Serializable {
                private String size;

                public String getSize() {
                    return size;
                }

                public void setSize(String size) {
                    this.size = size;
                }
            }
        }
    }
}
