/*
 * Shows an order's review screen with an overall star rating, a comment and one star row per
 * question, and submits them as an OrderReviewDto. The OrderReviewViewModel is scoped to the host
 * activity and supplies the order id, the editable flag, the question list, and LiveData for the
 * comment and overall vote. onViewCreated wires the state switcher and the view model, applies
 * editability, adds a toolbar submit button when editable, and starts loadQuestions. Each question
 * row's rating listener writes into the same DTO held in the questions field, so submitReview
 * builds the answers straight from those objects. A successful submit finishes the host activity
 * with an OK result.
 */
package com.mirotra.customer.core.order.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import analytics.AnalyticsEvents;
import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.common.helpers.Dialogs;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.helpers.LoadingStateManager;
import com.mirotra.customer.core.common.network.ApiHelper;
import com.mirotra.customer.core.order.activities.OrderReviewActivity;
import com.mirotra.customer.core.order.model.OrderReviewViewModel;
import com.mirotra.customer.core.order.network.dtos.OrderReviewAnswerDto;
import com.mirotra.customer.core.order.network.dtos.OrderReviewDto;
import com.mirotra.customer.core.order.network.dtos.OrderReviewQuestionDto;
import com.yumasoft.ypos.itsushi.customer.R;

import java.util.ArrayList;
import java.util.List;

public class ReviewFragment extends BaseFragment {
    private static final String TAG = "ReviewFragment";

    private EditText commentInput;
    private RatingBar ratingBar;
    private TextView errorLabel;
    private Button sendButton;

    private OrderReviewViewModel viewModel;
    private LoadingStateManager stateController;

    private LinearLayout questionContainer;
    private List<OrderReviewQuestionDto> questions;

    private LinearLayout sendBlock;

    private void onSubmitError(Throwable throwable) {
        // After a failed submit the error view is shown; the retry button wired in onViewReady
        // reloads the questions and does not resend the review.
        stateController.showError();
        showDialog(ApiHelper.showErrorDialogForFragment(throwable, this));
    }

    private void onSubmitComplete() {
        // Runs through doOnSubscribe, so the loading view appears as soon as the request starts.
        stateController.showLoading();
    }

    private void onSubmitSuccess(PosBaseResponse ignored) {
        ((OrderReviewActivity)requireActivity()).finishWithOk();
    }

