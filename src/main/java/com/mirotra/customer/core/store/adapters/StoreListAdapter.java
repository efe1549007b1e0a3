/*
 * Shows a paged list of stores in a RecyclerView, where each row is either a store card or a
 * loader row added at the end. setData replaces all rows and addStores appends a page; when
 * BuildFlags.groupStoresByTenant is set, both drop 'grillzone' stores other than one chosen id,
 * and setData also keeps only the first store per tenant alias. The loading flag and the loader
 * row work as a pair: setLoaderVisible adds or removes the loader at the end and setLoading
 * rebinds it. Holders read the adapter's presenter, location, favourites flag and load-more
 * callback through their adapter reference.
 */
package com.mirotra.customer.core.store.adapters;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mirotra.customer.core.base.activities.BaseActivity;
import com.mirotra.customer.core.browse.injection.presenters.StoreListPresenter;
import com.mirotra.customer.core.common.adapters.BaseViewHolder;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.DistanceFormatter;
import com.mirotra.customer.core.common.helpers.DrawableUtils;
import com.mirotra.customer.core.common.helpers.ImageUrlHelper;
import com.mirotra.customer.core.common.helpers.DisplayFormatHelper;
import com.mirotra.customer.core.common.helpers.ActivityNavigator;
import com.mirotra.customer.core.common.misc.PosLocation;
import com.mirotra.customer.core.order.network.dtos.OrderDto;
import com.mirotra.customer.core.store.network.dtos.ServiceTypeDto;
import com.mirotra.customer.core.store.network.dtos.StoreLessDto;
import com.yumasoft.ypos.itsushi.customer.R;

import java.util.ArrayList;
import java.util.List;

import app.config.BuildFlags;
import app.menu.modifier.StoreListPage;
import rx.functions.Action0;

public class StoreListAdapter extends RecyclerView.Adapter<StoreListAdapter.ItemViewHolder> {

    /**
     * Row kinds, each tied to a layout and a holder factory; id is the value handed to
     * RecyclerView as the view type.
     */
    enum ItemType {

        STORE(R.layout.store_li) {
            @Override
            public ItemViewHolder getViewHolder(View view, StoreListAdapter adapter) {
                return new StoreViewHolder(view, adapter);
            }
        }, LOADER(R.layout.loading_li) {
            @Override
            public ItemViewHolder getViewHolder(View view, StoreListAdapter adapter) {
                return new LoaderViewHolder(view, adapter);
            }
        };

        public final int layoutId;
        public int id;

        ItemType(int layoutId) {
            this.layoutId = layoutId;
            // Enum constructors may not read the enum's own non-constant static fields, so the
            // counter lives in a nested class; ids follow declaration order, STORE 0 and LOADER 1.
            this.id = ItemTypeIdCounter.nextId++;
        }

        /**
         * Maps a view type back to its kind by a linear scan of the values; returns null for an id
         * no kind has.
         */
        public static ItemType getById(int id) {
            for (ItemType it : values()) if (id == it.id) return it;
            return null;
        }

        public abstract ItemViewHolder getViewHolder(View view, StoreListAdapter adapter);

        private static class ItemTypeIdCounter {
            public static int nextId;
        }
    }


    /**
     * One row: a store card carrying its DTO, or a loader whose store stays null. store is not
     * final so updateStore can swap in a fresh DTO.
     */
    private static class StoreItem {
        StoreLessDto store;
        final ItemType type;

        StoreItem(StoreLessDto store) {
            this.store = store;
            this.type = ItemType.STORE;
        }

        StoreItem() {
            this.type = ItemType.LOADER;
        }
    }

    abstract static class ItemViewHolder extends BaseViewHolder {

        ItemViewHolder(View itemView) {
            super(itemView);
        }

        abstract void bind(StoreItem item);
    }


    /**
     * Read by LoaderViewHolder.bind and changed only through setLoading.
     */
    private boolean loading;
    /**
     * Ordered rows shown by the RecyclerView; setLoaderVisible adds a loader only at the end.
     */
    private List<StoreItem> items = new ArrayList<>();
    /**
     * Number of grid columns; it has to match the GridLayoutManager's span count so the loader's
     * span covers a full row.
     */
    private int spanCount = 1;
    private final StoreListPresenter presenter;
    private final Action0 loadMoreCallback;

