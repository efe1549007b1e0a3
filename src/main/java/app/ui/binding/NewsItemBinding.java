/*
 * Binds a news card whose root is a CardView holding a date text, a title text and an image of the
 * SixteenToNineImageView class. inflate creates the card from its layout and hands it to bind,
 * which resolves the three children in order and throws a NullPointerException naming the first id
 * it cannot find. Instances are made only through bind, and each field is final.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.mirotra.customer.core.common.views.SixteenToNineImageView;
import com.yumasoft.ypos.itsushi.customer.R;
import androidx.viewbinding.ViewBindings;

public final class NewsItemBinding {
  @NonNull
  private final CardView root;

  @NonNull
  public final TextView newsDate;

  @NonNull
  public final SixteenToNineImageView newsImage;

  @NonNull
  public final TextView newsTitle;

  private NewsItemBinding(@NonNull CardView root, @NonNull TextView newsDate,
      @NonNull SixteenToNineImageView newsImage, @NonNull TextView newsTitle) {
    this.root = root;
    this.newsDate = newsDate;
    this.newsImage = newsImage;
    this.newsTitle = newsTitle;
  }

  @NonNull
  public View getRootView() {
    return getRoot();
  }

  @NonNull
  public CardView getRoot() {
    return root;
  }

  @NonNull
  public static NewsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot stays false so the inflater returns the card itself; a true attachToParent then
   * adds the card to the parent, which must not be null.
   */
  @NonNull
  public static NewsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.news_li, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; id keeps the one reported when it is missing.
    int id;
    // ViewBindings.findChildViewById searches the root's descendants, not the root itself, so a
    // root that is not a ViewGroup has no children to search and news_date is reported as missing.
    missingId: {
      id = R.id.news_date;
      TextView newsDate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (newsDate == null) {
        break missingId;
      }

      id = R.id.news_image;
      SixteenToNineImageView newsImage = (SixteenToNineImageView) ViewBindings.findChildViewById(rootView, id);
      if (newsImage == null) {
        break missingId;
      }

      id = R.id.news_title;
      TextView newsTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (newsTitle == null) {
        break missingId;
      }

      // The root is cast to CardView only here, after all children were found, so a root of
      // another type fails with ClassCastException.
      return new NewsItemBinding((CardView) rootView, newsDate, newsImage, newsTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
