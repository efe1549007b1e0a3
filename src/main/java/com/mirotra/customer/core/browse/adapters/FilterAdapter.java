/*
 * Drives a list of store filters: a FilterSource builds the rows from a StoreQuery, a reset row is
 * always put first, and each row's view type picks its layout and view holder. Row taps and switch
 * changes come back to the adapter, which rebuilds the list and diffs it against the old one when
 * the source says the changed filter is active. The slider writes the chosen range into the
 * StoreQuery, and the reset row clears the shared filter manager and the query before calling back
 * to the owner.
 */
package com.mirotra.customer.core.browse.adapters;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mirotra.customer.core.common.adapters.BaseViewHolder;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.DistanceFormatter;
import com.mirotra.customer.core.common.helpers.PreferenceStore;
import com.mirotra.customer.core.store.entity.StoreQuery;
import com.yumasoft.ypos.itsushi.customer.R;
import filters.FilterItem;
import rx.functions.Action0;
import app.config.BuildFlags;

import java.util.ArrayList;
import java.util.List;

public class FilterAdapter extends RecyclerView.Adapter {

    /**
     * The query every row reads and the slider and reset row change; the same instance goes to the
     * source on each rebuild.
     */
    private final StoreQuery store;
    /**
     * Called last in resetFilters, after the stored filters and the query are cleared.
     */
    private final Action0 resetCallback;
    private final FilterSource filterSource;
    /**
     * Replaced, not changed in place, on each rebuild, so the DiffUtil callback still sees the old
     * list while the diff runs.
     */
    private List<FilterItem> filters;

    public FilterAdapter(StoreQuery store, Action0 resetCallback, FilterSource filterSource) {
        this.store = store;
        this.resetCallback = resetCallback;
        this.filterSource = filterSource;
        this.filters = new ArrayList<>();
        // Called with diff on, so the first load is sent as insertions from an empty list: a
        // source returning 4 filters gives 5 inserted rows with the reset row.
        loadFilters(store);
    }

    private void onFilterChanged(FilterItem item) {
        // The diff is sent only when the source reports the changed item as active; otherwise the
        // list is swapped with no notification.
        rebuildFilters(store, filterSource.isActive(store, item));
    }

    private void resetFilters() {
        // Filters held in the app component's manager are cleared before the query itself is
        // reset.
        Application.getComponent().getStoreFilterManager().clear();
        store.reset();

        if (BuildFlags.openNowPreferenceEnabled) {
            // Under the build flag the open-now preference is set back to true.
            PreferenceStore.putBoolean2("show_open_now", true);
        }

        resetCallback.call();
    }

    private void loadFilters(StoreQuery store) {
        rebuildFilters(store, true);
    }

    /**
     * Builds the full list into a new ArrayList: the reset row at index 0, then the source's
     * filters in their order.
     */
    private void rebuildFilters(StoreQuery store, boolean diff) {
        List<FilterItem> newFilters = new ArrayList<>();
        newFilters.add(new FilterItem(() -> resetFilters(), R.string.reset_filters));
        newFilters.addAll(filterSource.buildFilters(store));

        if (diff) {
            // The callback reads the old list from the field and the new one from the local, so
            // the field must not be reassigned until dispatchUpdatesTo returns.
            androidx.recyclerview.widget.DiffUtil.calculateDiff(new androidx.recyclerview.widget.DiffUtil.Callback() {
                @Override
                public boolean areItemsTheSame(int oldIndex, int newIndex) {
                    // isSameItem decides identity, so a row whose content changed is rebound in
                    // place; equals below decides whether it needs rebinding at all.
                    return filters.get(oldIndex).isSameItem(newFilters.get(newIndex));
                }

                @Override
                public boolean areContentsTheSame(int oldIndex, int newIndex) {
                    return filters.get(oldIndex).equals(newFilters.get(newIndex));
                }

                @Override
                public int getNewListSize() {
                    return newFilters.size();
                }

                @Override
                public int getOldListSize() {
                    return filters.size();
                }
            }).dispatchUpdatesTo(this);
        }

        filters = newFilters;
    }

    public void bindItem(FilterViewHolder viewHolder, int position) {
        viewHolder.bind(filters.get(position), store);
    }

    @Override
    public int getItemCount() {
        return filters.size();
    }

    @Override
    public int getItemViewType(int position) {
        return filters.get(position).type.id;
    }

    @NonNull
    @Override
    public FilterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Maps the id from getItemViewType back to its constant, which supplies both the layout
        // and the holder.
        ViewType type = ViewType.getById(viewType);
        View view = LayoutInflater.from(parent.getContext()).inflate(type.layoutRes, parent, false);
        return type.getViewHolder(this, view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((FilterViewHolder) holder, position);
    }

