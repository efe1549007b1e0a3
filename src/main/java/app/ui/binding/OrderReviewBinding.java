/*
 * Wraps the order_f_review layout with a RelativeLayout root and seven typed children: a
 * LinearLayout under content_ui, a comment EditText, a LinearLayout container for review
 * questions, a RatingBar, a ScrollView, an AppCompatButton for sending and a LinearLayout under
 * send_order_review_block. bind resolves them in a fixed order and builds the holder only when all
 * seven exist, so no field is ever null. The inflate overloads inflate the layout and delegate to
 * bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBindings;

import com.yumasoft.ypos.itsushi.customer.R;

public final class OrderReviewBinding {
    private final RelativeLayout rootView;

    /**
     * Shares the content_ui ID with NewsFragmentBinding, where it is a ScrollView; here the cast
     * expects a LinearLayout.
     */
    public final LinearLayout contentUi;

    public final EditText orderComment;

    /**
     * Field names here do not always match their IDs: this one is order_review_question_container,
     * rating is order_review_rating and sendButton is send_order_review.
     */
    public final LinearLayout reviewQuestionContainer;

    public final RatingBar rating;

    public final ScrollView scrollView;

    public final AppCompatButton sendButton;

    public final LinearLayout sendBlock;

    private OrderReviewBinding(RelativeLayout rootView, LinearLayout contentUi,
            EditText orderComment, LinearLayout reviewQuestionContainer, RatingBar rating,
            ScrollView scrollView, AppCompatButton sendButton, LinearLayout sendBlock) {
        this.rootView = rootView;
        this.contentUi = contentUi;
        this.orderComment = orderComment;
        this.reviewQuestionContainer = reviewQuestionContainer;
        this.rating = rating;
        this.scrollView = scrollView;
        this.sendButton = sendButton;
        this.sendBlock = sendBlock;
    }

    public View getRoot() {
        return getRootView();
    }

    public RelativeLayout getRootView() {
        return rootView;
    }

    /**
     * The seven lookups follow constructor order, and the first null result throws
     * NullPointerException with that resource name. For example, if order_review_rating is absent,
     * contentUi, orderComment and reviewQuestionContainer are found and the fourth check fails.
     * The button cast requires an AppCompatButton or a subclass.
     */
    public static OrderReviewBinding bind(View rootView) {
        int id;
        id = R.id.content_ui;
        LinearLayout contentUi = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (contentUi == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.order_comment;
        EditText orderComment = (EditText) ViewBindings.findChildViewById(rootView, id);
        if (orderComment == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.order_review_question_container;
        LinearLayout reviewQuestionContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (reviewQuestionContainer == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.order_review_rating;
        RatingBar rating = (RatingBar) ViewBindings.findChildViewById(rootView, id);
        if (rating == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.scroll_view;
        ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
        if (scrollView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.send_order_review;
        AppCompatButton sendButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
        if (sendButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.send_order_review_block;
        LinearLayout sendBlock = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (sendBlock == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        return new OrderReviewBinding((RelativeLayout) rootView, contentUi, orderComment,
                reviewQuestionContainer, rating, scrollView, sendButton, sendBlock);
    }

    /**
     * Passes no parent, so the view comes back unattached.
     */
    public static OrderReviewBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Keeps attachToRoot false so the returned root is the RelativeLayout that bind casts, not
     * parent; attachToParent true needs a non-null parent.
     */
    public static OrderReviewBinding inflate(LayoutInflater layoutInflater, ViewGroup parent,
            boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.order_f_review, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
