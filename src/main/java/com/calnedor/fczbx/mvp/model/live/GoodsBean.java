package com.calnedor.fczbx.mvp.model.live;

import com.calnedor.fczbx.mvp.model.home.SearchGoodsBean;

public class GoodsBean {

    public static class DataBean {

        /** A live room's goods: a search goods row with its sale status (1 on sale). */
        public static class GoodsListBean extends SearchGoodsBean.DataBean.SearchGoodsListBean {
            private int goods_status;

            public int getGoods_status() {
                return goods_status;
            }
        }
    }
}
