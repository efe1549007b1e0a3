/*
 * Feeds a RecyclerView with rows that are a store header, single reviews or a trailing pagination
 * loader, each row a ReviewItem tagged with a ViewType. getItemViewType reports the ViewType id,
 * and onCreateViewHolder maps it back to the enum, inflates that constant's layout and asks it for
 * the matching holder, which then binds from the ReviewItem at its position. setReviews and
 * setReviewsWithHeader replace the whole list, appendReviews adds a page ahead of any loader, and
 * setLoaderVisible with setLoadError drive the loader row at the end. Holders keep the adapter so
 * the loader can read its error flag and call its retry callback.
 */
package com.mirotra.customer.core.store.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mirotra.customer.core.common.adapters.BaseViewHolder;
import com.mirotra.customer.core.common.helpers.DisplayFormatHelper;
import com.mirotra.customer.core.store.network.dtos.ReviewDto;
import com.mirotra.customer.core.store.network.dtos.StoreFullDto;
import com.yumasoft.ypos.itsushi.customer.R;
import rx.functions.Action0;

import java.util.ArrayList;
import java.util.List;

/**
 * Raw adapter type, so onBindViewHolder gets a plain ViewHolder and casts it; the cast holds
 * because onCreateViewHolder only builds ItemViewHolder subclasses.
 */
public class ReviewsAdapter extends RecyclerView.Adapter {

    /**
     * Rows in display order; the setters swap in a new list rather than clearing it, and a loader
     * row is only ever added as the last row.
     */
    private List<ReviewItem> items;

    private Context context;
    /**
     * Read by LoaderViewHolder each time it binds; change it through setLoadError so the loader
     * row is rebound.
     */
    private boolean hasLoadError;
    /**
     * Run by the loader row's try-again button.
     */
    private final Action0 retryCallback;

    public ReviewsAdapter(Context context, Action0 retryCallback) {
        this.context = context;
        this.retryCallback = retryCallback;
        this.items = new ArrayList<>();
    }

    /**
     * Rebinds the loader row so it shows the current hasLoadError state; a last row of another
     * type is left alone.
     */
    private void refreshLoader() {
        // An empty list has no loader row to rebind.
        if (!items.isEmpty() && items.get(items.size() - 1).type == ViewType.LOADER) {
            notifyItemChanged(items.size() - 1);
        }
    }


    /**
     * Null input is ignored, and an empty list inserts nothing. Example: with rows [header, r1,
     * r2, loader] the count is 4 and the last row is a loader, so the position becomes 3; two new
     * reviews take rows 3 and 4, the loader moves to 5, and the insert is reported as range (3,
     * 2).
     */
    public void appendReviews(List<ReviewDto> reviews) {
        if (reviews == null) return;
        List<ReviewItem> reviewItems = new ArrayList<>();
        for (ReviewDto r : reviews) {
            reviewItems.add(new ReviewItem(r));
        }
        // The insert position is taken before addAll so the inserted range starts at the first new row;
        // if a loader is last, new reviews land before it.
        int itemsCount = getItemCount();
        if (itemsCount > 0 && items.get(itemsCount - 1).type == ViewType.LOADER) {
            itemsCount--;
        }
        items.addAll(itemsCount, reviewItems);
        notifyItemRangeInserted(itemsCount, reviewItems.size());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the enum's own id, which counts up from 0 in declaration order: LOADER 0, HEADER
        // 1, REVIEW 2.
        return items.get(position).type.id;
    }

