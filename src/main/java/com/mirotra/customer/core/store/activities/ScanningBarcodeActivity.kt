/*
 * Runs a continuous camera barcode scanner for one store and turns each accepted scan into a cart
 * addition. onCreate takes the store id from the intent, or from a saved preference, loads the
 * store, then binds its title and starts an OrderCartViewModel. The view model's observed item
 * list drives applyOrder, which rebuilds the item list view. Each decoded barcode must pass a busy
 * flag and a three-second gate before runBarcodeSearch looks it up by UPC and addItemToCart passes
 * the result to the view model. scannedItems keeps a copy of the cart taken before each add or
 * removal, so applyOrder can flag entries that differ from it.
 */
package com.mirotra.customer.core.store.activities

import android.Manifest
import android.content.Context
import android.graphics.PorterDuff
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.zxing.BarcodeFormat
import com.google.zxing.ResultPoint
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.DefaultDecoderFactory
import com.journeyapps.barcodescanner.camera.CameraSettings
import com.mirotra.customer.core.base.activities.BaseActivity
import com.mirotra.customer.core.common.application.Application
import com.mirotra.customer.core.common.helpers.ActivityNavigator
import com.mirotra.customer.core.common.helpers.AnimationHelper
import com.mirotra.customer.core.common.helpers.Dialogs
import com.mirotra.customer.core.common.helpers.Logger
import com.mirotra.customer.core.common.utils.ApiClients
import com.mirotra.customer.core.common.helpers.PreferenceStore
import com.mirotra.customer.core.common.utils.ResourceUtils
import com.mirotra.customer.core.order.network.dtos.OrderDto
import com.mirotra.customer.core.order.network.dtos.OrderItem
import com.mirotra.customer.core.store.adapters.ScanningBarcodeAdapter
import com.mirotra.customer.core.store.network.dtos.MenuItemDto
import com.mirotra.customer.core.store.network.dtos.StoreFullDto
import com.mirotra.customer.core.store.vo.MenuItemVo
import com.yumasoft.ypos.itsushi.customer.R
import app.ui.binding.ScannerStoreBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.menu2.MenuModel
import app.menu2.OrderCartViewModel
import java.math.BigDecimal

class ScanningBarcodeActivity : BaseActivity() {

  companion object {
    private const val TAG: String = "ScannerBarcodeActivity"
  }

  protected override fun getScreenName(): String? {
    return "ScannerBarcodeActivity"
  }

  /**
   * No start fragment is hosted; the whole screen comes from the view binding inflated in
   * onCreate.
   */
  protected override fun createStartFragment(): Fragment? {
    return null
  }

  /**
   * Taken from the intent's "extra_vd_id" extra and passed unchanged to the view model and the
   * order screen.
   */
  private var vdId: String? = null
  /**
   * Null until onCreate resolves it; every lookup, store load and cart count depends on it.
   */
  private var storeId: String? = null
  /**
   * Set only at the end of onCreate; the store-load callback checks it before binding the store.
   */
  private var initialized: Boolean = false
  private var binding: ScannerStoreBinding? = null
  private var flashlightOn: Boolean = false
  private val context: Context = this
  /**
   * Replaced by the list that the view model emits, so it always reflects the latest observed
   * cart.
   */
  private var cartItems: ArrayList<OrderItem> = ArrayList()
  /**
   * A copy of cartItems taken just before an add or removal, compared against the next emitted
   * cart.
   */
  private val scannedItems: ArrayList<OrderItem> = ArrayList()
  private var cartPresenter: OrderCartViewModel? = null
  /**
   * Time of the last accepted scan, from elapsedRealtime, which keeps counting in deep sleep and
   * ignores wall-clock changes.
   */
  private var lastScanTime: Long = 0
  private var lastScanResult: String? = null
  /**
   * True while a UPC lookup is running, so that further decodes are dropped until the lookup
   * succeeds or fails.
   */
  private var scanning: Boolean = false
  /**
   * Latches once the scroll container height has been computed, so later cart updates leave it
   * alone.
   */
  private var scannerSized: Boolean = false

