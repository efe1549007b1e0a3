/*
 * Shows promo code strings in a RecyclerView, one row per title with a fixed promo icon and the
 * subtitle hidden. A long press on a row is reported to the PositionClickListener as that row's
 * position. setTitles swaps in a new list and refreshes every row; until it is called, the adapter
 * is empty.
 */
package com.mirotra.customer.core.order.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mirotra.customer.core.common.adapters.BaseViewHolder;
import com.mirotra.customer.core.common.adapters.PositionClickListener;
import com.yumasoft.ypos.itsushi.customer.R;

import java.util.List;

public class PromoCodesAdapter extends RecyclerView.Adapter {

    private PositionClickListener listener;
    private List<String> titles;

    public PromoCodesAdapter(PositionClickListener listener) {
        super();

        this.listener = listener;
        // Stable ids come from getItemId, which hashes the title, so two equal promo codes share
        // an id.
        setHasStableIds(true);
    }

    private boolean onItemLongClick(PromoCodeViewHolder holder, View view) {
        // The position is read when the press happens, not when the row was bound, so it reflects
        // any inserts or removals since then.
        return notifyItemLongPressed(holder.getAdapterPosition());
    }

    private boolean notifyItemLongPressed(int position) {
        if (listener != null)
            this.listener.onPositionClick(position);
        // Returns true so the long press counts as handled even when no listener is set.
        return true;
    }

    public String getTitle(int position) {
        // Returns null, instead of throwing, when the list is missing or the position is past its
        // end.
        return titles != null && titles.size() > position ? titles.get(position) : null;
    }

    public void bindTitle(PromoCodeViewHolder holder, int position) {
        String title = getTitle(position);
        if (title != null) {
            holder.titleView.setText(title);
            holder.itemView.setOnLongClickListener((view) -> {
                return this.onItemLongClick(holder, view);
            });
        }
    }

    public int getItemCount() {
        return titles != null ? titles.size() : 0;
    }

    public long getItemId(int position) {
        String title = getTitle(position);
        return title != null ? title.hashCode() : -1;
    }

    public PromoCodeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.common_li_icon_title_subtitle, parent, false);
        PromoCodeViewHolder holder = new PromoCodeViewHolder(view);
        return holder;
    }

    public void setTitles(List<String> titles) {
        this.titles = titles;
        notifyDataSetChanged();
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindTitle((PromoCodeViewHolder) holder, position);
    }

    static class PromoCodeViewHolder extends BaseViewHolder {
        TextView titleView;
        ImageView iconView;

        PromoCodeViewHolder(View view) {
            super(view);
        }

        @Override
        protected void onInitViews() {
            // Hiding the subtitle and setting the fixed icon happen here rather than in bindTitle,
            // so binding only sets the title and the long-press listener.
            titleView = (TextView) findView(android.R.id.title);
            TextView subtitleView = (TextView) findView(android.R.id.text1);
            subtitleView.setVisibility(View.GONE);
            iconView = (ImageView) findView(android.R.id.icon);
            iconView.setImageResource(R.drawable.ic_promocode);
        }
    }
}
