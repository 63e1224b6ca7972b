/*
 * Holds the parsed answer for a category's live page as one data object with three lists, each
 * with its own row type, and the banner rows reuse BannerBean.DataBean. Callers go through
 * getData() and then a list getter. No field has an initializer, so a key missing from the answer
 * leaves its field null or zero. Only a live program's like_num has a setter, so it alone can
 * change after parsing.
 */
package com.calnedor.fczbx.mvp.model.home;

import java.util.List;

/**
 * The server's live list of a category: banners, live programs and the playback videos.
 */
public class HotLiveBean {
    /**
     * Null until filled, and getData() returns it as it is, so a caller must check it before
     * reading any list.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * These rows share their type with BannerBean, so a change to that type changes these rows
         * as well.
         */
        private List<BannerBean.DataBean> banner;
        private List<LiveProgramListBean> live_program_list;
        private List<PlayListBean> play_list;

        public List<BannerBean.DataBean> getBanner() {
            return banner;
        }

        public List<LiveProgramListBean> getLive_program_list() {
            return live_program_list;
        }

        public List<PlayListBean> getPlay_list() {
            return play_list;
        }

        /**
         * One live program row; every field is read through a getter and none is filled here.
         */
        public static class LiveProgramListBean {
            private int live_program_id;
            private String live_title;
            private String live_head_pic;
            private int views_number;
            private String is_password;
            /**
             * The like count is a String here but an int in PlayListBean, so the two counts need a
             * conversion to be compared or shared.
             */
            private String like_num;
            private int comment_num;
            private int live_status;
            private int is_like_status;
            private String rtmp_url;

            public int getLive_program_id() {
                return live_program_id;
            }

            public String getLive_title() {
                return live_title;
            }

            public String getLive_head_pic() {
                return live_head_pic;
            }

            public int getViews_number() {
                return views_number;
            }

            public String getIs_password() {
                return is_password;
            }

            public String getLike_num() {
                return like_num;
            }

            /**
             * The only setter in the whole bean, so a caller can replace a row's shown like count
             * in place without fetching the list again.
             */
            public void setLike_num(String like_num) {
                this.like_num = like_num;
            }

            public int getComment_num() {
                return comment_num;
            }

            public int getLive_status() {
                return live_status;
            }

            public int getIs_like_status() {
                return is_like_status;
            }

            public String getRtmp_url() {
                return rtmp_url;
            }
        }

        /**
         * One playback video row: category name, picture, link and like count, all read-only after
         * parsing.
         */
        public static class PlayListBean {
            private String videos_category_name;
            private String videos_pic_one;
            private String videos_link;
            private int like_num;

            public String getVideos_category_name() {
                return videos_category_name;
            }

            public String getVideos_pic_one() {
                return videos_pic_one;
            }

            public String getVideos_link() {
                return videos_link;
            }

            public int getLike_num() {
                return like_num;
            }
        }
    }
}
