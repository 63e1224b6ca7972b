/*
 * Builds one grid page of lives from the live/list answer. Gson parses the answer, and the result
 * is flattened into typed rows: banners, live cards, and playback videos grouped under titles. The
 * rows go to LiveItemAdapter, which renders them and runs the live preview. The category comes
 * from the arguments that newInstance sets and is sent with every load. sendLike is static, so
 * other screens can post likes without holding a fragment.
 */
package com.calnedor.fczbx.mvp.live.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.calnedor.fczbx.R;
import com.calnedor.fczbx.mvp.live.adapter.LiveItemAdapter;
import com.calnedor.fczbx.mvp.model.home.HomeItemBean;
import com.calnedor.fczbx.mvp.model.home.HotLiveBean;
import com.calnedor.fczbx.network.Http;
import com.calnedor.fczbx.utils.LogUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One category's lives in two columns: banners, live programs, then the playback videos under
 * their section titles. The page loads and starts its first live preview when resumed, and stops
 * it when paused.
 */
public class LiveListFragment extends Fragment implements LiveItemAdapter.OnItemClickedListener {
    private LiveItemAdapter adapter;

    /** Category 0 lists every category. */
    public static LiveListFragment newInstance(int position, int category) {
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putInt("category", category);
        LiveListFragment fragment = new LiveListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.layout_recycler_view, container, false);
        // The adapter is created with each new view, so a recreated view starts with an empty
        // adapter.
        adapter = new LiveItemAdapter(null, getActivity());
        adapter.setOnItemClickedListener(this);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int type = adapter.getItemViewType(position);
                // Types 4 (live cards) and 5 (videos) take one span each and pair up; types 3
                // (banner) and 6 (section title) span both columns.
                return type == 4 || type == 5 ? 1 : 2;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume. requireArguments throws if the fragment was built without
        // newInstance's arguments.
        Http.post("live/list", Http.params("category", requireArguments().getInt("category")), new Http.ToastCallback() {
            @Override
            public void onSuccess(JSONObject answer) {
                // The answer may arrive after the view is destroyed; getView is then null, and the
                // rows are dropped.
                if (getView() == null) return;
                // The answer is serialised back to a string by fastjson and parsed again by Gson
                // into HotLiveBean, to get typed lists.
                HotLiveBean.DataBean data = new Gson().fromJson(answer.toJSONString(), HotLiveBean.class).getData();
                List<HomeItemBean> items = new ArrayList<>();
                // The banner row is added only when there is at least one banner, so firstLive is
                // either 0 or 1.
                if (!data.getBanner().isEmpty()) items.add(new HomeItemBean(3, data.getBanner()));
                int firstLive = items.size();
                for (HotLiveBean.DataBean.LiveProgramListBean live : data.getLive_program_list()) {
                    items.add(HomeItemBean.player(4, live));
                }
                // The LinkedHashMap keeps categories in the order they first appear in play_list,
                // and keeps each category's videos in list order. Example: videos in categories A,
                // B, A give title A with both A videos, then title B with its video.
                Map<String, List<HotLiveBean.DataBean.PlayListBean>> sections = new LinkedHashMap<>();
                for (HotLiveBean.DataBean.PlayListBean play : data.getPlay_list()) {
                    List<HotLiveBean.DataBean.PlayListBean> section = sections.get(play.getVideos_category_name());
                    // The first video of a new category creates that category's list, so every
                    // list holds at least one video.
                    if (section == null) sections.put(play.getVideos_category_name(), section = new ArrayList<>());
                    section.add(play);
                }
                for (List<HotLiveBean.DataBean.PlayListBean> section : sections.values()) {
                    // The title row carries the section's first video, from which the title row's
                    // data is taken.
                    items.add(new HomeItemBean(6, section.get(0)));
                    for (HotLiveBean.DataBean.PlayListBean play : section) {
                        items.add(new HomeItemBean(5, play));
                    }
                }
                adapter.addNewData(items);
                // Starts the preview only if the page is still resumed; with no lives it passes
                // -1. Example: one banner and three lives make rows 1 to 3 the live cards, and the
                // call is playOne(1).
                if (isResumed()) adapter.playOne(data.getLive_program_list().isEmpty() ? -1 : firstLive);
            }
        });
    }

    @Override
    public void onPause() {
        // Stops the preview whenever the page is paused, for instance when another page or screen
        // comes to the front.
        adapter.closePlay();
        super.onPause();
    }

    @Override
    public void onViewClicked(View v) {
        LogUtils.e("live item clicked: " + v.getId());
    }

    @Override
    public void onBannerItemClicked(int type, int liveId, String rtmpUrl) {
        LogUtils.e("banner clicked: " + liveId + " " + rtmpUrl);
    }

    @Override
    public void onLikeItemClicked(int liveId) {
        sendLike(liveId);
    }

    /** Passes a like on to the server, which counts it for the program. */
    public static void sendLike(int liveId) {
        // The reply goes only to a plain ToastCallback; the caller gets no result back.
        Http.post("live/like", Http.params("live_program_id", liveId), new Http.ToastCallback());
    }
}
