/*
 * Binds the loading_ui_white_text layout: a LinearLayout root with one label found by id. The root
 * serves as both root and container, so those two fields refer to the same view. bind casts the
 * root first, then looks up the label and throws a NullPointerException naming loading_ui_label if
 * it is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.yumasoft.ypos.itsushi.customer.R;

public final class LoadingUiWhiteTextBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView label;

  private LoadingUiWhiteTextBinding(@NonNull LinearLayout root, @NonNull LinearLayout container,
      @NonNull TextView label) {
    this.root = root;
    this.container = container;
    this.label = label;
  }

  @NonNull
  public View getRootView() {
    return getRoot();
  }

  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static LoadingUiWhiteTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingUiWhiteTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so that parent can supply layout params. It is added to
    // parent below only when attachToParent is true, and a null parent then throws.
    View root = inflater.inflate(R.layout.loading_ui_white_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingUiWhiteTextBinding bind(@NonNull View rootView) {
    // A missing child view leaves this block with its id kept for the error below.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException even when the label exists. The container is the root itself and is not
      // searched for by id.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.loading_ui_label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      return new LoadingUiWhiteTextBinding((LinearLayout) rootView, container, label);
    }
    // Only one lookup can break out of the block, so the message always names loading_ui_label.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
