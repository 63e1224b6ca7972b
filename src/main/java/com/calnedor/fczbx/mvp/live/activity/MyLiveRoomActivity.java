/*
 * Loads the room's user list once, when the screen is created, and shows it through
 * UsersListAdapter. The adapter receives this activity, so its toggles can call setBlackList and
 * setSilentList. Both toggles post through one send method, which adds the room id read at
 * creation.
 */
package com.calnedor.fczbx.mvp.live.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.calnedor.fczbx.R;
import com.calnedor.fczbx.mvp.live.adapter.UsersListAdapter;
import com.calnedor.fczbx.network.Http;

/**
 * The users of the room named by the intent's "room_id", with their blacklist and silence toggles.
 */
public class MyLiveRoomActivity extends AppCompatActivity {
    private int roomId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_recycler_view);
        // Defaults to 0 when the intent carries no room_id.
        roomId = getIntent().getIntExtra("room_id", 0);
        final RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        Http.post("room/users", Http.params("room_id", roomId), new Http.ToastCallback() {
            @Override
            public void onSuccess(JSONObject answer) {
                // The data array goes to the adapter as it arrives. The adapter is set only when a
                // successful answer comes back, so the list stays empty until then.
                recyclerView.setAdapter(new UsersListAdapter(answer.getJSONArray("data"), MyLiveRoomActivity.this));
            }
        });
    }

    public void setBlackList(int userId, boolean checked, String reason) {
        send("room/black", userId, checked, reason);
    }

    public void setSilentList(int userId, boolean checked, String reason) {
        send("room/silent", userId, checked, reason);
    }

    private void send(String path, int userId, boolean checked, String reason) {
        // The checked flag is sent as 1 or 0; the reply goes only to a plain ToastCallback.
        Http.post(path, Http.params("room_id", roomId, "user_id", userId, "checked", checked ? 1 : 0, "reason", reason), new Http.ToastCallback());
    }
}
