/*
 * Binds an order hint row, a LinearLayout holding a sublabel text, a card name text and an image.
 * bind fetches the sublabel, casts the root to serve as the row field, then fetches the other two
 * children. inflate builds the row layout and delegates to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.yumasoft.ypos.itsushi.customer.R;

/**
 * View binding for the order_li_hint layout.
 */
public final class OrderHintBinding {
  /**
   * Holds the same LinearLayout as row; the private field backs getRootLayout while row gives
   * callers direct access.
   */
  private final LinearLayout rootLayout;

  @NonNull
  public final TextView hintSublabel;

  /**
   * root
   */
  @NonNull
  public final LinearLayout row;

  @NonNull
  public final TextView cardName;

  /**
   * image
   */
  @NonNull
  public final ImageView rowImage;

  private OrderHintBinding(@NonNull LinearLayout rootLayout, @NonNull TextView hintSublabel,
      @NonNull LinearLayout row, @NonNull TextView cardName, @NonNull ImageView rowImage) {
    this.rootLayout = rootLayout;
    this.hintSublabel = hintSublabel;
    this.row = row;
    this.cardName = cardName;
    this.rowImage = rowImage;
  }

  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootLayout;
  }

  @NonNull
  public static OrderHintBinding bind(@NonNull View rootView) {
    TextView hintSublabel;
    LinearLayout row;
    TextView cardName;
    ImageView rowImage;
    int id;
    
    // The sublabel is looked up before the root cast, so a missing hint_sublabel is reported ahead
    // of a root of the wrong type.
    id = R.id.hint_sublabel;
    hintSublabel = ViewBindings.findChildViewById(rootView, id);
    if (hintSublabel == null) {
      String idName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(idName));
    }

    // The row is the root view itself, so it needs no lookup or null check, only the cast.
    row = (LinearLayout) rootView;
    
    // The card name field is filled from rowCardName_text; with both this and row_image absent,
    // the error names rowCardName_text.
    id = R.id.rowCardName_text;
    cardName = ViewBindings.findChildViewById(rootView, id);
    if (cardName == null) {
      String idName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(idName));
    }

    id = R.id.row_image;
    rowImage = ViewBindings.findChildViewById(rootView, id);
    if (rowImage == null) {
      String idName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(idName));
    }

    // rootView is cast a second time for the rootLayout argument, giving the same object already
    // stored in row.
    return new OrderHintBinding((LinearLayout) rootView, hintSublabel, row, cardName, rowImage);
  }

  /**
   * Inflates a new view hierarchy from the specified context.
   */
  @NonNull
  public static OrderHintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new view hierarchy from the specified context and parent. If attachToParent is
   * true, the returned hierarchy is attached to the parent.
   */
  @NonNull
  public static OrderHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lets the inflater give the root layout params for that parent, while addView
    // attaches it only on request. Because attaching comes before bind, a missing child throws
    // after the row has joined the parent.
    View root = inflater.inflate(R.layout.order_li_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
