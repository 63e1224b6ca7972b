/*
 * Shows each string in the data list as the text of tv_toast, one row per notice.
 */
package com.calnedor.fczbx.mvp.live.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calnedor.fczbx.R;

public class LiveNoticesTextAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public LiveNoticesTextAdapter() {
        super(R.layout.adapter_notice_text_layout);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        holder.setText(R.id.tv_toast, item);
    }
}
