/*
 * Shows a list of regions with a checkmark on at most one row and reports taps as positions.
 * setRegions replaces the list and restores the selection by matching the region id. A tap moves
 * the selection, redraws the old and new rows, and notifies the optional listener. Stable ids come
 * from the hash of each region id.
 */
package com.mirotra.customer.core.common.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.mirotra.customer.core.store.network.dtos.RegionDto;
import com.yumasoft.ypos.itsushi.customer.R;

import java.util.List;

public class RegionAdapter extends RecyclerView.Adapter<RegionAdapter.RegionViewHolder> {
    private List<RegionDto> regions;
    private RegionSelectListener listener;
    /**
     * Null means no row is checked.
     */
    private Integer selectedPosition;

    public RegionAdapter(@Nullable RegionSelectListener listener) {
        this.listener = listener;
        // Set in the constructor, because RecyclerView refuses to change this once the adapter has
        // observers.
        setHasStableIds(true);
    }

    private void onRegionClick(@NonNull RegionViewHolder holder, View view) {
        // getAdapterPosition is read at click time, so a row that has shifted reports its current
        // index rather than the one it was bound with.
        selectPosition(holder.getAdapterPosition());
    }

    private void selectPosition(int position) {
        // The old row is redrawn to clear its check. Tapping the already selected row notifies
        // that row twice.
        if (selectedPosition != null) {
            notifyItemChanged(selectedPosition);
        }
        selectedPosition = position;
        notifyItemChanged(selectedPosition);

        if (listener != null) {
            listener.onPositionSelected(selectedPosition);
        }
    }

    public RegionDto getRegion(int position) {

        // A missing list, or a position at or past its size, gives null.
        if (regions != null && regions.size() > position)
            return regions.get(position);
        return null;
    }

    public void bindRegion(RegionViewHolder holder, int position) {
        RegionDto item = getRegion(position);
        if (item != null) {
            holder.title.setText(item.name);
            // Unboxes selectedPosition for the comparison, which is guarded by the null check.
            holder.checkIcon.setVisibility(selectedPosition != null && selectedPosition == position ? View.VISIBLE : View.GONE);
            holder.itemView.setOnClickListener(v -> onRegionClick(holder, v));
        }
    }

    @Override
    public int getItemCount() {
        return regions != null ? regions.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        RegionDto item = getRegion(position);
        // -1 stands for a position without a region.
        return item != null ? item.id.hashCode() : -1;
    }

    @NonNull
    @Override
    public RegionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.common_li_title_checkmark, parent, false);
        return new RegionViewHolder(view);
    }

    public void setRegions(List<RegionDto> regions, @Nullable String selectedRegionId) {
        this.regions = regions;
        // Cleared first, so a null id or an id not found leaves nothing checked. The first
        // matching index wins, and the listener is not called here.
        this.selectedPosition = null;
        if(selectedRegionId != null && regions != null && !regions.isEmpty()) {
            for (int index = 0; index < regions.size(); index++) {
                RegionDto item = regions.get(index);
                if (selectedRegionId.equals(item.id)) {
                    this.selectedPosition = index;
                    break;
                }
            }
        }

        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RegionViewHolder holder, int position) {
        bindRegion(holder, position);
    }

    static class RegionViewHolder extends BaseViewHolder {
        TextView title;
        ImageView checkIcon;

        RegionViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void onInitViews() {
            title = findView(R.id.common_li_title);
            checkIcon = findView(R.id.common_li_icon);
        }
    }
}
