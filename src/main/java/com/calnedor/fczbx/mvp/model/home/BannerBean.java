package com.calnedor.fczbx.mvp.model.home;

public class BannerBean {

    /**
     * A banner page: its image and the program it opens, live (status 2, rtmp_url) or playback
     * (status 4, MediaUrl).
     */
    public static class DataBean {
        public String img;
        public int live_program_id;
        public int live_status;
        public String rtmp_url;
        public String MediaUrl;

        public String getImg() {
            return img;
        }

        public int getLive_program_id() {
            return live_program_id;
        }

        public int getLive_status() {
            return live_status;
        }

        public String getRtmp_url() {
            return rtmp_url;
        }

        public String getMediaUrl() {
            return MediaUrl;
        }
    }
}
