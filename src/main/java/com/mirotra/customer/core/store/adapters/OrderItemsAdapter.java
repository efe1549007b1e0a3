/*
 * Presents an order as a RecyclerView list: one row per available order item, then one row per
 * unavailable item, then a single total row. getItemViewType maps each position to a ViewType
 * whose id serves as the view type integer, and onCreateViewHolder turns that id back into a
 * layout and holder. Each holder's bind reads directly from the one OrderDto held by the adapter.
 * Available-item rows change quantities in place on that order, then call removeItem, which drops
 * items below quantity 1, saves through the injected OrderModel and refreshes the total row. Row
 * taps, note taps and an emptied order are reported through the listeners set on the adapter.
 */
package com.mirotra.customer.core.store.adapters;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mirotra.customer.core.common.adapters.BaseViewHolder;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.DisplayFormatHelper;
import com.mirotra.customer.core.common.helpers.DrawableUtils;
import com.mirotra.customer.core.common.helpers.ImageUrlHelper;
import com.mirotra.customer.core.common.helpers.ToastUtils;
import com.mirotra.customer.core.common.misc.ViewUtils;
import com.mirotra.customer.core.common.misc.ImageTarget;
import com.mirotra.customer.core.common.utils.CodecUtils;
import com.mirotra.customer.core.common.utils.ResourceUtils;
import com.mirotra.customer.core.order.model.OrderModel;
import com.mirotra.customer.core.order.network.dtos.OrderDto;
import com.mirotra.customer.core.order.network.dtos.OrderItem;
import com.mirotra.customer.core.order.network.dtos.UnavailableModifierItem;
import com.mirotra.customer.core.order.network.dtos.UnavailableOrderItem;
import com.mirotra.customer.core.store.network.dtos.ImageDto;
import com.mirotra.customer.core.store.network.dtos.MenuItemDto;
import com.mirotra.customer.core.store.network.dtos.MenuRelatedModifierResponseDto;
import com.yumasoft.ypos.itsushi.customer.R;

