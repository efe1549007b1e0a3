/*
 * Binds a layout whose root is itself an appcompat SearchView, so rootView and searchView are the
 * same object. The inflate overloads build the view and pass it to bind, which checks only for
 * null and for the root's type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;

import com.yumasoft.ypos.itsushi.customer.R;

public final class StoreSearchButtonBinding {
  @NonNull
  private final SearchView rootView;

  @NonNull
  public final SearchView searchView;

  private StoreSearchButtonBinding(@NonNull SearchView rootView, @NonNull SearchView searchView) {
    this.rootView = rootView;
    this.searchView = searchView;
  }

  // Same root, typed as a plain View.
  @NonNull
  public View getRoot() {
    return getRootView();
  }

  @NonNull
  public SearchView getRootView() {
    return rootView;
  }

  @NonNull
  public static StoreSearchButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoreSearchButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only. Passing false makes inflate return the SearchView root
    // that bind casts.
    View root = inflater.inflate(R.layout.store_v_search_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoreSearchButtonBinding bind(@NonNull View rootView) {
    // A null root is rejected here with a NullPointerException whose message is "rootView", before
    // any cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any type other than SearchView throws ClassCastException here.
    SearchView searchView = (SearchView) rootView;

    return new StoreSearchButtonBinding((SearchView) rootView, searchView);
  }
}
