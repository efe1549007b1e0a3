/*
 * Loads one history order for review, exposes its existing review comment and vote as derived
 * LiveData, fetches the store's review questions with earlier answers filled in, and submits a new
 * review. The order id and editability come from SavedStateHandle keys supplied when the screen is
 * opened. loadOrder caches the fetched order in orderLiveData, and commentLiveData and
 * voteLiveData are mapped from it, so both update whenever a fresh order is stored.
 * loadOrderWithQuestions chains the two fetches so the question request can use the order's store
 * id and order type.
 */
package com.mirotra.customer.core.order.model;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.Transformations;

import com.mirotra.customer.core.auth.PosAccountSession;
import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.base.viewModels.BaseViewModel;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.network.ApiCallHelper;
import com.mirotra.customer.core.common.utils.ApiClients;
import com.mirotra.customer.core.order.errors.OrderNotFoundException;
import com.mirotra.customer.core.order.network.dtos.HistoryDetailedOrderDto;
import com.mirotra.customer.core.order.network.dtos.OrderReviewAnswerDto;
import com.mirotra.customer.core.order.network.dtos.OrderReviewDto;
import com.mirotra.customer.core.order.network.dtos.OrderReviewQuestionDto;
import com.mirotra.customer.core.order.network.responses.GetQuestionsResponse;

import java.util.List;
import java.util.Objects;

import rx.Single;

public class OrderReviewViewModel extends BaseViewModel {

    private static final String TAG = "OrderReviewViewModel";

    /**
     * Holds the last fetched order; it starts null, so the mapped comment and vote stay null until
     * loadOrder succeeds.
     */
    private final MutableLiveData<HistoryDetailedOrderDto> orderLiveData;

    public final LiveData<String> commentLiveData;
    public final LiveData<Integer> voteLiveData;

    public OrderReviewViewModel(@NonNull Application application, @NonNull SavedStateHandle savedStateHandle) {
        super(application, savedStateHandle);

        orderLiveData = new MutableLiveData<>(null);
        // Transformations.map recomputes on each new order value; both mapper functions tolerate a
        // null order or a null review.
        commentLiveData = Transformations.map(orderLiveData, OrderReviewViewModel::getReviewComment);
        voteLiveData = Transformations.map(orderLiveData, OrderReviewViewModel::getReviewVote);
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    /**
     * Fails at once with OrderNotFoundException when no order id was passed in. Otherwise it
     * returns the cached order only when one is stored and cacheOK is true, and fetches and stores
     * the order in every other case.
     */
    public Single loadOrder(boolean cacheOK) {
        final String orderId = getOrderId();

        if(TextUtils.isEmpty(orderId)) {
            return Single.error(new OrderNotFoundException());
        }

        final HistoryDetailedOrderDto orderDto = orderLiveData.getValue();

        if(orderDto != null && cacheOK) {
            return Single.just(orderDto);
        }

        final Single single = com.mirotra.customer.core.common.application.Application.getComponent().historyRepository().getHistoryOrder(orderId).map(response -> response.result);
        final MutableLiveData<HistoryDetailedOrderDto> liveData = orderLiveData;

        //noinspection ConstantConditions
        return single.doOnSuccess(order -> liveData.setValue((HistoryDetailedOrderDto) order));
    }

    private Single loadQuestions(HistoryDetailedOrderDto orderDto) {
        return ApiCallHelper.fromCall(() -> ApiClients.getOrderApi()
                        .getQuestions(orderDto.store.id, orderDto.orderType.filterValue, PosAccountSession.getToken()))
                .map(dto -> {
                    return attachAnswersToQuestions(orderDto, (GetQuestionsResponse) dto);
                });
    }

    /**
     * Mutates the question DTOs in place, copying the vote of each earlier answer with the same
     * questionId; if several answers share one id, the last wins. Example: questions q1 and q2
     * with the single answer q2 vote 4 give q2.vote 4 and leave q1 as received. The server list is
     * returned unchanged when there is no review or no answers.
     */
    private static List<OrderReviewQuestionDto> attachAnswersToQuestions(HistoryDetailedOrderDto order, GetQuestionsResponse questionsResponse) {
        final List<OrderReviewQuestionDto> result = questionsResponse.result.results;

        if(result != null && result.size() > 0 && order.orderReview != null && order.orderReview.answers != null) {
            for (OrderReviewQuestionDto question : result) {
                for (OrderReviewAnswerDto answer : order.orderReview.answers) {
                    if(Objects.equals(question.questionId, answer.questionId)) {
                        question.vote = answer.vote;
                    }
                }
            }
        }

        return result;
    }

    private static String getReviewComment(HistoryDetailedOrderDto orderDto) {
        return (orderDto == null || orderDto.orderReview == null) ? null : orderDto.orderReview.comment;
    }

    private static Integer getReviewVote(HistoryDetailedOrderDto orderDto) {
        return (orderDto == null || orderDto.orderReview == null) ? null : orderDto.orderReview.vote;
    }

    public Single<List<OrderReviewQuestionDto>> loadOrderWithQuestions(boolean cacheOK) {
        return loadOrder(cacheOK).flatMap(order -> loadQuestions((HistoryDetailedOrderDto) order));
    }

    public Single<PosBaseResponse> submitReview(OrderReviewDto review) {
        // doOnError only logs; the error still reaches the subscriber.
        return ApiCallHelper.fromCall(() -> ApiClients.getOrderApi().addReview(review, PosAccountSession.getToken())).doOnError(e -> Logger.logException((Throwable) e));
    }

    public String getOrderId() {
        return handle.get("order_id");
    }

    /**
     * A missing flag means read-only.
     */
    public boolean isEditable() {
        final Boolean isEditable = handle.get("is_editable");
        return isEditable != null ? isEditable : false;
    }
}
