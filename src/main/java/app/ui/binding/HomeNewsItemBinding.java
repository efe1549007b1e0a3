/*
 * Binds a news card on the home screen: a CardView root that holds a date, an image, a title and
 * body text. A caller inflates or binds once, then fills the card through the public fields, which
 * stay fixed for the life of the binding. bind resolves the four children in order and stops at
 * the first absent ID, throwing with that ID's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.mirotra.customer.core.common.views.SixteenToNineImageView;
import com.yumasoft.ypos.itsushi.customer.R;

public final class HomeNewsItemBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final TextView newsDate;

    @NonNull
    public final SixteenToNineImageView newsImage;

    @NonNull
    public final TextView newsTitle;

    /**
     * This view is found through news_text_upr, whose name does not follow the homescreen_news_
     * pattern of the other three IDs.
     */
    @NonNull
    public final TextView newsText;

    private HomeNewsItemBinding(@NonNull CardView rootView, @NonNull TextView newsDate,
            @NonNull SixteenToNineImageView newsImage, @NonNull TextView newsTitle,
            @NonNull TextView newsText) {
        this.rootView = rootView;
        this.newsDate = newsDate;
        this.newsImage = newsImage;
        this.newsTitle = newsTitle;
        this.newsText = newsText;
    }

    @NonNull
    public View getRootView() {
        return getRoot();
    }

    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static HomeNewsItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no parent-derived layout params and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HomeNewsItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.home_screen_news_li, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HomeNewsItemBinding bind(@NonNull View rootView) {
        // The four lookups share this one id variable. Whichever lookup breaks out leaves its ID
        // here for the error message.
        int id;
        missingId:
        {
            id = R.id.homescreen_news_date;
            TextView newsDate = ViewBindings.findChildViewById(rootView, id);
            if (newsDate == null) {
                break missingId;
            }

            id = R.id.homescreen_news_image;
            SixteenToNineImageView newsImage = ViewBindings.findChildViewById(rootView, id);
            if (newsImage == null) {
                break missingId;
            }

            id = R.id.homescreen_news_title;
            TextView newsTitle = ViewBindings.findChildViewById(rootView, id);
            if (newsTitle == null) {
                break missingId;
            }

            id = R.id.news_text_upr;
            TextView newsText = ViewBindings.findChildViewById(rootView, id);
            if (newsText == null) {
                break missingId;
            }

            return new HomeNewsItemBinding((CardView) rootView, newsDate, newsImage, newsTitle,
                    newsText);
        }
        // getResourceName turns the numeric ID into its readable resource name, for example the
        // name of homescreen_news_title if that lookup failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
