/*
 * An immutable title and URL pair describing one page for the in-app web screen; both values are
 * fixed in the constructor.
 */
package com.mirotra.customer.core.legal.models;

import java.io.Serializable;

/**
 * A titled web page to open in the in-app web screen, such as the privacy policy or the terms of
 * service. Serializable so it can travel in fragment arguments.
 */
public class WebPage implements Serializable {

    private final String title;
    private final String url;

    public WebPage(String title, String url) {
        this.title = title;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
