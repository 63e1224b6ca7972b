/*
 * Checks that list adapters bind their rows from data. Each test passes JSON written with single
 * quotes to show, which Gson parses into a list of the given item class. show installs the adapter
 * in a RecyclerView, sets that list as the LoginActivity's content and returns it laid out. Rows
 * are read through LiveListTest's row and text helpers. Drawable backgrounds are compared by the
 * resource id that Robolectric records for them.
 */
package com.calnedor.fczbx;

import static com.calnedor.fczbx.LiveListTest.row;
import static com.calnedor.fczbx.LiveListTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calnedor.fczbx.adapter.BottomShowDialogAdapter;
import com.calnedor.fczbx.adapter.BuyingGoodsAdapter;
import com.calnedor.fczbx.adapter.CouponsAdapter;
import com.calnedor.fczbx.adapter.DailyTaskAdapter;
import com.calnedor.fczbx.adapter.HotsAdapter;
import com.calnedor.fczbx.adapter.IdentifyClassifyAdapter;
import com.calnedor.fczbx.dao.BottomDialogBean;
import com.calnedor.fczbx.dao.DailyTaskBean;
import com.calnedor.fczbx.mvp.live.adapter.LiveMessageAdapter;
import com.calnedor.fczbx.mvp.live.adapter.LiveNoticesTextAdapter;
import com.calnedor.fczbx.mvp.login.activity.LoginActivity;
import com.calnedor.fczbx.mvp.model.home.SearchGoodsBean;
import com.calnedor.fczbx.mvp.model.live.GoodsBean;
import com.calnedor.fczbx.mvp.model.live.RoomCouponBean;
import com.calnedor.fczbx.mvp.model.live.RoomMessageBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.List;

public class ListAdaptersTest extends AppTest {
    /**
     * JUnit 4 makes a new instance for each test method, so each test gets its own activity; every
     * show call in a test replaces that activity's content view.
     */
    private final LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();

