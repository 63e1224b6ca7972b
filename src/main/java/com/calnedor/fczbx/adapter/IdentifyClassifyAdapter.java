package com.calnedor.fczbx.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calnedor.fczbx.R;

import java.util.List;

public class IdentifyClassifyAdapter extends BaseQuickAdapter<String, BaseViewHolder> {


    private List<String> data;

    public IdentifyClassifyAdapter(List<String> data) {
        // The same list is handed to the base adapter and kept here for the last-row check.
        super(R.layout.adapter_identify_classify, data);
        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_name, item);
        // Hides the divider on the row whose layout position is the last index of that list, and
        // shows it on every other row.
        if (helper.getLayoutPosition() == data.size() - 1) {
            helper.setGone(R.id.line, false);
        } else {
            helper.setGone(R.id.line, true);
        }
    }
}
