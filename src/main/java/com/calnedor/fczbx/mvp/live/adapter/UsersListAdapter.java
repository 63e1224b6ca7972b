/*
 * Lists a room's users from a fastjson JSONArray of JSONObjects. Each row shows a nickname, an
 * avatar and two toggles, one for the blacklist and one for silence. When binding, each toggle's
 * view id is set to the user's user_id, so the two shared listeners can read back which user
 * changed. A change calls setBlackList or setSilentList on the host activity, which must be a
 * MyLiveRoomActivity. addAll appends users and rebinds every row.
 */
package com.calnedor.fczbx.mvp.live.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.calnedor.fczbx.R;
import com.calnedor.fczbx.mvp.live.activity.MyLiveRoomActivity;

public class UsersListAdapter extends RecyclerView.Adapter<UsersListAdapter.ViewHolder> implements View.OnClickListener {
    private Activity mContext;
    private JSONArray items = new JSONArray();

    /**
     * Copies the given users into the adapter's own array. A null or empty argument leaves the
     * list empty.
     */
    public UsersListAdapter(JSONArray items, Activity mContext) {
        this.mContext = mContext;
        if (items != null && !items.isEmpty()) {
            this.items.clear();
            this.items.addAll(items);
        }
    }

    @Override
    public UsersListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(mContext).inflate(getItemView(viewType), parent, false);
        return new ViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(UsersListAdapter.ViewHolder holder, int position) {
        // Every element must be a JSONObject, or the cast throws.
        JSONObject root = (JSONObject) items.get(position);
        holder.mUserName.setText(root.getString("nickname"));
        Glide.with(mContext).load(root.getString("head_pic")).apply(new RequestOptions()).into(holder.himg);
        // A missing ip_limit_id, or one that is 0 or below, shows the row as not blacklisted.
        Integer ip_limit_id = root.getInteger("ip_limit_id");
        // The listener is cleared first, so setting the checked state of a reused row sends nothing.
        holder.blackListToggle.setOnCheckedChangeListener(null);
        if (ip_limit_id != null && ip_limit_id > 0){
            holder.blackListToggle.setChecked(true);
        }else {
            holder.blackListToggle.setChecked(false);
        }
        // The toggle's view id is overwritten with user_id, which is how
        // mOnBlackListChangeListener learns which user was toggled.
        holder.blackListToggle.setId(root.getInteger("user_id"));
        holder.blackListToggle.setOnCheckedChangeListener(mOnBlackListChangeListener);

        // Same rule as ip_limit_id: only a positive is_silent checks the toggle.
        Integer is_silent = root.getInteger("is_silent");
        // The listener is cleared first here as well, so restoring a reused row's state does not
        // call setSilentList.
        holder.silentToggle.setOnCheckedChangeListener(null);
        if (is_silent != null && is_silent > 0){
            holder.silentToggle.setChecked(true);
        }else {
            holder.silentToggle.setChecked(false);
        }
        holder.silentToggle.setId(root.getInteger("user_id"));
        holder.silentToggle.setOnCheckedChangeListener(mOnSilentChangeListener);
    }

    @Override
    public int getItemCount() {
        return items == null || items.isEmpty() ? 0 : items.size();
    }

    @Override
    public void onClick(View v) {

    }

    private int getItemView(int viewType) {
        // Every view type uses the same row layout.
        return R.layout.adapter_users_list_layout;
    }

    /**
     * Appends without checking for users already in the list.
     */
    public void addAll(JSONArray users) {
        items.addAll(users);
        notifyDataSetChanged();
    }

    /**
     * All four views are looked up whatever itemType is passed.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mUserName;
        private ImageView himg;
        private ToggleButton blackListToggle;
        private ToggleButton silentToggle;

        public ViewHolder(View view, int itemType) {
            super(view);
            mUserName = view.findViewById(R.id.user_name);
            himg = view.findViewById(R.id.imageView2);
            blackListToggle = view.findViewById(R.id.toggleButton);
            silentToggle = view.findViewById(R.id.toggleButton2);
        }
    }

    private CompoundButton.OnCheckedChangeListener mOnBlackListChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            // The id is the user_id stored during binding. mContext must be a MyLiveRoomActivity,
            // or the cast throws a ClassCastException on the first toggle.
            int id = compoundButton.getId();
            ((MyLiveRoomActivity)mContext).setBlackList(id,isChecked,"");
        }
    };
    /**
     * Same as above, but for the silence toggle and setSilentList.
     */
    private CompoundButton.OnCheckedChangeListener mOnSilentChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            int id = compoundButton.getId();
            ((MyLiveRoomActivity)mContext).setSilentList(id,isChecked,"");
        }
    };
}