    private PosLocation location;
    private boolean showFavorites;

    /**
     * Aliases already shown, used by setData to keep one store per tenant; addStores clears it and
     * refills it with each alias it appends.
     */
    private final List<String> tenantAliases = new ArrayList<>();

    public StoreListAdapter(StoreListPresenter presenter, Action0 loadMoreCallback) {
        this.presenter = presenter;
        this.loadMoreCallback = loadMoreCallback;
    }

    public void setLoading(boolean loading) {
        // Rebinding only on an actual change avoids redrawing the loader row when the same value
        // is set again.
        boolean isChanged = this.loading != loading;
        this.loading = loading;
        if (isChanged) {
            refreshLoader();
        }
    }

    public void setSpanCount(int count) {
        spanCount = count;
    }

    public void setLoaderVisible(boolean visible) {
        // Does nothing while there are no rows, so an empty list never shows a loader alone.
        // Showing checks the last row first, so two calls in a row add only one loader.
        if (items.size() <= 0) return;
        if (visible && items.get(items.size() - 1).type != ItemType.LOADER) {
            items.add(new StoreItem());
            notifyItemInserted(items.size() - 1);
        } else if (!visible) {
            // This runs only when hiding, and removes a loader that is last.
            int idx = items.size() - 1;
            StoreItem last = items.get(idx);
            if (last.type == ItemType.LOADER) {
                items.remove(last);
                notifyItemRemoved(idx);
            }
        }
    }

    private void refreshLoader() {
        // Reads the last row without a size check, so it requires at least one row; rebinding the
        // loader lets it pick up the new loading flag.
        if (items.get(items.size() - 1).type == ItemType.LOADER) {
            notifyItemChanged(items.size() - 1);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The kind's counter id doubles as the view type that onCreateViewHolder decodes.
        return items.get(position).type.id;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType, so getById finds a kind for it here.
        ItemType type = ItemType.getById(viewType);
        return type.getViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(type.layoutId, parent, false), this);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    // the loader row spans the whole grid width
    private class LoaderSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
        @Override
        public int getSpanSize(int position) {
            // With spanCount 3 the loader takes all 3 columns while each store takes 1.
            return items.get(position).type == ItemType.LOADER ? spanCount : 1;
        }
    }

    public GridLayoutManager.SpanSizeLookup createSpanSizeLookup() {
        return new LoaderSpanSizeLookup();
    }

    public void setData(StoreListPage data) {
        // Replaces the whole row list, including any loader, and resets the tenant aliases;
        // location and the favourites flag apply to every row bound afterwards.
        items = new ArrayList<>();
        tenantAliases.clear();
        location = data.location;
        showFavorites = data.favoritesEnabled;
        // A null store list leaves the adapter with no rows.
        if (data.stores != null) {
            if (!BuildFlags.groupStoresByTenant) {
                for (StoreLessDto store : data.stores)
                    items.add(new StoreItem(store));
            } else {
                for (StoreLessDto store : data.stores) {
                    // With stores A and B of tenant x followed by C of tenant y, the rows become A
                    // and C. A 'grillzone' store with another id leaves its alias unrecorded, so a
                    // later store of that tenant with the chosen id is still taken.
                    if (!tenantAliases.contains(store.tenant.alias)) {
                        // one store per tenant; of the "grillzone" tenants only the selected store
                        if (store.tenant.alias.contains("grillzone")) {
                            if (store.id.equals("d6a0f041-1bd7-4ded-8763-c9606a4667ef")) {
                                tenantAliases.add(store.tenant.alias);
                                items.add(new StoreItem(store));
                            }
                        } else {
                            tenantAliases.add(store.tenant.alias);
                            items.add(new StoreItem(store));
                        }
                    }
                }

            }
        }
        // The whole list changed, so a full refresh is sent instead of range notifications.
        notifyDataSetChanged();
    }


