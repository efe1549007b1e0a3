/*
 * Contract a payment screen implements so its controller can read the current payment details, set
 * display flags, and report progress, errors, empty states, card additions, payment results,
 * instrument selection, cancel and retry.
 */
package paymentview;

import com.mirotra.customer.core.payment.models.CardInfo;
import com.mirotra.customer.core.payment.models.PaymentDetailsViewModel;
import com.mirotra.customer.core.payment.models.PaymentInstrument;

public interface PaymentView {

    PaymentDetailsViewModel getPaymentData();
    /**
     * All six flags are passed together in one call, so callers must keep the argument order.
     */
    void setFlags(boolean showIndicator, boolean showToast, boolean needRefresh, boolean showNoData, boolean payment, boolean checkBox);
    void hideProgress();
    void onAddCardError(Throwable throwable);
    void onFailure(Throwable throwable);
    void hideLoading();
    void showError(Throwable throwable);
    void showMessage(String message);
    void showEmpty();
    void onPaymentResult(PaymentInstrument paymentInstruments, CardInfo cardInfo);
    void onCancel();
    void onCardAdded();
    void onInstrumentSelected(PaymentInstrument paymentInstruments);
    void onRetry();
}
