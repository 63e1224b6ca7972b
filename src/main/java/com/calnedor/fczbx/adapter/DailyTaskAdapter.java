/*
 * Binds each daily task to a row with title, reward, icon and a coloured done or not-done label.
 */
package com.calnedor.fczbx.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calnedor.fczbx.R;
import com.calnedor.fczbx.dao.DailyTaskBean;

public class DailyTaskAdapter extends BaseQuickAdapter<DailyTaskBean, BaseViewHolder> {

    public DailyTaskAdapter() {
        super(R.layout.adapter_daily_task);
    }

    @Override
    protected void convert(BaseViewHolder helper, DailyTaskBean item) {

        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_award, item.getAward())
                .setVisible(R.id.line, item.isIslast());
        Glide.with(mContext).load(item.getIcon()).into((ImageView) helper.getView(R.id.iv_icon));
        TextView downHint = helper.getView(R.id.tv_down_hint);
        // Both branches set text and colour together, so a recycled row never keeps the other
        // state's colour.
        if (item.isIsdone()) {
            downHint.setText("已完成");
            downHint.setTextColor(mContext.getResources().getColor(R.color.gray_a_9));
        } else {
            downHint.setText("未完成");
            downHint.setTextColor(mContext.getResources().getColor(R.color.yellow));
        }
    }
}