  /**
   * decodeContinuous calls this for every decoded frame, so the filtering here sets how often a
   * lookup can start.
   */
  private val barcodeCallback: BarcodeCallback = object : BarcodeCallback {
    override fun barcodeResult(result: BarcodeResult) {
      if (scanning) {
        return
      }

      // block fast item scanning
      if (result.getText() != null && (SystemClock.elapsedRealtime() - lastScanTime >= 3000)) {
        // Example: an accepted scan at 10000 ms blocks a scan at 12500 ms (2500 < 3000); a scan at
        // 13000 ms is accepted.
        lastScanTime = SystemClock.elapsedRealtime()

        lastScanResult = result.getText()

        if (storeId != null) {
          runBarcodeSearch(storeId!!, lastScanResult)
        } else {
          Dialogs.createErrorDialog(context, getString(R.string.store_id_empty))
        }

        return
      }

      // Reached when the text is null or the three-second window has not yet passed.
      Logger.info("More than 3 sec between scan item")
    }

    override fun possibleResultPoints(resultPoints: List<ResultPoint>) {
    }
  }

  /**
   * Copying the cart before adding means the new item will not match the copy, so applyOrder flags
   * it.
   */
  private fun addItemToCart(vo: MenuItemVo, quantity: BigDecimal) {
    scannedItems.clear()
    scannedItems.addAll(cartItems)

    cartPresenter?.addItem(vo, quantity)

    AnimationHelper.setAnimatedText(binding!!.scannerInfo, R.anim.slide_from_top, R.string.item_added)
  }

  private fun clearCart() {
    if (binding != null) {
      val itemsLayout = binding!!.itemsLayout

      if (itemsLayout != null) {
        itemsLayout.removeAllViews()
      }
    }

    cartItems.clear()
    scannedItems.clear()
  }

  private fun startSession(
      dto: StoreFullDto,
      vdId: String?
  ) {
    this.cartPresenter = OrderCartViewModel(dto, vdId)

    // The items LiveData is bound to this activity's lifecycle, so applyOrder runs only while the
    // activity is at least started.
    cartPresenter!!.items?.observe(this) { items -> applyOrder(items, dto) }
  }

  private fun applyOrder(items: List<OrderItem>?, store: StoreFullDto) {
    // A null item list empties both lists and the item views, then resets the cart label.
    if (items == null) {
      clearCart()
      syncListItems()

      return
    }

    // Maps each cart position to true unless an equal item (by equals) is in the snapshot.
    // Example: snapshot [A,B] and cart [A,B,C] give {0:false, 1:false, 2:true}.
    var index = 0
    val viewedItems = LinkedHashMap<Int, Boolean>()
    // The items must be an ArrayList at runtime or this cast throws.
    cartItems = items as ArrayList<OrderItem>

    // The inner loop compares every cart item with every snapshot item, so each update costs cart
    // size times snapshot size.
    for (itemInCart in cartItems) {
      viewedItems[index++] = true

      for (scannedItem in scannedItems) {
        if (itemInCart == scannedItem) {
          viewedItems[index - 1] = false
        }
      }
    }

    // A new adapter and layout manager are built on every emission instead of updating the
    // existing ones.
    binding!!.itemsLayout.setAdapter(ScanningBarcodeAdapter(this, cartItems, store, cartPresenter!!, viewedItems))
    val llm = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
    // With reverse layout and stack-from-end, position 0 is drawn at the bottom and the list fills
    // upward.
    llm.setReverseLayout(true)
    llm.setStackFromEnd(true)

    binding!!.itemsLayout.setLayoutManager(llm)
    syncListItems()
    adjustScannerHeight()
  }

  /**
   * If the store has no name, the title bar is hidden and its measured height stays 0, which keeps
   * adjustScannerHeight from ever resizing.
   */
  private fun bindStore(store: StoreFullDto) {
    if (store.name != null) {
      binding!!.storeTitle.setText(store.name)
      binding!!.storeTitleLayout
          .setOnClickListener { v: View? -> ActivityNavigator.openStoreInfo(this, storeId, store.tenant.name, false) }
    } else {
      binding!!.storeTitleLayout.setVisibility(View.GONE)
    }
  }

  private fun adjustScannerHeight() {
    if (!scannerSized) {
      // Both panels must already be measured; before the first layout pass their heights are 0 and
      // the resize waits for a later applyOrder.
      if (binding!!.buttonPanel.getMeasuredHeight() > 0) {
        if (binding!!.storeTitleLayout.getMeasuredHeight() > 0) {
          val params = binding!!.scrollContainer.getLayoutParams()
          val screenHeight = ResourceUtils.getDisplaySize().y
          val bottomPanelHeight = binding!!.buttonPanel.getMeasuredHeight()
          val topPanelHeight = binding!!.storeTitleLayout.getMeasuredHeight()
          val progressLayoutHeight = binding!!.progressScanningLayout.getMeasuredHeight()

          // Example: a 2000 px screen with 150, 100 and 50 px panels, and 212 dp converting to 424
          // px, gives 2000 - 724 = 1276 px.
          params.height = screenHeight - (bottomPanelHeight + topPanelHeight + progressLayoutHeight +
              ApiClients.dpToPx(context, 212).toInt())

          scannerSized = true
        }
      }
    }
  }

