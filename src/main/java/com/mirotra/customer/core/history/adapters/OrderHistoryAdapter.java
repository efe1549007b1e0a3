/*
 * Turns lists of orders into a flat list of rows for a RecyclerView: a date header row before each
 * run of orders with the same formatted date, one row per order, and at most one trailing loader
 * row. The constructor and replaceOrders build that list from scratch, appendOrders extends it and
 * continues the last date group, and setLoaderVisible adds or drops the loader row. RowType links
 * each row kind to a view type id, a layout and a view holder, which onCreateViewHolder and
 * onBindViewHolder use. The holders read the adapter's context, listener, paginator and loading
 * flag directly, so a click on an order or on try-again goes back to the caller's callbacks.
 */
package com.mirotra.customer.core.history.adapters;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mirotra.customer.core.common.adapters.BaseViewHolder;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.DisplayFormatHelper;
import com.mirotra.customer.core.common.helpers.ImageUrlHelper;
import com.mirotra.customer.core.common.helpers.ResourceHelper;
import com.mirotra.customer.core.common.misc.ImageTarget;
import com.mirotra.customer.core.order.network.dtos.OrderDto;
import com.mirotra.customer.core.store.network.dtos.ImageDto;
import com.mirotra.customer.core.store.network.dtos.StoreLessDto;
import com.yumasoft.ypos.itsushi.customer.R;
import rx.functions.Action0;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OrderHistoryAdapter extends RecyclerView.Adapter {


    public interface OnOrderClickListener {
        void onOrderClicked(String orderId, String id, Long number);
    }


    /**
     * Rows in display order; the view holders index into it by adapter position, so every change
     * to it is paired with the matching notify call.
     */
    private List<Row> items;
    private final Context context;
    private final OnOrderClickListener listener;
    /**
     * Run when the loader row's try-again button is pressed.
     */
    private final Action0 paginator;
    /**
     * Read by the loader row when it is bound; setLoading redraws that row when this changes.
     */
    private boolean loading;

    /**
     * All three comparators order by creation date descending, so an order created later sorts
     * before one created earlier.
     */
    private static int compareOrdersForInit(OrderDto lhs, OrderDto rhs) {
        return rhs.getDateCreated().compareTo(lhs.getDateCreated());
    }

    private static int compareOrdersForReplace(OrderDto lhs, OrderDto rhs) {
        return rhs.getDateCreated().compareTo(lhs.getDateCreated());
    }

    private static int compareOrdersForAppend(OrderDto lhs, OrderDto rhs) {
        return rhs.getDateCreated().compareTo(lhs.getDateCreated());
    }

    public OrderHistoryAdapter(Context context, List<OrderDto> orders, OnOrderClickListener listener, Action0 paginator) {
        this.context = context;
        this.listener = listener;
        this.paginator = paginator;
        items = new ArrayList<>();
        // Sorts the caller's list in place before grouping.
        Collections.sort(orders, (lhs, rhs) -> OrderHistoryAdapter.compareOrdersForInit(lhs, rhs));
        String excludedHeader = "";
        // Orders with formatted dates A, A, B yield rows header A, order, order, header B, order;
        // a header is added only when the date differs from the previous order's.
        for (final OrderDto order : orders) {
            if (!order.getFormattedDate().equals(excludedHeader)) {
                excludedHeader = order.getFormattedDate();
                items.add(new Row(excludedHeader));
            }
            items.add(new Row(order));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).type.id;
    }

    /**
     * Sorts the new page on its own and adds its rows after the current last row, without
     * re-sorting the rows already shown.
     */
    public void appendOrders(List<OrderDto> orders) {
        Collections.sort(orders, (lhs, rhs) -> OrderHistoryAdapter.compareOrdersForAppend(lhs, rhs));
        List<Row> newItems = new ArrayList<>();
        // Takes the date of the last shown order so that a page starting on that same date adds no
        // second header; when the last row holds no order it starts from the same value the
        // constructor starts from.
        String excludedHeader = items.isEmpty() ? "" : items.get(getItemCount() - 1).order != null ?items.get(getItemCount() - 1).order.getFormattedDate() : "";
        for (final OrderDto order : orders) {
            if (!order.getFormattedDate().equals(excludedHeader)) {
                excludedHeader = order.getFormattedDate();
                newItems.add(new Row(excludedHeader));
            }
            newItems.add(new Row(order));
        }
        // Captured before addAll so the inserted range starts at the old end.
        int insertPosition = getItemCount();
        items.addAll(newItems);
        notifyItemRangeInserted(insertPosition, newItems.size());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindItem((RowViewHolder) viewHolder, position);
    }

    public void bindItem(RowViewHolder viewHolder, int position) {
        viewHolder.bind(items.get(position), position);
    }

    @Override
    public RowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type comes from getItemViewType, which returns a RowType id, so the lookup
        // matches a constant and its layout.
        RowType type = RowType.getById(viewType);
        return type.getViewHolder(LayoutInflater.from(context).inflate(type.layoutId, parent, false), this);
    }

    public void replaceOrders(List<OrderDto> orders) {
        Collections.sort(orders, (lhs, rhs) -> OrderHistoryAdapter.compareOrdersForReplace(lhs, rhs));
        List<Row> newItems = new ArrayList<>();
        // The old rows are discarded, so the first group always gets its header
        String excludedHeader = "";
        for (final OrderDto order : orders) {
            if (!order.getFormattedDate().equals(excludedHeader)) {
                excludedHeader = order.getFormattedDate();
                newItems.add(new Row(excludedHeader));
            }
            newItems.add(new Row(order));
        }
        // The old count is read before items is swapped, so the removal notice covers exactly the
        // rows that were shown.
        int oldCount = getItemCount();
        items = newItems;
        notifyItemRangeRemoved(0, oldCount);
        notifyItemRangeInserted(0, items.size());
    }

    /**
     * Only a real change of the flag triggers a redraw.
     */
    public void setLoading(boolean loading) {
        boolean previous = this.loading;
        this.loading = loading;
        if (previous != loading) {
            notifyLoaderChanged();
        }
    }

    /**
     * Reads the last row, so the list must hold at least one row; only a trailing loader row is
     * redrawn.
     */
    private void notifyLoaderChanged() {
        final Row row = items.get(items.size() - 1);
        if (row.type == RowType.LOADER) {
            notifyItemChanged(items.size() - 1);
        }
    }

    /**
     * With no rows at all nothing is added, so the loader never appears alone.
     */
    public void setLoaderVisible(boolean visible) {
        if (items.size() <= 0) {
            return;
        }
        if (visible) {
            Row lastRow = items.get(items.size() - 1);
            if (lastRow.type != RowType.LOADER) {
                items.add(new Row());
                notifyItemInserted(items.size() - 1);
                return;
            }
        }
        // Any other case drops a trailing loader row
        int position = items.size() - 1;
        Row lastRow = items.get(position);
        if (lastRow.type == RowType.LOADER) {
            items.remove(lastRow);
            notifyItemRemoved(position);
        }
    }


    /**
     * Exactly one of order or header is set, according to the constructor used; the loader row
     * sets neither.
     */
    private static class Row {
        final RowType type;
        OrderDto order;
        String header;

        Row(OrderDto order) {
            this.order = order;
            this.type = RowType.ORDER;
        }

        Row(String header) {
            this.header = header;
            this.type = RowType.HEADER;
        }

        Row() {
            this.type = RowType.LOADER;
        }

    }

    /**
     * Each constant pairs a layout with the holder that binds it; the ids double as RecyclerView
     * view types.
     */
    enum RowType {
        HEADER(R.layout.history_li_section) {
            @Override
            public RowViewHolder getViewHolder(View view, OrderHistoryAdapter adapter) {
                return new HeaderViewHolder(view);
            }
        },
        /**
         * The order row layout is taken from the application's layout configuration when the enum
         * is first initialised, so it is fixed for the process.
         */
        ORDER(Application.getComponent().getLayoutConfig().getOrderLayoutId()) {
            @Override
            public RowViewHolder getViewHolder(View view, OrderHistoryAdapter adapter) {
                return new OrderViewHolder(view, adapter);
            }
        },
        LOADER(R.layout.loading_li) {
            @Override
            public RowViewHolder getViewHolder(View view, OrderHistoryAdapter adapter) {
                return new LoaderViewHolder(view, adapter);
            }
        };

        abstract public RowViewHolder getViewHolder(View view, OrderHistoryAdapter adapter);

        public final int layoutId;

        /**
         * Assigned in declaration order by the constructor: HEADER 0, ORDER 1, LOADER 2.
         */
        public int id;

        private static class IdCounter {
            public static int nextId = 0;
        }

        /**
         * Returns null for an id no constant holds.
         */
        public static RowType getById(int id) {
            for (RowType row : RowType.values()) {
                if (id == row.id) {
                    return row;
                }
            }
            return null;
        }

        RowType(int layoutId) {
            this.layoutId = layoutId;
            this.id = IdCounter.nextId++;
        }
    }


    /**
     * Each row kind binds from a Row plus its adapter position.
     */
    static abstract class RowViewHolder extends BaseViewHolder {

        RowViewHolder(View itemView) {
            super(itemView);
        }

        public abstract void bind(Row row, int position);
    }

    private static class HeaderViewHolder extends RowViewHolder {

        public View spacerView;
        public TextView headerText;

        HeaderViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void onInitViews() {
            headerText = (TextView) findView(R.id.historySectionHeader);
            spacerView = findView(R.id.historySectionSpacer);
        }

        @Override
        public void bind(Row row, int position) {
            headerText.setText(row.header);
            // The first row's spacer is hidden so the list starts without a gap above the top
            // header.
            spacerView.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        }
    }

    private static class OrderViewHolder extends RowViewHolder {

        TextView orderNumber;
        TextView storeName;
        TextView address;
        TextView orderStatus;
        ImageView icon;
        TextView iconPlaceholder;
        private final OrderHistoryAdapter adapter;

        OrderViewHolder(View itemView, OrderHistoryAdapter adapter) {
            super(itemView);
            this.adapter = adapter;
        }

        /**
         * Passes the order id, the store id and the order number to the adapter's listener.
         */
        private void onItemClicked(OrderDto order, View view) {
            adapter.listener.onOrderClicked(order.orderId, order.store.id, order.number);
        }

        @Override
        protected void onInitViews() {
            orderNumber = (TextView) findView(R.id.history_orderNumber);
            orderStatus = (TextView) findView(R.id.orderStatus);
            address = (TextView) findView(R.id.history_address);
            storeName = (TextView) findView(R.id.history_storeName);
            icon = (ImageView) findView(R.id.history_icon);
            iconPlaceholder = (TextView) findView(R.id.history_iconPlaceholder);
        }

        @Override
        public void bind(Row row, int position) {
            final OrderDto order = row.order;
            StoreLessDto store = order.store;
            if(store != null) {
                storeName.setText(store.name);
                // Builds the line as the order-number label, the number, the price formatted for
                // the store, then the payment status, joined with " / ".
                String text1 = adapter.context.getString(R.string.slash_order_number) + order.number + " / " + DisplayFormatHelper.formatPriceForStore(order.amount, order.store) + " / ";
                final SpannableString spannableString = new SpannableString(adapter.context.getString(order.paymentStatus.nameRes));
                // Any payment status other than PAID is coloured with the text_closed colour
                // across its whole span.
                if (order.paymentStatus != OrderDto.PaymentStatus.PAID) {
                    spannableString.setSpan(new ForegroundColorSpan(ResourcesCompat.getColor(adapter.context.getResources(), R.color.text_closed, null)), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                }
                CharSequence str = TextUtils.concat(text1, spannableString);
                orderNumber.setText(str);
                address.setText(DisplayFormatHelper.formatAddressLine(order.store.address));
                CharSequence orderStatusText = "";
                if (order.orderStatus != null) {
                    // The status text starts with the order status name, and its coloured icon is
                    // set at the left of the view.
                    orderStatusText = TextUtils.concat(orderStatusText, adapter.context.getString(order.orderStatus.getNameRes()));
                    orderStatus.setCompoundDrawablesWithIntrinsicBounds(order.orderStatus.getIconResColored(), 0, 0, 0);
                }
                boolean isPointsLabelNeeded = false;
                // Points spent get a colorPrimaryDark background and points earned a colorAccent
                // one; the shared label is appended once if either count is above zero.
                if (order.pointsSpent != null && order.pointsSpent > 0) {
                    isPointsLabelNeeded = true;
                    String text2 = adapter.context.getString(R.string.points_spent_history, order.pointsSpent);
                    final SpannableString pointsTransactionText = new SpannableString(text2);
                    pointsTransactionText.setSpan(new BackgroundColorSpan(ResourceHelper.getThemeColor(adapter.context, com.yalantis.ucrop.R.attr.colorPrimaryDark)), 0, pointsTransactionText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    orderStatusText = TextUtils.concat(orderStatusText, "  ", pointsTransactionText);
                }
                if (order.pointsEarned != null && order.pointsEarned > 0) {
                    isPointsLabelNeeded = true;
                    String text2 = adapter.context.getString(R.string.points_earned_history, order.pointsEarned);
                    final SpannableString pointsTransactionText = new SpannableString(text2);
                    pointsTransactionText.setSpan(new BackgroundColorSpan(ResourceHelper.getThemeColor(adapter.context, com.yalantis.ucrop.R.attr.colorAccent)), 0, pointsTransactionText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    orderStatusText = TextUtils.concat(orderStatusText, " ", pointsTransactionText);
                }
                if (isPointsLabelNeeded) {
                    orderStatusText = TextUtils.concat(orderStatusText, " ", adapter.context.getString(R.string.points_history_label));
                }
                orderStatus.setText(orderStatusText);
                itemView.setOnClickListener((view) -> onItemClicked(order, view));
                // These views are checked for null because the order layout comes from
                // configuration and may not contain them.
                if(iconPlaceholder != null) {
                    // The placeholder shows the first character of the store name.
                    iconPlaceholder.setText(order.store.name.substring(0, 1));
                }
                if(icon != null) {
                    String imageId = null;
                    final ImageDto image = order.store.tenant.image;
                    if (image != null) {
                        imageId = image.imageId;
                    }
                    // With an image id the cropped image is loaded with transparent placeholder
                    // and error colours, and ImageTarget gets the placeholder view; without one
                    // the icon is cleared so a recycled view keeps no old image.
                    if (imageId != null) {
                        ImageUrlHelper.getCroppedImage(imageId, 70, true)
                                .placeholder(R.color.transparent)
                                .error (R.color.transparent)
                                .into(icon, new ImageTarget(iconPlaceholder));
                    } else {
                        icon.setImageDrawable(null);
                    }
                }
            }
        }
    }

    private static class LoaderViewHolder extends RowViewHolder {
        private final OrderHistoryAdapter adapter;
        private View loadingView;
        private View errorView;

        LoaderViewHolder(View itemView, OrderHistoryAdapter adapter) {
            super(itemView);
            this.adapter = adapter;
        }

        private void onTryAgainClicked(View v) {
            adapter.paginator.call();
        }

        @Override
        protected void onInitViews() {
            loadingView = findView(R.id.loading_ui);
            errorView = findView(R.id.loading_error);
            setClickListenerById(R.id.pagination_tryAgain, this::onTryAgainClicked);
        }

        @Override
        public void bind(Row row, int position) {
            // With the loading flag set, the error view is shown and the progress view hidden;
            // otherwise the progress view is shown and the error view hidden.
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
