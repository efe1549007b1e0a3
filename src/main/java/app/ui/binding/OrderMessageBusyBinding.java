/*
 * View binding for a layout that is a single TextView. bind casts the root and stores it as both
 * rootView and messageText. The inflate overloads inflate the layout detached, add it to the
 * parent if asked, and then bind it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yumasoft.ypos.itsushi.customer.R;

import java.util.Objects;

public final class OrderMessageBusyBinding {
    public final TextView messageText;
    private final TextView rootView;

    private OrderMessageBusyBinding(TextView rootView, TextView messageText) {
        this.rootView = rootView;
        this.messageText = messageText;
    }

    public static OrderMessageBusyBinding bind(View view) {
        // A null view fails here with the message rootView. Since no child lookup is done, a root
        // that is not a TextView fails at the cast instead.
        Objects.requireNonNull(view, "rootView");
        TextView textView = (TextView) view;
        return new OrderMessageBusyBinding(textView, textView);
    }

    public static OrderMessageBusyBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static OrderMessageBusyBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot false returns the TextView itself; viewGroup must not be null when
        // attachToParent is true.
        View view = layoutInflater.inflate(R.layout.order_li_message_busy, viewGroup, false);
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
