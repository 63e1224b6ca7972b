/*
 * Drives MainActivity's tabbed pages of live programmes against the test server and provides
 * static helpers that other tests import. page finds a page's fragment view by the tag
 * FragmentPagerAdapter gives it and waits until the list holds the expected row count. row and
 * text read a bound row, reuse rebinds a holder to another position, and players reads the
 * adapter's private player map by reflection. The tests cover tab selection, which rows play
 * video, playback stopping on a tab switch and on pause, row labels and counts, likes reaching the
 * server, and the banner and login button.
 */
package com.calnedor.fczbx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.calnedor.fczbx.widgit.TabLayout;
import com.chuanglan.shanyan_sdk.view.AuthPageActivity;
import com.tencent.rtmp.TXLivePlayer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import android.util.SparseArray;

public class LiveListTest extends AppTest {

    /** The page's list once the server's answer is shown and laid out. */
    static RecyclerView page(MainActivity activity, int position, int rows) {
        View view = activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + position).getView();
        // The fragment's root view must itself be the RecyclerView, or this cast fails.
        RecyclerView list = (RecyclerView) view;
        // Rows arrive with the server's answer after the fragment is created, so the row count is
        // awaited before the list is laid out.
        waitFor(() -> list.getAdapter().getItemCount() == rows);
        return layout(list);
    }

    static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a position with no bound holder, so
        // this throws NullPointerException for rows that are not laid out.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Binds the position to the holder of another row, as a scrolled list reuses it, and gives its video view. */
    @SuppressWarnings("unchecked")
    static ViewGroup reuse(RecyclerView list, int from, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(from);
        // Calling bindViewHolder directly does what scrolling does: the holder that showed row
        // from now shows position.
        list.getAdapter().bindViewHolder(holder, position);
        // The video view is returned so callers can check that the reused holder's view takes on
        // the player for the new position.
        return holder.itemView.findViewById(R.id.txCloudVideoView);
    }

    @SuppressWarnings("unchecked")
    static SparseArray<TXLivePlayer> players(RecyclerView list) throws Exception {
        // The field is found by its name "players", so renaming it in the adapter makes this throw
        // NoSuchFieldException; the tests look players up by adapter position.
        java.lang.reflect.Field field = list.getAdapter().getClass().getDeclaredField("players");
        field.setAccessible(true);
        return (SparseArray<TXLivePlayer>) field.get(list.getAdapter());
    }

    @Test
    public void tabsSwitchPagesThatListTheirCategoryAndPlayOnlyWhileResumed() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        TabLayout tabs = activity.findViewById(R.id.titleView);
        ViewPager pager = activity.findViewById(R.id.viewPager);
        // Four tabs; the pages used here hold 11 rows (page 0), 6 rows (page 1) and 2 rows (page
        // 3).
        assertEquals(4, tabs.getChildCount());
        assertEquals("手镯", ((TextView) tabs.getChildAt(2)).getText().toString());
        assertTrue(tabs.getChildAt(0).isSelected());

        RecyclerView all = page(activity, 0, 11);
        // Row 1 shows a video view and row 2 hides it, and the player stored for position 1 is
        // expected to be playing.
        assertEquals(View.VISIBLE, row(all, 1).findViewById(R.id.txCloudVideoView).getVisibility());
        assertEquals(View.GONE, row(all, 2).findViewById(R.id.txCloudVideoView).getVisibility());
        assertTrue(players(all).get(1).isPlaying());
        // The player is still playing after 3000 of idle time.
        idle(3000);
        assertTrue(players(all).get(1).isPlaying());
        // Binding position 1 into row 2's holder gives that holder's video view a child.
        assertTrue(reuse(all, 2, 1).getChildCount() > 0);

        tabs.getChildAt(1).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(tabs.getChildAt(1).isSelected());
        assertFalse(tabs.getChildAt(0).isSelected());
        // Switching to tab 1 stops the first page's player.
        assertFalse(players(all).get(1).isPlaying());
        RecyclerView jade = page(activity, 1, 6);
        assertEquals("冰种翡翠手镯专场", text(row(jade, 1), R.id.live_title));
        assertEquals("翡翠吊坠晚场", text(row(jade, 2), R.id.live_title));
        assertEquals("翡翠回放", text(row(jade, 3), R.id.play_title));
        assertTrue(players(jade).get(1).isPlaying());

        // Pausing the activity stops the player of the page that is showing.
        controller.pause();
        assertFalse(players(jade).get(1).isPlaying());
    }

    @Test
    public void liveRowsShowStatusCountsAndSendLikes() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        RecyclerView all = page(controller.get(), 0, 11);
        // Expected left and right labels for rows 1 to 5 (cards[i] belongs to row i + 1); rows 1,
        // 2 and 4 use the live background and rows 3 and 5 the black one.
        String[][] cards = {{"直播中", "1.23W人观看"}, {"即将直播", "私密直播间"}, {"回放中", "0人观看"}, {"直播中", "9800人观看"}, {"暂停中", "56人观看"}};
        int live = R.drawable.btn_half_a_5_left_bg, other = R.drawable.btn_half_a_5_left_bg_black_3;
        int[] backgrounds = {live, live, other, live, other};
        for (int i = 0; i < cards.length; i++) {
            assertEquals(cards[i][0], text(row(all, i + 1), R.id.tv_live_lab_lift));
            assertEquals(cards[i][1], text(row(all, i + 1), R.id.tv_live_lab_right));
            assertEquals(backgrounds[i], shadowOf(row(all, i + 1).findViewById(R.id.ll_left).getBackground()).getCreatedFromResId());
        }
        // Row 3's right label is also expected to be hidden with INVISIBLE.
        assertEquals(View.INVISIBLE, row(all, 3).findViewById(R.id.tv_live_lab_right).getVisibility());
        assertEquals("翡翠回放", text(row(all, 6), R.id.play_title));
        assertEquals("2.3w", text(row(all, 7), R.id.likeNum));
        assertEquals("77", text(row(all, 8), R.id.likeNum));

        View first = row(all, 1);
        // Clicking limit2 on row 1 is expected to set the shown like count to 89 and select
        // ll_like.
        first.findViewById(R.id.limit2).performClick();
        assertEquals("89", text(first, R.id.tv_live_like));
        assertTrue(first.findViewById(R.id.ll_like).isSelected());
        // The activity is paused, and then live/list for category 1 is polled until its first
        // programme reports like_num 89 on the server.
        controller.pause();
        waitFor(() -> "89".equals(call("live/list", "category", 1).getJSONObject("data")
                .getJSONArray("live_program_list").getJSONObject(0).getString("like_num")));
    }

    @Test
    public void bannerWithoutProgramToastsAndLoginButtonOpensOneKeyLogin() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) activity.findViewById(R.id.titleView)).getChildAt(3).performClick();
        RecyclerView others = page(activity, 3, 2);
        // Row 0 of page 3 is a banner whose first child is its pager; clicking the pager's first
        // page toasts, because that banner has no live programme.
        ViewGroup bannerPager = (ViewGroup) ((ViewGroup) row(others, 0)).getChildAt(0);
        bannerPager.getChildAt(0).performClick();
        assertEquals("暂无直播间数据", ShadowToast.getTextOfLatestToast());

        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // The third child of the activity's root layout is expected to be the login button, which
        // opens the one-key login page.
        root.getChildAt(2).performClick();
        next(activity, AuthPageActivity.class);
    }
}
