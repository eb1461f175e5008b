/*
 * Binds ShareChannel items to rows that show an icon and text; tapping a row calls
 * ShareHelper.shareItem with the invite message. The list starts empty and is replaced wholesale
 * by setChannels, which redraws every row. The constructor's context is cast to Activity on click,
 * so it must be an Activity, as ShareActivity's own instance is.
 */
package com.zentetro.unblockvpn.proxy.common.more.share;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zentetro.unblockvpn.proxy.R;

import java.util.ArrayList;
import java.util.List;

public class ShareChannelAdapter extends RecyclerView.Adapter<ShareChannelAdapter.ShareViewHolder> {
    private Context context;
    private List<ShareChannel> channels = new ArrayList<>();

    ShareChannelAdapter(Context context) {
        this.context = context;
    }

    /**
     * Returns null only when the list is empty. Otherwise it indexes directly and relies on
     * RecyclerView passing positions below getItemCount.
     */
    private ShareChannel getChannelAt(int position) {
        if (channels == null || channels.size() == 0) {
            return null;
        }
        return channels.get(position);
    }

    @Override
    public void onBindViewHolder(@NonNull final ShareViewHolder holder, int position) {
        try {
            final ShareChannel channel = getChannelAt(position);
            if (channel == null) {
                return;
            }

            holder.iconView.setImageDrawable(channel.getIcon());
            holder.titleView.setText(channel.getText());
            // The listener captures this row's channel, so a recycled holder gets a new listener
            // with the current channel on each bind.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // No image URI or bitmap is passed, so every path shares text only. The title
                    // string is handed to shareItem as its campaign argument for the link.
                    ShareHelper.shareItem((Activity) context, channel, null, null, R.string.invite_friend_msg, context.getResources().getString(R.string.invite_share_title));
                }
            });
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public ShareViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.invite_channel_grid_item, parent, false);
        return new ShareViewHolder(view);
    }

    /**
     * Keeps the caller's list instance itself rather than a copy, then redraws all rows.
     */
    public void setChannels(@NonNull List<ShareChannel> channels) {
        if (channels == null) {
            return;
        }
        this.channels = channels;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (channels == null) {
            return 0;
        }
        return channels.size();
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    class ShareViewHolder extends RecyclerView.ViewHolder {
        private ImageView iconView;
        private TextView titleView;

        ShareViewHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.invite_app_iv);
            titleView = (TextView) itemView.findViewById(R.id.invite_app_tv);

        }
    }
}
