/*
 * Holds the view and base URL that a news details presenter needs, and builds a new
 * NewsDetailsPresenter from them on each provideRepository call.
 */
package com.mirotra.customer.core.news.injection.modules;

import com.mirotra.customer.core.news.presenters.NewsDetailsPresenter;
import com.mirotra.customer.core.news.fragments.NewsDetailsView;

public class NewsModule {

    private final NewsDetailsView client;
    private final String baseUrl;

    public NewsModule(NewsDetailsView client, String baseUrl) {
        this.client = client;
        this.baseUrl = baseUrl;
    }

    /**
     * Package-private, so NewsRepositoryFactory reaches it from the same package.
     */
    NewsDetailsPresenter provideRepository() {
        return new NewsDetailsPresenter(client, baseUrl);
    }

}
