/*
 * Shows payment instruments in a RecyclerView and wraps each one in an item that picks one of two
 * row layouts: online instruments get the promoted layout and all others the standard chooser
 * layout. The item list is built once in the constructor, so later changes to the caller's list do
 * not appear. View types are the enum ids, which onCreateViewHolder maps back to the enum to
 * inflate the layout and create the matching holder. Both holders forward taps and long presses to
 * listener fields on the adapter, which are read at event time.
 */
package com.mirotra.customer.core.payment.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mirotra.customer.core.common.adapters.BaseViewHolder;
import com.mirotra.customer.core.common.helpers.DrawableUtils;
import com.mirotra.customer.core.payment.models.PaymentInstrument;
import com.yumasoft.ypos.itsushi.customer.R;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class PaymentInstrumentAdapter extends RecyclerView.Adapter<PaymentInstrumentAdapter.PaymentItemViewHolder> {
    private final List<PaymentItem> items;
    private final Context context;
    /**
     * Package-private so the nested holders can read it; it is checked for null at click time, so
     * it can be set after rows are bound.
     */
    Action1<PaymentInstrument> itemClickListener;
    private Action1<PaymentInstrument> itemLongClickListener;

    public PaymentInstrumentAdapter(List<PaymentInstrument> instruments, Context context) {
        this.items = createItems(instruments);
        this.context = context;
    }

    /**
     * Example: an online instrument followed by an offline one gives [PROMOTED_PAYMENT_TYPE,
     * PAYMENT_TYPE] in the same order; an empty list gives no rows.
     */
    private List<PaymentItem> createItems(List<PaymentInstrument> instruments) {
        List<PaymentItem> items = new ArrayList<>();
        for (PaymentInstrument instrument : instruments) {
            if (instrument.isOnline()) {
                items.add(new PaymentItem(instrument, PaymentItemType.PROMOTED_PAYMENT_TYPE));
            } else {
                items.add(new PaymentItem(instrument, PaymentItemType.PAYMENT_TYPE));
            }
        }
        return items;
    }

    @Override
    public PaymentItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType always comes from getItemViewType, so it is one of the enum ids and getById
        // finds a match.
        final PaymentItemType itemType = PaymentItemType.getById(viewType);
        View view = LayoutInflater.from(parent.getContext()).inflate(itemType.layoutRes, parent, false);

        return itemType.getViewHolder(view, this);
    }

    @Override
    public void onBindViewHolder(PaymentItemViewHolder holder, int position) {
        this.bindItem(holder, position);
    }

    @Override
    public int getItemViewType(int position) {
        // Gives 0 for standard rows and 1 for promoted rows, following the enum's id assignment.
        return items.get(position).type.id;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItemClickListener(final Action1<PaymentInstrument> listener) {
        itemClickListener = listener;
    }

    public void setItemLongClickListener(final Action1<PaymentInstrument> listener) {
        itemLongClickListener = listener;
    }

    public void bindItem(PaymentItemViewHolder holder, int position) {
        final PaymentItem item = items.get(position);
        holder.bind(item);
    }

    private static class PaymentItem {
        public final PaymentInstrument instrument;
        public final PaymentItemType type;

        public PaymentItem(PaymentInstrument instrument, PaymentItemType type) {
            this.instrument = instrument;
            this.type = type;
        }
    }

    /**
     * Each constant pairs a row layout with a factory for its holder. Ids follow declaration
     * order, PAYMENT_TYPE 0 and PROMOTED_PAYMENT_TYPE 1, so reordering the constants renumbers the
     * view types.
     */
    enum PaymentItemType {
        PAYMENT_TYPE(R.layout.order_li_type_chooser) {
            @Override
            public PaymentItemViewHolder getViewHolder(View view, PaymentInstrumentAdapter adapter) {
                return new PaymentTypeItemViewHolder(view, adapter);
            }
        },
        PROMOTED_PAYMENT_TYPE(R.layout.order_li_payment_promoted) {
            @Override
            public PaymentItemViewHolder getViewHolder(View view, PaymentInstrumentAdapter adapter) {
                return new PromotedPaymentItemViewHolder(view, adapter);
            }
        };

        public final int id;
        public final int layoutRes;

        /**
         * Linear search over the constants; an id that matches none gives null.
         */
        public static PaymentItemType getById(int id) {
            for (PaymentItemType item : PaymentItemType.values()) {
                if (id == item.id) {
                    return item;
                }
            }
            return null;
        }

        public abstract PaymentItemViewHolder getViewHolder(View view, PaymentInstrumentAdapter adapter);

        PaymentItemType(final int layoutRes) {
            // The counter lives in a nested class because an enum constructor may not read the
            // enum's own static fields, which are not yet initialised while the constants are
            // created.
            this.id = PaymentItemTypeCounter.nextId++;
            this.layoutRes = layoutRes;
        }

        private static class PaymentItemTypeCounter {
            public static int nextId = 0;
        }
    }

    static abstract class PaymentItemViewHolder extends BaseViewHolder {
        public PaymentItemViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Implementations bind the whole item, click handlers included, each time a row is bound
         * or rebound.
         */
        public abstract void bind(PaymentItem paymentItem);
    }

    static class PaymentTypeItemViewHolder extends PaymentItemViewHolder {
        private final PaymentInstrumentAdapter adapter;
        private ImageView icon;
        private TextView title;
        private TextView details;
        private View selectableRow;

        PaymentTypeItemViewHolder(View itemView, PaymentInstrumentAdapter adapter) {
            super(itemView);
            this.adapter = adapter;
        }

        private void onItemClick(PaymentItem item, View v) {
            final PaymentInstrument paymentInstrument = item.instrument;
            if (adapter.itemClickListener != null) {
                adapter.itemClickListener.call(paymentInstrument);
            }
        }

        /**
         * Returns true, consuming the long press, only when a listener exists; returning false
         * lets the platform's default long-press handling continue.
         */
        private boolean onItemLongClick(PaymentItem item, View v) {
            if (adapter.itemLongClickListener != null) {
                adapter.itemLongClickListener.call(item.instrument);
                return true;
            }
            return false;
        }

        @Override
        protected void onInitViews() {
            // The icon and title ids come from the ucrop library's R class, while details and
            // selectableRow come from the app's.
            icon = findView(com.yalantis.ucrop.R.id.icon);
            title = findView(com.yalantis.ucrop.R.id.title);
            details = findView(R.id.details);
            selectableRow = findView(R.id.selectableRow);
        }

        @Override
        public void bind(PaymentItem item) {
            title.setText(item.instrument.getDisplayName(itemView.getContext()));
            details.setText(item.instrument.getPayModeLabel(itemView.getContext()));

            final int iconResId = item.instrument.getIconResId();
            // The background is tinted with the theme's accent color.
            icon.setBackground(DrawableUtils.tintDrawableFromThemeAttr(adapter.context, R.drawable.rounded_icon, android.R.attr.colorAccent));
            icon.setImageDrawable(DrawableUtils.getTintedDrawable(iconResId, R.color.icon_color_primary));

            // Handlers are reattached on every bind, so a recycled row reports the instrument it
            // currently shows.
            selectableRow.setOnClickListener(v -> onItemClick(item, v));
            selectableRow.setOnLongClickListener(v -> onItemLongClick(item, v));
        }
    }

    /**
     * Same as the standard holder except for the icon handling in bind.
     */
    static class PromotedPaymentItemViewHolder extends PaymentItemViewHolder {
        private final PaymentInstrumentAdapter adapter;
        private ImageView icon;
        private TextView title;
        private TextView details;
        private View selectableRow;

        PromotedPaymentItemViewHolder(View itemView, PaymentInstrumentAdapter adapter) {
            super(itemView);
            this.adapter = adapter;
        }

        private void onItemClick(PaymentItem item, View v) {
            final PaymentInstrument paymentInstrument = item.instrument;
            if (adapter.itemClickListener != null) {
                adapter.itemClickListener.call(paymentInstrument);
            }
        }

        private boolean onItemLongClick(PaymentItem item, View v) {
            if (adapter.itemLongClickListener != null) {
                adapter.itemLongClickListener.call(item.instrument);
                return true;
            }
            return false;
        }

        @Override
        protected void onInitViews() {
            icon = findView(com.yalantis.ucrop.R.id.icon);
            title = findView(com.yalantis.ucrop.R.id.title);
            details = findView(R.id.details);
            selectableRow = findView(R.id.selectableRow);
        }

        @Override
        public void bind(PaymentItem item) {
            title.setText(item.instrument.getDisplayName(itemView.getContext()));
            details.setText(item.instrument.getPayModeLabel(itemView.getContext()));

            final int iconResId = item.instrument.getIconResId();
            icon.setImageDrawable(DrawableUtils.getTintedDrawable(iconResId, R.color.icon_color_primary));
            // A non-empty alias replaces the tinted image with the untinted icon resource; with no
            // alias, the tinted image stays and a rounded accent-tinted background is added.
            if (!TextUtils.isEmpty(item.instrument.alias)) {
                icon.setImageResource(iconResId);
            } else {
                icon.setBackground(DrawableUtils.getTintedDrawable(R.drawable.rounded_icon, R.color.accent));
            }

            selectableRow.setOnClickListener(v -> onItemClick(item, v));
            selectableRow.setOnLongClickListener(v -> onItemLongClick(item, v));
        }
    }
}
