package com.mirotra.customer.core.payment.processors;

import android.text.TextUtils;

import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.Dialogs;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.misc.NotSupportedException;
import com.mirotra.customer.core.common.models.PaymentProcessorType;
import com.mirotra.customer.core.common.network.errors.NetworkError;
import com.mirotra.customer.core.common.network.errors.PosError;
import com.mirotra.customer.core.common.network.errors.PosErrorContainer;
import com.mirotra.customer.core.common.utils.CodecUtils;
import com.mirotra.customer.core.common.utils.ResourceUtils;
import com.mirotra.customer.core.order.network.dtos.OrderDto;
import com.mirotra.customer.core.payment.models.CardInfo;
import com.mirotra.customer.core.payment.models.PaymentForm;
import com.mirotra.customer.core.payment.models.PaymentInstrument;
import com.mirotra.customer.core.payment.storages.PaymentInstrumentStorage;
import com.mirotra.customer.core.store.network.dtos.StoreFullDto;
import com.yumasoft.ypos.itsushi.customer.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import rx.Single;

/**
 * Base for payment processors. Public entry points check the PaymentMode and required arguments
 * first and return a failed Single instead of throwing, then delegate to the abstract network
 * hooks and keep PaymentInstrumentStorage in step with the outcome.
 */
public abstract class BasePaymentProcessor {

	/**
	 * Selects which payment flow a processor supports; each public flow method rejects calls made
	 * under any other mode with NotSupportedException.
	 */
	public enum PaymentMode {
		NONE(0),
		WEB_FORM(1),
		STAND_ALONE(2),
		AFTER_PAYMENT(3);

		public final int rawValue;

		PaymentMode(int raw) {
			rawValue = raw;
		}
	}

	private static final String TAG = "BasePaymentProcessor";

	/**
	 * Options a processor may switch on for the payment screens; none of the processors here sets
	 * one, so each keeps its default.
	 */
	public static final class Settings {
		/** When set, no saved or placeholder instrument is preselected for this processor. */
		public boolean skipDefaultInstrument;
	}

	public final ProcessorCapabilities capabilities;
	public final PaymentProcessorType processorType;
	public final Settings settings = new Settings();

	protected PaymentInstrumentStorage storage;

	// base

	public BasePaymentProcessor(ProcessorCapabilities capabilities, PaymentProcessorType processorType) {
		this.capabilities = capabilities;
		this.processorType = processorType;
		storage = new PaymentInstrumentStorage();
	}

	public abstract String getProcessorName();

	public abstract PaymentMode getPaymentMode();

	// overrides

	protected abstract Single createRecurringPayment(String orderId, String storeId,
																			   BigDecimal amount,
																			   PaymentInstrument paymentInstrument);

	protected abstract Single<PaymentForm> createPaymentForm(String orderId,
																   String storeId,
																   BigDecimal amount,
																   final PaymentInstrument paymentInstrument);

	protected abstract Single createPaymentWithInstrument(String orderId,
																					String storeId,
																					BigDecimal amount,
																					CardInfo cardInfo);

	public Single<PosBaseResponse<Object>> checkPaymentStatus(String orderId, String storeId) {
		return Application.getComponent().getPaymentService().checkPaymentStatus(orderId, storeId);
	}

	protected abstract Single<PaymentInstrument> createInstrumentRequest(CardInfo cardInfo, String storeId);

	protected abstract Single updateInstrument(PaymentInstrument card, String storeId);

	protected abstract Single<List<PaymentInstrument>> fetchStoreInstruments(String storeId);

	public abstract PaymentInstrument findInstrument(String processorHash, String instrumentId);

	protected abstract Single completePaymentForm(String orderId, String storeId,
																			 PaymentInstrument paymentInstrument);

