/*
 * Fetches the home feed on each resume, turns the answer into typed rows, and shows them in a
 * two-column grid. Live cards take one column there, and every other row takes the full width. The
 * adapter both renders the rows and runs a single live preview: the load callback asks it to play
 * the first live card, and onPause stops it. Clicks come back through HomeItemAdapter's listener.
 * The more-lives button opens MainActivity, and likes are posted through
 * LiveListFragment.sendLike.
 */
package com.calnedor.fczbx.mvp.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.calnedor.fczbx.MainActivity;
import com.calnedor.fczbx.R;
import com.calnedor.fczbx.mvp.home.adapter.HomeItemAdapter;
import com.calnedor.fczbx.mvp.live.fragment.LiveListFragment;
import com.calnedor.fczbx.mvp.model.home.BannerBean;
import com.calnedor.fczbx.mvp.model.home.HomeItemBean;
import com.calnedor.fczbx.mvp.model.home.HotLiveBean;
import com.calnedor.fczbx.network.Http;
import com.calnedor.fczbx.utils.LogUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The home feed, where every login ends: banner with tips and categories, the identify block, the
 * live banner and the live cards, loaded from the server each time the screen comes to the front.
 */
public class HomeActivity extends AppCompatActivity implements HomeItemAdapter.OnItemClickedListener {
    private HomeItemAdapter adapter;

    public static void open(Context context, int index) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.putExtra("index", index);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_recycler_view);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        // Starts with no rows; they arrive from the server in onResume.
        adapter = new HomeItemAdapter(null, this);
        adapter.setOnItemClickedListener(this);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Type 2 rows are the live cards built in onResume and take one of the two spans,
                // so they sit two to a line; every other row fills both spans.
                return adapter.getItemViewType(position) == 2 ? 1 : 2;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so returning to this screen reloads the whole
        // feed.
        Http.post("home/index", Http.params(), new Http.ToastCallback() {
            @Override
            public void onSuccess(JSONObject answer) {
                // The answer can arrive after the activity has been destroyed; in that case the
                // adapter is left alone.
                if (isDestroyed()) return;
                JSONObject data = answer.getJSONObject("data");
                Gson gson = new Gson();
                List<HomeItemBean> items = new ArrayList<>();
                // Row order is fixed: banner (type 0), identify block (type 1), live banner (type
                // 3), then the live cards (type 2). Each section is parsed by Gson from its own
                // JSON string into the type its row expects.
                items.add(new HomeItemBean(0, gson.fromJson(data.getString("banner"), HomeItemBean.BannerBean.class)));
                items.add(new HomeItemBean(1, gson.fromJson(data.getString("identify"), HomeItemBean.IdentifyBean.class)));
                List<BannerBean.DataBean> liveBanner = gson.fromJson(data.getString("live_banner"), new TypeToken<List<BannerBean.DataBean>>() {
                }.getType());
                items.add(new HomeItemBean(3, liveBanner));
                List<HotLiveBean.DataBean.LiveProgramListBean> lives = gson.fromJson(data.getString("live_program_list"),
                        new TypeToken<List<HotLiveBean.DataBean.LiveProgramListBean>>() {
                        }.getType());
                // Index of the first live card; the three fixed rows come before it, so the value
                // here is 3.
                int firstLive = items.size();
                for (HotLiveBean.DataBean.LiveProgramListBean live : lives) {
                    items.add(HomeItemBean.player(2, live));
                }
                adapter.addNewData(items);
                // Plays only if the screen is still resumed when the answer lands; if it was
                // paused in the meantime, onPause has already stopped playback. With no lives, -1
                // is passed instead of an index. Example: two lives give rows 0 to 4 and
                // playOne(3).
                if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) adapter.playOne(lives.isEmpty() ? -1 : firstLive);
            }
        });
    }

    @Override
    protected void onPause() {
        // Stops the preview before the screen leaves the front, so playback does not go on while
        // the screen is hidden.
        adapter.closePlay();
        super.onPause();
    }

    @Override
    public void onViewClicked(View view) {
        if (view.getId() == R.id.home_more_live) {
            startActivity(new Intent(this, MainActivity.class));
        } else {
            LogUtils.e("home view clicked: " + view.getId());
        }
    }

    @Override
    public void onClassifyItemClicked(int type, int position) {
        LogUtils.e("home category clicked: " + type + " " + position);
    }

    @Override
    public void onLikeItemClicked(int programId) {
        // Posts the like through the same static method the live list uses.
        LiveListFragment.sendLike(programId);
    }

    @Override
    public void onBannerItemClicked(int type, int programId, String url) {
        LogUtils.e("home banner clicked: " + type + " " + programId + " " + url);
    }
}
