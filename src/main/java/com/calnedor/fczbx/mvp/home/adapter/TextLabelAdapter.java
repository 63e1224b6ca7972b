/*
 * Shows a list of strings by setting each one as the text of tv_label in a cell inflated from
 * adapter_text_label.
 */
package com.calnedor.fczbx.mvp.home.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calnedor.fczbx.R;

/**
 * One goods label per cell.
 */
public class TextLabelAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public TextLabelAdapter() {
        super(R.layout.adapter_text_label);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_label, item);
    }
}
