/*
 * Binds a caller-owned list of OrderListItem rows to a ListView-style adapter for payment cards.
 * Each row is inflated from the layout tied to its item's view type and filled with an optional
 * tinted icon, a title and an optional subtitle. The list is held by reference, so its owner
 * changes it and then calls notifyDataChanged or invalidateData to alert the observers that
 * DataSetObservable keeps. Every row reports as enabled.
 */
package com.mirotra.customer.core.order.adapters;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.mirotra.customer.core.common.helpers.DrawableUtils;
import com.mirotra.customer.core.common.misc.OrderListItem;
import com.yumasoft.ypos.itsushi.customer.R;

import java.util.List;

public class PaymentCardListAdapter implements ListAdapter {

    private final FragmentActivity context;

    /**
     * This is the same list object the caller passed in, so the caller's later changes appear on
     * the next getCount or getView call.
     */
    private final List<OrderListItem> cards;
    private final DataSetObservable observers = new DataSetObservable();

    public PaymentCardListAdapter(FragmentActivity context, List<OrderListItem> cards) {
        super();

        this.context = context;
        this.cards = cards;
    }

    /**
     * Call this after the shared list changes so that attached views query the count and rows
     * again.
     */
    public void notifyDataChanged() {
        observers.notifyChanged();
    }

    public void invalidateData() {
        observers.notifyInvalidated();
    }

    @Override
    public int getCount() {
        return cards.size();
    }

    @Override
    public boolean isEmpty() {
        return getCount() == 0;
    }

    @Override
    public Object getItem(int position) {
        return cards.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids come from each item's hashCode; because hasStableIds returns false, the list view
        // does not rely on them across data changes.
        return cards.get(position).hashCode();
    }

    @Override
    public int getItemViewType(int position) {
        // The enum ordinal serves as the view type and stays within 0..getViewTypeCount()-1, since
        // that count is the number of enum constants; the list then passes back only a convertView
        // inflated for the same type.
        return cards.get(position).getViewType().ordinal();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderListItem item = cards.get(position);

        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(item.getViewType().layoutRes, parent, false);
        }
        // Recycled rows keep their old state, so the background, icon visibility and subtitle
        // visibility are set again on every bind.
        convertView.setBackgroundResource(item.enabled ? R.color.window_background : R.color.window_background_secondary);
        int icon = item.getValue();
        ImageView iconView = (ImageView) convertView.findViewById(R.id.row_image);
        // A positive value is used as a drawable resource and tinted; zero or a negative value
        // hides the icon.
        if (icon > 0) {
            iconView.setVisibility(View.VISIBLE);
            iconView.setImageDrawable(DrawableUtils.getTintedDrawable(icon, R.color.icon_color_primary));
        } else {
            iconView.setVisibility(View.GONE);
        }
        TextView textView = (TextView) convertView.findViewById(R.id.rowCardName_text);
        textView.setText(item.getTitle());

        textView = (TextView) convertView.findViewById(R.id.rowCardNumber_text);
        String number = item.getSubtitle();
        // A null or empty subtitle hides the number line instead of leaving a blank line.
        if (TextUtils.isEmpty(number)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(number);
            textView.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        return OrderListItem.ViewType.values().length;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        observers.registerObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observers.unregisterObserver(observer);
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }
}
