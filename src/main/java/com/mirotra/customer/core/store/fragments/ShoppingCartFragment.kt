/*
 * Shows the customer's draft order as a cart list, with states for loading, content, error and
 * empty, and buttons that clear, save or leave the cart. On view creation an Rx chain runs in
 * order: it loads or creates the draft order for the presenter's store, fills in category names
 * and currency from the menu, stores the tenant in a field, and checks whether the order's store
 * is active. Its result reaches showOrder, which fills the list adapter from the order model's
 * stored copy. Every user action goes to an OrderPresenterContract taken from the parent fragment.
 * The order model is shared so that changes survive a pause.
 */
package com.mirotra.customer.core.store.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import analytics.AnalyticsEvents

import app.cart.OrderAvailabilityFilter
import app.ui.binding.StoreShoppingCartBinding
import app.host.PresenterProvider
import app.menu2.MenuModel

import com.mirotra.customer.core.auth.PosAccountSession
import com.mirotra.customer.core.base.fragments.BaseFragment
import com.mirotra.customer.core.common.application.Application
import com.mirotra.customer.core.common.helpers.ActivityNavigator
import com.mirotra.customer.core.common.helpers.AnimationHelper
import com.mirotra.customer.core.common.helpers.LoadingStateManager
import com.mirotra.customer.core.common.helpers.Logger
import com.mirotra.customer.core.common.utils.CodecUtils
import com.mirotra.customer.core.order.model.OrderModel
import com.mirotra.customer.core.order.network.dtos.OrderDto
import com.mirotra.customer.core.order.network.dtos.OrderItem
import com.mirotra.customer.core.order.presenters.OrderPresenter
import com.mirotra.customer.core.order.presenters.OrderPresenterContract
import com.mirotra.customer.core.store.adapters.OrderItemsAdapter
import com.mirotra.customer.core.store.network.dtos.MenuCategoryDto
import com.mirotra.customer.core.store.network.dtos.TenantFullDto

import com.yumasoft.ypos.itsushi.customer.R

import javax.inject.Inject

import rx.Single

import app.config.BuildFlags

class ShoppingCartFragment : BaseFragment() {
    @Inject
    @JvmField
    var orderModel: OrderModel? = null
    /**
     * Set in onCreateView and cleared in onDestroyView, so the null-safe calls below do nothing
     * once the view is gone.
     */
    private var binding: StoreShoppingCartBinding? = null
    private var currentOrder: OrderDto? = null
    /**
     * Filled as a side effect of the load chain and later handed to the presenter when a cart line
     * is edited.
     */
    private var tenant: TenantFullDto? = null
    private var stateSwitcher: LoadingStateManager? = null

    /**
     * Needs a parent fragment that is a PresenterProvider. With no parent this returns null. With
     * a parent of another type the cast throws.
     */
    private fun getPresenter(): OrderPresenterContract? {
        val parentFragment = parentFragment
        return (parentFragment as PresenterProvider<OrderPresenterContract>?)?.presenter
    }

    /**
     * Used as the adapter's empty listener, so removing the last line switches the screen to its
     * empty state.
     */
    private fun showLoading() {
        stateSwitcher!!.showEmpty()
    }

    /**
     * Removes the order from the model before dropping the field, since the id is read from
     * currentOrder.
     */
    private fun clearCart() {
        orderModel!!.removeOrder(currentOrder?.orderId)
        currentOrder = null
        AnalyticsEvents.logOrderReset()
        stateSwitcher!!.showEmpty()
    }

    /**
     * The draft is saved before the presenter is told checkout started, so the presenter can read
     * the saved order.
     */
    private fun saveDraftOrder() {
        orderModel!!.saveOrder(currentOrder)
        getPresenter()?.onCheckoutStarted()
    }

    private fun goToCheckout() {
        getPresenter()?.onClose()
    }

    /**
     * Uses the repository's main store id. If that is empty it falls back to the presenter's
     * currentStoreId, and the !! throws when there is no presenter.
     */
    private fun dialStore() {
        ActivityNavigator.openStoreMenu(
            requireActivity(),
            Application.getComponent().getTenantRepository().mainStoreId.ifEmpty { getPresenter()?.currentStoreId!! }
        )
    }

    /**
     * With tracking enabled, the analytics customer id becomes the order id, or an empty string
     * when no order is loaded.
     */
    private fun onCheckoutClick(view: View) {
        saveDraftOrder()
        if (BuildFlags.trackingEnabled) {
            AnalyticsEvents.setCustomerId(currentOrder?.orderId ?: "")
        }
    }

    private fun onEmptyButtonClick(view: View) {
        goToCheckout()
    }

