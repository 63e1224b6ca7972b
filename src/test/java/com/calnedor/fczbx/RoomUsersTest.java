/*
 * Opens MyLiveRoomActivity for a room id against the test server and checks its user list. The two
 * toggles in each row show a user's state and change it on the server, and reopening the room
 * shows the saved state. An unknown room or a stopped server produce toasts. openRoom waits for
 * the adapter before laying out, and toggle finds a toggle by its child index.
 */
package com.calnedor.fczbx;

import static com.calnedor.fczbx.LiveListTest.row;
import static com.calnedor.fczbx.LiveListTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.calnedor.fczbx.mvp.live.activity.MyLiveRoomActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class RoomUsersTest extends AppTest {

    private static RecyclerView openRoom(int roomId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyLiveRoomActivity.class).putExtra("room_id", roomId);
        RecyclerView list = Robolectric.buildActivity(MyLiveRoomActivity.class, intent).setup().get().findViewById(R.id.recyclerView);
        // The adapter is set only once the server's user list arrives, so it is awaited before
        // layout.
        waitFor(() -> list.getAdapter() != null);
        return layout(list);
    }

    /** The adapter gives each toggle the user's id as its view id, so the row's children are counted. */
    private static ToggleButton toggle(RecyclerView list, int position, int id) {
        // toggleButton maps to the row's third child; any other id maps to the fourth.
        return (ToggleButton) ((ViewGroup) row(list, position)).getChildAt(id == R.id.toggleButton ? 2 : 3);
    }

    @Test
    public void togglesChangeUsersOnServerAndReopenedRoomShowsThem() {
        RecyclerView list = openRoom(1);
        assertEquals("小翠", text(row(list, 0), R.id.user_name));
        assertFalse(toggle(list, 0, R.id.toggleButton).isChecked());
        assertTrue(toggle(list, 1, R.id.toggleButton2).isChecked());
        RecyclerView.ViewHolder reused = list.findViewHolderForAdapterPosition(1);
        // Rebinds row 1's holder to row 0 and back, as scrolling would, before the toggles are
        // clicked.
        list.getAdapter().bindViewHolder(reused, 0);
        list.getAdapter().bindViewHolder(reused, 1);

        toggle(list, 0, R.id.toggleButton).performClick();
        toggle(list, 1, R.id.toggleButton2).performClick();
        // Polls room/users until user 0 has a positive ip_limit_id and user 1 has is_silent 0,
        // which are the server-side effects of the two clicks.
        waitFor(() -> {
            JSONArray users = call("room/users", "room_id", 1).getJSONArray("data");
            return users.getJSONObject(0).getIntValue("ip_limit_id") > 0 && users.getJSONObject(1).getIntValue("is_silent") == 0;
        });

        list = openRoom(1);
        // In the reopened room both users show toggleButton on and toggleButton2 off.
        assertTrue(toggle(list, 0, R.id.toggleButton).isChecked());
        assertFalse(toggle(list, 0, R.id.toggleButton2).isChecked());
        assertTrue(toggle(list, 1, R.id.toggleButton).isChecked());
        assertFalse(toggle(list, 1, R.id.toggleButton2).isChecked());
    }

    @Test
    public void unknownRoomAndServerDownAreToasted() {
        // Room 99 is not known to the server, so opening it ends in a toast.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyLiveRoomActivity.class).putExtra("room_id", 99);
        Robolectric.buildActivity(MyLiveRoomActivity.class, intent).setup();
        waitFor(() -> "直播间不存在".equals(ShadowToast.getTextOfLatestToast()));

        RecyclerView list = openRoom(1);
        // The server stops after the room has loaded, so the toggle's request fails and its
        // failure is toasted.
        server.stop();
        toggle(list, 0, R.id.toggleButton).performClick();
        waitFor(() -> "网络连接失败".equals(ShadowToast.getTextOfLatestToast()));
    }
}
