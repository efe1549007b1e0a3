/*
 * Shows the customer's payment instruments in a bottom sheet and hands the chosen one back to the
 * order presenter owned by the host activity. The dialog is created first and gets a show
 * listener. The view is inflated next, and onViewCreated builds the loading indicator and starts
 * the load, so the list fills when the presenter's result arrives. A tap chooses an instrument and
 * a long tap opens its details, and both then dismiss the sheet. Once shown, the sheet opens at
 * full screen height and closes as soon as it is dragged below that position.
 */
package com.mirotra.customer.core.payment.fragments

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.mirotra.customer.core.common.helpers.Logger
import com.mirotra.customer.core.common.helpers.LoadingStateManager
import com.mirotra.customer.core.common.network.ApiHelper
import com.mirotra.customer.core.order.injection.OrderActivityPresenterProvider
import com.mirotra.customer.core.payment.adapters.PaymentInstrumentAdapter
import com.mirotra.customer.core.payment.models.PaymentInstrument
import com.yumasoft.ypos.itsushi.customer.R
import app.ui.binding.PaymentInstrumentBottomBinding
import analytics.AnalyticsEvents

class PaymentInstrumentBottomSheet : BottomSheetDialogFragment() {

    companion object {
        const val TAG = "PaymentInstrumentBottomSheet"

        @JvmStatic
        fun newInstance(): PaymentInstrumentBottomSheet = PaymentInstrumentBottomSheet()
    }

    /**
     * Looked up on every access, so the host activity must implement
     * OrderActivityPresenterProvider and the fragment must be attached, or the cast or
     * requireActivity throws.
     */
    private val presenter: PaymentInstrumentFragment.Host
        get() = (requireActivity() as OrderActivityPresenterProvider).presenter

    private var adapter: PaymentInstrumentAdapter? = null
    /**
     * Built in onViewCreated, and the load callbacks dereference it with !!, so it must exist
     * before loadPaymentInstruments runs.
     */
    private var loadingIndicator: LoadingStateManager? = null
    private var bottomSheetBehavior: BottomSheetBehavior<FrameLayout>? = null
    private var bottomSheetDialog: BottomSheetDialog? = null
    /**
     * Set in onCreateView and cleared in onDestroyView, so callbacks that arrive after that skip
     * their binding?. updates.
     */
    private var binding: PaymentInstrumentBottomBinding? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast holds because BottomSheetDialogFragment creates a BottomSheetDialog, and the
        // dialog is kept so the item handlers can dismiss it.
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        bottomSheetDialog = dialog
        // The sheet container can only be found once the dialog is shown, hence the show listener.
        dialog.setOnShowListener { setupBottomSheet(it) }
        return bottomSheetDialog!!
    }

    private fun setupBottomSheet(dialogInterface: DialogInterface) {
        // design_bottom_sheet is the Material container around the fragment's view, and if it is
        // missing nothing is configured.
        val sheet = (dialogInterface as BottomSheetDialog).findViewById<FrameLayout>(R.id.design_bottom_sheet)
            ?: return

        bottomSheetBehavior = BottomSheetBehavior.from(sheet).apply {
            state = BottomSheetBehavior.STATE_COLLAPSED
            // With peek height equal to the screen height in pixels, the collapsed state already
            // shows the whole sheet: a 2400 px screen peeks 2400 px.
            peekHeight = Resources.getSystem().displayMetrics.heightPixels
        }

        // Posting defers the callback until the root layout's queue runs, after this listener
        // returns, and if binding is already null no callback is added.
        binding?.rootLayout?.post { addBottomSheetCallback() }
    }

    private fun addBottomSheetCallback() {
        val callback = object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // no-op
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // Offsets below zero mean the sheet lies between collapsed and hidden, and since
                // collapsed is full height, any downward drag closes it.
                if (slideOffset < 0) dismiss()
            }
        }

        bottomSheetBehavior?.addBottomSheetCallback(callback)
    }

    private fun loadPaymentInstruments() {
        // The loading view covers the list until either the success or the error handler hides it.
        loadingIndicator!!.showLoading()
        presenter
            .getInstruments()
            .subscribe({ onInstrumentsLoaded(it as List<PaymentInstrument>) }, { onLoadError(it as Throwable) })
    }

    private fun onInstrumentsLoaded(items: List<PaymentInstrument>) {
        // A new adapter is built on each load and replaces any previous one on the list.
        adapter = PaymentInstrumentAdapter(items, context).apply {
            setItemClickListener(::selectInstrument)
            setItemLongClickListener(::removeInstrument)
        }
        binding?.paymentInstrumentList?.adapter = adapter
        loadingIndicator!!.hideLoading()
    }

    private fun selectInstrument(item: PaymentInstrument) {
        presenter.chooseInstrument(item, false)
        bottomSheetDialog!!.dismiss()
    }

    private fun removeInstrument(item: PaymentInstrument) {
        // A long tap opens the instrument's details through the presenter; nothing is removed in
        // this class.
        presenter.openInstrumentDetails(item, false)
        bottomSheetDialog!!.dismiss()
    }

    private fun onLoadError(throwable: Throwable) {
        Logger.logException(throwable)
        // requireContext throws if the fragment was detached before the error arrived.
        ApiHelper.showErrorDialog(throwable, requireContext())
        loadingIndicator!!.hideLoading()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding: PaymentInstrumentBottomBinding = PaymentInstrumentBottomBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    @SuppressLint("CutPasteId")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AnalyticsEvents.logScreenOpened("mirotra.customer.order.paymentTypes")

        // Switches between loading_ui and the list with the given fade animations.
        loadingIndicator = LoadingStateManager.Builder()
            .setLoadingView(view.findViewById(R.id.loading_ui))
            .setContentView(binding!!.paymentInstrumentList)
            .setFadeInAnimation(R.anim.new_fade_in)
            .setFadeOutAnimation(R.anim.new_fade_out)
            .build()

        requireActivity().setTitle(R.string.payment_instrument)

        // The layout manager is set before loading so the adapter assigned later can lay out its
        // rows.
        binding!!.paymentInstrumentList.layoutManager = LinearLayoutManager(context)
        loadPaymentInstruments()
    }
}
