/*
 * Binds the main screen layout, whose root is a DrawerLayout, to three required containers: a
 * frame for fragments, an InsetsFrameLayout passcode container and a LinearLayout main container.
 * inflate builds the hierarchy and hands it to bind, and bind can also be called on a hierarchy
 * set up elsewhere. Every container must be found under the root, or bind throws and no binding is
 * returned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBindings;

import com.mirotra.customer.core.common.views.InsetsFrameLayout;
import com.yumasoft.ypos.itsushi.customer.R;

/**
 * View binding for the main_a layout.
 */
public final class MainDrawerBinding {
  /**
   * Same DrawerLayout as the public root field; this private copy backs getRootLayout and getRoot.
   */
  private final DrawerLayout rootLayout;

  @NonNull
  public final DrawerLayout root;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final InsetsFrameLayout passcodeContainer;

  @NonNull
  public final LinearLayout mainContainer;

  private MainDrawerBinding(@NonNull DrawerLayout rootLayout, @NonNull DrawerLayout root,
      @NonNull FrameLayout fragmentContainer,
      @NonNull InsetsFrameLayout passcodeContainer, @NonNull LinearLayout mainContainer) {
    this.rootLayout = rootLayout;
    this.root = root;
    this.fragmentContainer = fragmentContainer;
    this.passcodeContainer = passcodeContainer;
    this.mainContainer = mainContainer;
  }

  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public DrawerLayout getRootLayout() {
    return rootLayout;
  }

  @NonNull
  public static MainDrawerBinding bind(@NonNull View rootView) {
    DrawerLayout root;
    FrameLayout fragmentContainer;
    InsetsFrameLayout passcodeContainer;
    LinearLayout mainContainer;
    int id;
    
    // A root that is not a DrawerLayout fails here with ClassCastException, before any child is
    // searched.
    root = (DrawerLayout) rootView;
    
    id = R.id.fragmentContainer;
    fragmentContainer = ViewBindings.findChildViewById(rootView, id);
    if (fragmentContainer == null) {
      String idName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(idName));
    }

    // The passcode container must be an InsetsFrameLayout; a view of another type under this id
    // fails with ClassCastException at the assignment rather than the missing-view
    // NullPointerException.
    id = R.id.nav_passcodeContainer;
    passcodeContainer = ViewBindings.findChildViewById(rootView, id);
    if (passcodeContainer == null) {
      String idName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(idName));
    }

    // The main container is found under the rootLayout id; the view carrying that id must be a
    // LinearLayout, or the assignment throws ClassCastException.
    id = R.id.rootLayout;
    mainContainer = ViewBindings.findChildViewById(rootView, id);
    if (mainContainer == null) {
      String idName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(idName));
    }

    // root is passed twice, so the private rootLayout and the public root field hold the same
    // drawer.
    return new MainDrawerBinding(root, root, fragmentContainer, passcodeContainer, mainContainer);
  }

  /**
   * Inflates a new view hierarchy from the specified context.
   */
  @NonNull
  public static MainDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new view hierarchy from the specified context and parent. If attachToParent is
   * true, the returned hierarchy is attached to the parent.
   */
  @NonNull
  public static MainDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create matching layout params; the root is
    // added by hand afterwards. addView runs before bind, so a missing container throws after the
    // drawer was already attached, and attachToParent true with a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.main_a, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
