/*
 * Models the order-list reply: DataBean under data holds a list of orders, each with an id, status
 * text, total, creation time and an InfosBean of details. InfosBean holds the shipping name,
 * phone, address and method, the invoice text, whole-number product and shipping prices, and the
 * ordered lines. Those lines use the nested InfosBean.ProductsBean. It shadows the package-level
 * ProductsBean and carries quantity, colour and a list of option values instead of wish and
 * special-price data.
 */
package cn.com.garrivo.beans;

import java.io.Serializable;
import java.util.List;

public class ProductsOrderBeans extends BaseJsonBeans {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private List<OrdersBean> orders;

        public List<OrdersBean> getOrders() {
            return orders;
        }

        public void setOrders(List<OrdersBean> orders) {
            this.orders = orders;
        }

        public static class OrdersBean implements Serializable {
            private String order_id;
            /**
             * unpaid, unshipped, shipped, canceled, finished ...
             */
            private String order_status;
            /**
             * total is a string while InfosBean's prices are ints, so comparing them needs
             * parsing. For example, Double.parseDouble("310.00") gives 310.0 to set against an int
             * sum.
             */
            private String total;
            /**
             * yyyy-MM-dd HH:mm:ss
             */
            private String date_added;
            /**
             * When this is null, reading a shipping field as getInfos().getShipping_address()
             * throws NullPointerException.
             */
            private InfosBean infos;

            public String getOrder_id() {
                return order_id;
            }

            public void setOrder_id(String order_id) {
                this.order_id = order_id;
            }

            /**
             * Compare the status as text, for example "unpaid".equals(getOrder_status()), which
             * gives false for a null status instead of throwing.
             */
            public String getOrder_status() {
                return order_status;
            }

            public void setOrder_status(String order_status) {
                this.order_status = order_status;
            }

            public String getTotal() {
                return total;
            }

            public void setTotal(String total) {
                this.total = total;
            }

            /**
             * Parse it with new SimpleDateFormat("yyyy-MM-dd HH:mm:ss") to get a Date; text in
             * another shape makes parse throw ParseException.
             */
            public String getDate_added() {
                return date_added;
            }

            public void setDate_added(String date_added) {
                this.date_added = date_added;
            }

            public InfosBean getInfos() {
                return infos;
            }

            public void setInfos(InfosBean infos) {
                this.infos = infos;
            }

            /**
             * The details of one order. Every field except products is a flat value, and invoice
             * is a single string rather than an InvoiceBeans entry.
             */
            public static class InfosBean implements Serializable {
                /**
                 * Inside InfosBean the simple name ProductsBean resolves to the nested
                 * InfosBean.ProductsBean, so these are ordered lines, not product summaries.
                 */
                private List<ProductsBean> products;
                private String shipping_firstname;
                private String shipping_telephone;
                private String shipping_address;
                private String shipping_method;
                private String invoice;
                /**
                 * Both prices are whole numbers held as int, so arithmetic needs no parsing; for
                 * example, products_total_price 300 and shipping_price 10 sum to 310. An int
                 * cannot hold a fractional amount, and each field reads 0 when it was never set.
                 */
                private int products_total_price;
                private int shipping_price;

                public List<ProductsBean> getProducts() {
                    return products;
                }

                public void setProducts(List<ProductsBean> products) {
                    this.products = products;
                }

                public String getShipping_firstname() {
                    return shipping_firstname;
                }

                public void setShipping_firstname(String shipping_firstname) {
                    this.shipping_firstname = shipping_firstname;
                }

                public String getShipping_telephone() {
                    return shipping_telephone;
                }

                public void setShipping_telephone(String shipping_telephone) {
                    this.shipping_telephone = shipping_telephone;
                }

                public String getShipping_address() {
                    return shipping_address;
                }

                public void setShipping_address(String shipping_address) {
                    this.shipping_address = shipping_address;
                }

                public String getShipping_method() {
                    return shipping_method;
                }

                public void setShipping_method(String shipping_method) {
                    this.shipping_method = shipping_method;
                }

                public String getInvoice() {
                    return invoice;
                }

                public void setInvoice(String invoice) {
                    this.invoice = invoice;
                }

                public int getProducts_total_price() {
                    return products_total_price;
                }

                public void setProducts_total_price(int products_total_price) {
                    this.products_total_price = products_total_price;
                }

                public int getShipping_price() {
                    return shipping_price;
                }

                public void setShipping_price(int shipping_price) {
                    this.shipping_price = shipping_price;
                }

                /**
                 * One ordered line. price and quantity are strings; for example, "150" and "2"
                 * need Integer.parseInt before multiplying them to get 300.
                 */
                public static class ProductsBean implements Serializable {
                    private String product_id;
                    private String name;
                    private String image;
                    private String price;
                    private String quantity;
                    private String color;
                    /**
                     * This is a list, unlike the single option object in OrderConfirmBean's lines.
                     * Each entry keeps only its value text, so an option's name is not available
                     * here.
                     */
                    private List<OptionBean> option;

                    public String getProduct_id() {
                        return product_id;
                    }

                    public void setProduct_id(String product_id) {
                        this.product_id = product_id;
                    }

                    public String getName() {
                        return name;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }

                    public String getImage() {
                        return image;
                    }

                    public void setImage(String image) {
                        this.image = image;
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

                    public String getColor() {
                        return color;
                    }

                    public void setColor(String color) {
                        this.color = color;
                    }

                    public List<OptionBean> getOption() {
                        return option;
                    }

                    public void setOption(List<OptionBean> option) {
                        this.option = option;
                    }

                    public static class OptionBean implements Serializable {
                        private String value;

                        public String getValue() {
                            return value;
                        }

                        public void setValue(String value) {
                            this.value = value;
                        }
                    }
                }
            }
        }
    }
}
