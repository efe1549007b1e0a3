package com.mirotra.customer.core.base.viewModels;

import android.annotation.SuppressLint;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.Transformations;

import com.mirotra.customer.core.common.models.ItemsState;

@SuppressLint("ViewModelConstructorInBaseClass")
public abstract class ItemsViewModel<Item> extends BaseViewModel {

    protected final LiveData state;
    public final LiveData items;
    public final LiveData filters;
    public final LiveData badges;

    public ItemsViewModel(@NonNull Application application, @NonNull SavedStateHandle handle) {
        super(application, handle);

        // createState runs during the base constructor, so subclass fields set in their own
        // constructors are not yet assigned when it is called.
        this.state = createState();
        // switchMap re-subscribes to the LiveData of each new state; a null state or null member
        // yields no value rather than an error.
        items = Transformations.switchMap(this.state, source -> itemsOf((ItemsState) source));
        filters = Transformations.switchMap(this.state, source -> filtersOf((ItemsState) source));
        badges = Transformations.switchMap(this.state, source -> badgesOf((ItemsState) source));
    }

    private static LiveData itemsOf(ItemsState source) {
        return source.items;
    }

    private static LiveData filtersOf(ItemsState source) {
        return source.filters;
    }

    private static LiveData badgesOf(ItemsState source) {
        return source.badges;
    }

    protected abstract LiveData createState();

    /**
     * Reads the current state only; does nothing before a state is emitted or when the action is
     * null.
     */
    public void runPrimaryAction() {
        ItemsState s = (ItemsState) state.getValue();
        if (s != null && s.primaryAction != null) {
            s.primaryAction.run();
        }
    }

    public void runSecondaryAction() {
        ItemsState s = (ItemsState) state.getValue();
        if (s != null && s.secondaryAction != null) {
            s.secondaryAction.run();
        }
    }
}
