package com.calnedor.fczbx.mvp.model.home;

import com.calnedor.fczbx.mvp.model.testmodel.ProductClassifyBean;
import com.calnedor.fczbx.mvp.model.home.HotLiveBean.DataBean.LiveProgramListBean;

import java.util.List;

/**
 * One row of a feed: itemType picks the row kind and what data holds. Player items are rows that
 * can preview their url; isStart marks the one that plays.
 */
public class HomeItemBean {
    public int itemType;
    public Object data;
    public boolean isPlayerItem;
    public boolean isStart;
    public String url;

    public HomeItemBean(int itemType, Object data) {
        this.itemType = itemType;
        this.data = data;
    }

    /** A live card that previews the program's play address. */
    public static HomeItemBean player(int itemType, LiveProgramListBean live) {
        HomeItemBean item = new HomeItemBean(itemType, live);
        item.isPlayerItem = true;
        item.url = live.getRtmp_url();
        return item;
    }

    public static class BannerBean {
        public List<com.calnedor.fczbx.mvp.model.home.BannerBean.DataBean> bannerList;
        public String tipsImageUrl;
        public List<ProductClassifyBean> classifyBeanList;
    }

    public static class IdentifyBean {
        public int leftCount;
        public int rightCount;
        public String imageUrl;
        public List<AuthenticationBean> authentication;

        public static class AuthenticationBean {
            public String info;
        }
    }
}