    private fun onClearClick(view: View) {
        clearCart()
    }

    /**
     * Fetches the menu for the given tenant id, then decorates the order's items with names from
     * it.
     */
    private fun loadOrderMenu(tenantId: String?, order: OrderDto): Single<OrderDto> {
        return MenuModel.getInstance().getMenu(tenantId)
            .flatMap { categories -> attachMenuNames(order, categories) }
    }

    /**
     * Each order item is checked against every category. The break ends only the scan of the
     * current category, so an id found in two categories keeps the later category's name.
     */
    private fun attachMenuNames(orderDto: OrderDto, categoryDtos: List<MenuCategoryDto>): Single<OrderDto> {
        // Orders that isCollectionEmpty reports as having no items pass through unchanged.
        if (CodecUtils.isCollectionEmpty(orderDto.orderItems)) {
            return Single.just(orderDto)
        }
        for (order in orderDto.orderItems!!) {
            for (category in categoryDtos) {
                for (menuItem in category.menuItems) {
                    if (menuItem.menuItemId == order.menuItemId) {
                        order.categoryName = category.name
                        // Every matched line takes the currency of the order's store tenant.
                        order.currency = orderDto.store.tenant.currency
                        break
                    }
                }
            }
        }
        return Single.just(orderDto)
    }

    private fun loadTenant(orderDto: OrderDto): Single<OrderDto> {
        return Application.getComponent().getTenantRepository().getTenant2()
            .flatMap { tenant -> storeTenant(orderDto, tenant) }
    }

    /**
     * Keeps the tenant for onItemEdit and passes the order through so the chain can continue.
     */
    private fun storeTenant(orderDto: OrderDto, tenant: TenantFullDto?): Single<OrderDto> {
        this.tenant = tenant
        return Single.just(orderDto)
    }

    /**
     * Emits true when ActiveTenantPredicate accepts the fetched store, which later decides how the
     * adapter shows lines.
     */
    private fun fetchStoreAvailability(storeId: String?): Single<Boolean> {
        return Application.getComponent().getStoreRepository().getStore(storeId)
            .map { store -> ActiveTenantPredicate.isActive(store) }
    }

    override fun getLogTag(): String = TAG

    /**
     * Hooks the checkout button to the checkout flow and fills the empty-state view with the
     * cart-empty text, icon and a start-shopping button.
     */
    override fun onViewReady(view: View) {
        binding?.checkoutButton?.setOnClickListener { view -> onCheckoutClick(view) }
        view.findViewById<Button>(R.id.empty_button)?.setOnClickListener { view -> onEmptyButtonClick(view) }
        view.findViewById<TextView>(R.id.empty_label)?.setText(R.string.cart_empty)
        view.findViewById<ImageView>(R.id.empty_icon)?.setImageResource(R.drawable.ic_shopping_cart_empty)
        view.findViewById<Button>(R.id.empty_button)?.setText(R.string.start_shopping)
    }

