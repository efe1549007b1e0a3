/*
 * Gives typed access to the store_li layout: a CardView root with a row of service icons, text
 * views for name, address, destination, opening info and a placeholder, plus a photo, a favorite
 * marker and a rating bar. inflate builds the tree and passes the root to bind. bind casts the
 * root to fill cardView, then looks up twelve children in a fixed order, keeping the current id in
 * id. The first absent child breaks out and becomes a NullPointerException with that id's resource
 * name; when all are found, one instance holds every view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yumasoft.ypos.itsushi.customer.R;

public final class StoreLiBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Same object as rootView; bind passes the root for both.
   */
  @NonNull
  public final CardView cardView;

  /**
   * serviceType is a LinearLayout, unlike the text view of the same id name in other layouts; the
   * declared type is what callers get.
   */
  @NonNull
  public final LinearLayout serviceType;

  @NonNull
  public final TextView storeAddress;

  @NonNull
  public final ImageView deliveryIcon;

  @NonNull
  public final TextView destination;

  @NonNull
  public final ImageView dineInIcon;

  @NonNull
  public final AppCompatImageView favoriteMarker;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView openInfo;

  @NonNull
  public final ImageView photo;

  @NonNull
  public final TextView placeholderText;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final ImageView takeoutIcon;

  /**
   * Private; bind calls it only after all twelve lookups succeed.
   */
  private StoreLiBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull LinearLayout serviceType, @NonNull TextView storeAddress,
      @NonNull ImageView deliveryIcon, @NonNull TextView destination,
      @NonNull ImageView dineInIcon, @NonNull AppCompatImageView favoriteMarker,
      @NonNull TextView name, @NonNull TextView openInfo, @NonNull ImageView photo,
      @NonNull TextView placeholderText, @NonNull RatingBar ratingBar,
      @NonNull ImageView takeoutIcon) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.serviceType = serviceType;
    this.storeAddress = storeAddress;
    this.deliveryIcon = deliveryIcon;
    this.destination = destination;
    this.dineInIcon = dineInIcon;
    this.favoriteMarker = favoriteMarker;
    this.name = name;
    this.openInfo = openInfo;
    this.photo = photo;
    this.placeholderText = placeholderText;
    this.ratingBar = ratingBar;
    this.takeoutIcon = takeoutIcon;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static StoreLiBinding inflate(@NonNull LayoutInflater inflater) {
    // Standalone inflate: no parent, nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoreLiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent, when given, only provides the root's layout params; attachment is handled below.
    View root = inflater.inflate(R.layout.store_li, parent, false);
    // A true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoreLiBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Casting the root first means a non-CardView root throws ClassCastException before any
      // child lookup.
      CardView cardView = (CardView) rootView;

      // Lookups run from service type through takeout icon; for example, if both the photo and the
      // rating bar are absent, the error names the photo id because it is checked earlier.
      id = R.id.service_type;
      LinearLayout serviceType = ViewBindings.findChildViewById(rootView, id);
      if (serviceType == null) {
        break missingId;
      }

      id = R.id.store_address;
      TextView storeAddress = ViewBindings.findChildViewById(rootView, id);
      if (storeAddress == null) {
        break missingId;
      }

      id = R.id.store_delivery;
      ImageView deliveryIcon = ViewBindings.findChildViewById(rootView, id);
      if (deliveryIcon == null) {
        break missingId;
      }

      id = R.id.store_destination;
      TextView destination = ViewBindings.findChildViewById(rootView, id);
      if (destination == null) {
        break missingId;
      }

      id = R.id.store_dineIn;
      ImageView dineInIcon = ViewBindings.findChildViewById(rootView, id);
      if (dineInIcon == null) {
        break missingId;
      }

      id = R.id.store_favoriteMarker;
      // The marker is declared as AppCompatImageView, so a plain ImageView under this id fails the
      // assignment with ClassCastException.
      AppCompatImageView favoriteMarker = ViewBindings.findChildViewById(rootView, id);
      if (favoriteMarker == null) {
        break missingId;
      }

      id = R.id.store_name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.store_openInfo;
      TextView openInfo = ViewBindings.findChildViewById(rootView, id);
      if (openInfo == null) {
        break missingId;
      }

      id = R.id.store_photo;
      ImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.store_placeholderText;
      TextView placeholderText = ViewBindings.findChildViewById(rootView, id);
      if (placeholderText == null) {
        break missingId;
      }

      id = R.id.store_ratingBar;
      // The rating bar must be a RatingBar; a view of another class under this id fails the
      // assignment with ClassCastException rather than reaching the missing-view path.
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.store_takeout;
      ImageView takeoutIcon = ViewBindings.findChildViewById(rootView, id);
      if (takeoutIcon == null) {
        break missingId;
      }

      // The root goes in twice, once as rootView and once as cardView.
      return new StoreLiBinding((CardView) rootView, cardView, serviceType, storeAddress,
          deliveryIcon, destination, dineInIcon, favoriteMarker, name, openInfo, photo,
          placeholderText, ratingBar, takeoutIcon);
    }
    // id holds the value set just before the failing lookup, so the message names the first
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
