/*
 * Binds the store-information screen: a NestedScrollView root and fourteen required children, made
 * up of text fields, two clickable FrameLayout wrappers, an icon and a rating bar. bind resolves
 * them in a fixed order and builds the object only when every one is present. Otherwise it throws
 * a NullPointerException naming the first id that failed. inflate creates the layout from
 * resources, optionally adds it to a parent, and then hands it to bind, so both ways of getting an
 * instance apply the same checks.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

import com.yumasoft.ypos.itsushi.customer.R;


public final class StoreInfoBinding {
  private final NestedScrollView root;

  public final LinearLayout contentUi;

  public final LinearLayout aboutUsLayout;

  public final TextView infoAddress;

  public final FrameLayout infoAddressClickable;

  public final TextView infoDescriptionFulltext;

  public final TextView infoEmail;

  public final ImageView infoIcon;

  public final TextView infoPhone;

  public final FrameLayout infoPhoneClickable;

  public final TextView infoWebSite;

  public final TextView storeName;

  public final TextView storePlaceholder;

  public final TextView storePoints;

  public final RatingBar ratingBar;

  /**
   * Private, and reached only from bind once all fourteen lookups have returned non-null views, so
   * no field of an instance is ever null.
   */
  private StoreInfoBinding(NestedScrollView root, LinearLayout contentUi,
      LinearLayout aboutUsLayout, TextView infoAddress, FrameLayout infoAddressClickable,
      TextView infoDescriptionFulltext, TextView infoEmail, ImageView infoIcon, TextView infoPhone,
      FrameLayout infoPhoneClickable, TextView infoWebSite, TextView storeName,
      TextView storePlaceholder, TextView storePoints, RatingBar ratingBar) {
    this.root = root;
    this.contentUi = contentUi;
    this.aboutUsLayout = aboutUsLayout;
    this.infoAddress = infoAddress;
    this.infoAddressClickable = infoAddressClickable;
    this.infoDescriptionFulltext = infoDescriptionFulltext;
    this.infoEmail = infoEmail;
    this.infoIcon = infoIcon;
    this.infoPhone = infoPhone;
    this.infoPhoneClickable = infoPhoneClickable;
    this.infoWebSite = infoWebSite;
    this.storeName = storeName;
    this.storePlaceholder = storePlaceholder;
    this.storePoints = storePoints;
    this.ratingBar = ratingBar;
  }

  /**
   * Checks the ids top to bottom, updating id before each lookup. Any null result skips every
   * later lookup and drops to the throw. For example, a layout lacking store_infoEmail reports
   * that id even if store_ratingBar is missing too.
   */
  public static StoreInfoBinding bind(View rootView) {
    int id = R.id.content_ui;
    LinearLayout contentUi = ViewBindings.findChildViewById(rootView, R.id.content_ui);
    if (contentUi != null) {
      id = R.id.store_aboutUsLayout;
      LinearLayout aboutUsLayout = ViewBindings.findChildViewById(rootView, R.id.store_aboutUsLayout);
      if (aboutUsLayout != null) {
        id = R.id.store_infoAddress;
        TextView infoAddress = ViewBindings.findChildViewById(rootView, R.id.store_infoAddress);
        if (infoAddress != null) {
          id = R.id.store_infoAddressClickable;
          // infoAddressClickable is looked up as a FrameLayout separately from the infoAddress
          // TextView, and both must exist. The same pairing applies to infoPhone and
          // infoPhoneClickable further down.
          FrameLayout infoAddressClickable = ViewBindings.findChildViewById(rootView, R.id.store_infoAddressClickable);
          if (infoAddressClickable != null) {
            id = R.id.store_infoDescriptionFulltext;
            TextView infoDescriptionFulltext = ViewBindings.findChildViewById(rootView, R.id.store_infoDescriptionFulltext);
            if (infoDescriptionFulltext != null) {
              id = R.id.store_infoEmail;
              TextView infoEmail = ViewBindings.findChildViewById(rootView, R.id.store_infoEmail);
              if (infoEmail != null) {
                id = R.id.store_infoIcon;
                ImageView infoIcon = ViewBindings.findChildViewById(rootView, R.id.store_infoIcon);
                if (infoIcon != null) {
                  id = R.id.store_infoPhone;
                  TextView infoPhone = ViewBindings.findChildViewById(rootView, R.id.store_infoPhone);
                  if (infoPhone != null) {
                    id = R.id.store_infoPhoneClickable;
                    FrameLayout infoPhoneClickable = ViewBindings.findChildViewById(rootView, R.id.store_infoPhoneClickable);
                    if (infoPhoneClickable != null) {
                      id = R.id.store_infoWebSite;
                      TextView infoWebSite = ViewBindings.findChildViewById(rootView, R.id.store_infoWebSite);
                      if (infoWebSite != null) {
                        // R.id.store_name is the same constant MapBalloonBinding looks up. Each
                        // lookup is limited to its own rootView, so both layouts can use the id
                        // without clashing.
                        id = R.id.store_name;
                        TextView storeName = ViewBindings.findChildViewById(rootView, R.id.store_name);
                        if (storeName != null) {
                          id = R.id.store_placeholder;
                          TextView storePlaceholder = ViewBindings.findChildViewById(rootView, R.id.store_placeholder);
                          if (storePlaceholder != null) {
                            id = R.id.store_points;
                            TextView storePoints = ViewBindings.findChildViewById(rootView, R.id.store_points);
                            if (storePoints != null) {
                              id = R.id.store_ratingBar;
                              RatingBar ratingBar = ViewBindings.findChildViewById(rootView, R.id.store_ratingBar);
                              if (ratingBar != null) {
                                // The cast to NestedScrollView happens only here, after the last
                                // lookup. A different root type fails with a ClassCastException
                                // instead of the missing-view message.
                                return new StoreInfoBinding((NestedScrollView) rootView, contentUi, aboutUsLayout, infoAddress, infoAddressClickable, infoDescriptionFulltext, infoEmail, infoIcon, infoPhone, infoPhoneClickable, infoWebSite, storeName, storePlaceholder, storePoints, ratingBar);
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // getResourceName turns the numeric id into its full resource name, so the message identifies
    // the view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static StoreInfoBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static StoreInfoBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach set to false makes root the NestedScrollView itself. If the parent
    // were attached here, the inflater would return the parent and bind would search the wrong
    // tree.
    View root = inflater.inflate(R.layout.store_f_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public NestedScrollView getRoot() {
    return root;
  }

  public View getRootView() {
    return getRoot();
  }
}
