/*
 * Drives a NewsDetailsView: start shows loading, asks the repository for the item in the device
 * language, then passes its result or error back on the main thread.
 */
package com.mirotra.customer.core.news.presenters;

import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.news.fragments.NewsDetailsView;
import com.mirotra.customer.core.news.network.dto.NewsDetailsDto;

import java.util.Locale;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Presenter of the news details screen: loads one news entry by id in the device language.
 */
public class NewsDetailsPresenter {
    private final NewsDetailsView view;
    private final String newsId;

    public NewsDetailsPresenter(NewsDetailsView view, String newsId) {
        this.view = view;
        this.newsId = newsId;
    }

    public void start() {
        view.showLoading();
        // The language is the bare code of the default locale, such as "en". Results move to the
        // main thread because the callbacks touch the view.
        Application.getComponent().getNewsRepository()
                .getNewsDetails(newsId, Locale.getDefault().getLanguage())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onNewsLoaded((PosBaseResponse<NewsDetailsDto>) response),
                        err -> view.showError((Throwable) err));
    }

    private void onNewsLoaded(PosBaseResponse<NewsDetailsDto> response) {
        // Only the envelope's result is passed on.
        view.showDetails(response.result);
    }
}
