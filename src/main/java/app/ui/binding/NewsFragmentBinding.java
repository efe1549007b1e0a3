/*
 * Wraps the news_f layout: a FrameLayout root holding a ScrollView under content_ui, plus the news
 * title, date and body TextViews and an ImageView. bind looks up all five children in turn and
 * constructs the holder only after every lookup succeeds, so each public field is non-null. The
 * inflate overloads differ only in whether a parent is supplied and the root is attached to it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.yumasoft.ypos.itsushi.customer.R;

public final class NewsFragmentBinding {
    private final FrameLayout rootView;

    /**
     * Resolved by the same content_ui ID that OrderReviewBinding casts to a LinearLayout, so the
     * expected class depends on which layout is bound.
     */
    public final ScrollView contentUi;

    public final TextView newsBody;

    public final TextView newsDate;

    public final ImageView newsImage;

    public final TextView newsTitle;

    private NewsFragmentBinding(FrameLayout rootView, ScrollView contentUi, TextView newsBody,
            TextView newsDate, ImageView newsImage, TextView newsTitle) {
        this.rootView = rootView;
        this.contentUi = contentUi;
        this.newsBody = newsBody;
        this.newsDate = newsDate;
        this.newsImage = newsImage;
        this.newsTitle = newsTitle;
    }

    public View getRoot() {
        return getRootView();
    }

    public FrameLayout getRootView() {
        return rootView;
    }

    /**
     * Lookups run in the order content_ui, news_body, news_date, news_image, news_title, and the
     * first null aborts with a NullPointerException naming that ID. Each result is cast to its
     * declared class, so a news_image that is not an ImageView throws ClassCastException.
     */
    public static NewsFragmentBinding bind(View rootView) {
        int id;
        id = R.id.content_ui;
        ScrollView contentUi = (ScrollView) ViewBindings.findChildViewById(rootView, id);
        if (contentUi == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.news_body;
        TextView newsBody = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (newsBody == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.news_date;
        TextView newsDate = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (newsDate == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.news_image;
        ImageView newsImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (newsImage == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.news_title;
        TextView newsTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (newsTitle == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        return new NewsFragmentBinding((FrameLayout) rootView, contentUi, newsBody, newsDate,
                newsImage, newsTitle);
    }

    public static NewsFragmentBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Attaching manually after inflate keeps root as the news_f root instead of parent; with
     * attachToParent true, parent must be non-null.
     */
    public static NewsFragmentBinding inflate(LayoutInflater layoutInflater, ViewGroup parent,
            boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.news_f, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