    /**
     * Appends a page after the current rows and reports only the inserted range, so existing rows
     * keep their views.
     */
    public void addStores(List<StoreLessDto> stores) {
        List<StoreItem> tempList = new ArrayList<>();
        tenantAliases.clear();
        if (stores != null) {
            if (!BuildFlags.groupStoresByTenant) {
                for (StoreLessDto store : stores) {
                    tempList.add(new StoreItem(store));
                }
            } else {
                // Stores here are not checked against tenantAliases; each added store's alias is
                // only recorded.
                for (StoreLessDto store : stores) {
                    // of the "grillzone" tenants only the selected store is shown
                    if (store.tenant.alias.contains("grillzone")) {
                        if (store.id.equals("d6a0f041-1bd7-4ded-8763-c9606a4667ef")) {
                            tenantAliases.add(store.tenant.alias);
                            tempList.add(new StoreItem(store));
                        }
                    } else {
                        tenantAliases.add(store.tenant.alias);
                        tempList.add(new StoreItem(store));
                    }
                }
            }
        }
        // Taken before addAll so it is the index of the first new row; with 10 rows and 5 new
        // stores, positions 10 to 14 are reported.
        int prevCount = getItemCount();
        items.addAll(tempList);
        notifyItemRangeInserted(prevCount, tempList.size());
    }


    /**
     * Matches by id and replaces and rebinds every row with that id; loader rows have a null store
     * and are skipped, and an id not in the list changes nothing.
     */
    public void updateStore(final StoreLessDto store) {
        StoreItem current;
        for (int i = 0; i < items.size(); i++) {
            current = items.get(i);
            if (current.store != null && current.store.id.equals(store.id)) {
                current.store = store;
                notifyItemChanged(i);
            }
        }
    }

    /**
     * Binds a store card: name, initial, open state, favourite marker, photo, distance, rating,
     * address and service-type badges.
     */
    public static class StoreViewHolder extends ItemViewHolder {
        protected TextView name;
        private TextView placeholderText;
        private ImageView photo;
        private ImageView favoriteMarker;
        private TextView destination;
        private TextView openInfo;
        private RatingBar ratingBar;
        private TextView address;
        private View deliveryView;
        private View takeoutView;
        private View dineInView;
        private View serviceTypeView;

        private final StoreListAdapter adapter;

        StoreViewHolder(View itemView, StoreListAdapter adapter) {
            super(itemView);
            this.adapter = adapter;
        }

        private void onFavoriteClick(StoreItem item, View v) {
            // Sends the opposite of the current favourite state to the presenter; this method does
            // not redraw the row itself.
            adapter.presenter.setFavorite(item.store, !item.store.isFavorite);
        }

        private void onItemClick(StoreItem item, View v) {
            // Requires the row's context to be a BaseActivity, otherwise the cast throws.
            ActivityNavigator.openStoreMenu((BaseActivity) itemView.getContext(), item.store.id);
        }

