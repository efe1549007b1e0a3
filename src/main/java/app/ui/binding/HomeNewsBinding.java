/*
 * Binds home_screen_news: a RelativeLayout root and a RecyclerView news_view below it. newsLayout
 * is the root itself, so bind needs a single lookup, and a missing news_view raises a
 * NullPointerException carrying its resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yumasoft.ypos.itsushi.customer.R;

/**
 * A class used to access your view bindings.
 */
public final class HomeNewsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The same RelativeLayout as rootView, so there is no separate view with this name.
   */
  @NonNull
  public final RelativeLayout newsLayout;

  @NonNull
  public final RecyclerView newsView;

  private HomeNewsBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout newsLayout,
      @NonNull RecyclerView newsView) {
    this.rootView = rootView;
    this.newsLayout = newsLayout;
    this.newsView = newsView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; addView does the attaching, and requires a
    // parent, when attachToParent is true.
    View root = inflater.inflate(R.layout.home_screen_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeNewsBinding bind(@NonNull View rootView) {
    // The cast runs before the lookup, so a root that is not a RelativeLayout throws
    // ClassCastException before news_view is checked.
    RelativeLayout relativeLayout = (RelativeLayout) rootView;

    int id;
    missingId: {
      id = R.id.news_view;
      RecyclerView newsView = ViewBindings.findChildViewById(rootView, id);
      if (newsView == null) {
        break missingId;
      }

      return new HomeNewsBinding((RelativeLayout) rootView, relativeLayout, newsView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