    /**
     * Rebuilds from the source with diff on, so changes made to the query elsewhere show up as row
     * updates.
     */
    public void refresh() {
        loadFilters(store);
    }

    /**
     * Each constant ties a layout to the holder that binds it; ids are given in declaration order,
     * so HEADER is 0, ROW 1, SLIDER 2, BUTTON 3 and SWITCH 4.
     */
    public enum ViewType {
        HEADER(R.layout.browse_li_header) {
            @Override
            @SuppressLint("ResourceType")
            FilterViewHolder getViewHolder(FilterAdapter adapter, View view) {
                return new HeaderViewHolder(view);
            }
        },
        ROW(R.layout.browse_li_filter_value) {
            @Override
            FilterViewHolder getViewHolder(FilterAdapter adapter, View view) {
                return new RowViewHolder(view, adapter);
            }
        },
        SLIDER(R.layout.browse_li_slider_value) {
            @Override
            FilterViewHolder getViewHolder(FilterAdapter adapter, View view) {
                return new SliderViewHolder(view, adapter);
            }
        },
        BUTTON(R.layout.browse_li_filter_button) {
            @Override
            FilterViewHolder getViewHolder(FilterAdapter adapter, View view) {
                return new ButtonViewHolder(view, adapter);
            }
        },
        SWITCH(R.layout.browse_li_filter_switch) {
            @Override
            FilterViewHolder getViewHolder(FilterAdapter adapter, View view) {
                return new SwitchViewHolder(view, adapter);
            }
        };

        public final int id;
        private final int layoutRes;

        /**
         * Linear search over the constants; returns null when no id matches.
         */
        public static ViewType getById(int id) {
            for (ViewType t : ViewType.values()) {
                if (id == t.id) {
                    return t;
                }
            }

            return null;
        }

        private ViewType(int layoutRes) {
            this.layoutRes = layoutRes;
            // Enum constructors cannot use the enum's own static fields, so ids come from a holder class
            this.id = IdCounter.nextId++;
        }

        abstract FilterViewHolder getViewHolder(FilterAdapter adapter, View view);

        /**
         * First touched by the first constant's constructor, so the counter starts at 0 and rises
         * by one per constant.
         */
        private static class IdCounter {
            public static int nextId = 0;
        }
    }

    private static class HeaderViewHolder extends FilterViewHolder {
        TextView nameView;

        HeaderViewHolder(View view) {
            super(view);
        }

        @Override
        @SuppressLint("ResourceType")
        protected void onInitViews() {
            this.nameView = (TextView) findView(R.id.rowName);
        }

        @Override
        public void bind(FilterItem filter, StoreQuery store) {
            nameView.setText(filter.title);
        }
    }

    private static class RowViewHolder extends FilterViewHolder {
        private final FilterAdapter adapter;
        TextView nameView;
        View checkedView;

        RowViewHolder(View view, FilterAdapter adapter) {
            super(view);
            this.adapter = adapter;
        }

        /**
         * A tap passes the filter back to the adapter, which rebuilds the list; the row itself
         * does not change the filter's selection.
         */
        private void onRowClicked(FilterItem filter, View v__) {
            adapter.onFilterChanged(filter);
        }

        @Override
        @SuppressLint("ResourceType")
        protected void onInitViews() {
            this.nameView = (TextView) findView(R.id.rowName);
            this.checkedView = findView(R.id.rowChecked);
        }

        @Override
        public void bind(FilterItem filter, StoreQuery store) {
            // customTitle wins over the title resource whenever it is non-empty; TextUtils.isEmpty
            // treats null as empty.
            if (TextUtils.isEmpty(filter.customTitle)) {
                nameView.setText(filter.title);
            } else {
                nameView.setText(filter.customTitle);
            }

            if (filter.selected) {
                checkedView.setVisibility(View.VISIBLE);
            } else {
                checkedView.setVisibility(View.GONE);
            }

            // The listener is set on each bind so a recycled holder reports the filter it shows
            // now.
            itemView.setOnClickListener((v) -> onRowClicked(filter, v));
        }
    }

    private static class ButtonViewHolder extends FilterViewHolder {
        Button button;

        /**
         * Clicks run the filter's own action rather than going through the adapter's rebuild.
         */
        ButtonViewHolder(View view, FilterAdapter adapter) {
            super(view);
        }

        private static void onButtonClicked(FilterItem filter, View v__) {
            if (filter.action != null) {
                filter.action.call();
            }
        }

        @Override
        @SuppressLint("ResourceType")
        protected void onInitViews() {
            button = (Button) findView(R.id.rowButton);
        }

        @Override
        public void bind(FilterItem filter, StoreQuery store) {
            if (TextUtils.isEmpty(filter.customTitle)) {
                button.setText(filter.title);
            } else {
                button.setText(filter.customTitle);
            }

            button.setOnClickListener((v) -> onButtonClicked(filter, v));
        }
    }