  private fun updateCartButtonAlpha() {
    val cartCount = cartItems.size

    // The torch button is dimmed to half opacity once the cart holds four or more distinct
    // entries.
    if (cartCount >= 4) {
      binding!!.torch.setAlpha(0.5f)
    } else {
      binding!!.torch.setAlpha(1.0f)
    }
  }

  /**
   * Resets the snapshot so the next emitted cart, without the removed item, flags no entry.
   */
  fun onItemRemoved() {
    scannedItems.clear()
    scannedItems.addAll(cartItems)

    AnimationHelper.setAnimatedText(binding!!.scannerInfo, R.anim.slide_from_bottom, R.string.item_removed)
  }

  /**
   * Refreshes the cart button label and, after a delay, brings back the scan prompt that a lookup
   * or an add had replaced.
   */
  fun syncListItems() {
    binding!!.showCartButton.setText(getString(R.string.menu_button_cart_label, getCartCount()))

    updateCartButtonAlpha()

    // show the scan hint again after a short pause
    CoroutineScope(Dispatchers.Main).launch {
      delay(1000)

      AnimationHelper.setAnimatedText(binding!!.scannerInfo, R.anim.slide_to_bottom, R.string.scan_text_info)
    }
  }

  /**
   * Counts the total quantity of the store's most recent draft order rather than the number of
   * entries; returns 0 when there is no such order or it has no items.
   */
  private fun getCartCount(): Int {
    val order = Application.getComponent().getOrderModel().findRecentDraftOrder(storeId, true)

    if (order != null && order.orderItems != null) {
      return order.totalQuantity
    }

    return 0
  }

  private fun runBarcodeSearch(storeId: String, barcodeText: String?) {
    // An empty store id skips the lookup entirely, so the scanning flag is never set.
    if (!TextUtils.isEmpty(storeId)) {
      binding!!.scannerProgressBar.setVisibility(View.VISIBLE)

      AnimationHelper.setAnimatedText(binding!!.scannerInfo, R.anim.slide_from_top, R.string.start_search_item)
      binding!!.scannerInfo.setGravity(Gravity.START)

      scanning = true

      // Both callbacks clear the scanning flag and hide the progress bar, so either outcome lets
      // the next scan through.
      val resultSuccess = { item: MenuItemDto? ->

        binding!!.scannerInfo.setGravity(Gravity.CENTER)

        if (item != null) {
          val menuItem = MenuItemVo(item)
          // The item quantity comes from the looked-up DTO and is widened to a Long before
          // becoming a BigDecimal.
          addItemToCart(menuItem, BigDecimal.valueOf(item.quantity.toLong()))
        } else {
          AnimationHelper.setAnimatedText(binding!!.scannerInfo, R.anim.slide_from_bottom, R.string.barcode_not_find)
        }

        scanning = false
        binding!!.scannerProgressBar.setVisibility(View.GONE)
      }

      val resultError = { throwable: Throwable? ->
        AnimationHelper.setAnimatedText(binding!!.scannerInfo, R.anim.slide_from_bottom, R.string.please_check_network_connection)
        binding!!.scannerInfo.setGravity(Gravity.CENTER)

        binding!!.scannerProgressBar.setVisibility(View.GONE)
        scanning = false

        Logger.logException(throwable)
      }

      val single = MenuModel.getInstance().getMenuItemByUpc(storeId, barcodeText)
      single.subscribe(resultSuccess, resultError)
    }
  }

  private fun toggleFlashlight() {
    // The icon shows the opposite of the current state: the "off" image while the torch is on.
    flashlightOn = !flashlightOn

    if (flashlightOn) {
      binding!!.zxingBarcodeScanner.setTorchOn()
      binding!!.torch.setImageResource(R.drawable.ic_flashlight_off)
      binding!!.torch
          .setColorFilter(ContextCompat.getColor(context, R.color.qr_button_color), PorterDuff.Mode.SRC_IN)
    } else {
      binding!!.zxingBarcodeScanner.setTorchOff()
      binding!!.torch.setImageResource(R.drawable.ic_flashlight_on)
      binding!!.torch
          .setColorFilter(ContextCompat.getColor(context, R.color.qr_button_color), PorterDuff.Mode.SRC_IN)
    }
  }

  protected override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    binding = ScannerStoreBinding.inflate(getLayoutInflater())

    setContentView(binding!!.getRoot())

