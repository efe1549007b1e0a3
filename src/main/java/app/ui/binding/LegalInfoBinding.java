/*
 * Binds a screen that holds one RecyclerView of legal documents inside a FrameLayout root. inflate
 * builds the tree from its layout and calls bind. bind finds the list by id or throws a
 * NullPointerException naming that id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.yumasoft.ypos.itsushi.customer.R;

public final class LegalInfoBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView legalDocumentList;

  private LegalInfoBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView legalDocumentList) {
    this.rootView = rootView;
    this.legalDocumentList = legalDocumentList;
  }

  // Same root, typed as a plain View.
  @NonNull
  public View getRoot() {
    return getRootView();
  }

  @NonNull
  public FrameLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static LegalInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LegalInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only. Passing false makes inflate return the root itself,
    // which bind needs.
    View root = inflater.inflate(R.layout.legal_f_info, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or addView throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LegalInfoBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it names the view that was not found. With
    // one required view, that is always legal_documentList.
    int id;
    missingId: {
      id = R.id.legal_documentList;
      RecyclerView legalDocumentList = ViewBindings.findChildViewById(rootView, id);
      if (legalDocumentList == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException at this cast.
      return new LegalInfoBinding((FrameLayout) rootView, legalDocumentList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