    /** Shows the items through the adapter in a list of an app screen. */
    @SuppressWarnings("unchecked")
    private RecyclerView show(BaseQuickAdapter adapter, String json, Type itemType) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        // A null json keeps data the adapter was given in its constructor;
        // TypeToken.getParameterized builds List<itemType>, so Gson produces instances of the bean
        // class rather than generic maps.
        if (json != null) adapter.setNewData(new Gson().fromJson(json, TypeToken.getParameterized(List.class, itemType).getType()));
        // The list is laid out before it is returned because row() reads holders through
        // findViewHolderForAdapterPosition, which finds only bound rows.
        return layout(list);
    }

    private int background(View row, int id) {
        // Gives the drawable resource id the background was inflated from, as recorded by the
        // Robolectric shadow, so tests can compare it with R.drawable ids.
        return shadowOf(row.findViewById(id).getBackground()).getCreatedFromResId();
    }

    @Test
    public void liveGoodsRowsShowSaleStateAndSearchGoodsRowsShowTheirLabels() {
        // %s fills the goods name and %d the goods_status; prices, description and the two labels
        // are the same in every row built from it.
        String goods = "{'goods_name':'%s','goods_sub_describition':'冰种','goods_prices':'999','sub_prices':'599','goods_status':%d,'label_names':['A货','包邮']}";
        // Row 0 has goods_status 1 and row 1 has goods_status 3; the asserts below expect status 1
        // shown as buyable and status 3 as sold out with a disabled button and cart icon.
        RecyclerView list = show(new BuyingGoodsAdapter(2, false), "[" + String.format(goods, "手镯", 1) + "," + String.format(goods, "吊坠", 3) + "]",
                GoodsBean.DataBean.GoodsListBean.class);
        View onSale = row(list, 0), soldOut = row(list, 1);
        assertEquals("手镯", text(onSale, R.id.tv_goods_title));
        assertEquals("￥999", text(onSale, R.id.tv_goods_original_price));
        // Tests the strike-through bit of the paint flags, so the original price must be drawn
        // crossed out.
        assertTrue((((TextView) onSale.findViewById(R.id.tv_goods_original_price)).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals("599", text(onSale, R.id.tv_goods_price));
        assertEquals("马上抢", text(onSale, R.id.btn_buy));
        assertEquals(R.drawable.shape_tv_next_unclickable_loginsubmit, background(onSale, R.id.btn_buy));
        assertTrue(onSale.findViewById(R.id.btn_buy).isEnabled());
        assertEquals(View.INVISIBLE, onSale.findViewById(R.id.iv_buycar).getVisibility());
        assertEquals("已抢完", text(soldOut, R.id.btn_buy));
        assertEquals(R.drawable.shape_999999_r20_bg, background(soldOut, R.id.btn_buy));
        assertFalse(soldOut.findViewById(R.id.btn_buy).isEnabled());
        assertFalse(soldOut.findViewById(R.id.iv_buycar).isEnabled());

        // The one-argument constructor with search-goods items binds the search layout, whose rows
        // hold a nested label list.
        list = show(new BuyingGoodsAdapter(1), "[" + String.format(goods, "戒面", 0) + "," + String.format(goods, "耳坠", 0) + "]",
                SearchGoodsBean.DataBean.SearchGoodsListBean.class);
        assertEquals("耳坠", text(row(list, 1), R.id.tv_goods_title));
        assertEquals("马上抢", text(row(list, 0), R.id.btn_buy));
        // The nested list needs its own layout before its rows exist; the two entries of
        // label_names give two label rows.
        RecyclerView labels = layout(row(list, 0).findViewById(R.id.rv_labels));
        assertEquals(2, labels.getAdapter().getItemCount());
        assertEquals("包邮", text(row(labels, 1), R.id.tv_label));
    }

    @Test
    public void couponRowsFollowTheirStatus() {
        String coupon = "{'coupon_money':'50','coupon_type_name':'满减券','coupon_title':'满500减50','coupon_end_time':'2027-01-01','cou_status':%d}";
        // Statuses 1, 2 and 3 each have an expected look in the arrays below; status 9 is a value
        // outside those three.
        RecyclerView list = show(new CouponsAdapter(), "[" + String.format(coupon, 1) + "," + String.format(coupon, 2) + ","
                + String.format(coupon, 3) + "," + String.format(coupon, 9) + "]", RoomCouponBean.DataBean.LiveCouponsListBean.class);
        assertEquals("￥50", text(row(list, 0), R.id.tv_price));
        assertEquals("有限期到2027-01-01", text(row(list, 0), R.id.tv_time));
        // Expected per row index: the status-9 row shows an empty button text but the same item
        // and button backgrounds as the status-1 row.
        String[] buttons = {"立即领取", "已抢完", "已领取", ""};
        int[] items = {R.drawable.shape_coupon_item_bg, R.drawable.shape_coupon_item_gray_bg, R.drawable.shape_coupon_item_bg, R.drawable.shape_coupon_item_bg};
        int[] gets = {R.drawable.shape_d1aa56_btn_bg, R.drawable.shape_999999_btn_r20, R.drawable.shape_999999_btn_r20, R.drawable.shape_d1aa56_btn_bg};
        // Only three colours are listed, so the right-side background colour is checked for the
        // first three rows only (i < 3 below).
        int[] colors = {R.color.color_ffe09c, R.color.gray_a_9, R.color.color_ffe09c};
        for (int i = 0; i < 4; i++) {
            View row = row(list, i);
            assertEquals(buttons[i], text(row, R.id.btn_get));
            assertEquals(items[i], background(row, R.id.ll_item_layout));
            assertEquals(gets[i], background(row, R.id.btn_get));
            if (i < 3) {
                // The right-side background is a plain ColorDrawable, so its colour is compared
                // with the resolved colour resource.
                assertEquals(ContextCompat.getColor(activity, colors[i]), ((ColorDrawable) row.findViewById(R.id.tv_right_bg).getBackground()).getColor());
            }
        }
        // Of the four rows, only the status-2 row is checked for the gray right-hand shape.
        assertEquals(R.drawable.shape_right_coupon_gray, background(row(list, 1), R.id.rl_right_layout));
    }

    @Test
    public void dailyTasksShowDoneStateAndDivider() {
        // Task 0 is done and not last; task 1 is pending and last.
        RecyclerView list = show(new DailyTaskAdapter(), "[{'title':'观看直播','award':'+10','isdone':true,'islast':false},"
                + "{'title':'分享','award':'+5','isdone':false,'islast':true}]", DailyTaskBean.class);
        TextView done = row(list, 0).findViewById(R.id.tv_down_hint), pending = row(list, 1).findViewById(R.id.tv_down_hint);
        assertEquals("已完成", done.getText().toString());
        assertEquals(ContextCompat.getColor(activity, R.color.gray_a_9), done.getCurrentTextColor());
        assertEquals("未完成", pending.getText().toString());
        assertEquals(ContextCompat.getColor(activity, R.color.yellow), pending.getCurrentTextColor());
        assertEquals("+5", text(row(list, 1), R.id.tv_award));
        // Per these asserts, the divider is INVISIBLE on the row with islast false and VISIBLE on
        // the row with islast true.
        assertEquals(View.INVISIBLE, row(list, 0).findViewById(R.id.line).getVisibility());
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.line).getVisibility());
    }

    @Test
    public void oneTextRowsShowTheirText() {
        assertEquals("和田玉", text(row(show(new HotsAdapter(), "['翡翠','和田玉']", String.class), 1), R.id.tv_hot_item));
        assertEquals("直播开始", text(row(show(new LiveNoticesTextAdapter(), "['欢迎','直播开始']", String.class), 1), R.id.tv_toast));

        // This adapter takes its items in the constructor, so json is null; of the three rows, the
        // last has its divider GONE and the middle one shows it.
        RecyclerView list = show(new IdentifyClassifyAdapter(Arrays.asList("翡翠", "手镯", "其他")), null, String.class);
        assertEquals("其他", text(row(list, 2), R.id.tv_name));
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.line).getVisibility());
        assertEquals(View.GONE, row(list, 2).findViewById(R.id.line).getVisibility());

        // The checked flag in the data is expected as the checkbox's selected state, not its
        // checked state.
        list = show(new BottomShowDialogAdapter(), "[{'data':'举报','checked':false},{'data':'拉黑','checked':true}]", BottomDialogBean.class);
        assertEquals("拉黑", text(row(list, 1), R.id.tv_title));
        assertFalse(row(list, 0).findViewById(R.id.cb).isSelected());
        assertTrue(row(list, 1).findViewById(R.id.cb).isSelected());
    }

    @Test
    public void messagesShowLevelBadgeAndColouredNameAndContent() {
        // Level 3 and level 1 are given so that the two rows get different badges.
        RecyclerView list = show(new LiveMessageAdapter(), "[{'name':'小翠','content':'好看','level':3},{'name':'阿玉','content':'多少钱','level':1}]",
                RoomMessageBean.class);
        for (int i = 0; i < 2; i++) {
            Spanned message = (Spanned) ((TextView) row(list, i).findViewById(R.id.tv_message)).getText();
            // The badge is an ImageSpan over the first character; level 3 expects the xuezhe
            // mipmap and level 1 the xiaobai mipmap.
            ImageSpan[] badge = message.getSpans(0, 1, ImageSpan.class);
            assertEquals(i == 0 ? R.mipmap.xuezhe : R.mipmap.xiaobai, shadowOf(badge[0].getDrawable()).getCreatedFromResId());
            ForegroundColorSpan[] colours = message.getSpans(0, message.length(), ForegroundColorSpan.class);
            assertEquals(ContextCompat.getColor(activity, R.color.yellow), colours[0].getForegroundColor());
            // The name colour ends at index 4. In "  小翠 好看", indices 0 and 1 hold the two leading
            // spaces and 2 and 3 hold the two-character name, so an end of 4 covers exactly the
            // name; 阿玉 also has two characters.
            assertEquals(4, message.getSpanEnd(colours[0]));
            assertEquals(ContextCompat.getColor(activity, R.color.white_a_0), colours[1].getForegroundColor());
            // The second colour span runs to the end of the text, over the message content.
            assertEquals(message.length(), message.getSpanEnd(colours[1]));
        }
        // Only the first row's whole text is compared, which also pins down the spacing the span
        // ends rely on.
        assertEquals("  小翠 好看", ((TextView) row(list, 0).findViewById(R.id.tv_message)).getText().toString());
    }
}
