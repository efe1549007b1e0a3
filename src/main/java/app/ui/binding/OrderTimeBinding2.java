/*
 * Binds the order time card: a CardView root with title, details, expected time and its title, an
 * edit icon and a message text. bind resolves the six children one by one and fails on the first
 * absent id. The root card is stored twice, as the private rootLayout and the public root field.
 * inflate creates the card from its layout and delegates to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.yumasoft.ypos.itsushi.customer.R;

/**
 * View binding for the order_li_type_order_time layout.
 */
public final class OrderTimeBinding2 {
  /**
   * Same CardView as root; read through getRootLayout or getRoot.
   */
  private final CardView rootLayout;

  @NonNull
  public final TextView details;

  @NonNull
  public final TextView expectedTime;

  @NonNull
  public final TextView expectedTimeTitle;

  @NonNull
  public final ImageView editIcon;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final CardView root;

  @NonNull
  public final TextView title;

  private OrderTimeBinding2(@NonNull CardView rootLayout, @NonNull TextView details,
      @NonNull TextView expectedTime, @NonNull TextView expectedTimeTitle,
      @NonNull ImageView editIcon, @NonNull TextView messageText, @NonNull CardView root,
      @NonNull TextView title) {
    this.rootLayout = rootLayout;
    this.details = details;
    this.expectedTime = expectedTime;
    this.expectedTimeTitle = expectedTimeTitle;
    this.editIcon = editIcon;
    this.messageText = messageText;
    this.root = root;
    this.title = title;
  }

  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public CardView getRootLayout() {
    return rootLayout;
  }

  @NonNull
  public static OrderTimeBinding2 bind(@NonNull View rootView) {
    TextView details;
    TextView expectedTime;
    TextView expectedTimeTitle;
    ImageView editIcon;
    TextView messageText;
    CardView root;
    TextView title;
    int id;
    
    // Lookups run in the order details, expected_time, expected_time_title, ic_edit,
    // message_busy_text, title. With two ids missing, the message names the earlier one, for
    // example expected_time over ic_edit.
    id = R.id.details;
    details = ViewBindings.findChildViewById(rootView, id);
    if (details == null) {
      String idName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(idName));
    }

    id = R.id.expected_time;
    expectedTime = ViewBindings.findChildViewById(rootView, id);
    if (expectedTime == null) {
      String idName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(idName));
    }

    id = R.id.expected_time_title;
    expectedTimeTitle = ViewBindings.findChildViewById(rootView, id);
    if (expectedTimeTitle == null) {
      String idName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(idName));
    }

    // The edit icon must be an ImageView; the generic lookup is cast at this assignment, so a view
    // of another type throws ClassCastException.
    id = R.id.ic_edit;
    editIcon = ViewBindings.findChildViewById(rootView, id);
    if (editIcon == null) {
      String idName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(idName));
    }

    // The messageText field is filled from the message_busy_text id.
    id = R.id.message_busy_text;
    messageText = ViewBindings.findChildViewById(rootView, id);
    if (messageText == null) {
      String idName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(idName));
    }

    // The root cast sits after five lookups, so a root that is not a CardView fails only when
    // those children exist.
    root = (CardView) rootView;
    
    // The title id comes from the R class of the imported com.yalantis.ucrop package rather than
    // the app's own R. Both the lookup and the error message use that integer with rootView's
    // resources.
    id = com.yalantis.ucrop.R.id.title;
    title = ViewBindings.findChildViewById(rootView, id);
    if (title == null) {
      String idName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(idName));
    }

    // rootView is cast again for the first argument, so rootLayout and root hold the same card.
    return new OrderTimeBinding2((CardView) rootView, details, expectedTime, expectedTimeTitle,
        editIcon, messageText, root, title);
  }

  /**
   * Inflates a new view hierarchy from the specified context.
   */
  @NonNull
  public static OrderTimeBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new view hierarchy from the specified context and parent. If attachToParent is
   * true, the returned hierarchy is attached to the parent.
   */
  @NonNull
  public static OrderTimeBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation gets the parent for layout params but never attaches itself; addView attaches only
    // when asked. attachToParent true with a null parent throws NullPointerException, and a
    // missing child then throws after the card was attached.
    View root = inflater.inflate(R.layout.order_li_type_order_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
