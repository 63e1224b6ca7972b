/*
 * Holds the row type of a goods search: name, picture, sub-description, two prices and label
 * names, all read through getters. The outer classes carry no fields and only nest
 * SearchGoodsListBean; GoodsBean's GoodsListBean extends it.
 */
package com.calnedor.fczbx.mvp.model.home;

import java.util.List;

public class SearchGoodsBean {

    public static class DataBean {

        public static class SearchGoodsListBean {
            private String goods_name;
            private String goods_pic_one;
            private String goods_sub_describition;
            /**
             * Both prices are kept as the text sent, so any sum or comparison must parse them
             * first.
             */
            private String goods_prices;
            private String sub_prices;
            /**
             * Stays null when the answer has no labels; there is no empty-list default.
             */
            private List<String> label_names;

            public String getGoods_name() {
                return goods_name;
            }

            public String getGoods_pic_one() {
                return goods_pic_one;
            }

            public String getGoods_sub_describition() {
                return goods_sub_describition;
            }

            public String getGoods_prices() {
                return goods_prices;
            }

            public String getSub_prices() {
                return sub_prices;
            }

            public List<String> getLabel_names() {
                return label_names;
            }
        }
    }
}
