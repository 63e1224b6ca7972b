/*
 * Binds each category to a cell inflated from adapter_product_classify: the name becomes the
 * cell's text, and Glide loads the image into the icon view.
 */
package com.calnedor.fczbx.mvp.home.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calnedor.fczbx.R;
import com.calnedor.fczbx.mvp.model.testmodel.ProductClassifyBean;

/**
 * The home feed's categories: icon and name.
 */
public class ProductClassifyAdapter extends BaseQuickAdapter<ProductClassifyBean, BaseViewHolder> {
    public ProductClassifyAdapter() {
        super(R.layout.adapter_product_classify);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductClassifyBean item) {
        helper.setText(R.id.tv_classify, item.getName());
        // If the image fails to load, Glide shows t_goods_img instead; mContext is the context
        // held by the base adapter.
        Glide.with(mContext).load(item.getImage()).apply(new RequestOptions().error(R.drawable.t_goods_img))
                .into((ImageView) helper.getView(R.id.iv_classify));
    }
}