	// methods for purchase payment after checkout is closed
	/**
	 * proceed with payment of the order with a new instrument
	 *
	 * @param orderId   the order id to pay for
	 * @param currentStoreId  store's id
	 * @param amountDue  order's amount after discount applied
	 * @param cardInfo  card data of the new instrument
	 * @param paymentProcessorHash processor hash the instrument is saved under
	 * @return Single<PosBaseResponse>
	 */
	public Single<PosBaseResponse<Object>> payOrderWithNewInstrument(String orderId, String currentStoreId, String amountDue,
															   CardInfo cardInfo, String paymentProcessorHash) {
		// Only AFTER_PAYMENT processors may pay with a brand-new card; every other mode fails here
		// before any network call.
		if (getPaymentMode() != PaymentMode.AFTER_PAYMENT) {
			return Single.error(new NotSupportedException("payment with new binding not supported"));
		} else if (TextUtils.isEmpty(orderId)
				|| TextUtils.isEmpty(currentStoreId)
				|| TextUtils.isEmpty(paymentProcessorHash)
				|| cardInfo == null) {
			return Single.error(new IllegalArgumentException("payOrderWithNewInstrument missing arguments"));
		}
		Logger.info(TAG, "payOrderWithNewInstrument: orderId: " + orderId);
		// An empty amount becomes zero. A non-numeric string makes the BigDecimal constructor
		// throw NumberFormatException right here, not as an error inside the returned Single.
		final BigDecimal amount = TextUtils.isEmpty(amountDue)? BigDecimal.ZERO : new BigDecimal(amountDue);
		// Order matters: the instrument is only bound remotely and then stored locally after the
		// payment succeeds. On failure a status check is fired separately and the original error
		// is still passed on.
		return ((Single<PaymentInstrument>) createPaymentWithInstrument(orderId, currentStoreId, amount, cardInfo))
				.doOnError(throwable -> checkPaymentStatusOnError(orderId, currentStoreId, throwable))
				// save the instrument in storage
				.flatMap(paymentInstrument -> createInstrumentRemotely(orderId, currentStoreId, paymentProcessorHash,
						paymentInstrument));
	}

	/**
	 * pays the order with an already known instrument
	 *
	 * @param orderId the order id to pay for
	 * @param currentStoreId store's id
	 * @param amountDue order's amount
	 * @param instrument instrument to pay with
	 * @param paymentProcessorHash processor hash of the instrument
	 * @return call result
	 */
	public Single<PosBaseResponse<Object>> recurringPayOrder(String orderId, String currentStoreId,
														 String amountDue, PaymentInstrument instrument, String paymentProcessorHash) {
		// Unlike the other flows, there is no PaymentMode check here, so any processor whose
		// createRecurringPayment supports it can take a recurring payment.
		if (TextUtils.isEmpty(orderId)
				|| TextUtils.isEmpty(currentStoreId)) {
			return Single.error(new IllegalArgumentException("recurringPayOrder missing orderId or storeId"));
		} else if (TextUtils.isEmpty(paymentProcessorHash)
				|| instrument == null) {
			return Single.error(new IllegalArgumentException("recurringPayOrder missing instrument or processorHash"));
		}
		Logger.info(TAG, "recurringPayOrder: orderId: " + orderId + " PI: " + instrument);
		// Same parsing rule as payOrderWithNewInstrument: an empty amount becomes zero, and a
		// malformed amount throws synchronously.
		final BigDecimal amount = TextUtils.isEmpty(amountDue)? BigDecimal.ZERO : new BigDecimal(amountDue);
		// On success the paying instrument becomes the default for this processor hash. On error
		// the status is rechecked and a dialog may be shown, while the error still reaches the
		// subscriber.
		return ((Single<PosBaseResponse<Object>>) createRecurringPayment(orderId, currentStoreId, amount, instrument))
				.doOnSuccess(posBaseResponse -> deleteInstrumentOnSuccess(instrument, paymentProcessorHash, posBaseResponse))
				.doOnError(throwable -> handlePaymentError(orderId, currentStoreId, throwable));
	}


	public List<PaymentInstrument> getInstruments(String processorHash) {
		return storage.getInstruments(processorHash);
	}



	/**
	 * Storage is written only when the returned Single is subscribed, not when this method is
	 * called.
	 */
	public Single<PaymentInstrument> saveInstrumentLazily(PaymentInstrument instrument, String paymentProcessorHash) {
		return Single.fromCallable(() -> {
			// save in database
			storage.saveInstrument(instrument, paymentProcessorHash);
			return instrument;
		});
	}

	/*
	 *  flow when payment processed through form
	 */
	/**
	 * Starts the payment form for a specific order.
	 * @param orderId the id of the order
	 * @param currentStoreId current store id
	 * @param amountDue amount due for that order
	 * @param preferredInstrument instrument to prefill payment form with
	 * @return call result
	 **/
	public Single<PaymentForm> startPaymentForm(final String orderId,
														final String currentStoreId,
														final BigDecimal amountDue,
														final PaymentInstrument preferredInstrument) {
		if (getPaymentMode() != PaymentMode.WEB_FORM) {
			return Single.error(new NotSupportedException("form payment not supported"));
		} else if (TextUtils.isEmpty(orderId) || TextUtils.isEmpty(currentStoreId)) {
			return Single.error(new IllegalArgumentException("startPaymentForm missing orderId or storeId"));
		}
		Logger.info(TAG, "startPaymentForm: orderId: " + orderId);
		// A null amount is sent to the processor as zero rather than rejected. The preferred
		// instrument may be null and is passed through unchanged.
		final BigDecimal amountDueAdjusted = amountDue == null? BigDecimal.ZERO : amountDue;
		return createPaymentForm(orderId, currentStoreId, amountDueAdjusted, preferredInstrument);

	}