    val bundle = getIntent().getExtras()
    // Both extras default to null when the intent has no bundle or the key is missing.
    storeId = if (bundle != null) bundle.getString("extra_store_id", null) else null
    vdId = if (bundle != null) bundle.getString("extra_vd_id", null) else null

    // The saved store id is used only when the intent gave none and the key exists in preferences.
    if (storeId == null && PreferenceStore.getPreferences().contains("qr_store_id")) {
      storeId = PreferenceStore.getString2("qr_store_id", null)
    }

    if (storeId != null) {
      val single = Application.getComponent().getStoreRepository().loadStore(storeId!!, true)

      single.subscribe({ store ->
        if (store != null) {
          // If the store arrives before onCreate has set initialized, an error dialog is shown
          // instead of binding the store.
          if (initialized) {
            bindStore(store)
            startSession(store, vdId)
          } else {
            Logger.debug("Error get id store")
            Dialogs.createErrorDialog(context, getString(R.string.store_id_empty))
          }
        }
      }, { throwable ->
        Logger.debug("Error get id store")
        Dialogs.createErrorDialog(context, getString(R.string.store_id_empty))
      })
    } else {
      Dialogs.createErrorDialog(context, getString(R.string.store_id_empty))
    }

    // Only one-dimensional retail and product formats are decoded, so QR codes are never reported
    // to the callback.
    val formats: Collection<BarcodeFormat> = listOf(
        BarcodeFormat.CODABAR,
        BarcodeFormat.CODE_128,
        BarcodeFormat.CODE_39,
        BarcodeFormat.ITF,
        BarcodeFormat.EAN_8,
        BarcodeFormat.EAN_13,
        BarcodeFormat.UPC_A,
        BarcodeFormat.UPC_E,
        BarcodeFormat.UPC_EAN_EXTENSION
    )

    binding!!.zxingBarcodeScanner.getBarcodeView().setDecoderFactory(DefaultDecoderFactory(formats))
    binding!!.zxingBarcodeScanner.initializeFromIntent(getIntent())
    binding!!.zxingBarcodeScanner.decodeContinuous(barcodeCallback)
    binding!!.zxingBarcodeScanner.setStatusText(null)

    val settings = binding!!.zxingBarcodeScanner.getBarcodeView().getCameraSettings()

    // Continuous autofocus keeps close-up barcodes sharp without the user tapping to focus.
    settings.setAutoFocusEnabled(true)
    settings.setFocusMode(CameraSettings.FocusMode.CONTINUOUS)

    binding!!.backButton.setText(getString(R.string.restaurantMenuLabel))
    binding!!.cancelButton.setText(getString(R.string.back_button))

    binding!!.showCartButton
        .setOnClickListener { v: View? -> ActivityNavigator.openOrderWithFlags(this, null, storeId, false, vdId, false) }
    binding!!.backButton.setOnClickListener { v: View? -> finish() }
    binding!!.cancelButton
        .setOnClickListener { v: View? -> ActivityNavigator.restartMain(context) }

    // The launcher must be registered during onCreate, before the activity starts; it is launched
    // at the end of this method.
    val requestPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
      if (isGranted == false) {
        Dialogs.createErrorDialog(context, getString(R.string.camera_permission_is_not_granted))
        AnimationHelper.setAnimatedText(binding!!.scannerInfo, R.anim.slide_to_bottom, R.string.camera_permission_is_not_granted)
      }
    }

    binding!!.torch.setOnClickListener { v: View? -> toggleFlashlight() }
    binding!!.torch
        .setColorFilter(ContextCompat.getColor(context, R.color.qr_button_color), PorterDuff.Mode.SRC_IN)

    // Set after every view and listener is wired, so that a later store callback can bind safely.
    initialized = true

    syncListItems()

    requestPermissionLauncher.launch(Manifest.permission.CAMERA)
  }

  protected override fun onDestroy() {
    super.onDestroy()

    cartPresenter = null
  }

  public override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
    // The scanner view gets the first chance to handle a key, and the activity handles it only if
    // the view declines.
    return binding!!.zxingBarcodeScanner.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event)
  }

  protected override fun onPause() {
    super.onPause()

    // Pausing the scanner view releases the camera while the activity is in the background.
    binding!!.zxingBarcodeScanner.pause()
  }

  protected override fun onResume() {
    super.onResume()

    binding!!.zxingBarcodeScanner.resume()

    // The view model exists only after the store has loaded, so a resume before then skips the
    // refresh.
    if (cartPresenter != null) {
      cartPresenter!!.refresh()
    }
  }
}
