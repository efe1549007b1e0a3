/*
 * View binding for a layout whose root is itself the message TextView. bind casts the root and
 * stores it twice, as rootView and as messageText. The inflate overloads inflate the layout, add
 * it to the parent if asked, and then bind it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yumasoft.ypos.itsushi.customer.R;

import java.util.Objects;

public final class EmptyUiBinding2 {
    public final TextView messageText;
    private final TextView rootView;

    private EmptyUiBinding2(TextView rootView, TextView messageText) {
        this.rootView = rootView;
        this.messageText = messageText;
    }

    public static EmptyUiBinding2 bind(View view) {
        // A null view fails here with the message rootView. Since no child lookup is done, a root
        // that is not a TextView fails at the cast with ClassCastException.
        Objects.requireNonNull(view, "rootView");
        TextView textView = (TextView) view;
        return new EmptyUiBinding2(textView, textView);
    }

    public static EmptyUiBinding2 inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static EmptyUiBinding2 inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot false makes inflate return the layout root itself, which bind needs. When
        // attachToParent is true, viewGroup must not be null, because addView is called on it.
        View view = layoutInflater.inflate(R.layout.empty_ui, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    public View getRoot() {
        return this.rootView;
    }

    public TextView getRootView() {
        return this.rootView;
    }
}
