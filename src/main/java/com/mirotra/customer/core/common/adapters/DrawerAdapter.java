/*
 * Feeds the navigation drawer's RecyclerView. An injected builder decides which screens appear,
 * and buildItems wraps them as entries, with a header first and a sign-in or sign-out row last
 * depending on whether an account session exists. Each entry's ItemType supplies the view type id
 * as well as the layout and holder class that onCreateViewHolder uses, so a new kind of row needs
 * only a new constant. Holders call back into the owning NavigationActivity to navigate, open the
 * passcode flow or open auth. refreshItems rebuilds the whole list from the current session and
 * settings.
 */
package com.mirotra.customer.core.common.adapters;

import android.annotation.SuppressLint;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mirotra.customer.core.auth.PosAccountSession;
import com.mirotra.customer.core.base.activities.NavigationActivity;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.ActivityNavigator;
import com.mirotra.customer.core.common.helpers.AppSettings;
import com.mirotra.customer.core.common.models.ScreenType;
import com.mirotra.customer.core.store.network.dtos.RegionDto;
import com.yumasoft.ypos.itsushi.customer.R;
import drawer.DrawerItemsBuilder;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class DrawerAdapter extends RecyclerView.Adapter {

    /**
     * Used as the inflation context and as the target of every holder's click callbacks.
     */
    private final NavigationActivity activity;
    @Inject
    DrawerItemsBuilder itemsBuilder;
    private List<DrawerEntry> items;


    public DrawerAdapter(NavigationActivity activity, boolean ignoreSettings, boolean isScheduledTime, boolean showZones) {
        // Injection has to run first, because itemsBuilder is read a few lines below.
        Application.getComponent().inject(this);
        this.activity = activity;
        boolean isSessionExist = PosAccountSession.isLoggedIn();
        boolean isPasscodeEnabled = Application.getComponent().getAppConfig().isPasscodeEnabled();

        // The builder's arguments are positional. Here the third and fourth are fixed to true and
        // false, and a null region is passed.
        List<ScreenType> itemsList = itemsBuilder.build(ignoreSettings, isSessionExist, true, false, isPasscodeEnabled, null, isScheduledTime, showZones);

        items = buildItems(itemsList, isSessionExist);
    }

    /**
     * The result always holds itemsList.size() + 2 entries: the header at 0, the screens at 1 to
     * n, and the auth row at n + 1. For example, three screens give five rows with the auth row at
     * position 4.
     */
    private List<DrawerEntry> buildItems(List<ScreenType> itemsList, boolean isSessionExist) {
        List<DrawerEntry> items = new ArrayList<>();
        // Header
        items.add(new DrawerEntry());

        for (ScreenType item : itemsList) {
            items.add(new DrawerEntry(item));
        }

        // The boolean constructor picks LOGOUT when a session exists and LOGIN otherwise.
        items.add(new DrawerEntry(isSessionExist));

        return items;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder comes from ItemType.getViewHolder, which returns
        // ItemViewHolder subclasses.
        bindViewHolder((ItemViewHolder) holder, position);
    }

    public void bindViewHolder(ItemViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType values come only from getItemViewType, so they always match an ItemType id.
        // getById returns null for any other value.
        ItemType type = ItemType.getById(viewType);
        View view = LayoutInflater.from(activity).inflate(type.layoutId, parent, false);
        return type.getViewHolder(view, this);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).type.id;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void refreshItems(boolean ignoreSettings, boolean isPlain, boolean showZones, RegionDto regionDto,
                             boolean showNews) {
        boolean isLogin = PosAccountSession.isLoggedIn();
        boolean isPasscodeEnabled = Application.getComponent().getAppConfig().isPasscodeEnabled();

        // With the passcode enabled, the caller's showNews decides. Otherwise the stored setting
        // is used and the argument is ignored.
        boolean showNewsVal = isPasscodeEnabled ? showNews : AppSettings.isShowNews();
        boolean showHomeScreen = AppSettings.isShowHomeScreen();

        // isPlain is inverted for the third slot, and regionDto may be null, as the constructor's
        // call shows.
        List<ScreenType> itemsList = itemsBuilder.build(ignoreSettings, isLogin, !isPlain, showZones, isPasscodeEnabled, regionDto, showNewsVal, showHomeScreen);

        items = buildItems(itemsList, isLogin);
        // The row count and the types can both change, so the whole list is redrawn rather than
        // single rows.
        notifyDataSetChanged();
    }

    /**
     * Keeps the adapter so subclasses can reach its activity. bind runs on every rebind, so it
     * must reset any state left over from a recycled row.
     */
    public static abstract class ItemViewHolder extends BaseViewHolder {
        protected final DrawerAdapter adapter;

        public ItemViewHolder(View itemView, DrawerAdapter adapter) {
            super(itemView);
            this.adapter = adapter;
        }

        abstract void bind(DrawerEntry entry);
    }

    public static class NavItemViewHolder extends ItemViewHolder {
        TextView label;
        ImageView icon;
        View separator;

        public NavItemViewHolder(View itemView, DrawerAdapter adapter) {
            super(itemView, adapter);
        }

        private void onItemClick(@NonNull DrawerEntry entry, View view) {
            // Navigates the activity to the screen held by this entry.
            this.adapter.activity.navigateTo(entry.item, true);
        }

        @Override
        protected void onInitViews() {
            label = findView(R.id.item_label);
            icon = findView(R.id.icon);
            separator = findView(R.id.item_separator);
        }

        @Override
        void bind(DrawerEntry entry) {
            // entry.item is set only for ITEM entries, and only this holder reads it. The click
            // listener is reattached on each bind so a recycled holder acts on its current entry.
            label.setText(entry.item.getLabelText(label.getContext()));
            icon.setImageResource(entry.item.drawableId);
            int color = itemView.getContext().getResources().getColor(R.color.navigation_icon_color);
            // Multiplies the drawable by the navigation color so icons share one tint.
            icon.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
            itemView.setOnClickListener(v -> onItemClick(entry, v));

            // Only the REGIONS row shows a separator, and other rows hide it so recycled views
            // don't keep it.
            separator.setVisibility(entry.item == ScreenType.REGIONS ? View.VISIBLE : View.GONE);
        }
    }

    private static class SignOutViewHolder extends ItemViewHolder {
        ImageView icon;

        SignOutViewHolder(View itemView, DrawerAdapter adapter) {
            super(itemView, adapter);
        }

        private void onSignOutClick(View view) {
            // Signing out here hands off to the activity, which closes the drawer and opens the
            // passcode flow.
            adapter.activity.closeDrawerAndOpenPasscode();
        }

        @Override
        protected void onInitViews() {
            icon = findView(R.id.icon);
        }

        @Override
        void bind(DrawerEntry entry) {
            itemView.setOnClickListener(this::onSignOutClick);
            int color = itemView.getContext().getResources().getColor(R.color.navigation_icon_color);
            icon.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        }
    }

    public static class HeaderViewHolder extends ItemViewHolder {

        public HeaderViewHolder(View itemView, DrawerAdapter adapter) {
            super(itemView, adapter);
        }

        /**
         * The header has no views to look up and nothing to bind.
         */
        @Override
        protected void onInitViews() {

        }

        @Override
        void bind(DrawerEntry entry) {

        }
    }

    private static class SignInViewHolder extends ItemViewHolder {
        ImageView icon;

        SignInViewHolder(View itemView, DrawerAdapter adapter) {
            super(itemView, adapter);
        }

        private void onSignInClick(View view) {
            ActivityNavigator.openAuth(adapter.activity);
        }

        @Override
        protected void onInitViews() {
            ((TextView) findView(R.id.item_label)).setText(R.string.sign_in_button);

            icon = findView(R.id.icon);
        }

        @Override
        void bind(DrawerEntry entry) {
            itemView.setOnClickListener(this::onSignInClick);
            int color = itemView.getContext().getResources().getColor(R.color.navigation_icon_color);
            icon.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        }
    }

    /**
     * item stays null for the header, login and logout entries; type alone tells them apart.
     */
    private class DrawerEntry {

        ItemType type;
        ScreenType item;

        DrawerEntry() {
            this.type = ItemType.HEADER;
        }

        DrawerEntry(ScreenType item) {
            this.type = ItemType.ITEM;
            this.item = item;
        }

        DrawerEntry(boolean isSessionExist) {
            this.type = isSessionExist ? ItemType.LOGOUT : ItemType.LOGIN;
        }
    }

    /**
     * Each constant ties one layout to its holder class, and its id serves as the RecyclerView
     * view type.
     */
    private enum ItemType {
        HEADER(R.layout.navdrawer_header) {
            @Override
            public ItemViewHolder getViewHolder(View view, DrawerAdapter adapter) {
                return new HeaderViewHolder(view, adapter);
            }
        }, ITEM(R.layout.navdrawer_li) {
            @Override
            public ItemViewHolder getViewHolder(View view, DrawerAdapter adapter) {
                return new NavItemViewHolder(view, adapter);
            }
        }, LOGOUT(R.layout.navdrawer_li_logout) {
            @Override
            public ItemViewHolder getViewHolder(View view, DrawerAdapter adapter) {
                return new SignOutViewHolder(view, adapter);
            }
        }, LOGIN(R.layout.navdrawer_li_login) {
            @Override
            public ItemViewHolder getViewHolder(View view, DrawerAdapter adapter) {
                return new SignInViewHolder(view, adapter);
            }
        };

        // sequential view type ids, one per constant
        private static class IdHolder {
            /**
             * The counter sits in a nested class because an enum constructor cannot read the
             * enum's own non-constant static fields. Ids follow declaration order: HEADER 0, ITEM
             * 1, LOGOUT 2, LOGIN 3.
             */
            public static int nextId = 0;
        }

        abstract ItemViewHolder getViewHolder(View view, DrawerAdapter adapter);

        private final int layoutId;
        public int id;


        ItemType(int layoutId) {
            this.layoutId = layoutId;
            this.id = IdHolder.nextId++;
        }

        /**
         * Linear scan over the four constants. An unknown id returns null.
         */
        static ItemType getById(int id) {
            for (ItemType type : ItemType.values()) {
                if (id == type.id) return type;
            }
            return null;
        }
    }
}
