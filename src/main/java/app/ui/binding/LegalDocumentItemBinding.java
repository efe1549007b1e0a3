/*
 * Binds the legal_li_document layout: a FrameLayout root with one title text view under the id
 * legal_documentTitle. inflate builds the tree, optionally attaches it, then calls bind. bind
 * throws a NullPointerException naming the id when the title is absent, so legalDocumentTitle is
 * never null on a returned instance.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.yumasoft.ypos.itsushi.customer.R;

public final class LegalDocumentItemBinding {
  private final FrameLayout rootView;

  public final TextView legalDocumentTitle;

  private LegalDocumentItemBinding(FrameLayout rootView, TextView legalDocumentTitle) {
    this.rootView = rootView;
    this.legalDocumentTitle = legalDocumentTitle;
  }

  public View getView() {
    return getRoot();
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  public static LegalDocumentItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LegalDocumentItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params for that parent while
    // keeping it detached, so the returned view is the root bind needs.
    View root = inflater.inflate(R.layout.legal_li_document, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LegalDocumentItemBinding bind(View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.legal_documentTitle;
      TextView legalDocumentTitle = ViewBindings.findChildViewById(rootView, id);
      if (legalDocumentTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout.
      return new LegalDocumentItemBinding((FrameLayout) rootView, legalDocumentTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
