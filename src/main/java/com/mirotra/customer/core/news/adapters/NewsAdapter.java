/*
 * Binds paged NewsDto items to rows of the news_li layout through one delegate registered with
 * BaseListAdapter. The diff callback decides row identity and reuse, and NewsItemType creates and
 * binds NewsViewHolder. Each holder fills in image, title and date, and passes taps on as an
 * adapter position to the RegionSelectListener it was given.
 */
package com.mirotra.customer.core.news.adapters;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.mirotra.customer.core.base.adapters.AdapterDelegate;
import com.mirotra.customer.core.base.adapters.BaseListAdapter;
import com.mirotra.customer.core.common.adapters.RegionSelectListener;
import com.mirotra.customer.core.common.helpers.DisplayFormatHelper;
import com.mirotra.customer.core.common.helpers.ImageUrlHelper;
import com.mirotra.customer.core.news.network.dto.NewsDto;
import com.yumasoft.ypos.itsushi.customer.R;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class NewsAdapter extends BaseListAdapter<NewsDto> {
    private static final String TAG = "NewsAdapter";

    public static final DiffUtil.ItemCallback<NewsDto> DIFF_CALLBACK = new DiffUtil.ItemCallback<NewsDto>() {
        @Override
        public boolean areItemsTheSame(NewsDto oldItem, NewsDto newItem) {
            // Rows are matched by id alone, so two items that both have a null id count as the
            // same item, since Objects.equals(null, null) is true.
            return Objects.equals(oldItem.getId(), newItem.getId());
        }

        @SuppressLint("DiffUtilEquals")
        @Override
        public boolean areContentsTheSame(NewsDto oldItem, NewsDto newItem) {
            // A reference check: a newly fetched object with the same id always counts as changed,
            // so its row is rebound even when no field differs. The lint warning about this is
            // suppressed above.
            return oldItem == newItem;
        }
    };

    public NewsAdapter(RegionSelectListener adapterListener) {
        super(DIFF_CALLBACK, adapterListener);
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    protected List<AdapterDelegate> createDelegates() {
        return Collections.singletonList(new NewsItemType());
    }

    // Holder

    private static class NewsViewHolder extends RecyclerView.ViewHolder {
        private final TextView titleView;
        private final TextView dateView;
        private final ImageView imageView;
        private final RegionSelectListener listener;

        public NewsViewHolder(View itemView, RegionSelectListener listener) {
            super(itemView);
            this.listener = listener;
            imageView = itemView.findViewById(R.id.news_image);
            titleView = itemView.findViewById(R.id.news_title);
            dateView = itemView.findViewById(R.id.news_date);
        }


        private void onItemClicked(View view) {
            // The raw position is passed on unchecked and can be RecyclerView.NO_POSITION (-1)
            // when the holder is not bound to a current position.
            listener.onPositionSelected(getAdapterPosition());
        }


        /**
         * Every branch resets each view, because holders are recycled and would otherwise keep a
         * previous item's image, date or click handler.
         */
        public void bind(NewsDto item) {
            if (item != null && item.image != null) {
                ImageUrlHelper.getCroppedImageApprox(item.image, 300, true)
                        .placeholder(R.drawable.news_title_placeholder)
                        .error(R.drawable.news_title_placeholder)
                        .into(imageView);
            } else {
                // The cast picks the String overload of load for a bare null. Loading nothing with
                // the placeholder set replaces whatever picture the recycled view held.
                ImageUrlHelper.getImageLoader().load((String) null)
                        .placeholder(R.drawable.news_title_placeholder)
                        .into(imageView);
            }

            titleView.setText(item != null ? item.title : null);

            // The date is hidden with GONE rather than INVISIBLE, so a row without a date takes no
            // space for it.
            if (item != null && item.publishDate != null) {
                String formattedDate = DisplayFormatHelper.formatDateMedium(item.publishDate, false);
                String text = itemView.getContext().getString(R.string.news_date, formattedDate);
                dateView.setText(text);
                dateView.setVisibility(View.VISIBLE);
            } else {
                dateView.setVisibility(View.GONE);
            }

            if (null != item && null != listener) {
                itemView.setOnClickListener(v -> onItemClicked(v));
            } else {
                itemView.setOnClickListener(null);
            }
        }
    }

    // Delegate
    private class NewsItemType extends AdapterDelegate<NewsDto, NewsViewHolder> {

        @Override
        public boolean matchesItem(int position, Object item) {
            return item instanceof NewsDto;
        }

        @Override
        public int getLayoutId() {
            return R.layout.news_li;
        }

        @Override
        public int getViewType() {
            // Reusing the layout resource id as the view type gives a distinct integer without a
            // separate constant.
            return R.layout.news_li;
        }

        @Override
        public void bindItem(NewsViewHolder holder, NewsDto item) {
            holder.bind(item);
        }

        @Override
        public NewsViewHolder createItemHolder(ViewGroup parent) {
            // The enclosing adapter's adapter field becomes the holder's click listener. If that
            // field is null, bind leaves the rows without a click handler.
            return new NewsViewHolder(inflateItem(parent), NewsAdapter.this.adapter);
        }
    }

}
