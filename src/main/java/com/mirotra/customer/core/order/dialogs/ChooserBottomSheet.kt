/*
 * Shows a list of OrderListItem entries in a Material bottom sheet and hands the tapped position
 * to the host activity's presenter. onCreate parses the items from JSON in the fragment arguments.
 * onViewCreated feeds them to a PaymentCardListAdapter and shows or hides the hint. When the
 * dialog is shown, the sheet is collapsed with a peek height equal to the screen height, and a
 * slide callback dismisses it once it is dragged below that point. The host activity must
 * implement OrderActivityPresenterProvider, or a tap throws ClassCastException.
 */
package com.mirotra.customer.core.order.dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.content.res.Resources
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.FrameLayout
import android.widget.TextView
import app.ui.binding.OrderDBottomChooserBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.reflect.TypeToken
import com.mirotra.customer.core.common.misc.OrderListItem
import com.mirotra.customer.core.common.network.misc.JsonUtils
import com.mirotra.customer.core.order.adapters.PaymentCardListAdapter
import com.yumasoft.ypos.itsushi.customer.R
import com.mirotra.customer.core.order.injection.OrderActivityPresenterProvider

class ChooserBottomSheet : BottomSheetDialogFragment() {

    /**
     * Read only in onViewCreated, where it chooses hint visibility and text.
     */
    private var hintRes = 0
    var binding: OrderDBottomChooserBinding? = null
    /**
     * Stays null when the arguments carry no JSON, and a null list then reaches the adapter.
     */
    var actions: List<OrderListItem>? = null
    /**
     * Set only after the dialog is shown and the sheet container is found.
     */
    private var behavior: BottomSheetBehavior<FrameLayout>? = null
    /**
     * setupBottomSheet posts to this view with !!, so the layout must contain R.id.address_list.
     */
    private var addressList: View? = null
    /**
     * Kept so onItemClicked can pass it to the presenter's listener as the DialogInterface.
     */
    private var dialog: BottomSheetDialog? = null

    companion object {

        const val TAG = "ChooserBottomSheetDialog"
        const val ARG_ACTIONS = "actions"
        const val ARG_HINT_RES = "hint_res"

        /**
         * Items travel as a Gson JSON string in the arguments, so they survive fragment
         * recreation. newInstance never sets ARG_HINT_RES, so the hint stays hidden unless a caller
         * adds it.
         */
        @JvmStatic
        fun newInstance(items: List<OrderListItem>?): ChooserBottomSheet {
            val args = Bundle()
            val itemsJson = JsonUtils.getGson().toJson(items)
            args.putString(ARG_ACTIONS, itemsJson)
            val fragment = ChooserBottomSheet()
            fragment.arguments = args
            return fragment
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs before onViewCreated, so actions and hintRes are ready when the adapter and hint
        // are set up.
        arguments?.let {
            val itemsJson = it.getString(ARG_ACTIONS)
            if (!TextUtils.isEmpty(itemsJson)) {
                val type = object : TypeToken<List<OrderListItem>>() {}.type
                actions = JsonUtils.getGson().fromJson(itemsJson, type)
            }

            // A missing key yields -1, which onViewCreated treats as no hint.
            hintRes = it.getInt(ARG_HINT_RES, -1)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        // onViewCreated uses binding with !!, so it relies on this inflate having run first.
        binding = OrderDBottomChooserBinding.inflate(inflater, container, false)
        return binding!!.rootView
    }

    // This event is triggered soon after onCreateView().
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val hintView = view.findViewById<View>(R.id.hint_v)
        val hintSublabel = view.findViewById<TextView>(R.id.hint_sublabel)
        addressList = view.findViewById(R.id.address_list)

        // All four click arguments are forwarded, but onItemClicked uses only position.
        binding!!.optionsList.setOnItemClickListener { parent, view, position, id ->
            onItemClicked(
                parent,
                view,
                position,
                id
            )
        }

        val listAdapter = PaymentCardListAdapter(activity, actions)
        binding!!.optionsList.setAdapter(listAdapter)

        if (hintRes != -1) {
            hintView?.visibility = View.VISIBLE
            hintSublabel?.setText(hintRes)
        } else {
            hintView?.visibility = View.GONE
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // Setting on Show Listener
        dialog!!.setOnShowListener { dialog -> setupBottomSheet(dialog) }
        return dialog!!
    }

    private fun setupBottomSheet(dialogInterface: DialogInterface) {
        val dialog: BottomSheetDialog? = dialogInterface as BottomSheetDialog
        // design_bottom_sheet is the Material container that wraps the fragment's content.
        val bottomSheet: FrameLayout? = dialog!!.findViewById(R.id.design_bottom_sheet)
        if (bottomSheet != null) {
            behavior = BottomSheetBehavior.from(bottomSheet)
            behavior!!.setState(BottomSheetBehavior.STATE_COLLAPSED)
            // With a peek height equal to the display height, the collapsed state already shows
            // the whole sheet. For example, on a 2400 px display the sheet peeks 2400 px, so only
            // a downward drag produces a negative offset.
            behavior!!.setPeekHeight(Resources.getSystem().displayMetrics.heightPixels)
            // Defer attaching the slide callback until the list view has been posted to.
            addressList!!.post{ this.attachBottomSheetCallback()}
        }
    }

    // Reacts when the sheet is dragged below its collapsed position.
    private fun attachBottomSheetCallback() {
        val bottomSheetBehaviorCallback: BottomSheetBehavior.BottomSheetCallback =
            object : BottomSheetBehavior.BottomSheetCallback() {
                // Only slide offsets matter here, so state changes are ignored.
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                }

                override fun onSlide(bottomSheet: View, v: Float) {
                    // A negative offset means the sheet is below its collapsed position. onSlide
                    // fires on every frame of the drag, so dismiss() can run several times in one
                    // gesture.
                    if (v < 0) {
                        dismiss()
                    }
                }
            }

        behavior?.addBottomSheetCallback(bottomSheetBehaviorCallback)
    }


    private fun onItemClicked(
        parent: AdapterView<*>, view: View, position: Int,
        id: Long
    ) {
        // The cast requires the host activity to implement OrderActivityPresenterProvider.
        val p = (requireActivity() as OrderActivityPresenterProvider).presenter
        val listener = p.getCancelClickListener()
        // A null listener drops the click. Otherwise it receives the BottomSheetDialog saved in
        // onCreateDialog and the tapped row's index in the list view.
        listener?.onClick(dialog, position)
    }
}
