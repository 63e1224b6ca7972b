/*
 * Binds goods cards for two item shapes on one layout, and the type passed to the constructor
 * picks the shape. Type 1 casts items to search results and type 2 casts them to live-room goods.
 * Only type 2 applies stock status and the cart-button switch. Any other type fills in nothing,
 * and every type registers the same child click targets.
 */
package com.calnedor.fczbx.adapter;

import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calnedor.fczbx.R;
import com.calnedor.fczbx.mvp.home.adapter.TextLabelAdapter;
import com.calnedor.fczbx.mvp.model.home.SearchGoodsBean;
import com.calnedor.fczbx.mvp.model.live.GoodsBean;

public class BuyingGoodsAdapter extends BaseQuickAdapter {

    /**
     * Read only in the type 2 branch.
     */
    private final boolean isShowBtn;
    private final int type;

    /**
     * The one-argument form shows the cart button by default.
     */
    public BuyingGoodsAdapter(int type) {
        super(R.layout.adapter_buying_goods);
        this.isShowBtn = true;
        this.type = type;
    }

    public BuyingGoodsAdapter(int type, boolean isShowBtn) {
        super(R.layout.adapter_buying_goods);
        this.isShowBtn = isShowBtn;
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        if (type == 1) {
            TextView price = helper.getView(R.id.tv_goods_original_price);
            // setFlags replaces every paint flag with strike-through and anti-alias, so the
            // original price is drawn crossed out.
            price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

            SearchGoodsBean.DataBean.SearchGoodsListBean data = (SearchGoodsBean.DataBean.SearchGoodsListBean) item;
            // Each item is unchecked-cast to the type-1 bean, so a list of another bean type fails
            // at this cast.
            Glide.with(mContext).load(data.getGoods_pic_one()).into((ImageView) helper.getView(R.id.iv_goods_img));
            helper.setText(R.id.tv_goods_title, data.getGoods_name())
                    .setText(R.id.tv_goods_special, data.getGoods_sub_describition())
                    .setText(R.id.tv_goods_original_price, "￥" + data.getGoods_prices())
                    .setText(R.id.tv_goods_price, data.getSub_prices());

            RecyclerView rv = helper.getView(R.id.rv_labels);
            // A new three-column grid and a new label adapter are created on every bind, so a
            // recycled row never keeps the labels of its earlier item.
            rv.setLayoutManager(new GridLayoutManager(mContext, 3));
            TextLabelAdapter textLabelAdapter = new TextLabelAdapter();
            rv.setAdapter(textLabelAdapter);
            textLabelAdapter.setNewData(data.getLabel_names());

        } else if (2 == type) {
            GoodsBean.DataBean.GoodsListBean data = (GoodsBean.DataBean.GoodsListBean) item;
            TextView price = helper.getView(R.id.tv_goods_original_price);
            price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

            Glide.with(mContext).load(data.getGoods_pic_one()).into((ImageView) helper.getView(R.id.iv_goods_img));
            helper.setText(R.id.tv_goods_title, data.getGoods_name())
                    .setText(R.id.tv_goods_special, data.getGoods_sub_describition())
                    .setText(R.id.tv_goods_original_price, "￥" + data.getGoods_prices())
                    .setVisible(R.id.iv_buycar, isShowBtn)
                    .setBackgroundRes(R.id.btn_buy, 1 == data.getGoods_status() ? R.drawable.shape_tv_next_unclickable_loginsubmit : R.drawable.shape_999999_r20_bg)
                    .setText(R.id.btn_buy, 1 == data.getGoods_status() ? "马上抢" : "已抢完")
                    .setEnabled(R.id.btn_buy, 1 == data.getGoods_status())
                    .setEnabled(R.id.iv_buycar, 1 == data.getGoods_status())
                    .setText(R.id.tv_goods_price, data.getSub_prices());

            RecyclerView rv = helper.getView(R.id.rv_labels);
            rv.setLayoutManager(new GridLayoutManager(mContext, 3));
            TextLabelAdapter textLabelAdapter = new TextLabelAdapter();
            rv.setAdapter(textLabelAdapter);
            textLabelAdapter.setNewData(data.getLabel_names());
        }
        // Registered for every type, so these views raise item-child clicks even when the type
        // matched no branch.
        helper.addOnClickListener(R.id.iv_buycar, R.id.btn_buy, R.id.tv_goods_title, R.id.tv_goods_special, R.id.iv_goods_img);
    }
}