        @Override
        protected void onInitViews() {
            name = findView(R.id.store_name);
            placeholderText = findView(R.id.store_placeholderText);
            photo = findView(R.id.store_photo);
            favoriteMarker = findView(R.id.store_favoriteMarker);
            destination = findView(R.id.store_destination);
            ratingBar = findView(R.id.store_ratingBar);
            address = findView(R.id.store_address);
            openInfo = findView(R.id.store_openInfo);

            deliveryView = findView(R.id.store_delivery);
            takeoutView = findView(R.id.store_takeout);
            dineInView = findView(R.id.store_dineIn);
            serviceTypeView = findView(R.id.service_type);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void bind(final StoreItem item) {
            name.setText(item.store.name);
            // Uses the first character of the name, so the name must be non-empty.
            placeholderText.setText(item.store.name.substring(0, 1));
            boolean isOpen = item.store.isOpenAt(null);
            openInfo.setText(isOpen ? R.string.store_open : R.string.store_closed);
            // When favourites are off the marker is hidden and no click listener is set on it
            // here.
            if (adapter.showFavorites) {
                favoriteMarker.setSelected(item.store.isFavorite);
                Drawable fav = DrawableUtils.getTintedDrawable(R.drawable.ic_favorite_new,
                        item.store.isFavorite ? android.R.color.holo_red_light : R.color.grey_light);
                favoriteMarker.setImageDrawable(fav);
                favoriteMarker.setOnClickListener(view -> onFavoriteClick(item, view));
                favoriteMarker.setVisibility(View.VISIBLE);
            } else {
                favoriteMarker.setVisibility(View.GONE);
            }

            Drawable d = DrawableUtils.getTintedDrawable(R.drawable.ic_checkmark_small, isOpen ? R.color.accent : R.color.secondary);
            openInfo.setCompoundDrawablesWithIntrinsicBounds(d, null, null, null);

            // Listeners are set on every bind, replacing those of the store this recycled holder
            // showed before.
            itemView.setOnClickListener(v -> onItemClick(item, v));

            // Without an image id the photo is cleared, so a recycled view does not keep an
            // earlier store's picture.
            if (item.store.image != null && !TextUtils.isEmpty(item.store.image.imageId))
                ImageUrlHelper.getCroppedImageApprox(item.store.image.imageId, 234, true)
                        .placeholder(R.color.transparent)
                        .error(R.color.transparent)
                        .into(photo);
            else
                photo.setImageDrawable(null);

            Float distance = item.store.getDistanceFrom(adapter.location);
            // INVISIBLE rather than GONE keeps the view's space in the layout when the distance is
            // unknown.
            if (distance == null) {
                destination.setVisibility(View.INVISIBLE);
            } else {
                destination.setVisibility(View.VISIBLE);
                destination.setText(DistanceFormatter.formatDistance(distance, itemView.getContext()));
            }
            // The rating is scaled by the bar's star count: a rating of 0.8 on a 5-star bar shows
            // 4 stars.
            float ratingOf5 = item.store.rating * ratingBar.getNumStars();
            ratingBar.setRating(ratingOf5);
            if (item.store.address != null) {
                address.setText(DisplayFormatHelper.formatAddressLine(item.store.address));
            }
            if (Application.getComponent().getAppConfig().isServiceTypesEnabled()) {
                serviceTypeView.setVisibility(View.VISIBLE);
                this.favoriteMarker.setVisibility(View.VISIBLE);
            } else {
                serviceTypeView.setVisibility(View.GONE);
                this.favoriteMarker.setVisibility(View.GONE);
            }
            // Each badge shows only when the store has that service type and it is enabled; a
            // missing type hides it.
            ServiceTypeDto dineInServiceType = item.store.getServiceType(OrderDto.OrderType.DINE_IN);
            if (dineInServiceType != null && dineInServiceType.isEnabled) {
                dineInView.setVisibility(View.VISIBLE);
            } else {
                dineInView.setVisibility(View.GONE);
            }
            ServiceTypeDto takeoutServiceType = item.store.getServiceType(OrderDto.OrderType.TAKE_OUT);
            if (takeoutServiceType != null && takeoutServiceType.isEnabled) {
                takeoutView.setVisibility(View.VISIBLE);
            } else {
                takeoutView.setVisibility(View.GONE);
            }
            ServiceTypeDto deliveryServiceType = item.store.getServiceType(OrderDto.OrderType.DELIVERY);
            if (deliveryServiceType != null && deliveryServiceType.isEnabled) {
                deliveryView.setVisibility(View.VISIBLE);
            } else {
                deliveryView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Binds the loader row from the adapter's loading flag and offers a retry button.
     */
    private static class LoaderViewHolder extends ItemViewHolder {

        private final StoreListAdapter adapter;
        private View loadingView;
        private View errorView;

        LoaderViewHolder(View itemView, StoreListAdapter adapter) {
            super(itemView);
            this.adapter = adapter;
        }

        private void onRetryClick(View view) {
            // Calls the callback given to the adapter's constructor to request the next page
            // again.
            adapter.loadMoreCallback.call();
        }

        @Override
        protected void onInitViews() {
            loadingView = findView(R.id.loading_ui);
            errorView = findView(R.id.loading_error);
            setClickListenerById(R.id.pagination_tryAgain, this::onRetryClick);
        }

        @Override
        public void bind(StoreItem item) {
            if (adapter.loading) {
                loadingView.setVisibility(View.INVISIBLE);
                errorView.setVisibility(View.VISIBLE);
            } else {
                errorView.setVisibility(View.INVISIBLE);
                loadingView.setVisibility(View.VISIBLE);
            }
        }
    }


}
