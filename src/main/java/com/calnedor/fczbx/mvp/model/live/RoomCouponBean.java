/*
 * Holds one coupon row of a live room: amount, type name, title and end time as text, plus
 * cou_status. The outer classes carry no fields and only nest the row type.
 */
package com.calnedor.fczbx.mvp.model.live;

public class RoomCouponBean {

    public static class DataBean {

        public static class LiveCouponsListBean {
            /**
             * The amount is text as sent and is never parsed here.
             */
            private String coupon_money;
            private String coupon_type_name;
            private String coupon_title;
            /**
             * A plain string, with no date parsing.
             */
            private String coupon_end_time;
            /** 1 can be taken, 2 all taken, 3 taken by this user. */
            private int cou_status;

            public String getCoupon_money() {
                return coupon_money;
            }

            public String getCoupon_type_name() {
                return coupon_type_name;
            }

            public String getCoupon_title() {
                return coupon_title;
            }

            public String getCoupon_end_time() {
                return coupon_end_time;
            }

            public int getCou_status() {
                return cou_status;
            }
        }
    }
}
