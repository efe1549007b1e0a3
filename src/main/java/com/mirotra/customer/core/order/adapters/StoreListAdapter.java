/*
 * Lists stores for selection in a RecyclerView, turning each StoreLessDto into a StoreItem row. A
 * row's text shows the store name and address, its distance from the fragment's selected location,
 * and a bold closed notice when the store is not open for the chosen order type at the chosen
 * time. View types are StoreViewType ordinals, which onCreateViewHolder maps back to the enum to
 * inflate the layout and build the holder. Tapping a row confirms that store and tapping its info
 * icon asks for details, both through the selection listener taken from the fragment at
 * construction.
 */
package com.mirotra.customer.core.order.adapters;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mirotra.customer.core.common.adapters.BaseViewHolder;
import com.mirotra.customer.core.common.helpers.DisplayFormatHelper;
import com.mirotra.customer.core.common.helpers.DistanceFormatter;
import com.mirotra.customer.core.common.helpers.TermsTextHelper;
import com.mirotra.customer.core.common.helpers.text.SpannableTextBuilder;
import com.mirotra.customer.core.common.helpers.text.Typefaces;
import com.mirotra.customer.core.common.models.Address2;
import com.mirotra.customer.core.order.fragments.StoreListSelectionFragment;
import com.mirotra.customer.core.order.network.dtos.OrderDto;
import com.mirotra.customer.core.store.network.dtos.StoreLessDto;
import com.yumasoft.ypos.itsushi.customer.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class StoreListAdapter extends RecyclerView.Adapter {

    private final StoreListSelectionFragment fragment;
    /**
     * The order type filter and date stay fixed for the adapter's life and feed every row's closed
     * check; a null date means now.
     */
    private final String orderTypeFilter;
    private final Date filterDate;
    private final StoreListSelectionFragment.StoreSelectionListener summary;

    private List<StoreItem> storeItems = new ArrayList<>();

    /**
     * Each constant supplies its layout and overrides createViewHolder; the base version returns
     * null, so any new constant must override it.
     */
    public enum StoreViewType {
        STORE(R.layout.store_li_store_select) {
            @Override
            public BaseStoreViewHolder createViewHolder(View view, StoreListAdapter adapter) {
                return new StoreViewHolder(view, adapter);
            }
        };

        public int layoutId;

        /**
         * values() builds a new array on each call, so one copy is cached for get.
         */
        private static StoreViewType[] cValues = values();

        StoreViewType(int layoutId) {
            this.layoutId = layoutId;
        }

        public static StoreViewType get(int type) {
            // This is the inverse of ordinal(): getItemViewType returns type.ordinal(), and this
            // turns that int back into the constant.
            return cValues[type];
        }

        public BaseStoreViewHolder createViewHolder(View view, StoreListAdapter adapter) {
            return null;
        }
    }

    public static class StoreItem {
        public StoreViewType type;
        public StoreLessDto store;

        public StoreItem(StoreViewType type) {
            this.type = type;
        }

        public static StoreItem of(StoreLessDto item) {
            StoreItem store = new StoreItem(StoreViewType.STORE);
            store.store = item;
            return store;
        }
    }

    public static class BaseStoreViewHolder extends BaseViewHolder {

        protected final StoreListAdapter adapter;
        protected StoreItem item;

        public BaseStoreViewHolder(View view, StoreListAdapter adapter) {
            super(view);

            this.adapter = adapter;
        }

        public void bindItem(final StoreItem item) {
            this.item = item;
        }

    }

    public static class StoreViewHolder extends BaseStoreViewHolder {
        private ImageView infoIcon;
        private TextView nameView;

        public StoreViewHolder(View view, StoreListAdapter adapter) {
            super(view, adapter);

            view.setOnClickListener((v) -> {
                onItemClick(adapter, v);
            });
            infoIcon.setOnClickListener((v) -> {
                onInfoClick(adapter, v);
            });

        }

        private String closedStatus(StoreLessDto store, String orderTypeFilter, Date filterDate) {
            // A null filterDate means the check uses the current time and the notice uses the
            // closed-now wording rather than closed-at.
            boolean now = filterDate == null, openForOrders;
            if (now) {
                filterDate = new Date();
            }

            // An open store returns null, so bindItem adds no notice.
            openForOrders = store.isOpenForServiceType(filterDate, OrderDto.OrderType.fromFilterValue(orderTypeFilter));
            if (openForOrders) {
                return null;
            } else if (now) {
                return itemView.getContext().getString(R.string.store_closed_now);
            } else {
                // For a set date, the notice is the closed-at text followed by a space and that
                // date's formatted time.
                return itemView.getContext().getString(R.string.store_closed_at) + " " + DisplayFormatHelper.formatTimeText(filterDate);
            }
        }

        private void onItemClick(StoreListAdapter adapter, View v) {
            // item is whatever bindItem last set, so the click reports the store currently shown
            // in this row.
            adapter.summary.onStoreConfirmed(item.store);
        }

        private void onInfoClick(StoreListAdapter adapter, View v) {
            adapter.summary.onStoreClicked(item.store);
        }

        @Override
        protected void onInitViews() {
            nameView = (TextView) findView(R.id.store_name);
            infoIcon = (ImageView) findView(R.id.info_icon);
        }

        @Override
        public void bindItem(StoreItem item) {
            super.bindItem(item);

            StoreLessDto store = item.store;
            // The name, plus the display id in legacy mode, goes on the first line, followed by
            // the address in a light typeface.
            SpannableTextBuilder builder = new SpannableTextBuilder()
                    .append(store.name
                            + (TermsTextHelper.isLegacyMode() ? (" " + store.getDisplayId()) : "")
                            + "\n")
                    .openSpan(Typefaces.getTypefaceSpan(itemView.getContext(), "sans-serif-light", Typeface.NORMAL, R.color.text_color))
                    .append(DisplayFormatHelper.formatAddressLine(store.address))
                    .closeSpan();
            Address2 selectedLocation = adapter.fragment.getSelectedLocation();
            // With no selected location a null position is passed in, and a null distance leaves
            // the distance line out.
            Float distance = store.getDistanceFrom(selectedLocation != null ? selectedLocation.toPosLocation() : null);
            if (distance != null) {
                builder.append("\n" + DistanceFormatter.formatDistance(distance, itemView.getContext()));
            }

            String msg = closedStatus(store, adapter.orderTypeFilter, adapter.filterDate);
            if (msg != null && !msg.isEmpty()) {
                // Without a distance line the notice starts its own line; with one, it follows the
                // distance after a space, giving name, then address, then distance plus notice.
                if (distance == null) {
                    msg = "\n" + msg;
                }
                builder.openSpan(Typefaces.getTypefaceSpan(itemView.getContext(), "sans-serif-medium", Typeface.BOLD, R.color.text_closed))
                        .append(" " + msg);
            }
            nameView.setText(builder.build());
        }

    }

    public StoreListAdapter(StoreListSelectionFragment fragment, String orderTypeFilter, Date filterDate) {
        super();

        this.fragment = fragment;
        this.orderTypeFilter = orderTypeFilter;
        this.filterDate = filterDate;
        // The listener is read only once, here, so the fragment must already hold it when the
        // adapter is built.
        this.summary = fragment.getListener();
    }

    public int getItemCount() {
        return storeItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        return storeItems.get(position).type.ordinal();
    }

    public void bindViewHolder(BaseStoreViewHolder holder, int position) {
        holder.bindItem(storeItems.get(position));
    }

    public BaseStoreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is always an ordinal produced by getItemViewType, so the index falls within
        // cValues.
        StoreViewType type = StoreViewType.get(viewType);
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(type.layoutId, parent, false);

        BaseStoreViewHolder viewHolder = type.createViewHolder(view, this);

        return viewHolder;
    }

    public void setStores(List<StoreLessDto> stores) {
        // A fresh list is built and then swapped in, and notifyDataSetChanged rebinds every row
        // because no per-item diff is made.
        ArrayList<StoreItem> storeItems = new ArrayList<>();
        for (StoreLessDto store : stores) {
            storeItems.add(StoreItem.of(store));
        }
        this.storeItems = storeItems;
        notifyDataSetChanged();
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((BaseStoreViewHolder) holder, position);
    }
}