    private void loadQuestions() {

        // The result is moved to the main thread because showQuestions and onLoadError update
        // views; doOnSubscribe switches to loading before the request runs.
        transform(viewModel.loadOrderWithQuestions(false)
                .doOnSubscribe(this::onLoadComplete)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::showQuestions, this::onLoadError));
    }

    @NonNull
    public static ReviewFragment newInstance() {
        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.order_f_review);
        ReviewFragment fragment = new ReviewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void submitReview() {
        // A read-only review returns silently, while a missing vote also shows a warning from
        // validateVote.
        if (!validateVote() || !viewModel.isEditable()) {
            return;
        }

        OrderReviewDto dto = new OrderReviewDto();

        dto.orderId = viewModel.getOrderId();
        dto.comment = commentInput.getText().toString();
        // The cast truncates, so a rating of 3.5 is sent as 3.
        dto.vote = (int)ratingBar.getRating();
        // When the questions never loaded, the answers field of the DTO is left unset; otherwise
        // each answer copies the question's vote, which may still be null for an unrated question.
        if (questions != null) {
            List<OrderReviewAnswerDto> answers = new ArrayList<>();
            for (OrderReviewQuestionDto question : questions) {
                OrderReviewAnswerDto answer = new OrderReviewAnswerDto();
                answer.questionId = question.questionId;
                answer.vote = question.vote;
                answers.add(answer);
            }
            dto.answers = answers;
        }

        transform(viewModel.submitReview(dto)
                .doOnSubscribe(this::onSubmitComplete)
                .subscribe(this::onSubmitSuccess, this::onSubmitError));
    }

    private boolean validateVote() {
        // An untouched bar reads 0, so the overall vote must be at least one star.
        if (ratingBar.getRating() < 1) {
            Dialogs.createWarningDialog(requireContext(), getString(R.string.order_review_vote));
            return false;
        }
        return true;
    }

    private void onLoadComplete() {
        stateController.showLoading();
    }

    /**
     * Only the new value is stored, truncated to an int; the bar and the user-input flag are
     * ignored.
     */
    private static void setQuestionVote(OrderReviewQuestionDto question, RatingBar ratingBar, float newVote, boolean isUserInput) {
        question.vote = (int)newVote;
    }

    private void showQuestions(List<OrderReviewQuestionDto> questions) {
        stateController.showContent();
        // Old rows are cleared first so a retry does not duplicate them, and the field is set even
        // to null so submitReview then skips the answers.
        questionContainer.removeAllViews();
        this.questions = questions;
        if (questions == null) {
            return;
        }

        LayoutInflater li = LayoutInflater.from(requireContext());
        for (OrderReviewQuestionDto q : questions) {
            View view = li.inflate(R.layout.common_li_review_question, questionContainer, false);
            RatingBar questionRating = view.findViewById(R.id.order_review_rating);
            // When the review is not editable, each row becomes a read-only indicator.
            questionRating.setIsIndicator(!viewModel.isEditable());
            if (q.vote != null) {
                questionRating.setRating(q.vote);
            }
            // The lambda captures this row's DTO, so each bar updates only its own question.
            questionRating.setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> setQuestionVote(q, ratingBar, rating, fromUser));
            if (!TextUtils.isEmpty(q.text)) {
                ((TextView) view.findViewById(com.yalantis.ucrop.R.id.title)).setText(q.text);
            }
            questionContainer.addView(view, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    private void onLoadError(Throwable throwable) {
        // Shows the error view with a readable message built from the failure; the retry button
        // calls loadQuestions again.
        stateController.showError();
        errorLabel.setText(ApiHelper.buildErrorInfo(throwable, requireContext()).getMessage());
        Logger.logException(throwable);
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    protected void onViewReady(View view) {
        commentInput = findView(R.id.order_comment);
        ratingBar = findView(R.id.order_review_rating);
        errorLabel = findView(R.id.error_label);

        sendButton = findView(R.id.send_order_review);
        sendButton.setOnClickListener(this::onSendClick);

        questionContainer = findView(R.id.order_review_question_container);

        sendBlock = findView(R.id.send_order_review_block);

        setClickListener(R.id.try_again_button, this::onRetryClick);
    }

    private void onSendClick(View ignored) {
            submitReview();
    }

    private void onRetryClick(View ignored) {
        loadQuestions();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        AnalyticsEvents.logScreenOpened("mirotra.customer.order.feedback");

        stateController = new LoadingStateManager.Builder()
                .setLoadingView(view.findViewById(R.id.loading_ui))
                .setContentView(view.findViewById(R.id.content_ui))
                .setErrorView(view.findViewById(R.id.error_ui))
                .setFadeInAnimation(R.anim.new_fade_in)
                .setFadeOutAnimation(R.anim.new_fade_out)
                .build();

        // Activity scope makes the fragment share one view model instance with the host activity.
        viewModel = new ViewModelProvider(this.requireActivity()).get(OrderReviewViewModel.class);
        // Observing with the view lifecycle stops updates once the view is destroyed, so setText
        // never targets a dead view.
        viewModel.commentLiveData.observe(getViewLifecycleOwner(), commentInput::setText);
        viewModel.voteLiveData.observe(getViewLifecycleOwner(), this::applyRating);

        boolean editable = viewModel.isEditable();
        commentInput.setEnabled(editable);
        ratingBar.setIsIndicator(!editable);
        sendBlock.setVisibility(editable ? View.VISIBLE : View.GONE);
        if (editable) {
            // Inflated with no parent because the activity places it in its toolbar; it submits
            // just as the send button does.
            ImageView button = (ImageView) LayoutInflater.from(requireContext()).inflate(R.layout.common_ui_submit_button, null);
            ((OrderReviewActivity)requireActivity()).addToolbarButton(button);
           button.setOnClickListener(this::onToolbarSubmitClick);
        }
        loadQuestions();
    }

    private void applyRating(Integer value) {
        // A null vote shows zero stars, which validateVote then rejects until the user rates.
        ratingBar.setRating(value == null ? 0 : value);
    }

    private void onToolbarSubmitClick(View view) {
        submitReview();
    }
}
