/*
 * A processor that supports no payment path: each network hook returns a failed Single with
 * NotSupportedException, and the name and instrument lookup return null. The base class rejects
 * the mode-gated entry points before these hooks run, so only recurringPayOrder,
 * registerInstrument and loadMobileInstruments reach them.
 */
package com.mirotra.customer.core.payment.processors;

import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.common.misc.NotSupportedException;
import com.mirotra.customer.core.common.models.PaymentProcessorType;
import com.mirotra.customer.core.payment.models.CardInfo;
import com.mirotra.customer.core.payment.models.PaymentForm;
import com.mirotra.customer.core.payment.models.PaymentInstrument;

import java.math.BigDecimal;
import java.util.List;

import rx.Single;

public class DisabledPaymentProcessor extends BasePaymentProcessor {

	public DisabledPaymentProcessor() {
		super(createDisabledCapabilities(), PaymentProcessorType.DISABLED_PROCESSOR);
	}

	private static ProcessorCapabilities createDisabledCapabilities() {
		return new ProcessorCapabilities(false, true, false, false, false, true, false, false);
	}

	@Override
	public String getProcessorName() {
		return null;
	}

	@Override
	public PaymentMode getPaymentMode() {
		// NONE makes payOrderWithNewInstrument, startPaymentForm, finishPaymentForm and
		// createStandaloneInstrument fail early with NotSupportedException.
		return PaymentMode.NONE;
	}

	@Override
	protected Single<PosBaseResponse<Object>> createRecurringPayment(String orderId, String currentStoreId, BigDecimal amount, PaymentInstrument paymentInstrument) {
		// recurringPayOrder's error handler calls checkPaymentStatus, which also fails here. It
		// shows a dialog only for PosErrorContainer messages, so this error shows none.
		return Single.error(new NotSupportedException());
	}

	@Override
	protected Single<PaymentForm> createPaymentForm(String orderId, String currentStoreId, BigDecimal amountAndFee, PaymentInstrument selectedInstrument) {
		return Single.error(new NotSupportedException());
	}

	@Override
	protected Single<PaymentInstrument> createPaymentWithInstrument(String orderId, String currentStoreId, BigDecimal amount, CardInfo cardInfo) {
		return Single.error(new NotSupportedException());
	}

	@Override
	public Single<PosBaseResponse<Object>> checkPaymentStatus(String orderId, String currentStoreId) {
		// Overridden so that the base class error handlers get a failed Single instead of a
		// network call. Those handlers log this failure and otherwise ignore it.
		return Single.error(new NotSupportedException());
	}

	@Override
	protected Single<PaymentInstrument> createInstrumentRequest(CardInfo cardInfo, String currentStoreId) {
		return Single.error(new NotSupportedException());
	}

	@Override
	protected Single<PosBaseResponse<Object>> updateInstrument(PaymentInstrument card, String currentStoreId) {
		// registerInstrument catches this NotSupportedException, removes the instrument from local
		// storage and succeeds with an empty PosBaseResponse.
		return Single.error(new NotSupportedException());
	}

	@Override
	protected Single<List<PaymentInstrument>> fetchStoreInstruments(String currentStoreId) {
		// loadMobileInstruments hides this error and returns the instruments cached under the
		// store's processor hash.
		return Single.error(new NotSupportedException());
	}

	@Override
	public PaymentInstrument findInstrument(String processorHash, String instrumentId) { return null; }

	@Override
	protected Single<PosBaseResponse<Object>> completePaymentForm(String orderId, String currentStoreId, PaymentInstrument instrument) {
		return Single.error(new NotSupportedException());
	}
}
