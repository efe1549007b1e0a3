/*
 * Base view model for paged lists: a subclass builds one LiveData of ItemsState, and the paged
 * items, filter state and badge state are exposed as LiveData that follow whichever ItemsState it
 * holds now. The primary and secondary actions run through the current state, so UI callers need
 * no reference to it.
 */
package com.mirotra.customer.core.base.viewModels;

import android.annotation.SuppressLint;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.Transformations;
import androidx.paging.PagedList;

import com.mirotra.customer.core.common.models.ItemsState;
import com.mirotra.customer.core.common.network.NetworkState;

@SuppressLint("ViewModelConstructorInBaseClass")
public abstract class ItemsViewModel<Item> extends BaseViewModel {

    protected final LiveData<ItemsState<Item>> state;
    public final LiveData<PagedList<Item>> items;
    public final LiveData<NetworkState> filters;
    public final LiveData<NetworkState> badges;

    public ItemsViewModel(@NonNull Application application, @NonNull SavedStateHandle handle) {
        super(application, handle);

        // createState is called from this constructor, before any subclass constructor body, so it
        // must not depend on subclass fields.
        this.state = createState();
        // Each time state emits, switchMap drops the previous state's items source and observes
        // the new one; filters and badges follow the same way.
        items = Transformations.switchMap(this.state, source -> itemsOf(source));
        filters = Transformations.switchMap(this.state, source -> filtersOf(source));
        badges = Transformations.switchMap(this.state, source -> badgesOf(source));
    }

    private static <T> LiveData<PagedList<T>> itemsOf(ItemsState<T> source) {
        return source.items;
    }

    @SuppressWarnings("unchecked")
    private static LiveData<NetworkState> filtersOf(ItemsState<?> source) {
        return source.filters;
    }

    @SuppressWarnings("unchecked")
    private static LiveData<NetworkState> badgesOf(ItemsState<?> source) {
        return source.badges;
    }

    protected abstract LiveData<ItemsState<Item>> createState();

    public void runPrimaryAction() {
        // Does nothing when no state has been emitted yet or the state has no primary action.
        ItemsState<Item> s = state.getValue();
        if (s != null && s.primaryAction != null) {
            s.primaryAction.run();
        }
    }

    public void runSecondaryAction() {
        ItemsState<Item> s = state.getValue();
        if (s != null && s.secondaryAction != null) {
            s.secondaryAction.run();
        }
    }
}
