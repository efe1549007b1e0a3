/*
 * Holds Compose-observable state for adding a card and drives the network steps that bind it to a
 * store. startPaymentProcess resets the flags and fetches the store, whose payment processor type
 * goes to the binding start call that yields the form and redirect URLs. createBinding then
 * completes the binding, marks it done and, after two seconds, goes back in the given activity.
 * Failures in either start step set isStoreLoadFailed, while a failure to complete sets both
 * isBindingCompleted and isPaymentError.
 */
package com.mirotra.customer.core.payment.models

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.response.StoreFullResponse
import com.mirotra.customer.core.common.application.Application
import com.mirotra.customer.core.common.helpers.Logger
import com.mirotra.customer.core.payment.network.response.TryPayResponse
import com.mirotra.customer.core.store.network.dtos.StoreFullDto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AddCardViewModel : ViewModel() {
    private val TAG = "AddCardViewModel"

    /**
     * Each property is Compose snapshot state, so writes from the subscribe callbacks recompose
     * whatever reads them.
     */
    var formUrl: String by mutableStateOf("")
    var redirectUrl: String by mutableStateOf("")
    var isLoading: Boolean by mutableStateOf(false)
    var isBindingCompleted: Boolean by mutableStateOf(false)
    var isStoreLoadFailed: Boolean by mutableStateOf(false)
    var isPaymentError: Boolean by mutableStateOf(false)

    fun failStoreLoad() {
        isStoreLoadFailed = true
    }

    /**
     * Clears every result flag before loading so a retry does not show the previous outcome;
     * isLoading stays true until createBinding runs.
     */
    fun startPaymentProcess(storeId: String) {
        isLoading = true
        redirectUrl = ""
        isStoreLoadFailed = false
        isPaymentError = false
        isBindingCompleted = false
        requestPaymentProcessData(storeId)
    }

    fun requestPaymentProcessData(storeId: String) {
        Logger.info(TAG, " requestPaymentProcessData start")

        // Load the store, then request the payment form for its processor type
        Application.getComponent().getStoreNetworkApi().getStore2(storeId)
            .subscribe(
                { resp -> onStoreFetched(storeId, resp as StoreFullResponse) },
                { err -> onStoreFetchFailed(err as Throwable) })

    }

    private fun onStoreFetched(storeId: String, resp: StoreFullResponse) {
        // A null result gives a null processor type, which is still passed on to the binding
        // start.
        val paymentProcessorType = (resp.result as StoreFullDto?)?.paymentProcessorType
        // The start call may return null, in which case nothing is subscribed and no URL is set.
        Application.getComponent().getOrderService().startBindingCreation2(storeId, paymentProcessorType)
            ?.subscribe(
                { resp -> onTryPayResponse(resp as TryPayResponse?) },
                { err -> onStoreFetchFailed(err as Throwable) })
    }

    private fun onStoreFetchFailed(err: Throwable) {
        Logger.logException(err)
        isStoreLoadFailed = true
        Logger.error(TAG, " Error: $err")
    }

    private fun onTryPayResponse(resp: TryPayResponse?) {

        // If resp or its result is null, toString stores the text "null", not an empty string.
        formUrl = resp?.result?.formUrl.toString()
        redirectUrl = resp?.result?.redirectUrl.toString()
    }

    fun createBinding(context: FragmentActivity, storeId: String) {
        // Clearing formUrl and isLoading first lets observers leave the form before the completion
        // result arrives.
        formUrl = ""
        isLoading = false
        Application.getComponent().getOrderService().completeBindingCreation2(storeId)
            .subscribe({ resp ->
                Logger.info(TAG, "completeBindingCreation success")
                isBindingCompleted = true
                // The delay runs in viewModelScope, so clearing the view model within the 2000 ms
                // cancels the back navigation.
                viewModelScope.launch {
                    delay(2000)
                    withContext(Dispatchers.Main) {
                        context.onBackPressed()
                        Logger.info(TAG, "Return to back after 2 seconds")
                    }
                }
            }, { err -> onBindingFailed(err as Throwable) })
    }

    private fun onBindingFailed(error: Throwable) {
        Logger.error(TAG, "Error: ${error.message}")
        // isBindingCompleted is set on failure too, so readers must check isPaymentError to tell
        // the two outcomes apart.
        isBindingCompleted = true
        isPaymentError = true
    }

}
