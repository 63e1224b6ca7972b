/*
 * Binds live-room coupons to cards whose colours and button text come from the coupon's status
 * code. Status 1 is shown as claimable, status 2 as sold out and status 3 as already claimed. The
 * claim button is always registered for child clicks.
 */
package com.calnedor.fczbx.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calnedor.fczbx.R;
import com.calnedor.fczbx.mvp.model.live.RoomCouponBean;

public class CouponsAdapter extends BaseQuickAdapter<RoomCouponBean.DataBean.LiveCouponsListBean, BaseViewHolder> {

    public CouponsAdapter() {
        super(R.layout.adapter_coupon_item_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, RoomCouponBean.DataBean.LiveCouponsListBean item) {
        helper.setText(R.id.tv_price, "￥" + item.getCoupon_money())
                .setText(R.id.tv_coupon_use, item.getCoupon_type_name())
                .setText(R.id.tv_title, item.getCoupon_title())
                .setText(R.id.tv_time, "有限期到" + item.getCoupon_end_time());
        // Only statuses 1, 2 and 3 set backgrounds and button text. Any other value sets none here
        // and leaves only the texts set above.
        switch (item.getCou_status()) {
            case 1://可使用
                helper.setBackgroundRes(R.id.ll_item_layout, R.drawable.shape_coupon_item_bg);
                helper.setBackgroundRes(R.id.rl_right_layout, R.drawable.shape_right_coupon);
                helper.setBackgroundColor(R.id.tv_right_bg, mContext.getResources().getColor(R.color.color_ffe09c));
                helper.setBackgroundRes(R.id.btn_get, R.drawable.shape_d1aa56_btn_bg);
                helper.setText(R.id.btn_get, "立即领取");
                break;
            case 2://抢完
                // Sold out greys the card, the right panel and the button together.
                helper.setBackgroundRes(R.id.ll_item_layout, R.drawable.shape_coupon_item_gray_bg);
                helper.setBackgroundRes(R.id.rl_right_layout, R.drawable.shape_right_coupon_gray);
                helper.setBackgroundColor(R.id.tv_right_bg, mContext.getResources().getColor(R.color.gray_a_9));
                helper.setBackgroundRes(R.id.btn_get, R.drawable.shape_999999_btn_r20);
                helper.setText(R.id.btn_get, "已抢完");
                break;
            case 3://已领取
                // Claimed keeps the gold card of status 1 and only changes the button to grey with
                // the claimed text.
                helper.setBackgroundRes(R.id.ll_item_layout, R.drawable.shape_coupon_item_bg);
                helper.setBackgroundRes(R.id.rl_right_layout, R.drawable.shape_right_coupon);
                helper.setBackgroundColor(R.id.tv_right_bg, mContext.getResources().getColor(R.color.color_ffe09c));
                helper.setBackgroundRes(R.id.btn_get, R.drawable.shape_999999_btn_r20);
                helper.setText(R.id.btn_get, "已领取");
                break;

        }
        // Registered for every status, so taps on a sold-out or claimed coupon still reach the
        // click listener.
        helper.addOnClickListener(R.id.btn_get);
    }
}