    /**
     * The holder was chosen from this row's view type, so its bind reads the fields that row type
     * sets.
     */
    public void bindItem(ItemViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The int comes from getItemViewType, so it is always one of the enum ids.
        ViewType viewType1 = ViewType.getById(viewType);
        return viewType1.getViewHolder(LayoutInflater.from(parent.getContext()).inflate(viewType1.layoutRes, parent, false), this);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ItemViewHolder) holder, position);
    }

    /**
     * Drops any header and loader row. Unlike setReviewsWithHeader this needs a non-null list,
     * since a for-each over null throws NullPointerException.
     */
    public void setReviews(List<ReviewDto> reviewDtos) {
        this.items = new ArrayList<>();
        for (ReviewDto reviewDto : reviewDtos) {
            this.items.add(new ReviewItem(reviewDto));
        }
        notifyDataSetChanged();
    }

    /**
     * The header is always the first row, even with no reviews. Its count prefers
     * totalReviewCount: with 10 reviews loaded out of 57 it shows 57, and with a null total it
     * shows 10. A null list gives a header alone with count 0.
     */
    public void setReviewsWithHeader(List<ReviewDto> reviewDtos, StoreFullDto store, Integer totalReviewCount) {
        int reviewCount = reviewDtos != null ? reviewDtos.size() : 0;
        this.items = new ArrayList<>();
        this.items.add(new ReviewItem(store, totalReviewCount != null ? totalReviewCount : reviewCount));

        if (reviewDtos != null) {
            for (ReviewDto reviewDto : reviewDtos) {
                this.items.add(new ReviewItem(reviewDto));
            }
        }
        notifyDataSetChanged();
    }

    /**
     * The type fixes which fields are set: HEADER has store and reviewCount, REVIEW has review,
     * and LOADER has neither.
     */
    public static class ReviewItem {
        private final ViewType type;
        private ReviewDto review;
        private int reviewCount;
        private StoreFullDto store;

        public ReviewItem(StoreFullDto storeFullDto, int reviewCount) {
            this.store = storeFullDto;
            this.reviewCount = reviewCount;
            this.type = ViewType.HEADER;
        }

        public ReviewItem(ReviewDto review) {
            this.review = review;
            this.type = ViewType.REVIEW;
        }

        /**
         * Used only by setLoaderVisible to make the trailing loader row.
         */
        ReviewItem() {
            this.type = ViewType.LOADER;
        }
    }

    /**
     * Shared type the adapter binds through; each subclass reads only the ReviewItem fields of its
     * own row type.
     */
    public abstract static class ItemViewHolder extends BaseViewHolder {

        public ItemViewHolder(View view) {
            super(view);
        }

        public abstract void bind(ReviewItem reviewItem);
    }


    public static class ReviewViewHolder extends ItemViewHolder {

        private ReviewsAdapter adapter;
        protected TextView titleView;
        protected TextView userView;
        protected TextView descriptionView;

        private RatingBar ratingBar;
        private TextView dateView;

        public ReviewViewHolder(View itemView, ReviewsAdapter adapter) {
            super(itemView);
            this.adapter = adapter;
        }

        @Override
        protected void onInitViews() {
            titleView = (TextView) findView(R.id.review_title);
            userView = (TextView) findView(R.id.review_user);
            descriptionView = (TextView) findView(R.id.review_description);

            ratingBar = (RatingBar) findView(R.id.review_ratingBar);
            dateView = (TextView) findView(R.id.review_date);
        }

        /**
         * Expects a REVIEW row, whose review is set. Every view is written on each bind so a
         * recycled row keeps nothing from its last review.
         */
        public void bind(ReviewItem reviewItem) {
            titleView.setText(reviewItem.review.title);
            // Without a customer the user text is cleared so a recycled view shows no stale name.
            if (reviewItem.review.customer != null) {
                userView.setText(reviewItem.review.customer.getFullName());
            } else {
                userView.setText("");
            }
            descriptionView.setText(reviewItem.review.message);

            if (reviewItem.review.vote != null) {
                // Vote is scaled by the star count, so a vote of 0.8 on a five-star bar shows 4
                // stars; the bar is cleared when vote is null.
                float score = reviewItem.review.vote * ratingBar.getNumStars();
                ratingBar.setRating(score);
            } else {
                ratingBar.setRating(0);
            }
            // An empty or null title or message hides its view, so no blank line is left in the
            // row.
            titleView.setVisibility((TextUtils.isEmpty(reviewItem.review.title)) ? View.GONE : View.VISIBLE);
            descriptionView.setVisibility((TextUtils.isEmpty(reviewItem.review.message)) ? View.GONE : View.VISIBLE);

            dateView.setText(DisplayFormatHelper.formatShortDateText(reviewItem.review.getCreatedDate()));
        }
    }

    public static class HeaderViewHolder extends ItemViewHolder {
        private ReviewsAdapter adapter;
        private TextView counterView;
        private RatingBar ratingBar;

        public HeaderViewHolder(View itemView, ReviewsAdapter adapter) {
            super(itemView);
            this.adapter = adapter;
        }

        @Override
        protected void onInitViews() {
            counterView = (TextView) findView(R.id.review_counter);
            ratingBar = (RatingBar) findView(R.id.review_ratingBar);
        }

        /**
         * When the store or its name is missing only the counter is cleared, and the rating bar
         * keeps whatever it showed before.
         */
        public void bind(ReviewItem reviewItem) {
            if (reviewItem.store != null && reviewItem.store.name != null) {
                // The count both picks the plural form and fills the format argument, so 1 and 57
                // can read differently.
                counterView.setText(counterView.getContext().getResources().getQuantityString(R.plurals.reviews, reviewItem.reviewCount, reviewItem.reviewCount));
                // Scaled like review votes: a rating of 0.9 on a five-star bar shows 4.5 stars.
                float score = reviewItem.store.rating * ratingBar.getNumStars();
                ratingBar.setRating(score);
            } else {
                counterView.setText("");
            }
        }
    }

    private static class LoaderViewHolder extends ItemViewHolder {
        private View loadingView;
        private View errorView;
        private final ReviewsAdapter adapter;

        LoaderViewHolder(View itemView, ReviewsAdapter adapter) {
            super(itemView);
            this.adapter = adapter;
        }


        /**
         * Only calls the adapter's callback; the error flag stays until setLoadError is called
         * again.
         */
        private void onRetryClicked(View view) {
            adapter.retryCallback.call();
        }

        @Override
        protected void onInitViews() {
            loadingView = findView(R.id.loading_ui);
            errorView = findView(R.id.loading_error);
            setClickListenerById(R.id.pagination_tryAgain, this::onRetryClicked);
        }

        @Override
        public void bind(ReviewItem reviewItem) {
            // INVISIBLE rather than GONE keeps the hidden view's space, so the row height stays
            // the same when the two views swap.
            if (adapter.hasLoadError) {
                loadingView.setVisibility(View.INVISIBLE);
                errorView.setVisibility(View.VISIBLE);
            } else {
                errorView.setVisibility(View.INVISIBLE);
                loadingView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Rebinds only when the flag actually changes, so repeated calls with the same value cause no
     * redraw.
     */
    public void setLoadError(boolean hasError) {
        boolean refresh = this.hasLoadError != hasError;
        this.hasLoadError = hasError;
        if (refresh) {
            refreshLoader();
        }
    }

    /**
     * On an empty list nothing happens, so a loader is never the only row.
     */
    public void setLoaderVisible(boolean visible) {
        if (items.isEmpty()) return;
        // The else branch runs only when visible is false, so a loader already last stays shown.
        if (visible && items.get(items.size() - 1).type != ViewType.LOADER) {
            items.add(new ReviewItem());
            notifyItemInserted(items.size() - 1);
        } else if (!visible) {
            int itemPosition = items.size() - 1;
            ReviewItem item = items.get(itemPosition);
            if (item.type == ViewType.LOADER) {
                // ReviewItem keeps Object identity equality, so this removes exactly the last row
                // fetched above.
                items.remove(item);
                notifyItemRemoved(itemPosition);
            }
        }
    }

    /**
     * Each constant pairs a row layout with a factory for its holder.
     */
    enum ViewType {
        LOADER(R.layout.loading_li) {
            @Override
            ItemViewHolder getViewHolder(View view, ReviewsAdapter adapter) {
                return new LoaderViewHolder(view, adapter);
            }
        },
        HEADER(R.layout.store_li_review_header) {
            @Override
            ItemViewHolder getViewHolder(View view, ReviewsAdapter adapter) {
                return new HeaderViewHolder(view, adapter);
            }
        },
        REVIEW(R.layout.store_li_review) {
            @Override
            ItemViewHolder getViewHolder(View view, ReviewsAdapter adapter) {
                return new ReviewViewHolder(view, adapter);
            }
        };

        /**
         * Linear search over the constants; an unknown id gives null.
         */
        public static ViewType getById(int id) {
            for (ViewType e : values()) {
                if (id == e.id)
                    return e;
            }
            return null;
        }

        public int id;
        private final int layoutRes;

        ViewType(int layout) {
            // Each constant takes the next counter value as it is built, giving ids 0, 1 and 2 in
            // declaration order.
            id = IdCounter.nextId++;
            this.layoutRes = layout;
        }

        abstract ItemViewHolder getViewHolder(View view, ReviewsAdapter adapter);

        // Enum constructors cannot touch the enum's own statics, so the id sequence lives here
        private static class IdCounter {
            public static int nextId = 0;
        }
    }

}
