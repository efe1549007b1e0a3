package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.yumasoft.ypos.itsushi.customer.R;

/**
 * View binding for the profile_li_address layout.
 */
public final class AddressBinding {
  /**
   * Cast from rootView in bind and returned by getRoot.
   */
  private final FrameLayout rootLayout;

  @NonNull
  public final TextView address;

  private AddressBinding(@NonNull FrameLayout rootLayout, @NonNull TextView address) {
    this.rootLayout = rootLayout;
    this.address = address;
  }

  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public FrameLayout getRootLayout() {
    return rootLayout;
  }

  @NonNull
  public static AddressBinding bind(@NonNull View rootView) {
    TextView address;
    int id;
    
    id = R.id.address;
    address = ViewBindings.findChildViewById(rootView, id);
    // A missing address view throws with its resource name instead of leaving the field null.
    if (address == null) {
      String idName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(idName));
    }

    return new AddressBinding((FrameLayout) rootView, address);
  }

  /**
   * Inflates a new view hierarchy from the specified context.
   */
  @NonNull
  public static AddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new view hierarchy from the specified context and parent. If attachToParent is
   * true, the returned hierarchy is attached to the parent.
   */
  @NonNull
  public static AddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached. If attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.profile_li_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
