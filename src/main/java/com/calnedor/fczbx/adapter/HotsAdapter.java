/*
 * Shows each hot-search string as the text of one row.
 */
package com.calnedor.fczbx.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calnedor.fczbx.R;

public class HotsAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public HotsAdapter() {
        super(R.layout.adapter_hot_item_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // The string is used as the text as it stands, with no formatting.
        helper.setText(R.id.tv_hot_item, item);

    }
}
