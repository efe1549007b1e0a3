/*
 * A component interface with one injection point, for the news details fragment.
 */
package com.mirotra.customer.core.news.injection.components;

import com.mirotra.customer.core.news.fragments.NewsDetailsFragment;

/**
 * Injects a NewsDetailsFragment with its NewsDetailsPresenter.
 */
public interface NewsComponent {
    void inject(NewsDetailsFragment fragment);
}
