/*
 * Checks the home feed built from the test server's data. After a saved login, HomeActivity shows
 * six rows, plays only the first live row's video, routes taps to the item listener and stops
 * playback on pause. It borrows row, text, players and reuse from LiveListTest, and it ends with
 * an adapter that has no categories.
 */
package com.calnedor.fczbx;

import static com.calnedor.fczbx.LiveListTest.players;
import static com.calnedor.fczbx.LiveListTest.reuse;
import static com.calnedor.fczbx.LiveListTest.row;
import static com.calnedor.fczbx.LiveListTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.calnedor.fczbx.mvp.home.activity.HomeActivity;
import com.calnedor.fczbx.mvp.home.adapter.HomeItemAdapter;
import com.calnedor.fczbx.mvp.model.home.HomeItemBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HomeFeedTest extends AppTest {

    @Test
    public void homeFeedShowsServerDataPlaysFirstLiveAndReportsTaps() throws Exception {
        // A saved login, so that HomeActivity's requests carry a token.
        saveLogin("13900000009");
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        RecyclerView feed = controller.get().findViewById(R.id.recyclerView);
        // The data arrives off the main thread, so the row count is polled until the six rows are
        // there.
        waitFor(() -> feed.getAdapter().getItemCount() == 6);
        // Lays out the list so that its rows exist and can be found by position.
        layout(feed);
        View identify = row(feed, 1);
        assertNotNull(row(feed, 2).findViewById(R.id.live_banner));

        View live = row(feed, 3);
        assertEquals("冰种翡翠手镯专场", text(live, R.id.live_title));
        assertEquals("1.23W人观看", text(live, R.id.tv_live_lab_right));
        // Only the first live row shows its video view, and the next live row keeps it hidden.
        assertEquals(View.VISIBLE, live.findViewById(R.id.txCloudVideoView).getVisibility());
        assertEquals(View.GONE, row(feed, 4).findViewById(R.id.txCloudVideoView).getVisibility());
        // players(feed) is indexed by row, so the player of row 3 must be running.
        assertTrue(players(feed).get(3).isPlaying());
        assertTrue(reuse(feed, 4, 3).getChildCount() > 0);

        // The more-live button opens MainActivity directly, without going through the listener.
        identify.findViewById(R.id.home_more_live).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());

        // Records each listener call as text, so that the order of the calls can be compared as
        // one string.
        List<String> reports = new ArrayList<>();
        ((HomeItemAdapter) feed.getAdapter()).setOnItemClickedListener(new HomeItemAdapter.OnItemClickedListener() {
            @Override
            public void onViewClicked(View view) {
                reports.add("view " + view.getId());
            }

            @Override
            public void onClassifyItemClicked(int type, int position) {
                reports.add("classify " + type + " " + position);
            }

            @Override
            public void onLikeItemClicked(int programId) {
                reports.add("like " + programId);
            }

            @Override
            public void onBannerItemClicked(int type, int programId, String url) {
                reports.add("banner " + type + " " + programId + " " + url);
            }
        });
        RecyclerView classify = row(feed, 0).findViewById(R.id.home_classify);
        layout(classify);
        // A tap on the second category is reported as type 2, position 1.
        classify.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The banner widget holds its ViewPager as its first child.
        ViewPager banner = (ViewPager) ((ViewGroup) row(feed, 0).findViewById(R.id.home_banner)).getChildAt(0);
        banner.getChildAt(1).performClick();
        // Jumps to page 2 without animation, then clicks the last child; that click shows the
        // no-live-room toast instead of a report.
        banner.setCurrentItem(2, false);
        banner.getChildAt(banner.getChildCount() - 1).performClick();
        assertEquals("暂无直播间数据", ShadowToast.getTextOfLatestToast());
        // limit2 on the live row reports a like for program 101.
        live.findViewById(R.id.limit2).performClick();
        // Exactly three reports in this order, and the banner report carries type, program id and
        // video link.
        assertEquals("[classify 2 1, banner 1 103 http://127.0.0.1:8765/video/103.mp4, like 101]", reports.toString());

        // Pausing the activity must stop the playing video.
        controller.pause();
        assertFalse(players(feed).get(3).isPlaying());
        // Three seconds of looper time let the counters finish rolling, so that the final numbers
        // show.
        idle(3000);
        assertEquals("128005", text(identify, R.id.home_identify_num));
        assertEquals("56001", text(identify, R.id.home_client_num));
        LinearLayout services = identify.findViewById(R.id.home_serve);
        // One service row for each service in the answer.
        assertEquals(2, services.getChildCount());
        assertEquals("专业鉴定师在线鉴定", text(services.getChildAt(0), R.id.service_name));

        // An empty category list followed by a type-4 item must still build row 1.
        HomeItemBean.BannerBean noCategories = new HomeItemBean.BannerBean();
        noCategories.classifyBeanList = new ArrayList<>();
        feed.setAdapter(new HomeItemAdapter(Arrays.asList(new HomeItemBean(0, noCategories), new HomeItemBean(4, null)), controller.get()));
        assertNotNull(row(layout(feed), 1));
    }
}
