/*
 * Immutable event: title and url are final and set once in the constructor, and the presenter
 * reads them through the getters to open the page.
 */
package com.mirotra.customer.core.order.presenters;

/**
 * Asks the presenter to open a web page, such as the privacy policy linked from the legal
 * agreement row, under the given title.
 */
public class UrlEvent extends Event {

    private final String title;
    private final String url;

    public UrlEvent(String title, String url) {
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