    private fun onMenuClick(view: View) {
        dialStore()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must run here, before onViewCreated dereferences orderModel.
        Application.getComponent().inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = StoreShoppingCartBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * When the fragment leaves the foreground the draft is saved first, and its unavailable items
     * are cleared only after that.
     */
    override fun onPause() {
        super.onPause()
        if (currentOrder != null) {
            orderModel!!.saveOrder(currentOrder)
            Logger.info(TAG, "Save the current draft order status")
            if (currentOrder!!.unavailableOrderItems != null) {
                currentOrder!!.unavailableOrderItems.clear()
                Logger.info(TAG, "Clear unavailable order items")
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AnalyticsEvents.logScreenOpened("mirotra.customer.cart.list.common")
        stateSwitcher = LoadingStateManager.Builder()
            .setLoadingView(view.findViewById(R.id.loading_ui))
            .setContentView(view.findViewById(R.id.content_ui))
            .setErrorView(view.findViewById(R.id.error_ui))
            .setEmptyView(view.findViewById(R.id.empty_ui))
            .setFadeInAnimation(R.anim.new_fade_in)
            .setFadeOutAnimation(R.anim.new_fade_out)
            .build()
        requireActivity().setTitle(R.string.shopping_cart)
        // storeId picks the draft order, while currentStoreId is passed as the tenant id for the
        // menu fetch.
        val cartStoreId = getPresenter()?.storeId
        val orderMenuTenantId = getPresenter()?.currentStoreId
        // Load the draft order, attach menu category names and the tenant, then check whether its store is available
        val modifiedOrder: Single<Boolean> =
            orderModel!!.getOrderOrCreate(null, cartStoreId, true)
                .flatMap { order -> loadOrderMenu(orderMenuTenantId, order) }
                .flatMap { order -> loadTenant(order) }
                .flatMap { order ->
                    currentOrder = order
                    if (currentOrder != null) {
                        AnalyticsEvents.logOrderCompleted(currentOrder)
                    }
                    // Availability is checked for the order's own store. Only when the chain
                    // yields a null order does it fall back to currentStoreId.
                    if (order != null) {
                        fetchStoreAvailability(currentOrder!!.storeId)
                    } else {
                        fetchStoreAvailability(orderMenuTenantId)
                    }
                }

        // Any failure in the chain, such as a failed menu, tenant or store fetch, ends in the
        // empty state with the action buttons hidden.
        viewDisposables.add(modifiedOrder.subscribe(
            { is_store_available: Boolean ->
                showOrder(currentOrder, is_store_available)
            },
            { t ->
                Logger.error(TAG, t.message)
                stateSwitcher!!.showEmpty()
                binding?.buttonLayout?.setVisibility(View.GONE)
            }
        ))

        // The primary button reads proceed for signed-in users and sign in otherwise.
        binding?.checkoutButton?.setText(if (PosAccountSession.isLoggedIn()) R.string.proceed else R.string.sign_in_button)

        // When the presenter allows edits, cancel is hidden and menu opens the store menu.
        // Otherwise the menu button is hidden and cancel clears the cart. With no presenter the
        // order is treated as not editable.
        val isEditable = getPresenter()?.canEditOrder() ?: false
        if (isEditable) {
            view.findViewById<View>(R.id.cancelButton)?.setVisibility(View.GONE)
            view.findViewById<View>(R.id.menuButton)?.setVisibility(View.VISIBLE)
            binding?.menuButton?.setOnClickListener { view -> onMenuClick(view) }
        } else {
            view.findViewById<View>(R.id.menuButton)?.setVisibility(View.GONE)
            binding?.cancelButton?.setOnClickListener { view -> onClearClick(view) }
        }

    }

    private fun showOrder(order: OrderDto?, is_store_available: Boolean) {
        // Since && binds tighter than ||, the cart counts as empty when the order is null or both
        // counts are zero. For example, 0 items with 2 unavailable still shows the list.
        if (order == null || (order.orderItemsCount == 0) && order.unavailableItemsCount == 0) {
            stateSwitcher!!.showEmpty()
            binding?.buttonLayout!!.setVisibility(View.GONE)

            return
        }

        // Checkout is enabled only if at least one line is left after unavailable items are
        // filtered out. For example, 3 items of which all 3 are unavailable leaves it disabled.
        binding?.checkoutButton?.setEnabled(OrderAvailabilityFilter.filterUnavailableItems(order).orderItemsCount > 0)
        val storedOrder = orderModel?.getStoredOrder(order.orderId)
        binding?.orderItems?.setLayoutManager(LinearLayoutManager(context))
        // The list is built from the model's stored copy of the order, not from the order passed
        // in. The store flag decides how the adapter treats the lines.
        val adapter = OrderItemsAdapter(
            context,
            OrderAvailabilityFilter.filterUnavailableItems(storedOrder),
            is_store_available
        )
        adapter.setEmptyListener { this.showLoading() }

        adapter.setItemClickListener { this.onItemEdit(it as OrderItem) }
        // The note click opens the line's note.
        adapter.setNoteClickListener { (getPresenter() as? OrderPresenter)?.onItemNoteClicked(it as OrderItem) }
        binding?.orderItems?.setAdapter(adapter)
        stateSwitcher!!.showContent()
        // The button bar slides in only after the content state is shown.
        binding?.buttonLayout?.let { AnimationHelper.fadeInWithAnimation(it, null, R.anim.slide_from_bottom) }
    }

    private fun onItemEdit(orderItem: OrderItem) {
        getPresenter()?.onItemClicked(orderItem, tenant)
    }

    private fun onItemRemove(orderItem: OrderItem) {
        getPresenter()?.onItemRemoved(orderItem)
    }

    companion object Factory {
        private const val TAG = "ShoppingCartFragment"

        @JvmStatic
        fun newInstance(): ShoppingCartFragment {
            return create()
        }

        /**
         * Puts the cart layout id into the arguments under layoutIdArg. newInstance delegates
         * here.
         */
        fun create(): ShoppingCartFragment {
            val args = Bundle()
            args.putInt("layoutIdArg", R.layout.store_f_shopping_cart)
            val shoppingCartFragment = ShoppingCartFragment()
            shoppingCartFragment.setArguments(args)
            return shoppingCartFragment
        }
    }
}