	/**
	 * Perform completePayment call of the payment form
	 * @param orderId the id of the order
	 * @param currentStoreId  current store
	 * @return call properties - error / success etc
	 **/
	public Single<PosBaseResponse<Object>> finishPaymentForm(final String orderId, final String currentStoreId,
														 PaymentInstrument instrument) {
		if (getPaymentMode() != PaymentMode.WEB_FORM) {
			return Single.error(new NotSupportedException("form payment not supported"));
		} else if (TextUtils.isEmpty(orderId) || TextUtils.isEmpty(currentStoreId)) {
			return Single.error(new IllegalArgumentException("finishPaymentForm missing orderId or storeId"));
		}
		Logger.info(TAG, "finishPaymentForm: orderId: " + orderId);
		return completePaymentForm(orderId, currentStoreId, instrument);
	}

	// methods to add / remove instruments

	/**
	 * Sends the instrument to the processor and removes it from the local storage afterwards.
	 * @param instrument instrument to send
	 * @param storeId  store id
	 * @param paymentProcessorHash processor hash (just for db)
	 * @return call properties - error / success etc
	 **/
	public Single<PosBaseResponse<Object>> registerInstrument(final PaymentInstrument instrument,
											final String storeId, final String paymentProcessorHash){

		// The local copy is removed only when the update succeeds, or when the processor reports
		// NotSupportedException, which is turned into an empty success. Any other error keeps the
		// local instrument and fails.
		return ((Single<PosBaseResponse<Object>>) updateInstrument(instrument, storeId))
				.doOnSuccess(signup -> removeInstrument(instrument, paymentProcessorHash, signup))
				.onErrorResumeNext(throwable -> removeInstrumentOnError(instrument, paymentProcessorHash, throwable));
	}

	/**
	 * Performs creation card call and saves instrument in the storage, without payment
	 * @param cardInfo card data
	 * @param currentStoreId current store
	 * @param processorHash processor hash for db model
	 * @return call properties - error / success etc
	 **/
	public Single<PaymentInstrument> createStandaloneInstrument(final CardInfo cardInfo, final String currentStoreId,
													 final String processorHash) {
		// Standalone card creation needs STAND_ALONE mode. The instrument is saved under
		// processorHash only after the request succeeds.
		if (getPaymentMode() != PaymentMode.STAND_ALONE) {
			return Single.error(new NotSupportedException("creating standalone instruments are not supported"));
		}
		return createInstrumentRequest(cardInfo, currentStoreId)
				.doOnSuccess(paymentInstrument -> saveInstrument(processorHash, paymentInstrument));
	}

	/**
	 * Loads payment instuments if the store supports mobile payment
	 * @param store store
	 * @return store payment instruments
	 **/
	public Single<List<PaymentInstrument>> loadMobileInstruments(StoreFullDto store) {
		// An empty list is returned when the store is null or does not accept mobile payment; no
		// network call is made in that case.
		List<PaymentInstrument> instruments = new ArrayList<>();
		if (store != null && store.supportsPaymentType(OrderDto.PaymentType.MOBILE)) {
			// Steps run in this order: merge the locally stored isDefault flags into the fetched
			// list, then overwrite storage with that merged list. Any failure, including a storage
			// failure, falls back to the stored list, so the caller never sees an error.
			return fetchStoreInstruments(store.id)
					.map(loadedInstruments -> {
						// copy the isDefault flag of saved instruments to the loaded list
						List<PaymentInstrument> result = copyDefaultFlags(store, loadedInstruments);
						return result;
					})
					// save all instruments only on success
					.doOnSuccess(loadedInstruments -> {
						saveInstruments(store, loadedInstruments);
					})
					// if error, get saved instruments from DB
					.onErrorResumeNext(throwable -> {
						return getCachedInstruments(store, throwable);
					});


		}
		return Single.just(instruments);
	}

	// private methods to help with instruments storages

	private void saveInstrument(String processorHash, PaymentInstrument instrument) {
		storage.saveInstrument(instrument, processorHash);
	}

	private void removeInstrument(PaymentInstrument card, String paymentProcessorHash, PosBaseResponse posBaseResponse) {
		storage.removeInstrument(card.getId(), paymentProcessorHash);
	}

	/**
	 * Raw Single so that it fits onErrorResumeNext; the empty PosBaseResponse stands for success
	 * to the caller.
	 */
	private Single removeInstrumentOnError(PaymentInstrument card, String paymentProcessorHash, Throwable throwable) {
		// not supported by the processor: remove the instrument locally and succeed
		if (throwable instanceof NotSupportedException) {
			storage.removeInstrument(card.getId(), paymentProcessorHash);
			return Single.just(new PosBaseResponse<>());
		} else {
			return Single.error(throwable);
		}
	}

