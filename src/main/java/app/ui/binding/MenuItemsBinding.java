/*
 * Binds the restaurant menu items screen: a RelativeLayout root with a cart button, a floating QR
 * action button and the list of items. bind resolves the three children by id and wraps them with
 * the root. inflate builds the layout first and then delegates to bind, so both paths run the same
 * required-view checks.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.yumasoft.ypos.itsushi.customer.R;

/**
 * View binding for the restaurants_f_menu_items layout.
 */
public final class MenuItemsBinding {
  /**
   * Only reachable through getRootLayout and getRoot; this binding has no public root field.
   */
  private final RelativeLayout rootLayout;

  @NonNull
  public final AppCompatButton cartButton;

  @NonNull
  public final FloatingActionButton qrFab;

  @NonNull
  public final RecyclerView itemsList;

  private MenuItemsBinding(@NonNull RelativeLayout rootLayout, @NonNull AppCompatButton cartButton,
      @NonNull FloatingActionButton qrFab, @NonNull RecyclerView itemsList) {
    this.rootLayout = rootLayout;
    this.cartButton = cartButton;
    this.qrFab = qrFab;
    this.itemsList = itemsList;
  }

  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public RelativeLayout getRootLayout() {
    return rootLayout;
  }

  @NonNull
  public static MenuItemsBinding bind(@NonNull View rootView) {
    AppCompatButton cartButton;
    FloatingActionButton qrFab;
    RecyclerView itemsList;
    int id;
    
    // The cart button is checked first, so if several children are missing the error names
    // menu_cartButton.
    id = R.id.menu_cartButton;
    cartButton = ViewBindings.findChildViewById(rootView, id);
    if (cartButton == null) {
      String idName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(idName));
    }

    // findChildViewById is generic, so the FloatingActionButton type is enforced by the assignment
    // cast. A view of another type under qr_fab throws ClassCastException rather than the
    // NullPointerException used for an absent id.
    id = R.id.qr_fab;
    qrFab = ViewBindings.findChildViewById(rootView, id);
    if (qrFab == null) {
      String idName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(idName));
    }

    id = R.id.restaurantMenuItemsList;
    itemsList = ViewBindings.findChildViewById(rootView, id);
    if (itemsList == null) {
      String idName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(idName));
    }

    // The root cast happens last, so a root that is not a RelativeLayout fails only once all three
    // children were found.
    return new MenuItemsBinding((RelativeLayout) rootView, cartButton, qrFab, itemsList);
  }

  /**
   * Inflates a new view hierarchy from the specified context.
   */
  @NonNull
  public static MenuItemsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new view hierarchy from the specified context and parent. If attachToParent is
   * true, the returned hierarchy is attached to the parent.
   */
  @NonNull
  public static MenuItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params during inflation but is not attached to by the inflater;
    // addView does that afterwards when requested. A null parent with attachToParent true throws
    // at addView.
    View root = inflater.inflate(R.layout.restaurants_f_menu_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
