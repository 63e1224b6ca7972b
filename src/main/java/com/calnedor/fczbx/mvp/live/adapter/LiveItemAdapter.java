/*
 * A RecyclerView adapter for a mixed feed in which each HomeItemBean's itemType picks the layout,
 * the holder fields and the binder: 3 is a banner, 4 a live program card, 5 a playlist video and 6
 * a section title. getItemViewType, getItemView, the ViewHolder constructor and onBindViewHolder
 * must all agree on these codes. Live cards share one TXLivePlayer per adapter position in
 * players. playOne sets isStart on a single item and rebinds, so only that card plays muted video,
 * and closePlay stops every player that is playing. Card and playlist clicks go to
 * OnItemClickedListener.onViewClicked, and banner and like taps go to its other two methods.
 */
package com.calnedor.fczbx.mvp.live.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.calnedor.fczbx.R;
import com.calnedor.fczbx.app.App;
import com.calnedor.fczbx.mvp.model.home.BannerBean;
import com.calnedor.fczbx.mvp.model.home.HomeItemBean;
import com.calnedor.fczbx.mvp.model.home.HotLiveBean;
import com.calnedor.fczbx.utils.LogUtils;
import com.calnedor.fczbx.utils.ToastUitl;
import com.calnedor.fczbx.utils.Utils;
import com.calnedor.fczbx.widgit.GlideImageLoaderCorner;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class LiveItemAdapter extends RecyclerView.Adapter<LiveItemAdapter.ViewHolder> implements View.OnClickListener {
    private Activity mContext;
    private List<HomeItemBean> items;
    private String TAG = "HomePlayerPresenter";
    private OnItemClickedListener onItemClickedListener;
    /**
     * Timers keyed by int. cleanTimer cancels each one but leaves it in the map.
     */
    private SparseArray<Timer> timers = new SparseArray<>();
    /**
     * Players are keyed by adapter position, not by item, and are created lazily in setLiveData.
     * Entries are never removed, so after addNewData a position reuses its old player for whatever
     * item now sits there.
     */
    private SparseArray<TXLivePlayer> players = new SparseArray<>();

    /**
     * Copies the given items into a new list, so later changes to the caller's list do not reach
     * the adapter. A null or empty list gives an empty adapter.
     */
    public LiveItemAdapter(List<HomeItemBean> items, Activity mContext) {
        this.items = new ArrayList<>();
        this.mContext = mContext;
        if (items != null && !items.isEmpty()) {
            this.items.clear();
            this.items.addAll(items);
        }
    }

    public void setOnItemClickedListener(OnItemClickedListener onItemClickedListener) {
        this.onItemClickedListener = onItemClickedListener;
    }

    /**
     * Replaces the whole list. A null or empty argument is ignored, and in that case the old items
     * stay shown.
     */
    public void addNewData(List<HomeItemBean> newItems) {
        if (newItems != null && !newItems.isEmpty()) {
            items.clear();
            items.addAll(newItems);
            cleanTimer();
            notifyDataSetChanged();
        }

    }

    /**
     * Appends to the current list. Like addNewData, it cancels the timers and rebinds every row.
     */
    public void addLiveData(List<HomeItemBean> newItems) {
        if (newItems != null && !newItems.isEmpty()) {
            items.addAll(newItems);
            cleanTimer();
            notifyDataSetChanged();
        }
    }

    /**
     * A cancelled java.util.Timer cannot be scheduled again, so any code that reuses these entries
     * needs a new Timer.
     */
    public void cleanTimer() {
        if (timers != null && timers.size() > 0) {
            for (int i = 0; i < timers.size(); i++) {
                int key = timers.keyAt(i);
                Timer timer = timers.get(key);
                if (timer != null) timer.cancel();
            }
        }
    }

    @Override
    public LiveItemAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is also passed to the ViewHolder, which looks up only the views that this
        // layout contains.
        final View view = LayoutInflater.from(mContext).inflate(getItemView(viewType), parent, false);
        return new ViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(LiveItemAdapter.ViewHolder holder, int position) {
        HomeItemBean item = items.get(position);
        // An itemType with no case binds nothing, so the row keeps whatever the inflated layout
        // shows. Type 3 expects data to be a List of BannerBean.DataBean, and the other types
        // expect the matching HotLiveBean class.
        switch (item.itemType) {
            case 3:
                setLiveBannerData((List<BannerBean.DataBean>) item.data, holder);
                break;
            case 5:
                setPlayData(position, item, holder);
                break;
            case 4:
                setAllLiveData(position, item, holder);
                break;
            case 6:
                setStitleData(position, item, holder);
                break;
        }
    }

    private void setStitleData(int position, HomeItemBean item, LiveItemAdapter.ViewHolder holder) {
        HotLiveBean.DataBean.PlayListBean data = (HotLiveBean.DataBean.PlayListBean) item.data;
        holder.playTitle.setText(data.getVideos_category_name());
    }

    private void setPlayData(int position, HomeItemBean item, LiveItemAdapter.ViewHolder holder) {
        HotLiveBean.DataBean.PlayListBean data = (HotLiveBean.DataBean.PlayListBean) item.data;
        String videos_pic_one = data.getVideos_pic_one();
        // When the cover picture is null or empty, the video link is handed to Glide as the image
        // source, and the error drawable covers any failure.
        if (videos_pic_one == null || videos_pic_one.equals("")) {
            videos_pic_one = data.getVideos_link();
        }

        Glide.with(mContext).load(videos_pic_one).diskCacheStrategy(DiskCacheStrategy.ALL)
                .apply(new RequestOptions().
                        error(R.drawable.t_goods_img)).into(holder.mivGoodsImg);

        // Counts under 10000 are shown as they are, so 9999 becomes "9999". Larger counts are
        // divided by 10000 and shown with one decimal, so 12345 becomes "1.2w". If formatting
        // throws, the text is set to "".
        String likeNumText = "";
        try {
            if (data.getLike_num() < 10000) {
                likeNumText = String.format("%s", data.getLike_num());
            } else {
                likeNumText = String.format("%.1fw", data.getLike_num() / 10000.0);
            }
        } catch (Exception e) {

        }
        holder.mlikeNum.setText(likeNumText);
    }

    private void setAllLiveData(int position, HomeItemBean item, LiveItemAdapter.ViewHolder holder) {

        setLiveData(position, item, holder);

    }


    private void setLiveBannerData(List<BannerBean.DataBean> list, LiveItemAdapter.ViewHolder holder) {
        // One image URL per banner entry, in list order, so a banner page index is also an index
        // into list for the click handler.
        List<String> imageList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            imageList.add(list.get(i).getImg());
        }
        holder.mBanner.setBannerStyle(1);
        holder.mBanner.setImageLoader(new GlideImageLoaderCorner());
        holder.mBanner.setImages(imageList);
        holder.mBanner.isAutoPlay(true);
        holder.mBanner.setDelayTime(4000);
        holder.mBanner.setIndicatorGravity(6);
        // This loader is set after the corner loader and loads each path with Glide, using an
        // error drawable.
        holder.mBanner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                Glide.with(mContext).load((String) path).apply(new RequestOptions()
                        .error(R.drawable.t_banner_1)).into(imageView);
            }
        });
        holder.mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                if (list.get(position).getLive_program_id() > 0) {
                    if (2 == list.get(position).getLive_status()) {
                        if (TextUtils.isEmpty(list.get(position).getRtmp_url())) {
                            ToastUitl.showLong("暂无直播间数据");
                            return;
                        }
                        if (onItemClickedListener != null) {
                            onItemClickedListener.onBannerItemClicked(0, list.get(position).getLive_program_id(), list.get(position).getRtmp_url());
                        }
                    } else if (4 == list.get(position).getLive_status()) {
                        if (TextUtils.isEmpty(list.get(position).getMediaUrl())) {
                            ToastUitl.showLong("暂无直播间数据");
                            return;
                        }
                        if (onItemClickedListener != null) {
                            onItemClickedListener.onBannerItemClicked(1, list.get(position).getLive_program_id(), list.get(position).getMediaUrl());
                        }
                    }
                } else {
                    ToastUitl.showLong("暂无直播间数据");
                }


            }
        });

        // start() comes after every setter, so the banner begins with the images, loader, delay
        // and listener configured above.
        holder.mBanner.start();

    }

    private void setLiveData(int position, HomeItemBean item, LiveItemAdapter.ViewHolder holder) {
        ViewGroup.LayoutParams layoutParams = holder.liveContent.getLayoutParams();
        // Sets the card height from the screen width. With SCREEN_WIDTH 1080, liveWidth is 540 - 9
        // = 531, and the height is (int)(531 * 1.17333…) = 623.
        int liveWidth = (App.SCREEN_WIDTH / 2) - 9;

        double cfPicHeight = 1.1733333333333333;
        layoutParams.height = (int) (liveWidth * cfPicHeight);
        holder.liveContent.setLayoutParams(layoutParams);

        HotLiveBean.DataBean.LiveProgramListBean data = (HotLiveBean.DataBean.LiveProgramListBean) item.data;
        int leftBg = R.drawable.btn_half_a_5_left_bg_black_3;
        int liveIcon = 0;
        String liveStateTxt = "";
        // Statuses 1 and 2 get the other left background. Status 4 and every unknown status keep
        // the default black one, and unknown statuses also get the stop icon and text.
        switch (data.getLive_status()) {
            case 1:
                leftBg = R.drawable.btn_half_a_5_left_bg;
                liveIcon = R.drawable.ic_live_be_about;
                liveStateTxt = "即将直播";
                break;
            case 2:
                leftBg = R.drawable.btn_half_a_5_left_bg;
                liveIcon = R.drawable.ic_live_playing;
                liveStateTxt = "直播中";
                break;
            case 4:
                liveIcon = R.drawable.ic_live_playback;
                liveStateTxt = "回放中";
                break;
            default:
                liveIcon = R.drawable.ic_live_stop;
                liveStateTxt = "暂停中";
                break;
        }

        holder.mTvLiveLabLeft.setText(liveStateTxt);
        holder.mLlLeft.setBackgroundResource(leftBg);
        // Only the status-2 icon is loaded as an animated GIF.
        if (2 == data.getLive_status()) {
            Glide.with(mContext).asGif().load(liveIcon).into(holder.mIvLabIcon);
        } else {
            Glide.with(mContext).load(liveIcon).into(holder.mIvLabIcon);
        }
        Glide.with(mContext).load(data.getLive_head_pic()).apply(new RequestOptions().error(R.drawable.t_home_bg)).into(holder.mIvLiveBg);
        // A count of 0 or less shows 0. A private room ("1" in is_password) overrides this text,
        // and for status 4 the label is hidden but still takes up space (INVISIBLE).
        holder.mTvLiveLabRight.setText((data.getViews_number() > 0 ? formatViewerCount(data.getViews_number()) : 0) + "人观看");
        if (data.getIs_password().equals("1")) {
            holder.mTvLiveLabRight.setText("私密直播间");
        }
        holder.mTvLiveLabRight.setVisibility(4 == data.getLive_status() ? View.INVISIBLE : View.VISIBLE);

        holder.mTvLiveTitle.setText(data.getLive_title());
        holder.mTvLiveLike.setText(data.getLike_num());
        holder.mTvLiveDiscuss.setText("" + data.getComment_num());
        holder.mIvLike.setSelected(1 == data.getIs_like_status());
        // Each tap selects the heart, adds 1 to the string like_num held in the bean, and shows
        // the new value at once. The listener gets only the program id.
        holder.likeArea.setOnClickListener(v -> {
            holder.mIvLike.setSelected(true);
            data.setLike_num("" + (Integer.parseInt(data.getLike_num()) + 1));
            holder.mTvLiveLike.setText(data.getLike_num());
            if (onItemClickedListener != null) {
                onItemClickedListener.onLikeItemClicked(data.getLive_program_id());
            }
        });
        // The player is looked up by position, so it survives the holder being recycled to another
        // row.
        TXLivePlayer player = players.get(position);
        if (player == null) {
            player = new TXLivePlayer(mContext);
            players.put(position, player);
        }
        // A recycled holder may show this position now, so the player renders into its view.
        player.setPlayerView(holder.videoView);
        // Only the item flagged isStart shows video. Playback is muted. URLs ending in ".mp4" use
        // play type PLAY_TYPE_VOD_MP4 and others PLAY_TYPE_LIVE_RTMP. An empty url starts nothing.
        holder.videoView.setVisibility(item.isStart ? View.VISIBLE : View.GONE);
        if (item.isStart) {
            String url = item.url;
            LogUtils.e("rtmpUrl:" + url);
            player.setMute(true);
            if (!TextUtils.isEmpty(url) && url.endsWith(".mp4")) {
                player.startPlay(url, TXLivePlayer.PLAY_TYPE_VOD_MP4);
            } else {
                if (!TextUtils.isEmpty(url)) {
                    player.startPlay(url, TXLivePlayer.PLAY_TYPE_LIVE_RTMP);
                }
            }

            // The render mode is set after startPlay, including when the url is empty and nothing
            // was started.
            player.setRenderMode(TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN);
        } else {
            // Rows that are not the chosen one stop their player, so rebinding after playOne
            // leaves at most one live card playing.
            if (player.isPlaying()) {
                player.stopRecord();
                player.stopPlay(false);
            }

        }
    }

    /**
     * Counts under 10000 are returned as plain digits. For 25000 the value 2.5 is passed to
     * Utils.doubleSave2, and "W" is appended to its result.
     */
    private String formatViewerCount(int numLive) {
        String numStr = numLive + "";
        if (numLive >= 10000) {
            double v = numLive / 10000.0;
            numStr = Utils.doubleSave2(v) + "W";
        }
        return numStr;
    }

    /**
     * A negative position, or an item that is not a player item, stops all players and returns
     * without touching the isStart flags. Otherwise position must be below getItemCount, or
     * items.get throws. Exactly that index gets isStart true, and the full rebind then starts it
     * in setLiveData.
     */
    public void playOne(int position) {
        if (position < 0) {
            closePlay();
            return;
        } else {
            HomeItemBean item = items.get(position);
            if (item == null || !item.isPlayerItem) {
                closePlay();
                return;
            }
        }
        if (items != null && !items.isEmpty()) {
            for (int i = 0; i < items.size(); i++) {
                items.get(i).isStart = i == position;
            }
        }
        notifyDataSetChanged();
    }


    /**
     * Stops every player that is playing but keeps them in players for reuse. The isStart flags
     * stay as they are.
     */
    public void closePlay() {
        if (players != null && players.size() > 0) {
            for (int i = 0; i < players.size(); i++) {
                int key = players.keyAt(i);
                TXLivePlayer player = players.get(key);
                if (player.isPlaying()) {
                    player.stopRecord();
                    player.stopPlay(false);
                }
                LogUtils.e("closePlay:" + key);
            }
        }
    }


    @Override
    public int getItemCount() {
        return items == null || items.isEmpty() ? 0 : items.size();
    }

    /**
     * Returns null instead of throwing when the position is out of range.
     */
    public HomeItemBean getItem(int position) {
        if (items != null && !items.isEmpty() && items.size() > position && position >= 0) {
            return items.get(position);
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // Out-of-range positions report type 0, which getItemView then returns unchanged as the
        // layout id.
        return items == null || items.isEmpty() || items.size() <= position || position < 0 ? 0 :
                items.get(position).itemType;
    }

    @Override
    public void onClick(View v) {
        if (onItemClickedListener != null)
            onItemClickedListener.onViewClicked(v);
    }

    private int getItemView(int viewType) {
        // Unknown view types fall through and return the viewType value itself as the layout
        // resource id.
        int res = viewType;
        switch (viewType) {
            case 3:
                res = R.layout.live_banner_item_layout;
                break;
            case 5:
                res = R.layout.adapter_item_play_layout;
                break;
            case 4:
                res = R.layout.adapter_item_live_layout;
                break;
            case 6:
                res = R.layout.adapter_item_stitle_layout;
                break;
        }
        return res;
    }


    /**
     * Only the fields for the holder's own itemType are filled, and the rest stay null. A binder
     * must therefore run only on holders of its own type. The live card also hides its more and
     * time views here.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private Banner mBanner;
        private ImageView mivGoodsImg;
        private TextView mTvGoodsTitle;
        private TextView mTvGoodsSpecial;
        public TXCloudVideoView videoView;
        public ImageView mIvLiveBg;
        private TextView mTvLiveLabRight;
        private TextView mTvLiveTitle;
        private TextView mTvLiveLike;
        private TextView mTvLiveDiscuss;
        private ImageView mIvLike;
        private LinearLayout mLlLeft;
        private TextView mTvLiveLabLeft;
        private ImageView mIvLabIcon;
        private RelativeLayout liveContent;
        private TextView mlikeNum;
        private TextView playTitle;
        private View likeArea;
        private RelativeLayout playx;

        public ViewHolder(View view, int itemType) {
            super(view);
            switch (itemType) {
                case 3:
                    mBanner = view.findViewById(R.id.live_banner);
                    break;
                case 6:
                    playTitle = view.findViewById(R.id.play_title);
                    break;
                case 5:
                    view.findViewById(R.id.all_play_list_layout).setOnClickListener(LiveItemAdapter.this);
                    mivGoodsImg = view.findViewById(R.id.iv_goods_img);
                    mlikeNum = view.findViewById(R.id.likeNum);
                    playx = view.findViewById(R.id.iv_playx);

                    break;
                case 4:
                    mIvLiveBg = view.findViewById(R.id.iv_live_bg);
                    mIvLabIcon = view.findViewById(R.id.iv_lab_icon);
                    mTvLiveLabRight = view.findViewById(R.id.tv_live_lab_right);
                    mTvLiveTitle = view.findViewById(R.id.live_title);
                    mTvLiveLike = view.findViewById(R.id.tv_live_like);
                    mTvLiveDiscuss = view.findViewById(R.id.tv_live_discuss);
                    videoView = view.findViewById(R.id.txCloudVideoView);
                    likeArea = view.findViewById(R.id.limit2);
                    mIvLike = view.findViewById(R.id.ll_like);
                    mLlLeft = view.findViewById(R.id.ll_left);
                    mTvLiveLabLeft = view.findViewById(R.id.tv_live_lab_lift);
                    liveContent = view.findViewById(R.id.live_content);
                    view.findViewById(R.id.all_live_item_layout).setOnClickListener(LiveItemAdapter.this);
                    view.findViewById(R.id.iv_live_more).setVisibility(View.INVISIBLE);
                    view.findViewById(R.id.tv_live_time).setVisibility(View.INVISIBLE);
                    break;
            }
        }
    }

    /**
     * In onBannerItemClicked, type 0 comes with a status-2 entry's rtmp url and type 1 with a
     * status-4 entry's media url.
     */
    public interface OnItemClickedListener {
        void onViewClicked(View v);

        void onBannerItemClicked(int type, int liveId, String rtmpUrl);

        void onLikeItemClicked(int liveId);
    }
}
