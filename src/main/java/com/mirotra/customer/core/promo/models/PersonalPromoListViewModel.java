/*
 * Exposes the signed-in user's personal promos as a single paged list, plus a promos flag that
 * says whether to show it. The flag comes from personalInput, which holds the login state. That
 * state is set in the constructor and posted again after every completed payment, then passed
 * through distinctUntilChanged and combined with the app config switch in shouldShowPromos. The
 * paged list is built once in createState and is not rebuilt when the login state changes.
 */
package com.mirotra.customer.core.promo.models;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.Transformations;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.mirotra.customer.core.auth.PosAccountSession;
import com.mirotra.customer.core.base.dataSources.RetryableDataSource;
import com.mirotra.customer.core.base.viewModels.ItemsViewModel;
import com.mirotra.customer.core.common.models.ItemsState;
import com.mirotra.customer.core.common.push.PushListenerRegistry;
import com.mirotra.customer.core.common.utils.ApiClients;
import com.mirotra.customer.core.promo.network.PromoApi;
import com.mirotra.customer.core.promo.network.dto.PromoDetailsDto;
import com.yumasoft.ypos.itsushi.customer.R;

import promodata.PersonalPromoDataSource;

public class PersonalPromoListViewModel extends ItemsViewModel<PromoDetailsDto> implements PushListenerRegistry.PaymentListener {
    private static final String TAG = "PersonalPromoListViewModel";
    private static final int PAGE_SIZE = 10;

    private final MutableLiveData<Boolean> personalInput = new MutableLiveData<>();;
    public final LiveData<Boolean> promos;

    public PersonalPromoListViewModel(Application application, SavedStateHandle saveState) {
        super(application, saveState);
        personalInput.setValue(PosAccountSession.isLoggedIn());
        // Registers with the global push registry so that payment events refresh the login flag.
        PushListenerRegistry.getInstance().addPaymentListener(this);
        // distinctUntilChanged drops repeated values, so a payment that leaves the login state
        // unchanged does not make promos emit again.
        promos = Transformations.map(Transformations.distinctUntilChanged(personalInput), PersonalPromoListViewModel.this::shouldShowPromos);
    }

    private ItemsState<PromoDetailsDto> createPagedList(PromoApi api) {
        PersonalPromoDataSource.Factory dataSourceFactory = new PersonalPromoDataSource.Factory(api);
        PagedList.Config pagedListConfig = new PagedList.Config.Builder().setPageSize(PAGE_SIZE).setEnablePlaceholders(false).build();

        LiveData<PagedList<PromoDetailsDto>> itemList = new LivePagedListBuilder<Integer, PromoDetailsDto>(dataSourceFactory, pagedListConfig).build();
        LiveData networkState = Transformations.switchMap(dataSourceFactory.getSourceLiveData(), (RetryableDataSource::getNetworkState));
        LiveData loadInitState = Transformations.switchMap(dataSourceFactory.getSourceLiveData(), (RetryableDataSource::getLoadState));

        return new ItemsState<>(itemList, networkState, loadInitState,
                () -> invalidateDataSource(dataSourceFactory), () -> retryDataSource(dataSourceFactory));
    }

    private static void invalidateDataSource(PersonalPromoDataSource.Factory factory) {
        PersonalPromoDataSource dataSource = factory.getSourceLiveData().getValue();
        if (dataSource != null) {
            dataSource.invalidate();
        }
    }

    private static void retryDataSource(PersonalPromoDataSource.Factory factory) {
        RetryableDataSource retryableDataSource = factory.getSourceLiveData().getValue();
        if (retryableDataSource != null) {
            retryableDataSource.retry();
        }
    }



    /**
     * Returns true only when personal promos are not disabled and the user is logged in. For
     * example, an enabled config with a logged-in user gives true, while a disabled config gives
     * false without reading isLoggedIn.
     */
    private Boolean shouldShowPromos(Boolean isLoggedIn) {
        return !getCoreApplication().getDependencyComponent().getAppConfig().isPersonalPromoDisabled() && isLoggedIn;
    }

    @Override
    public void onPaymentCompleted() {
        // postValue rather than setValue lets this callback run off the main thread; observers get
        // the value later on the main thread.
        personalInput.postValue(PosAccountSession.isLoggedIn());
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    protected LiveData<ItemsState<PromoDetailsDto>> createState() {
        return new MutableLiveData<>(createPagedList(ApiClients.getPromoApi()));
    }

    public int getTitleRes() {
        return R.string.promo_title_personal;
    }
}
