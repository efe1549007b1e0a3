/*
 * Binds the promo_f layout under a FrameLayout root. It exposes a ScrollView content area plus
 * text views for the title, details, award type name and description, valid dates and time period
 * title. It also exposes a flier image, a time table LinearLayout and a tenant row with a logo and
 * name. Both inflate overloads call bind after inflating. bind resolves twelve ids in a fixed
 * order and stops at the first miss, so callers receive either a binding with every field non-null
 * or a NullPointerException naming the missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yumasoft.ypos.itsushi.customer.R;

import androidx.viewbinding.ViewBindings;

public final class PromoFragmentBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * contentUi is found by the id content_ui. OrderFragmentBinding binds the same id as a
   * RelativeLayout, so here the cast succeeds only if promo_f declares content_ui as a ScrollView.
   */
  @NonNull
  public final ScrollView contentUi;

  @NonNull
  public final TextView promoAwardTypeDescription;

  @NonNull
  public final TextView promoAwardTypeName;

  @NonNull
  public final TextView promoDetails;

  @NonNull
  public final ImageView promoFlier;

  @NonNull
  public final ImageView promoTenantLogo;

  @NonNull
  public final TextView promoTenantName;

  /**
   * promoTenantRow is a FrameLayout found by id, separate from the root. promoTenantLogo and
   * promoTenantName are looked up from the root too, not from this row.
   */
  @NonNull
  public final FrameLayout promoTenantRow;

  @NonNull
  public final TextView promoTimePeriodTitle;

  /**
   * promoTimeTable is a LinearLayout container. The binding only references it, so any rows inside
   * must be added or read by the caller.
   */
  @NonNull
  public final LinearLayout promoTimeTable;

  @NonNull
  public final TextView promoTitle;

  @NonNull
  public final TextView promoValidDates;

  private PromoFragmentBinding(@NonNull FrameLayout rootView, @NonNull ScrollView contentUi,
      @NonNull TextView promoAwardTypeDescription, @NonNull TextView promoAwardTypeName,
      @NonNull TextView promoDetails, @NonNull ImageView promoFlier,
      @NonNull ImageView promoTenantLogo, @NonNull TextView promoTenantName,
      @NonNull FrameLayout promoTenantRow, @NonNull TextView promoTimePeriodTitle,
      @NonNull LinearLayout promoTimeTable, @NonNull TextView promoTitle,
      @NonNull TextView promoValidDates) {
    this.rootView = rootView;
    this.contentUi = contentUi;
    this.promoAwardTypeDescription = promoAwardTypeDescription;
    this.promoAwardTypeName = promoAwardTypeName;
    this.promoDetails = promoDetails;
    this.promoFlier = promoFlier;
    this.promoTenantLogo = promoTenantLogo;
    this.promoTenantName = promoTenantName;
    this.promoTenantRow = promoTenantRow;
    this.promoTimePeriodTitle = promoTimePeriodTitle;
    this.promoTimeTable = promoTimeTable;
    this.promoTitle = promoTitle;
    this.promoValidDates = promoValidDates;
  }

  @NonNull
  public View getRootView() {
    return getRoot();
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PromoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PromoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.promo_f, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PromoFragmentBinding bind(@NonNull View rootView) {
    // id is reassigned before each of the twelve lookups, so after a break it identifies the view
    // that failed.
    int id;
    // For example, if promo_flier is absent, content_ui and the three promo text views before it
    // are found. id is then R.id.promo_flier, and the remaining seven ids are never checked.
    missingId: {
      id = R.id.content_ui;
      ScrollView contentUi = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (contentUi == null) {
        break missingId;
      }

      id = R.id.promo_awardTypeDescription;
      TextView promoAwardTypeDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (promoAwardTypeDescription == null) {
        break missingId;
      }

      id = R.id.promo_awardTypeName;
      TextView promoAwardTypeName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (promoAwardTypeName == null) {
        break missingId;
      }

      id = R.id.promo_details;
      TextView promoDetails = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (promoDetails == null) {
        break missingId;
      }

      id = R.id.promo_flier;
      ImageView promoFlier = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (promoFlier == null) {
        break missingId;
      }

      id = R.id.promo_tenantLogo;
      ImageView promoTenantLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (promoTenantLogo == null) {
        break missingId;
      }

      id = R.id.promo_tenantName;
      TextView promoTenantName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (promoTenantName == null) {
        break missingId;
      }

      id = R.id.promo_tenantRow;
      FrameLayout promoTenantRow = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (promoTenantRow == null) {
        break missingId;
      }

      // This id uses underscores, while most neighbouring ids use camel case after promo_. The
      // lookup matches the id exactly as written.
      id = R.id.promo_time_period_title;
      TextView promoTimePeriodTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (promoTimePeriodTitle == null) {
        break missingId;
      }

      id = R.id.promo_timeTable;
      LinearLayout promoTimeTable = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (promoTimeTable == null) {
        break missingId;
      }

      id = R.id.promo_title;
      TextView promoTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (promoTitle == null) {
        break missingId;
      }

      id = R.id.promo_validDates;
      TextView promoValidDates = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (promoValidDates == null) {
        break missingId;
      }

      // Every lookup has succeeded at this point. The only remaining failure is the FrameLayout
      // cast of the root, which throws ClassCastException rather than the missing-view error.
      return new PromoFragmentBinding((FrameLayout) rootView, contentUi, promoAwardTypeDescription,
          promoAwardTypeName, promoDetails, promoFlier, promoTenantLogo, promoTenantName,
          promoTenantRow, promoTimePeriodTitle, promoTimeTable, promoTitle, promoValidDates);
    }
    // The numeric id is resolved to its resource name so the message identifies the view in
    // readable form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