	/**
	 * Changes the fetched instruments in place and returns the same list. Null or empty input is
	 * returned unchanged, and instruments that are not stored locally keep their isDefault value
	 * from the server.
	 */
	private List copyDefaultFlags(StoreFullDto store, List instruments) {
		if (instruments != null && !instruments.isEmpty()) {
			// search instrument and copy isDefault flag
			for (PaymentInstrument paymentInstrument : (List<PaymentInstrument>)instruments) {
				PaymentInstrument savedInstrument = storage.findInstrument(store.paymentProcessorHash, paymentInstrument.getId());
				if (savedInstrument != null) {
					paymentInstrument.isDefault = savedInstrument.isDefault;
				}
			}
		}
		return instruments;
	}

	private void saveInstruments(StoreFullDto store, List instruments) {
		// save in DB
		storage.saveInstruments((List<PaymentInstrument>)instruments, store.paymentProcessorHash);
	}

	/**
	 * The throwable is dropped on purpose so that the caller gets the stored list, which may be
	 * empty.
	 */
	private Single getCachedInstruments(StoreFullDto store, Throwable throwable) {
		// hide error, load from DB
		return Single.just(storage.getInstruments(store.paymentProcessorHash));
	}

	/**
	 * Returns the instrument marked as default in storage for this hash, not an arbitrary one.
	 */
	public PaymentInstrument getInstrument(String processorHash) {
		return storage.getDefaultInstrument(processorHash);
	}

	private Single<PosBaseResponse<Object>> createInstrumentRemotely(String orderId, String currentStoreId, String processorHash, final PaymentInstrument paymentInstrument) {
		return Application.getComponent().getPaymentService().bindInstrument(orderId, currentStoreId, null)
				.doOnSuccess(posBaseResponse -> saveInstrumentOnSuccess(paymentInstrument, processorHash, posBaseResponse));
	}

	private static void ignoreResponse(PosBaseResponse posBaseResponse) {}

	/**
	 * Fire-and-forget: the response is discarded and only a failure of the status check itself is
	 * logged.
	 */
	private void checkPaymentStatusOnError(String orderId, String storeId, Throwable throwable) {
		checkPaymentStatus(orderId, storeId)
				.subscribe(BasePaymentProcessor::ignoreResponse, e -> Logger.logException(e));
	}

	private void saveInstrumentOnSuccess(PaymentInstrument paymentInstrument, String paymentProcessorHash, PosBaseResponse posBaseResponse) {
		storage.saveInstrument(paymentInstrument, paymentProcessorHash);
	}

	private void deleteInstrumentOnSuccess(PaymentInstrument paymentInstrument, String paymentProcessorHash, PosBaseResponse posBaseResponse) {
		// Despite the method name, this only marks the instrument as default; nothing is deleted.
		storage.setDefaultInstrument(paymentInstrument.getId(), paymentProcessorHash);
	}

	private static void ignoreVoidResponse(PosBaseResponse posBaseResponse) {}

	/**
	 * The status check runs separately from the failing chain. A dialog appears only when the
	 * error has a readable PosError message; otherwise the failure shows no dialog.
	 */
	private void handlePaymentError(String orderId, String currentStoreId, Throwable throwable) {
		checkPaymentStatus(orderId, currentStoreId)
				.subscribe(BasePaymentProcessor::ignoreVoidResponse, e -> Logger.logException(e));

		String errorMessage = getErrorMessage(throwable);
		if (!CodecUtils.isNullOrEmpty(errorMessage)) {
			Dialogs.createMessageDialog(Application.getInstance().getCurrentActivity(), ResourceUtils.getString(R.string.payment_failed_title), errorMessage);
		}
	}

	/**
	 * Uses the first PosError with a non-empty message, with its code appended through
	 * R.string.error_code. It returns "" for other error types or when no message is present, and
	 * handlePaymentError treats "" as nothing to show.
	 */
	private String getErrorMessage(Throwable throwable) {
		if (throwable instanceof NetworkError) {
			NetworkError networkError = (NetworkError) throwable;
			if (networkError instanceof PosErrorContainer) {
				List<PosError> posErrors = ((PosErrorContainer) networkError).getErrors();

				for (PosError posError : posErrors) {
					if (!CodecUtils.isNullOrEmpty(posError.message)) {
						return posError.message + " " + ResourceUtils.getFormattedString(R.string.error_code, posError.code);
					}
				}
			}
		}
		return "";
	}
}
