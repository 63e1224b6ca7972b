/*
 * Shows each room chat message as one line: a badge chosen from the sender's level, then the name
 * and the text. SpannableStringUtils builds the line from two colors and two character ranges, one
 * for the name and one for the rest.
 */
package com.calnedor.fczbx.mvp.live.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calnedor.fczbx.R;
import com.calnedor.fczbx.mvp.model.live.RoomMessageBean;
import com.calnedor.fczbx.utils.SpannableStringUtils;

public class LiveMessageAdapter extends BaseQuickAdapter<RoomMessageBean, BaseViewHolder> {
    public LiveMessageAdapter() {
        super(R.layout.adapter_live_message);
    }

    @Override
    protected void convert(BaseViewHolder holder, RoomMessageBean item) {
        // The ranges follow from this layout. For name "Ann", name is "  Ann" (length 5) and
        // content is "  Ann hi" (length 8), so the ranges passed are 0–5 for the name and 5–8 for
        // the rest.
        String name = "  " + item.name;
        String content = name + " " + item.content;
        CharSequence showMsg = SpannableStringUtils.setLineImageAndText(mContext.getResources().getDrawable(getLevelBadge(item.level)),content,
                mContext.getResources().getColor(R.color.yellow), mContext.getResources().getColor(R.color.white_a_0), 0, name.length(), name.length(), content.length());
        holder.setText(R.id.tv_message, showMsg);

    }

    /**
     * Levels 2 through 10 each have their own mipmap. Any other level, including 0, 1 and negative
     * values, falls to the default badge.
     */
    private int getLevelBadge(int level) {
        int badge = 0;
        switch (level) {
            case 2:
                badge = R.mipmap.xinshou;
                break;
            case 3:
                badge = R.mipmap.xuezhe;
                break;
            case 4:
                badge = R.mipmap.daka;
                break;
            case 5:
                badge = R.mipmap.hangjia;
                break;
            case 6:
                badge = R.mipmap.zishen;
                break;
            case 7:
                badge = R.mipmap.zhuanjia;
                break;
            case 8:
                badge = R.mipmap.dashi;
                break;
            case 9:
                badge = R.mipmap.mingxing;
                break;
            case 10:
                badge = R.mipmap.ic_admin;
                break;
            default:
                badge = R.mipmap.xiaobai;
                break;
        }

        return badge;
    }
}
