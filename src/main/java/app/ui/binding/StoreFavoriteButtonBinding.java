/*
 * Binds the store_v_favorite_button layout, a FrameLayout root holding one favorite icon. The root
 * is also exposed as favoriteContainer. inflate creates the tree and passes it to bind. bind casts
 * the root first, then finds the icon and builds the holder, or throws with the icon's resource
 * name if it is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.yumasoft.ypos.itsushi.customer.R;

public final class StoreFavoriteButtonBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as the root, obtained by a cast rather than by a lookup.
   */
  @NonNull
  public final FrameLayout favoriteContainer;

  @NonNull
  public final ImageView favoriteIcon;

  private StoreFavoriteButtonBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout favoriteContainer, @NonNull ImageView favoriteIcon) {
    this.rootView = rootView;
    this.favoriteContainer = favoriteContainer;
    this.favoriteIcon = favoriteIcon;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public View getContentRoot() {
    return getRoot();
  }

  @NonNull
  public static StoreFavoriteButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoreFavoriteButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used for layout params during inflation. It receives the view only when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.store_v_favorite_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoreFavoriteButtonBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // The cast runs before the icon lookup, so a root that is not a FrameLayout throws
      // ClassCastException even if the icon is also absent.
      FrameLayout favoriteContainer = (FrameLayout) rootView;

      // Looked up by favoriteButtonIcon, so the field name and the id differ.
      ImageView favoriteIcon = ViewBindings.findChildViewById(rootView, R.id.favoriteButtonIcon);
      if (favoriteIcon == null) {
        id = R.id.favoriteButtonIcon;
        break missingId;
      }

      return new StoreFavoriteButtonBinding((FrameLayout) rootView, favoriteContainer, favoriteIcon);
    }
    // Reached only when the icon lookup returned null, so id is always favoriteButtonIcon here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
