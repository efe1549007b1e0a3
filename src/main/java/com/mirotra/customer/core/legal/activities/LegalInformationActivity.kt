/*
 * Shows the terms of service in a Compose screen. The URL comes from the app component's legal
 * config, and a view model built around a PageFetcher for that URL loads the page. The Compose
 * content shows a centred loading label until loading ends with a non-empty page, then hands the
 * HTML to a WebView.
 */
package com.mirotra.customer.core.legal.activities

import android.os.Bundle
import android.webkit.WebView
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.mirotra.customer.core.common.application.Application
import com.mirotra.customer.core.legal.models.WebLegalViewModel
import com.yumasoft.ypos.itsushi.customer.R
import network.result.PageFetcher

/**
 * The legal information the drawer links to: WebLegalViewModel fetches the terms of service page, and
 * this screen shows it, with a loading label while there is no page to show.
 */
class LegalInformationActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.legal_terms_service_title)
        val url = Application.getComponent().legalConfig.termsOfServiceUrl
        // A custom factory is needed because the view model takes the fetcher as a constructor
        // argument; the cast is unchecked because the factory ignores modelClass.
        val viewModel = ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = WebLegalViewModel(PageFetcher(url)) as T
        })[WebLegalViewModel::class.java]
        // The fetch starts only on first creation, so a recreated activity does not start it
        // again.
        if (savedInstanceState == null) {
            viewModel.loadLegalInfo()
        }
        setContent {
            val page = viewModel.getContent()
            if (viewModel.isLoading() || page.isEmpty()) {
                Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { Text(stringResource(R.string.loading)) }
            } else {
                // The page URL doubles as the base URL, so relative links and resources in the
                // HTML resolve against the terms page.
                AndroidView(factory = ::WebView, modifier = Modifier.fillMaxSize(),
                    update = { it.loadDataWithBaseURL(url, page, "text/html", "UTF-8", null) })
            }
        }
    }
}
