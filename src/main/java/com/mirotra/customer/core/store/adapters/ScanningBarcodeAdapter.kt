/*
 * Shows the cart's scanned order items as RecyclerView rows. Each row gets an image or a
 * one-letter placeholder, a name, a resolved price and a remove button. Removal goes to the shared
 * OrderCartViewModel, plays a slide-out animation, then notifies the adapter, the activity and the
 * view model in turn. The listAnimation map, keyed by adapter position, decides whether a freshly
 * bound row slides in.
 */
package com.mirotra.customer.core.store.adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemListBinding
import app.menu2.MenuModel
import app.menu2.OrderCartViewModel
import com.mirotra.customer.core.common.helpers.DisplayFormatHelper
import com.mirotra.customer.core.common.helpers.ImageUrlHelper
import com.mirotra.customer.core.order.network.dtos.OrderItem
import com.mirotra.customer.core.store.activities.ScanningBarcodeActivity
import com.mirotra.customer.core.store.network.dtos.StoreFullDto
import com.yumasoft.ypos.itsushi.customer.R
import java.math.BigDecimal
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Row count comes from items, while cart changes go through viewModel, so the activity must keep
 * items in step after a removal.
 */
class ScanningBarcodeAdapter(
    private val activity: ScanningBarcodeActivity,
    private var items: ArrayList<OrderItem> = ArrayList(),
    private var store: StoreFullDto,
    private var viewModel: OrderCartViewModel,
    private var listAnimation: Map<Int, Boolean>
) : RecyclerView.Adapter<ScanningBarcodeAdapter.ScanningViewHolder>() {

    class ScanningViewHolder(
        private val activity: ScanningBarcodeActivity,
        private val binding: ItemListBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        @SuppressLint("SetTextI18n")
        fun bind(
            item: OrderItem,
            store: StoreFullDto,
            viewModel: OrderCartViewModel,
            position: Int,
            adapter: ScanningBarcodeAdapter,
            scanMode: Boolean
        ) {
            createItemImage(item)

            binding.titleItem.text = item.name
            val entity = MenuModel.getInstance().getMenuItem(store.id, item.menuItemId)

            // The price comes from the first source that exists: the menu entity's price, then the
            // item's totalPrice, then localBasePrice, else zero. For example, with no menu entity,
            // a null totalPrice and a localBasePrice of 3.50, the row shows 3.50.
            var price = BigDecimal.ZERO
            if (entity == null && item.totalPrice != null) price = item.totalPrice!!
            else if (entity != null) price = entity.price
            else if (item.localBasePrice != null) price = item.localBasePrice!!
            // The store's tenant currency must be set before binding, because the non-null
            // assertion throws otherwise.
            val priceVal = DisplayFormatHelper.formatPriceWithCurrency(
                price,
                store.tenant?.currency!!,
                false
            )

            // Only quantities above one get a multiplier suffix. A quantity of 3 renders as the
            // formatted price followed by "x 3", and a quantity of 1 shows the price alone.
            binding.priceItem.text =
                if (item.quantity.toInt() > 1) "$priceVal x ${item.quantity}" else priceVal

            binding.removeItem.setOnClickListener {
                // The position captured here, at bind time, is the one later passed to the adapter
                // notifications.
                onRemoveClick(viewModel, item, this, adapter, position, it)
            }

            if (scanMode) setAnimations()
        }

        private fun createItemImage(item: OrderItem) {
            if (item.image?.imageId != null) {
                // The placeholder text is cleared so it doesn't show behind the loaded image.
                binding.itemImage.visibility = View.VISIBLE
                binding.itemPlaceholder.text = null
                item.image?.imageId?.also {
                    ImageUrlHelper.getScaledImage(
                        it,
                        75,
                        true
                    ).placeholder(R.color.transparent)
                        .into(binding.itemImage)
                }
            } else {
                // INVISIBLE rather than GONE keeps the image's space, so the row layout doesn't
                // shift.
                binding.itemImage.visibility = View.INVISIBLE
                // An empty name leaves the placeholder blank instead of calling substring on an
                // empty string.
                binding.itemPlaceholder.text =
                    if (item.name.isNotEmpty()) item.name.substring(0, 1) else null
            }
        }

        private fun onRemoveClick(
            viewModel: OrderCartViewModel,
            item: OrderItem,
            viewHolder: ScanningViewHolder,
            adapter: ScanningBarcodeAdapter,
            position: Int,
            view: View
        ) {
            // The view model is updated first, so the quantity checks after the delay see the
            // reduced count.
            viewModel.removeItem(item)
            CoroutineScope(Dispatchers.Main).launch {
                DefaultItemAnimator().apply {
                    supportsChangeAnimations = false
                }
                viewHolder.binding.root.apply {
                    animate()
                    startAnimation(
                        AnimationUtils.loadAnimation(
                            viewHolder.binding.root.context,
                            R.anim.slide_to_right_long
                        )
                    )
                }
                // This waits for the slide-out to play before the adapter is told the row changed.
                delay(500)
                // Quantity zero removes the row. Otherwise the row is rebound with the item as
                // payload, but only while the cart still holds that menu item; for example,
                // removing one of two leaves the row changed rather than removed.
                if (viewModel.getQuantity(item) == 0)
                    adapter.notifyItemRemoved(position)
                else if (viewModel.getItem(item.menuItemId) != null) {
                    adapter.notifyItemChanged(position, item)
                }
                // The activity syncs its list and reacts to the removal only after the adapter
                // notification, and the view model refreshes last.
                viewHolder.activity.syncListItems()
                viewHolder.activity.onItemRemoved()
                viewModel.refresh()
            }
        }

        private fun setAnimations() {
            // Runs on the main dispatcher because it starts a view animation on the row.
            CoroutineScope(Dispatchers.Main).launch {
                DefaultItemAnimator().apply {
                    supportsChangeAnimations = false
                }
                binding.root.apply {
                    animate()
                    startAnimation(
                        AnimationUtils.loadAnimation(
                            binding.root.context,
                            R.anim.slide_from_left_long
                        )
                    )
                }
                delay(400)
            }
        }
    }

    private fun bindItem(holder: ScanningViewHolder, position: Int) {
        val entity = items[position]
        // Items without an entry are animated by default
        val animation = listAnimation[position] ?: true
        holder.bind(entity, store, viewModel, position, this, animation)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScanningViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemListBinding.inflate(inflater, parent, false)
        // The activity is handed to every holder so that removal can call back into it.
        return ScanningViewHolder(activity, binding)
    }

    override fun onBindViewHolder(holder: ScanningViewHolder, position: Int) {
        bindItem(holder, position)
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
