/*
 * Shows a list of Address2 items in a RecyclerView and reports taps and long presses to whoever
 * set the listeners. The adapter keeps a reference to the caller's list, so item count and bound
 * rows follow that list, and the caller must use the usual notify methods after changing it. Each
 * view holder keeps a link to its adapter and reads the listeners from it when an event fires, so
 * listeners set after rows are bound still take effect.
 */
package com.mirotra.customer.core.profile.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mirotra.customer.core.common.adapters.BaseViewHolder;
import com.mirotra.customer.core.common.helpers.DrawableUtils;
import com.mirotra.customer.core.common.models.Address2;
import com.yumasoft.ypos.itsushi.customer.R;

import java.util.List;

import rx.functions.Action1;

public class AddressListAdapter extends RecyclerView.Adapter<AddressListAdapter.AddressViewHolder> {
    private final Context context;
    private final List<Address2> addresses;
    /**
     * Both listeners are optional; a null listener makes the matching gesture do nothing.
     */
    private Action1<Address2> clickListener;
    private Action1<Address2> longClickListener;

    public AddressListAdapter(Context context, List<Address2> addresses) {
        this.context = context;
        this.addresses = addresses;
    }

    @NonNull
    @Override
    public AddressListAdapter.AddressViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.profile_li_address,
                        parent, false);
        return new AddressViewHolder(view, this);
    }

    @Override
    public void onBindViewHolder(@NonNull AddressListAdapter.AddressViewHolder holder, int position) {
        holder.bind(addresses.get(position));
    }

    @Override
    public int getItemCount() {
        return addresses.size();
    }

    public void setClickListener(Action1<Address2> clickListener) {
        this.clickListener = clickListener;
    }

    public void setLongClickListener(Action1<Address2> longClickListener) {
        this.longClickListener = longClickListener;
    }

    static class AddressViewHolder extends BaseViewHolder {
        private final AddressListAdapter adapter;
        TextView addressText;

        AddressViewHolder(View itemView, AddressListAdapter adapter) {
            super(itemView);
            this.adapter = adapter;
        }

        void bind(Address2 address) {
            addressText.setText(address.getDisplayAddress());
            // The default address shows a checked-box icon; every other address shows the location
            // icon tinted with the primary icon colour.
            Drawable drawableLeft = address.isDefault ?
                    adapter.context.getResources().getDrawable(R.drawable.nav_checkbox_on_24x24) :
                    DrawableUtils.getTintedDrawable(R.drawable.ic_location, R.color.icon_color_primary);

            addressText.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
            // Handlers are reattached on each bind so a recycled row always reports the address it
            // currently shows.
            itemView.setOnClickListener(v -> onItemClick(address, v));
            itemView.setOnLongClickListener(v -> onItemLongClick(address, v));
        }

        @Override
        protected void onInitViews() {
            addressText = (TextView) findView(R.id.address);
        }

        private void onItemClick(Address2 address, View view) {
            if (adapter.clickListener != null) {
                adapter.clickListener.call(address);
            }
        }

        private boolean onItemLongClick(Address2 address, View view) {
            // Returning true consumes the long press only when a listener handled it; with none
            // set, false leaves the event unhandled for the view.
            if (adapter.longClickListener != null) {
                adapter.longClickListener.call(address);
                return true;
            }

            return false;
        }
    }
}
