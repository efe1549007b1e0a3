/*
 * Implemented by the details screen; the presenter calls showLoading first, then showDetails or
 * showError when the request ends.
 */
package com.mirotra.customer.core.news.fragments;

import com.mirotra.customer.core.news.network.dto.NewsDetailsDto;

/**
 * Screen contract of the news details screen, driven by NewsDetailsPresenter.
 */
public interface NewsDetailsView {
    void showLoading();

    void showError(Throwable e);

    void showDetails(NewsDetailsDto item);
}