import app.menu2.MenuModel;
import analytics.AnalyticsEvents;
import rx.functions.Action1;
import rx.functions.Action0;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class OrderItemsAdapter extends RecyclerView.Adapter {

	/**
	 * Each constant pairs a row layout with the holder built for it; constants are constructed in
	 * declaration order with the counter starting at 0, so ORDER_ITEM gets id 0,
	 * UNAVAILABLE_ORDER_ITEM 1 and TOTAL 2.
	 */
	enum ViewType {
		ORDER_ITEM(R.layout.store_li_order_item) {
			@Override
			OrderViewHolder getViewHolder(View view, OrderItemsAdapter adapter) {
				return new OrderItemViewHolder(view, adapter);
			}
		},
		UNAVAILABLE_ORDER_ITEM(R.layout.store_li_unavailable_item) {
			@Override
			OrderViewHolder getViewHolder(View view, OrderItemsAdapter adapter) {
				return new UnavailableViewHolder(view, adapter);
			}
		},
		TOTAL(R.layout.store_li_order_amount) {
			@Override
			OrderViewHolder getViewHolder(View view, OrderItemsAdapter adapter) {
				return new TotalViewHolder(view, adapter);
			}
		};

		/**
		 * Linear search over the constants; returns null for an id that no constant holds.
		 */
		public static ViewType getById(int id) {
			for (ViewType value : values()) {
				if (id == value.id) {
					return value;
				}
			}
			return null;
		}

		private final int layoutRes;
		public int id;

		ViewType(int layoutRes) {
			this.layoutRes = layoutRes;
			// Post-increment gives this constant the current counter value and advances it for the
			// next constant.
			id = IdCounter.nextId++;
		}

		// Enum constructors cannot use the enum's own static fields, so the counter lives here
		private static class IdCounter {
			public static int nextId = 0;
		}

		abstract OrderViewHolder getViewHolder(View view, OrderItemsAdapter adapter);
	}

	/**
	 * Set by the injection call in the constructor; removeItem uses it to persist the order after
	 * a row is dropped.
	 */
	@Inject
	OrderModel orderManager;
	private final Context context;
	/**
	 * Passed to every holder's bind; item quantities and the orderItems list are modified in place
	 * on this object.
	 */
	private final OrderDto order;
	private final boolean notesEnabled;
	private Action1 itemClickListener;
	private Action1 noteClickListener;
	private Action0 emptyListener;

	@SuppressWarnings("FeatureEnvy")
	public OrderItemsAdapter(Context context, OrderDto order, boolean notesEnabled) {
		super();

		this.context = context;
		this.order = order;
		this.notesEnabled = notesEnabled;

		// Must run here so orderManager is set before any button tap can reach removeItem.
		Application.getComponent().inject(this);
	}

	/**
	 * Called after every quantity change, not only removals. The item leaves orderItems only when
	 * its quantity is below 1; its index is read before remove so notifyItemRemoved gets its old
	 * position. If the order then has neither available nor unavailable items, emptyListener
	 * fires. The last row, the total, is refreshed either way so its count and price follow the
	 * new quantities.
	 */
	private void removeItem(OrderItem item) {
		if (item.quantity < 1 && order.orderItems != null) {
			final int position = order.orderItems.indexOf(item);
			order.orderItems.remove(item);
			orderManager.saveOrder(order);
			notifyItemRemoved(position);
			if (order.getOrderItemsCount() == 0 && order.getUnavailableItemsCount() == 0) {
				emptyListener.call();
			}
		}
		if (getItemCount() > 0) {
			notifyItemChanged(getItemCount() - 1);
		}
	}

	@Override
	public int getItemCount() {
		// Counts available plus unavailable items, and the TOTAL row after them.
		return order.getOrderItemsCount() + order.getUnavailableItemsCount() + 1;
	}

	@Override
	public int getItemViewType(int position) {
		// check if it`s last item in list
		if (position >= order.getOrderItemsCount() + order.getUnavailableItemsCount())
			return ViewType.TOTAL.id;

		// check if position is past the available order items
		if (order.hasUnavailableItems() && (position >= order.getOrderItemsCount())) {
			return ViewType.UNAVAILABLE_ORDER_ITEM.id;
		}

		return ViewType.ORDER_ITEM.id;
	}

	@Override
	public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		ViewType type = ViewType.getById(viewType);
		// attachToRoot is false because the RecyclerView attaches the inflated row itself.
		return type.getViewHolder(LayoutInflater.from(context).inflate(type.layoutRes, parent, false), this);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The cast holds because onCreateViewHolder only creates OrderViewHolder subclasses.
		bindViewHolder((OrderViewHolder) holder, position);
	}

	/**
	 * Hands the holder the whole order and the raw adapter position; each holder converts the
	 * position to an index in its own list.
	 */
	public void bindViewHolder(OrderViewHolder viewHolder, int position) {
		viewHolder.bind(order, position);
	}

	public void setItemClickListener(Action1 callback) {
		itemClickListener = callback;
	}

	public void setNoteClickListener(Action1 callback) {
		noteClickListener = callback;
	}

	public void setEmptyListener(Action0 callback) {
		emptyListener = callback;
	}

	/**
	 * Base for the three row holders; keeps the adapter so rows can reach its context,
	 * notesEnabled flag, listeners and removeItem.
	 */
	static abstract class OrderViewHolder extends BaseViewHolder {

		protected final OrderItemsAdapter adapter;

		OrderViewHolder(View itemView, OrderItemsAdapter adapter) {
			super(itemView);
			this.adapter = adapter;
		}

		abstract void bind(OrderDto order, int position);
	}

	private static class UnavailableViewHolder extends OrderViewHolder {

		ImageView iconView;
		TextView nameText;
		TextView iconPlaceholderText;
		TextView descriptionText;
		TextView priceText;

		UnavailableViewHolder(View itemView, OrderItemsAdapter adapter) {
			super(itemView, adapter);
		}

		@Override
		protected void onInitViews() {
			iconView = findView(com.yalantis.ucrop.R.id.icon);
			nameText = findView(R.id.name);
			iconPlaceholderText = findView(R.id.cart_iconPlaceholder);
			priceText = findView(R.id.item_price);
			descriptionText = findView(R.id.description);
		}

		@Override
		@SuppressWarnings("FeatureEnvy")
		void bind(OrderDto order, int position) {
			UnavailableOrderItem orderItem = null;
			// Rebases the adapter position onto unavailableOrderItems: with 2 available items,
			// position 2 becomes index 0.
			position -= order.getOrderItemsCount();
			if (order.unavailableOrderItems != null) {
				orderItem = order.unavailableOrderItems.get(position);
			}
			if (orderItem == null) {
				return;
			}

			nameText.setText(orderItem.name);

			// The first character of the name is the placeholder text; a null or empty name gives
			// an empty placeholder.
			String itemName = TextUtils.isEmpty(orderItem.name) ? "" : orderItem.name.substring(0, 1);
			iconPlaceholderText.setText(itemName);

			// Shows the placeholder text when the icon currently holds a bitmap drawable;
			// otherwise its visibility is left unchanged.
			if (iconView.getDrawable() != null && iconView.getDrawable() instanceof BitmapDrawable) {
				iconPlaceholderText.setVisibility(View.VISIBLE);
			}

			// Loads a cropped image at size 70 with a transparent placeholder, and ImageTarget
			// receives the placeholder text view. Without an image id the icon is cleared, so a
			// recycled row does not keep another item's picture.
			if (orderItem.image != null && orderItem.image.imageId != null) {
				ImageUrlHelper.
						getCroppedImage(orderItem.image.imageId, 70, true)
						.placeholder(R.color.transparent)
						.into(iconView, new ImageTarget(iconPlaceholderText));
			} else {
				iconView.setImageDrawable(null);
			}

			// Modifiers names
			StringBuilder modifiersBuilder = new StringBuilder();
			// Common modifier names come first, then related ones, joined with ", "; the separator
			// is added before every name except the first.
			if (orderItem.commonModifiers != null) {
				for (UnavailableModifierItem unavailableModifierItem : orderItem.commonModifiers) {
					if (modifiersBuilder.length() > 0) {
						modifiersBuilder.append(", ");
					}
					modifiersBuilder.append(unavailableModifierItem.name);
				}
			}
			if (orderItem.relatedModifiers != null) {
				for (UnavailableModifierItem relatedModifierItem : orderItem.relatedModifiers) {
					if (modifiersBuilder.length() > 0) {
						modifiersBuilder.append(", ");
					}
					modifiersBuilder.append(relatedModifierItem.name);
				}
			}

			// With no unavailable modifier names, the whole item is shown as sold out; otherwise
			// the names fill the unavailable-modifiers message.
			if (CodecUtils.isNullOrEmpty(modifiersBuilder)) {
				descriptionText.setText(ResourceUtils.getString(R.string.item_sold_out));
			} else {
				descriptionText.setText(ResourceUtils.getFormattedString(R.string.list_modifiers_unavailable, modifiersBuilder.toString()));
			}
		}
	}
	/**
	 * Row for an available item: shows name, description, note, image, line price and count. Its
	 * add and remove buttons change orderItem.quantity directly, then ask the adapter to persist
	 * and refresh.
	 */
	@SuppressWarnings("FeatureEnvy")
	private static class OrderItemViewHolder extends OrderViewHolder {

		Button removeButton;
		Button addButton;
		TextView countText;
		TextView nameText;
		TextView iconPlaceholderText;
		TextView priceText;
		ImageView iconView;
		ImageButton noteButton;
		TextView noteText;
		TextView descriptionText;
		private View clickableArea;

		OrderItemViewHolder(View itemView, OrderItemsAdapter adapter) {
			super(itemView, adapter);
		}

		/**
		 * Shared by note and item taps, so a tap on either one blocks both for 1000 ms.
		 */
		private long lastClickTime = 0;

		@Override
		protected void onInitViews() {
			iconView = findView(com.yalantis.ucrop.R.id.icon);
			nameText = findView(R.id.name);
			iconPlaceholderText = findView(R.id.cart_iconPlaceholder);
			descriptionText = findView(R.id.description);
			noteText = findView(R.id.note);
			priceText = findView(R.id.item_price);
			removeButton = findView(R.id.menuItemRemove);
			addButton = findView(R.id.menuItemAdd);
			countText = findView(R.id.menuItemCount);
			noteButton = findView(R.id.item_note);
			clickableArea = findView(R.id.itemClickableArea);
		}

		@Override
		void bind(OrderDto order, int position) {
			OrderItem orderItem = null;
			if (order.orderItems != null) {
				// Available items come first in the list, so their adapter position equals their
				// index in orderItems.
				orderItem = order.orderItems.get(position);
			}
			if (orderItem == null) {
				return;
			}
			//region Texts
			nameText.setText(orderItem.name);

			String itemName = TextUtils.isEmpty(orderItem.name) ? "" : orderItem.name.substring(0, 1);
			iconPlaceholderText.setText(itemName);

			if (TextUtils.isEmpty(orderItem.description)) {
				descriptionText.setVisibility(View.GONE);
			} else {
				// The base price, formatted through the base_price string, goes on its own line
				// above the description.
				String fullDescription = itemView.getContext().getString(R.string.base_price, DisplayFormatHelper.formatPriceNoCurrency(orderItem.localBasePrice)) +
						"\n" + orderItem.description;
				descriptionText.setText(fullDescription);
				descriptionText.setVisibility(View.VISIBLE);
				// Items with modifiers show the full description. Other items are clamped to 3
				// lines with a down arrow, and the layout listener keeps the arrow in step with
				// the line limit.
				if(orderItem.getModifiersCount() > 0) {
					descriptionText.setMaxLines(Integer.MAX_VALUE);
				} else {
					final int maxLines = 3;
					descriptionText.setMaxLines(maxLines);
					Drawable drawableDown = DrawableUtils.getTintedDrawable(R.drawable.ic_arrow_down, R.color.accent);
					descriptionText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableDown, null);
					descriptionText.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom)
							-> onDescriptionLayoutChanged(v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom));
				}
			}

			if (TextUtils.isEmpty(orderItem.note)) {
				noteText.setVisibility(View.GONE);
			} else {
				noteText.setText(orderItem.note);
				noteText.setVisibility(View.VISIBLE);
			}
			//endregion

			//region Images
			if (iconView.getDrawable() != null && iconView.getDrawable() instanceof BitmapDrawable) {
				iconPlaceholderText.setVisibility(View.VISIBLE);
			}

			if (orderItem.image != null && orderItem.image.imageId != null) {
				ImageUrlHelper.getCroppedImage(orderItem.image.imageId, 70, true).placeholder(R.color.transparent).into(iconView, new ImageTarget(iconPlaceholderText));
			} else {
				iconView.setImageDrawable(null);
			}
			//endregion

			//region Buttons
			addButton.setEnabled(isQuantityAvailable(order, orderItem, false));
			removeButton.setEnabled(orderItem.quantity > 0);
			// The line price is the per-unit localTotalPrice times quantity, e.g. 3.20 × 2 = 6.40.
			priceText.setText(DisplayFormatHelper.formatPriceNoCurrency(orderItem.localTotalPrice.multiply(BigDecimal.valueOf(orderItem.quantity))));
			countText.setText(String.valueOf(orderItem.quantity));

			// orderItem is reassigned above, so the lambdas need this final copy to capture it.
			final OrderItem orderItem1 = orderItem;
			addButton.setOnClickListener(v -> onAddClick(order, orderItem1, v));
			removeButton.setOnClickListener(v -> onRemoveClick(orderItem1, order, v));

			noteButton.setVisibility(adapter.notesEnabled ? View.VISIBLE : View.GONE);
			noteButton.setOnClickListener(v -> onNoteClick(orderItem1, v));

			clickableArea.setOnClickListener(v -> onItemClick(orderItem1, v));
			//endregion
		}

		/**
		 * Decides whether one more unit may be added. An item missing from the menu always passes.
		 * The item fails when it is stop-listed and its quantity has reached the stop-list limit.
		 * It also fails when a stop-listed related modifier, or a stop-listed child of any
		 * modifier group, would reach its available quantity, counted as the order-wide count for
		 * that id plus the modifier's own quantity. With isModifierMax true, the failing case also
		 * shows a toast naming the item and its limit.
		 */
		private boolean isQuantityAvailable(OrderDto order, OrderItem orderItem, boolean isModifierMax) {
			MenuItemDto menuItem = MenuModel.getInstance().getMenuItem(order.store.id, orderItem.menuItemId);
			final Map<String, Integer> itemsOverallCount = order.countQuantitiesByMenuItem(order.orderItems);
			if (menuItem == null) {
				return true;
			} else if (menuItem.isInStopList() && orderItem.quantity >= menuItem.getStopListAvailableQuantity()) {
				if (isModifierMax) {
					ToastUtils.showShortToast(adapter.context, ResourceUtils.getFormattedString(R.string.item_quantity_available, menuItem.name, menuItem.getStopListAvailableQuantity()));
				}
				return false;
			} else {
				List<MenuRelatedModifierResponseDto> relatedModifiers = menuItem.relatedModifiers;
				if (relatedModifiers != null) {
					for (MenuRelatedModifierResponseDto relatedModifierItem : relatedModifiers) {
						// An id missing from the order-wide counts counts as 0. For example, 2
						// already in the order plus a quantity of 1 gives 3, which blocks adding
						// when 3 are available.
						int currentRelatedModifierCount = (itemsOverallCount.containsKey(relatedModifierItem.relatedModifierId) ? itemsOverallCount.get(relatedModifierItem.relatedModifierId) : 0) + relatedModifierItem.quantity;
						if (relatedModifierItem.isInStopList() && currentRelatedModifierCount >= relatedModifierItem.getAvailableQuantity()) {
							if (isModifierMax) {
								ToastUtils.showShortToast(adapter.context, ResourceUtils.getFormattedString(R.string.item_quantity_available, relatedModifierItem.name, relatedModifierItem.getAvailableQuantity()));
							}
							return false;
						}
					}
				}
				if (menuItem.modifierGroups != null) {
					for (int i = 0; i < menuItem.modifierGroups.size(); i++) {
						for (int j = 0; j < menuItem.modifierGroups.get(i).children.size(); j++) {
							if (menuItem.modifierGroups.get(i).children.get(j).isInStopList()) {
								// Unlike related modifiers, a group child only blocks when its id
								// already appears in the order-wide counts.
								if (itemsOverallCount.containsKey(menuItem.modifierGroups.get(i).children.get(j).modifierId) && itemsOverallCount.get(menuItem.modifierGroups.get(i).children.get(j).modifierId) + menuItem.modifierGroups.get(i).children.get(j).quantity >= menuItem.modifierGroups.get(i).children.get(j).getAvailableQuantity()) {
									if (isModifierMax) {
										ToastUtils.showShortToast(adapter.context, ResourceUtils.getFormattedString(R.string.item_quantity_available, menuItem.modifierGroups.get(i).children.get(j).name, menuItem.modifierGroups.get(i).children.get(j).getAvailableQuantity()));
									}
									return false;
								}
							}
						}
					}
				}
			}
			return true;
		}

		/**
		 * Tap handler attached to a clamped description; animates its max lines to 3.
		 */
		private void collapseDescription(View v) {
			int maxLines = 3;
			ViewUtils.animateMaxLines(descriptionText, maxLines);
		}

		/**
		 * Runs on every layout of the description, and only descriptions with at least 3 laid-out
		 * lines get an arrow. At the 3-line clamp the arrow points down and taps go to
		 * collapseDescription; at any other limit a dimmed up arrow is shown.
		 */
		private void onDescriptionLayoutChanged(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
			if (descriptionText.getLineCount() >= 3) {

				if (descriptionText.getMaxLines() == 3) {
					Drawable drawableDown = DrawableUtils.getTintedDrawable(R.drawable.ic_arrow_down, R.color.accent);
					descriptionText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableDown, null);
					descriptionText.setOnClickListener(this::collapseDescription);
				} else {
					Drawable drawableUp = DrawableUtils.getTintedDrawable(R.drawable.ic_arrow_up, R.color.accent_disabled_translucent);
					descriptionText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableUp, null);
				}
			}

		}

		/**
		 * Increments only when the check passes, then checks again with isModifierMax true, so a
		 * limit just reached disables add and shows the toast. removeItem then drops the item only
		 * if its quantity is still below 1, and it refreshes the total row.
		 */
		private void onAddClick(OrderDto order, OrderItem orderItem, View v) {
			if (isQuantityAvailable(order, orderItem, false)) {
				orderItem.quantity += 1;
			}
			addButton.setEnabled(isQuantityAvailable(order, orderItem, true));
			countText.setText(String.valueOf(orderItem.quantity));
			priceText.setText(DisplayFormatHelper.formatPriceNoCurrency(orderItem.localTotalPrice.multiply(BigDecimal.valueOf(orderItem.quantity))));
			removeButton.setEnabled(true);
			AnalyticsEvents.logOrderItem(orderItem, orderItem.currency);
			adapter.removeItem(orderItem);
		}

		/**
		 * Quantity never goes below 0, and reaching 0 disables remove, after which removeItem
		 * drops the row and saves the order. The add check runs after removeItem, so its
		 * order-wide counts see the updated list.
		 */
		private void onRemoveClick(OrderItem orderItem, OrderDto order, View v) {
			if (orderItem.quantity > 0) {
				orderItem.quantity -= 1;
				AnalyticsEvents.logItemView(orderItem);
			}
			if (orderItem.quantity == 0) {
				removeButton.setEnabled(false);
			}
			countText.setText(String.valueOf(orderItem.quantity));
			priceText.setText(DisplayFormatHelper.formatPriceNoCurrency(orderItem.localTotalPrice.multiply(BigDecimal.valueOf(orderItem.quantity))));
			adapter.removeItem(orderItem);
			addButton.setEnabled(isQuantityAvailable(order, orderItem, false));
		}

		private void onNoteClick(OrderItem orderItem, View v) {
			// Ignores taps within 1000 ms of the previous note or item tap; elapsedRealtime is
			// monotonic, so wall-clock changes do not affect the gap.
			if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
				return;
			}
			lastClickTime = SystemClock.elapsedRealtime();
			if (adapter.noteClickListener != null) {
				adapter.noteClickListener.call(orderItem);
			}
		}

		private void onItemClick(OrderItem orderItem, View v) {
			// Same 1000 ms gate as note taps, sharing lastClickTime.
			if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
				return;
			}
			lastClickTime = SystemClock.elapsedRealtime();
			if (adapter.itemClickListener != null) {
				adapter.itemClickListener.call(orderItem);
			}
		}
	}
	/**
	 * Final row, bound at any position; reads order-wide totals rather than a single item.
	 */
	private static class TotalViewHolder extends OrderViewHolder {

		TextView priceText;
		TextView quantityText;

		TotalViewHolder(View itemView, OrderItemsAdapter adapter) {
			super(itemView, adapter);
		}

		@Override
		protected void onInitViews() {
			quantityText = findView(R.id.totalItems);
			priceText = findView(R.id.totalPrice);
		}

		@Override
		void bind(OrderDto order, int position) {
			// getTotalQuantity is passed twice: once to choose the plural form and once as the
			// format argument.
			String quantityTotalStr = adapter.context.getResources().getQuantityString(R.plurals.item, order.getTotalQuantity(), order.getTotalQuantity());
			quantityText.setText(quantityTotalStr);
			// Uses store-aware price formatting, while item rows use the no-currency format.
			priceText.setText(DisplayFormatHelper.formatPriceForStore(order.getLocalTotal(), order.store));
		}
	}
}