    @SuppressLint("UseSwitchCompatOrMaterialCode")
    private static class SwitchViewHolder extends FilterViewHolder {
        private final FilterAdapter adapter;
        TextView nameView;
        Switch switchView;

        SwitchViewHolder(View view, FilterAdapter adapter) {
            super(view);
            this.adapter = adapter;
        }

        /**
         * Rebuilds through the adapter first, then stores the new checked state on the filter
         * itself.
         */
        private void onSwitchChanged(FilterItem filter, CompoundButton switch_, boolean checked) {
            adapter.onFilterChanged(filter);
            filter.selected = checked;

            if (BuildFlags.openNowPreferenceEnabled) {
                // The open-now switch is the only switch row, so its state is the stored flag.
                PreferenceStore.putBoolean2("show_open_now", checked);
            }
        }

        private void onSwitchRowClicked(View v__) {
            // Toggling the switch fires its checked-change listener, so a tap anywhere on the row
            // goes through onSwitchChanged like a tap on the switch.
            switchView.setChecked(!switchView.isChecked());
        }

        @Override
        @SuppressLint("ResourceType")
        protected void onInitViews() {
            this.nameView = (TextView) findView(R.id.rowName);
            this.switchView = (Switch) findView(R.id.rowSwitch);
        }

        @Override
        public void bind(FilterItem filter, StoreQuery store) {
            if (TextUtils.isEmpty(filter.customTitle)) {
                nameView.setText(filter.title);
            } else {
                nameView.setText(filter.customTitle);
            }

            // The old listener is taken off before setChecked, so a recycled holder does not
            // report a change to the item it showed before.
            switchView.setOnCheckedChangeListener(null);
            switchView.setChecked(filter.selected);
            switchView.setOnCheckedChangeListener((switch_, checked) -> onSwitchChanged(filter, switch_, checked));
            itemView.setOnClickListener((v) -> onSwitchRowClicked(v));
        }
    }

    private static class SliderViewHolder extends FilterViewHolder {
        TextView nameView;
        TextView valueView;
        SeekBar slider;

        SliderViewHolder(View view, FilterAdapter adapter) {
            super(view);
        }

        @Override
        @SuppressLint("ResourceType")
        protected void onInitViews() {
            nameView = (TextView) findView(R.id.rowName);
            valueView = (TextView) findView(R.id.rowValue);
            slider = (SeekBar) findView(R.id.rowSlider);
            // The range runs 0 to 260; bind and the listener both park the slider at this top to
            // mean no limit.
            slider.setMax(260);
        }

        @Override
        public void bind(FilterItem filter, StoreQuery store) {
            // The unit setting is read once per bind, and the listener below reuses the chosen
            // template.
            int template = DistanceFormatter.usesMetricUnits() ? R.string.distance_limit_km : R.string.distance_limit_mi;

            nameView.setText(filter.title);
            // An unlimited query puts the slider at its end, the same place the listener snaps to.
            if (store.isUnlimitedRange()) {
                slider.setProgress(slider.getMax());
                valueView.setText(R.string.distance_no_limit);
            } else {
                int range = store.getRange();
                // The range is used as raw progress, so a range of 30 sets progress 30 and a label
                // formatted with 30.
                slider.setProgress(range);
                valueView.setText(slider.getContext().getResources().getString(template, range));
            }

            slider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(@NonNull SeekBar slider, int progress, boolean fromUser) {
                    // From 250 on the slider snaps to its end and means no distance limit
                    if (progress >= 250) {
                        // For example progress 253 jumps to 260 and the label reads no limit; the
                        // jump calls this listener again with 260, which takes the same branch.
                        slider.setProgress(slider.getMax());
                        valueView.setText(R.string.distance_no_limit);
                    } else {
                        valueView.setText(slider.getContext().getResources().getString(template, progress));
                    }
                }

                @Override
                public void onStartTrackingTouch(@NonNull final SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(@NonNull final SeekBar seekBar) {
                    // Only the final position is written to the query, so dragging changes just
                    // the label; a snapped end writes 260.
                    store.setRange(seekBar.getProgress());
                }
            });
        }
    }

    /**
     * Subclasses look up their views in onInitViews and get each row's filter and the shared query
     * through bind.
     */
    abstract static class FilterViewHolder extends BaseViewHolder {
        FilterViewHolder(View view) {
            super(view);
        }

        public abstract void bind(FilterItem filter, StoreQuery store);
    }

    /**
     * buildFilters gives the rows after the reset row; isActive decides whether a change to a
     * filter is diffed into the list.
     */
    public interface FilterSource {
        List<FilterItem> buildFilters(StoreQuery store);

        boolean isActive(StoreQuery store, FilterItem filter);
    }
}
