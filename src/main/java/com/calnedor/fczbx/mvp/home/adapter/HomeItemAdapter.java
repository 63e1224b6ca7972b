/*
 * Binds a mixed home feed to a RecyclerView, where each HomeItemBean's itemType picks a layout, a
 * set of view lookups and a bind routine: a banner with a tip image and a category strip, a row of
 * counters and service labels, live cards with a muted video preview, a live banner, and a type 4
 * row that binds nothing. Every click is passed to one OnItemClickedListener. Video is driven by
 * playOne, which marks one item with isStart and rebinds everything. setLiveData then starts or
 * stops the TXLivePlayer kept for that position, and closePlay stops all of them.
 */
package com.calnedor.fczbx.mvp.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.calnedor.fczbx.R;
import com.calnedor.fczbx.app.App;
import com.calnedor.fczbx.mvp.model.home.BannerBean;
import com.calnedor.fczbx.mvp.model.home.HomeItemBean;
import com.calnedor.fczbx.mvp.model.home.HotLiveBean;
import com.calnedor.fczbx.mvp.model.testmodel.ProductClassifyBean;
import com.calnedor.fczbx.utils.LogUtils;
import com.calnedor.fczbx.utils.SizeUtils;
import com.calnedor.fczbx.utils.ToastUitl;
import com.calnedor.fczbx.utils.Utils;
import com.calnedor.fczbx.widgit.GlideImageLoaderCorner;
import com.calnedor.fczbx.widgit.ScrollingDigitalAnimation;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class HomeItemAdapter extends RecyclerView.Adapter<HomeItemAdapter.ViewHolder> implements View.OnClickListener {
    private String TAG = "HomePlayerPresenter";
    private Activity mContext;
    /**
     * The adapter's own list: the constructor and addNewData copy into it, so later structural
     * changes to the caller's list do not reach it.
     */
    private List<HomeItemBean> items = new ArrayList<>();
    private HomeItemAdapter.OnItemClickedListener onItemClickedListener;
    /**
     * Timers are cancelled by cleanTimer but never removed, so cancelled entries stay in the
     * array.
     */
    private SparseArray<Timer> timers = new SparseArray<>();
    /**
     * One player per adapter position, not per holder, created on first bind of a live card and
     * kept after it stops so a later bind reuses it.
     */
    private SparseArray<TXLivePlayer> players = new SparseArray<>();

    public HomeItemAdapter(List<HomeItemBean> items, Activity context) {
        this.mContext = context;
        // A null or empty list leaves the adapter empty rather than failing.
        if (items != null && !items.isEmpty()) {
            this.items.clear();
            this.items.addAll(items);
        }
    }

    public void setOnItemClickedListener(OnItemClickedListener onItemClickedListener) {
        this.onItemClickedListener = onItemClickedListener;
    }

    /**
     * Replaces the whole list, but a null or empty argument is ignored, so this cannot be used to
     * clear the feed.
     */
    public void addNewData(List<HomeItemBean> items) {
        if (items != null && !items.isEmpty()) {
            this.items.clear();
            this.items.addAll(items);
            cleanTimer();
            notifyDataSetChanged();
        }
    }

    /**
     * Appends to the current list instead of replacing it; null or empty input is ignored and
     * nothing is rebound.
     */
    public void addLiveData(List<HomeItemBean> items) {
        if (items != null && !items.isEmpty()) {
            this.items.addAll(items);
            cleanTimer();
            notifyDataSetChanged();
        }
    }

    /**
     * Cancels every stored timer but leaves the entries in place.
     */
    public void cleanTimer() {
        if (timers != null && timers.size() > 0) {
            for (int i = 0; i < timers.size(); i++) {
                int key = timers.keyAt(i);
                Timer timer = timers.get(key);
                if (timer != null) {
                    timer.cancel();
                }
            }
        }
    }

    @NonNull
    @Override
    public HomeItemAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is the bean's itemType from getItemViewType, mapped to a layout by getItemView.
        View view = LayoutInflater.from(mContext).inflate(getItemView(viewType), parent, false);

        // The holder looks up only the views its type needs, so the fields for other types stay
        // null.
        return new HomeItemAdapter.ViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull HomeItemAdapter.ViewHolder holder, final int position) {
        // The cast in each case must match the data class stored for that itemType, or a
        // ClassCastException is thrown while binding.
        HomeItemBean bean = items.get(position);
        switch (bean.itemType) {
            case 0:
                setBannerData((HomeItemBean.BannerBean)bean.data,holder);
                break;
            case 1:
                setIdentifyData((HomeItemBean.IdentifyBean)bean.data,holder);
                break;
            case 2:
                setLiveData(position,bean,holder);
                break;
            case 3:
                setLiveBannerData((List<BannerBean.DataBean>) bean.data,holder);
                break;
            case 4:
                // Type 4 rows are inflated but have nothing bound to them.
                setAllLiveData(position,bean,holder);
                break;
            default:
                break;
        }

    }

    /**
     * 顶部提示图数据
     * @param data
     * @param holder
     */
    private void setTipsData(String data, final ViewHolder holder){
        Glide.with(mContext)
                .load(data)
                .apply(new RequestOptions()
                        .error(R.drawable.home_tip))
                .into(holder.mTips);
    }

    /**
     * BannerView数据
     * @param data
     * @param holder
     */
    private void setLiveBannerData(final List<BannerBean.DataBean> data, final ViewHolder holder){
        // A null data list throws here, and an empty one gives the banner no images.
        List<String> imgUrl = new ArrayList<>();
        for (int i=0;i<data.size();i++){
            imgUrl.add(data.get(i).getImg());
        }
        holder.mBanner.setBannerStyle(1);
        holder.mBanner.setImageLoader(new GlideImageLoaderCorner());
        holder.mBanner.setImages(imgUrl);
        holder.mBanner.isAutoPlay(true);
        holder.mBanner.setDelayTime(4000);
        holder.mBanner.setIndicatorGravity(6);
        holder.mBanner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                Glide.with(mContext).load((String) path)
                        .apply(new RequestOptions().error(R.drawable.t_banner_1))
                        .into(imageView);
            }
        });
        // Same routing as in setBannerData: a program id above 0 with status 2 needs an RTMP URL
        // and reports type 0, while status 4 needs a media URL and reports type 1. A positive id
        // with any other status does nothing, and an id of 0 or less shows the toast.
        holder.mBanner.setOnBannerListener(position -> {
            if (data.get(position).getLive_program_id()>0){
                if (2 == data.get(position).getLive_status()){
                    if (TextUtils.isEmpty(data.get(position).getRtmp_url())){
                        ToastUitl.showLong("暂无直播间数据");
                        return;
                    }
                    if (onItemClickedListener!=null){
                        onItemClickedListener.onBannerItemClicked(0,data.get(position).getLive_program_id(),data.get(position).getRtmp_url());
                    }
                }else if (4 == data.get(position).getLive_status()){
                    if (TextUtils.isEmpty(data.get(position).getMediaUrl())){
                        ToastUitl.showLong("暂无直播间数据");
                        return;
                    }
                    if (onItemClickedListener!=null){
                        onItemClickedListener.onBannerItemClicked(1,data.get(position).getLive_program_id(),data.get(position).getMediaUrl());
                    }
                }
            }else {
                ToastUitl.showLong("暂无直播间数据");
            }
        });
        // Runs on every bind, after the images and listener are set.
        holder.mBanner.start();
    }
    /**
     * live数据
     * @param position
     * @param bean
     * @param holder
     */
    private void setLiveData(int position,HomeItemBean bean, final ViewHolder holder){
        // The card height follows the screen: for a 1080-pixel width, 1080 / 2 = 540, then 540 - 9
        // = 531, and 531 * 1.1733… = 623.04, cast down to 623.
        ViewGroup.LayoutParams liveContentLp = holder.liveContent.getLayoutParams();
        int width = App.SCREEN_WIDTH;
        width = width / 2;
        width = width - 9;
        liveContentLp.height = (int) (width * 1.1733333333333333);
        holder.liveContent.setLayoutParams(liveContentLp);
        HotLiveBean.DataBean.LiveProgramListBean data = (HotLiveBean.DataBean.LiveProgramListBean) bean.data;
        Glide.with(mContext)
                .load(data.getLive_head_pic())
                .apply(new RequestOptions()
                        .error(R.drawable.t_home_bg))
                .into(holder.mIvLiveBg);
        Glide.with(mContext)
                .asGif()
                .load(R.drawable.ic_live_playing)
                .into(holder.mIvLabIcon);
        // A count of 0 or below shows "0". A count of 12345 shows Utils.doubleSave2(1.2345)
        // followed by "W". The viewer suffix is appended either way.
        holder.mTvLiveLabRight.setText( (data.getViews_number()>0?formatViewerCount(data.getViews_number()):0+"")+ "人观看");

        // Runs after the viewer text is set, so a password flag of "1" replaces that text. A null
        // flag throws here.
        if (data.getIs_password().equals("1")){
            holder.mTvLiveLabRight.setText("私密直播间");
        }
        holder.mTvLiveTitle.setText(data.getLive_title());
        holder.mTvLiveLike.setText(data.getLike_num());
        holder.mTvLiveDiscuss.setText(data.getComment_num() + "");
        // Status 1 shows the upcoming label and any other status shows the live label.
        holder.mTvLiveLabLeft.setText(data.getLive_status() == 1?"即将直播":"直播中");
        // mIvLabIcon and miv_lab_icon are bound to the same view id, so this later load decides
        // what that icon shows.
        if(data.getLive_status() == 1){
            Glide.with(mContext)
                    .load(R.drawable.ic_live_be_about)
                    .into(holder.miv_lab_icon);
        }else{
            Glide.with(mContext)
                    .asGif()
                    .load(R.drawable.ic_live_playing)
                    .into(holder.miv_lab_icon);
        }
        holder.mIvLike.setSelected(1 == data.getIs_like_status());
        // The like count is a string parsed as an int, so a non-numeric value throws
        // NumberFormatException. Every tap adds one to the bean and reports the program id again.
        holder.likeArea.setOnClickListener(view -> {
            holder.mIvLike.setSelected(true);
            data.setLike_num(""+(Integer.parseInt(data.getLike_num())+1));
            holder.mTvLiveLike.setText(data.getLike_num());
            //通知点赞
            if (onItemClickedListener!=null){
                onItemClickedListener.onLikeItemClicked(data.getLive_program_id());
            }
        });

        //视频播放
        TXLivePlayer player = players.get(position);
        if (player == null) {
            player = new TXLivePlayer(mContext);
            players.put(position, player);
        }
        // A recycled holder may show this position now, so the player renders into its view.
        player.setPlayerView(holder.videoView);
        // Only the item marked by playOne shows its video view; every other live card hides it.
        holder.videoView.setVisibility(bean.isStart ? View.VISIBLE : View.GONE);
        // Previews play without sound.
        player.setMute(true);
        if (bean.isStart) {
            String url = bean.url;
            // A URL ending in ".mp4" is played as PLAY_TYPE_VOD_MP4, and any other non-empty URL as RTMP
            // live. An empty URL starts nothing, but the video view is still shown.
            if (!TextUtils.isEmpty(url) && url.endsWith(".mp4")) {
                player.startPlay(url, TXLivePlayer.PLAY_TYPE_VOD_MP4);
            } else if (!TextUtils.isEmpty(url)) {
                player.startPlay(url, TXLivePlayer.PLAY_TYPE_LIVE_RTMP);
            }
            player.setRenderMode(TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN);
        } else {
            // A player that is not playing is left as it is.
            if (player.isPlaying()) {
                player.stopRecord();
                player.stopPlay(false);
            }
        }

    }

    /**
     * Bound for type 4 rows; the body is empty.
     */
    private void setAllLiveData(int position,HomeItemBean bean,ViewHolder holder){

    }

    /**
     * 鉴定数据
     * @param data
     * @param holder
     */
    private void setIdentifyData(HomeItemBean.IdentifyBean data, ViewHolder holder){
        // The right count goes into the client counter and the left count into the identify
        // counter.
        holder.mClientNum.setNumberString(data.rightCount+"");
        holder.mIdentifyNum.setNumberString(data.leftCount+"");
        holder.mClientNum.setDuration(3000L);
        holder.mIdentifyNum.setDuration(3000L);

        Glide.with(mContext)
                .load(data.imageUrl)
                .apply(new RequestOptions()
                        .error(R.drawable.ic_home_bg))
                .into(holder.mHomeExpertImg);
        // Clearing first keeps a rebind from stacking a second copy of the service rows.
        holder.mHomeService.removeAllViews();
        // A null authentication list throws; an empty one leaves the container empty.
        for(int i=0;i<data.authentication.size();i++){
            View indicator = LayoutInflater.from(mContext).inflate(R.layout.item_home_02_serves,
                    holder.mHomeService, false);
            TextView serviceName = indicator.findViewById(R.id.service_name);
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.ic_right_s);
            // setCompoundDrawables uses the drawable's own bounds, so the icon is sized to 13 dp
            // square before it is attached.
            drawable.setBounds(0,0,SizeUtils.dip2px(mContext,13.0),SizeUtils.dip2px(mContext,13.0));
            serviceName.setCompoundDrawables(drawable,null,null,null);
            serviceName.setText(data.authentication.get(i).info);
            holder.mHomeService.addView(indicator);
        }
    }


    /**
     * BannerView数据
     * @param data
     * @param holder
     */
    private void setBannerData(HomeItemBean.BannerBean data, final ViewHolder holder){
        List<String> imgUrl = new ArrayList<>();
        // A null or empty bannerList gives an empty image list, so the banner shows no pages.
        if (data.bannerList!=null && !data.bannerList.isEmpty()){
            for (int i=0;i<data.bannerList.size();i++){
                imgUrl.add(data.bannerList.get(i).img);
            }
        }
        holder.mBanner.setImages(imgUrl);
        // The listener reads data.bannerList by page index. Only a program id above 0 with status
        // 2 (RTMP URL, reported as type 0) or status 4 (media URL, reported as type 1) reaches the
        // listener, and an empty URL shows the toast instead.
        holder.mBanner.setOnBannerListener(position -> {
            LogUtils.e("banner点击了--"+data.bannerList.get(position).img);
            if (data.bannerList.get(position).live_program_id>0){
                if (2 == data.bannerList.get(position).live_status){
                    if (TextUtils.isEmpty(data.bannerList.get(position).rtmp_url)){
                        ToastUitl.showLong("暂无直播间数据");
                        return;
                    }
                    if (onItemClickedListener!=null){
                        onItemClickedListener.onBannerItemClicked(0,data.bannerList.get(position).live_program_id,data.bannerList.get(position).rtmp_url);
                    }
                }else if (4 == data.bannerList.get(position).live_status){
                    if (TextUtils.isEmpty(data.bannerList.get(position).MediaUrl)){
                        ToastUitl.showLong("暂无直播间数据");
                        return;
                    }
                    if (onItemClickedListener!=null){
                        onItemClickedListener.onBannerItemClicked(1,data.bannerList.get(position).live_program_id,data.bannerList.get(position).MediaUrl);
                    }
                }
            }else {
                ToastUitl.showLong("暂无直播间数据");
            }

        });
        // The image loader and display settings were applied once by initBanner when the holder
        // was created, so only images and the listener are set here.
        holder.mBanner.start();
        setTipsData(data.tipsImageUrl,holder);
        // A new layout manager and adapter are built on every bind of this row.
        initRecyclerView(holder.mRvClassify,data.classifyBeanList);

    }

    /**
     * Called from the type 0 holder constructor, so it runs once per banner holder, not on each
     * bind.
     */
    private void initBanner(Banner mBanner){
        mBanner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                Glide.with(mContext).load((String) path)
                        .apply(new RequestOptions().error(R.drawable.t_banner_1))
                        .into(imageView);
            }
        });
        mBanner.setBannerStyle(1);
        mBanner.isAutoPlay(true);
        mBanner.setDelayTime(4000);
        mBanner.setIndicatorGravity(6);
    }

    private void initRecyclerView(RecyclerView classify, List<ProductClassifyBean> datas){
        // With vertical orientation, the span count equals the number of categories, so all of
        // them sit side by side in one row. An empty list still needs one span.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(Math.max(datas.size(), 1), StaggeredGridLayoutManager.VERTICAL);
        classify.setLayoutManager(layoutManager);
        ProductClassifyAdapter adapter = new ProductClassifyAdapter();
        // The click always reports 2 as the type, followed by the index within the category strip.
        adapter.setOnItemClickListener((classifyAdapter, view, position) -> {
            if (onItemClickedListener!=null){
                onItemClickedListener.onClassifyItemClicked(2,position);
            }
        });

        classify.setAdapter(adapter);
        adapter.setNewData(datas);
    }

    /**
     * Counts below 10000 are shown as plain integers. Counts from 10000 upward are divided by
     * 10000 and passed through Utils.doubleSave2 with a "W" suffix.
     */
    private String formatViewerCount(int count) {
        String str = count + "";
        if (count >= 10000) {
            str = Utils.doubleSave2((count / 10000.0)) + "W";
        }
        return str;
    }

    /**
     * Passing a negative position stops all players without touching any isStart flags.
     */
    public void playOne(int position) {
        if (position < 0) {
            closePlay();
            return;
        }
        // If the target row is a player item, it becomes the only one with isStart set, and the
        // full rebind lets setLiveData start it and stop the others. Any other row stops every
        // player but leaves the old isStart flags in place.
        if (items.get(position).isPlayerItem) {
            if (items != null && !items.isEmpty()) {
                for (int i = 0; i < items.size(); i++) {
                    items.get(i).isStart = i == position;
                }
            }
            notifyDataSetChanged();
        } else {
            closePlay();
        }

    }

    /**
     * Stops each player that is playing but keeps it in players, so a later bind of that position
     * reuses it.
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
        return items != null && !items.isEmpty() ? items.size() : 0;
    }

    /**
     * Returns null for any position outside the list.
     */
    public HomeItemBean getItem(int position){
        HomeItemBean bean = null;
        if (items != null && !items.isEmpty() && items.size()>position && position >= 0){
            bean =  items.get(position);
        }
        return bean;
    }

    /**
     * Falls back to type 0 for a position outside the list.
     */
    @Override
    public int getItemViewType(int position) {
        int itemType = 0;
        if (items != null && !items.isEmpty() && items.size()>position && position >= 0){
            itemType = items.get(position).itemType;
        }
        return itemType;
    }

    @Override
    public void onClick(View view) {
        if (onItemClickedListener!=null){
            onItemClickedListener.onViewClicked(view);
        }
    }

    /**
     * Banner clicks report type 0 with an RTMP URL and type 1 with a media URL. Category clicks
     * always report type 2.
     */
    public interface OnItemClickedListener{
        void onViewClicked(View view);
        void onClassifyItemClicked(int type,int position);
        void onLikeItemClicked(int programId);
        void onBannerItemClicked(int type,int programId,String url);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private Banner mBanner;
        private RecyclerView mRvClassify;
        private ImageView mTips;
        private ImageView mIvLike,mIvLiveBg,mIvLabIcon;
        private TextView mTvLiveTitle,mTvLiveLike,mTvLiveDiscuss;
        public TXCloudVideoView videoView;
        private TextView mTvLiveLabRight,mTvLiveLabLeft;
        private ImageView miv_lab_icon;
        private View likeArea;
        private RelativeLayout liveContent;

        public ScrollingDigitalAnimation mClientNum;
        public ScrollingDigitalAnimation mIdentifyNum;
        public ImageView mHomeExpertImg;
        public LinearLayout mHomeService;

        /**
         * The type decides which fields get filled. Type 2 also hides the more button and the time
         * label for every live card, and type 4 looks up nothing.
         */
        public ViewHolder(@NonNull View itemView,int type) {
            super(itemView);
            switch (type){
                case 0:
                    mBanner = itemView.findViewById(R.id.home_banner);
                    mRvClassify = itemView.findViewById(R.id.home_classify);
                    mTips = itemView.findViewById(R.id.home_tips);
                    initBanner(mBanner);
                    break;
                case 1:
                    mHomeExpertImg = itemView.findViewById(R.id.home_expert_img);
                    mIdentifyNum = itemView.findViewById(R.id.home_identify_num);
                    mClientNum = itemView.findViewById(R.id.home_client_num);
                    mHomeService = itemView.findViewById(R.id.home_serve);
                    itemView.findViewById(R.id.home_identify).setOnClickListener(HomeItemAdapter.this);
                    itemView.findViewById(R.id.home_inquiry).setOnClickListener(HomeItemAdapter.this);
                    itemView.findViewById(R.id.home_more_live).setOnClickListener(HomeItemAdapter.this);
                    break;
                case 2:
                    mIvLiveBg = itemView.findViewById(R.id.iv_live_bg);
                    mIvLabIcon = itemView.findViewById(R.id.iv_lab_icon);
                    mTvLiveLabRight = itemView.findViewById(R.id.tv_live_lab_right);
                    mTvLiveTitle = itemView.findViewById(R.id.live_title);
                    mTvLiveLike = itemView.findViewById(R.id.tv_live_like);
                    mTvLiveDiscuss = itemView.findViewById(R.id.tv_live_discuss);
                    videoView = itemView.findViewById(R.id.txCloudVideoView);
                    likeArea = itemView.findViewById(R.id.limit2);
                    mIvLike = itemView.findViewById(R.id.ll_like);
                    mTvLiveLabLeft = itemView.findViewById(R.id.tv_live_lab_lift);
                    miv_lab_icon = itemView.findViewById(R.id.iv_lab_icon);
                    liveContent = itemView.findViewById(R.id.live_content);
                    itemView.findViewById(R.id.live_item_layout).setOnClickListener(HomeItemAdapter.this);
                    itemView.findViewById(R.id.iv_live_more).setVisibility(View.INVISIBLE);
                    itemView.findViewById(R.id.tv_live_time).setVisibility(View.INVISIBLE);
                    break;
                case 3:
                    // This banner gets no initBanner call; setLiveBannerData configures it on each
                    // bind.
                    mBanner = itemView.findViewById(R.id.live_banner);
                    break;
                case 4:
                    break;
                default:
                    break;

            }
        }

    }

    /**
     * Maps each itemType from 0 to 4 to the layout inflated for it.
     */
    private int getItemView(int type){
        switch (type){
            case 0:
                return R.layout.home_item_banner_layout;
            case 1:
                return R.layout.home_item_identify_layout;
            case 2:
                return R.layout.home_item_live_layout;
            case 3:
                return R.layout.live_banner_item_layout;
            case 4:
                return R.layout.home_item_all_live_layout;
        }
        return type;
    }

}
