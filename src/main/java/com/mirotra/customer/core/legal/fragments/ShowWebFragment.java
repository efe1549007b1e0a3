/*
 * Builds a WebView in code, sets the activity title from the WebPage in its arguments and loads
 * that page's URL. Companion.newInstance is the entry point: it puts the page in the arguments
 * Bundle, which the fragment manager keeps across recreation.
 */
package com.mirotra.customer.core.legal.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.legal.models.WebPage;

/**
 * Shows a titled web page (privacy policy, terms of service) in a WebView; links open inside it.
 */
public final class ShowWebFragment extends BaseFragment {
    private static final String ARG_PAGE = "web_page";

    public static final Companion Companion = new Companion();

    @Override
    protected String getLogTag() {
        return "ShowWebFragment";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(inflater.getContext());
        // Without a WebViewClient, clicked links would leave the app for a browser.
        webView.setWebViewClient(new WebViewClient());
        // requireArguments throws if the fragment was built without arguments; a null page leaves
        // an empty WebView and the title unchanged.
        WebPage page = (WebPage) requireArguments().getSerializable(ARG_PAGE);
        if (page != null) {
            requireActivity().setTitle(page.getTitle());
            webView.loadUrl(page.getUrl());
        }
        return webView;
    }

    public static final class Companion {
        private Companion() {
        }

        public final ShowWebFragment newInstance(WebPage page) {
            Bundle args = new Bundle();
            args.putSerializable(ARG_PAGE, page);
            ShowWebFragment fragment = new ShowWebFragment();
            fragment.setArguments(args);
            return fragment;
        }
    }
}
