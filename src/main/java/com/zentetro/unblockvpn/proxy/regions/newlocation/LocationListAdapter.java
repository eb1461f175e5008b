/*
 * Shows a searchable list of regions the user can ask to have added, and reports each pick to the
 * server. setData installs one list as both the full source and the visible list. The Filter from
 * getFilter narrows the source by a case-insensitive substring match on region names, and
 * publishResults swaps the visible list and redraws. Tapping a row posts the region's code to the
 * location request endpoint, then hands the region name to the click listener.
 */
package com.zentetro.unblockvpn.proxy.regions.newlocation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zentetro.unblockvpn.proxy.R;
import com.zentetro.unblockvpn.proxy.config2.ApiUrls;
import com.zentetro.unblockvpn.proxy.core.tasks.ResultCallback;
import com.zentetro.unblockvpn.proxy.core.tasks.TaskResult;
import com.zentetro.unblockvpn.proxy.request.ApiClient;
import com.zentetro.unblockvpn.proxy.request.RequestParams;
import com.zentetro.unblockvpn.proxy.regions.newlocation.region.Region;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class LocationListAdapter extends RecyclerView.Adapter<LocationListAdapter.RegionViewHolder> implements Filterable {
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Full list from setData. Filtering always reads from this list, never from mFilterRegions, so
     * clearing the query brings every region back.
     */
    private List<Region> mSourceRegions = new ArrayList<>();
    /**
     * Rows actually shown; getItemCount and onBindViewHolder read only this list.
     */
    private List<Region> mFilterRegions = new ArrayList<>();

    public LocationListAdapter(Context context, OnItemClickListener listener) {
        mContext = context;
        mOnItemClickListener = listener;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                List<Region> result;
                // An empty query returns the source list itself rather than a copy, so both fields
                // end up pointing at the same list again.
                if (charString.isEmpty()) {
                    result = mSourceRegions;
                } else {
                    List<Region> filteredList = new ArrayList<>();
                    for (Region region : mSourceRegions) {
                        // Both sides are trimmed and lowercased, so a query of "  fra " matches a
                        // region named "France" ("france" contains "fra").
                        if (region.getName().trim().toLowerCase().contains(charString.trim().toLowerCase())) {
                            filteredList.add(region);
                        }
                    }
                    result = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Filter delivers results on the main thread, so swapping the visible list and
                // redrawing here is where the UI changes.
                mFilterRegions = (ArrayList<Region>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    public interface OnItemClickListener {
        void onRegionClick(String regionName);
    }

    public class RegionViewHolder extends RecyclerView.ViewHolder {
        public TextView regionNameView;

        public RegionViewHolder(@NonNull View itemView) {
            super(itemView);
            regionNameView = itemView.findViewById(R.id.request_new_location_item_region_name_tv);
        }
    }

    @Override
    public int getItemCount() {
        return mFilterRegions.size();
    }

    public void setData(List<Region> regions) {
        // Both fields share the given list until a filter result replaces mFilterRegions. This
        // does not redraw, so callers must call notifyDataSetChanged, as RequestNewLocationDialog
        // does.
        this.mSourceRegions = regions;
        this.mFilterRegions = regions;
    }

    @Override
    public void onBindViewHolder(@NonNull RegionViewHolder holder, int position) {
        final Region region = mFilterRegions.get(position);
        // A null entry returns before any text or click listener is set on the row.
        if (region == null) return;
        holder.regionNameView.setText(region.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The body carries only the region code, written under the JSON key "want". The
                // post's result is not examined, and the listener is called right after the post
                // is issued rather than when it completes.
                NewLocationRequest request = new NewLocationRequest();
                request.regionCode = region.getCode();
                ApiClient.getInstance(mContext).post(ApiUrls.apiBaseUrl + "/location/request", request, new ResultCallback<Object>() {
                    @Override
                    public void onComplete(@NonNull TaskResult<Object> result) {
                    }
                });
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onRegionClick(region.getName());
                }
            }
        });
    }

    @NonNull
    @Override
    public RegionViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View row = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.list_item_reqest_new_location, viewGroup, false);
        return new RegionViewHolder(row);
    }

    /**
     * Request body for the location request post; Gson writes regionCode under the name "want"
     * alongside whatever RequestParams itself serializes.
     */
    private class NewLocationRequest extends RequestParams {
        @SerializedName("want")
        public String regionCode;
    }
}
