/*
 * Binds each BottomDialogBean to a row with its text and a check box whose look follows the bean's
 * checked flag.
 */
package com.calnedor.fczbx.adapter;

import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calnedor.fczbx.R;
import com.calnedor.fczbx.dao.BottomDialogBean;

public class BottomShowDialogAdapter extends BaseQuickAdapter<BottomDialogBean, BaseViewHolder> {

    public BottomShowDialogAdapter() {
        super(R.layout.adapter_bottom_show_dialog_item);
    }


    @Override
    protected void convert(BaseViewHolder helper, BottomDialogBean item) {
        helper.setText(R.id.tv_title, item.getData());
        helper.addOnClickListener(R.id.cb, R.id.ll_item);
        CheckBox cb = helper.getView(R.id.cb);
        // Uses the view's selected state rather than its checked state, so the drawable's selected
        // state shows the flag.
        cb.setSelected(item.isChecked());

    }
}
