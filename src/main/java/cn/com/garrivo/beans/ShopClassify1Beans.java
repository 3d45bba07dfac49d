package cn.com.garrivo.beans;

import java.io.Serializable;
import java.util.List;

/**
 * Category tree. Protocol parses the reply's data object into it directly (no envelope).
 */
public class ShopClassify1Beans implements Serializable {
    private List<ShopCategory> list;

    public List<ShopCategory> getList() {
        return list;
    }

    public void setList(List<ShopCategory> list) {
        this.list = list;
    }

    public static class ShopCategory implements Serializable {
        private String category_id;
        private List<SubcategoriesBeanX> subcategories;

        public String getCategory_id() {
            return category_id;
        }

        public void setCategory_id(String category_id) {
            this.category_id = category_id;
        }

        public List<SubcategoriesBeanX> getSubcategories() {
            return subcategories;
        }

        public void setSubcategories(List<SubcategoriesBeanX> subcategories) {
            this.subcategories = subcategories;
        }

        public static class SubcategoriesBeanX implements Serializable {
            private String category_id;
            private String category_name;
            private String image;
            /**
             * Not in the reply: a bundled image that ShopCategoryFragment sets on its own first tile.
             */
            private int locImage;
            private List<SubcategoriesBean> subcategories;

            public String getCategory_id() {
                return category_id;
            }

            public void setCategory_id(String category_id) {
                this.category_id = category_id;
            }

            public String getCategory_name() {
                return category_name;
            }

            public void setCategory_name(String category_name) {
                this.category_name = category_name;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public int getLocImage() {
                return locImage;
            }

            public void setLocImage(int locImage) {
                this.locImage = locImage;
            }

            public List<SubcategoriesBean> getSubcategories() {
                return subcategories;
            }

            public void setSubcategories(List<SubcategoriesBean> subcategories) {
                this.subcategories = subcategories;
            }

            public static class SubcategoriesBean implements Serializable {
                private String category_id;
                private String category_name;

                public String getCategory_id() {
                    return category_id;
                }

                public void setCategory_id(String category_id) {
                    this.category_id = category_id;
                }

                public String getCategory_name() {
                    return category_name;
                }

                public void setCategory_name(String category_name) {
                    this.category_name = category_name;
                }
            }
        }
    }
}
