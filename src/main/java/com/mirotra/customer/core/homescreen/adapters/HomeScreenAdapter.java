/*
 * Shows a home screen list in which each item is a container whose numeric containerType picks
 * both its row layout and how it is filled. HomeScreenBinder is the only delegate. matchesItem
 * stores the position in the static currentPosition, and getLayoutId and getViewType then read the
 * item at that position and map its type to a layout through ContainerType.
 * HomeScreenViewHolder.bind parses the item's JSON content into a DTO for its type and fills the
 * views. List-like containers get nested RecyclerViews with their own adapters, centred by a snap
 * helper after layout. The promo carousel steps forward through a main-looper Handler that is
 * cleared on every bind and when the row is recycled.
 */
package com.mirotra.customer.core.homescreen.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.mirotra.customer.core.auth.PosAccountSession;
import com.mirotra.customer.core.base.adapters.AdapterDelegate;
import com.mirotra.customer.core.base.adapters.BaseListAdapter;
import com.mirotra.customer.core.common.adapters.RegionSelectListener;
import com.mirotra.customer.core.common.helpers.ActivityNavigator;
import com.mirotra.customer.core.common.helpers.DistanceFormatter;
import com.mirotra.customer.core.common.helpers.ImageUrlHelper;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.helpers.PreferenceStore;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.common.utils.ResourceUtils;
import com.mirotra.customer.core.homescreen.network.dto.ContentCategoriesDto;
import com.mirotra.customer.core.homescreen.network.dto.ContentMainStoreDto;
import com.mirotra.customer.core.homescreen.network.dto.ContentNewItemDto;
import com.mirotra.customer.core.homescreen.network.dto.ContentNewsDto;
import com.mirotra.customer.core.homescreen.network.dto.ContentPersonalPromoDto;
import com.mirotra.customer.core.homescreen.network.dto.ContentPointsDto;
import com.mirotra.customer.core.homescreen.network.dto.ContentPointsQRDto;
import com.mirotra.customer.core.homescreen.network.dto.ContentPopularItemsDto;
import com.mirotra.customer.core.homescreen.network.dto.ContentPromoCampDto;
import com.mirotra.customer.core.homescreen.network.dto.ContentStoresDto;
import com.mirotra.customer.core.homescreen.network.dto.HomeScreenListDto;
import com.mirotra.customer.core.homescreen.network.dto.ItemDto;
import com.yumasoft.ypos.itsushi.customer.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import pf.GeoUtils;

public class HomeScreenAdapter extends BaseListAdapter<HomeScreenListDto> {

    private static final String LOG_TAG = "HomeScreenAdapter";
    public static final DiffUtil.ItemCallback<HomeScreenListDto> diffCallback = new DiffUtil.ItemCallback<HomeScreenListDto>() {
        @SuppressLint("DiffUtilEquals")
        @Override
        public boolean areContentsTheSame(HomeScreenListDto oldObject, HomeScreenListDto newObject) {
            // Compares by identity, so a freshly parsed object with identical data still counts as
            // changed and its row is rebound.
            return oldObject == newObject;
        }

        @Override
        public boolean areItemsTheSame(HomeScreenListDto oldItem, HomeScreenListDto newItem) {
            // Objects.equals makes two null ids count as the same item.
            return Objects.equals(oldItem.getId(), newItem.getId());
        }
    };
    /**
     * Shared by every instance. matchesItem writes it and getLayoutId/getViewType read it, so
     * those getters give the right layout only when matchesItem ran for the same position just
     * before.
     */
    public static int currentPosition = 0;
    public static int lastPosition = 0;
    /**
     * Stays null until setLocation receives a non-null value; until then every store distance
     * comes out as 0.
     */
    private Location location;
    private final FragmentActivity fragmentManager;
    private final String screenTag;
    /**
     * Taken at construction, then re-read at the start of every bind; only the TYPE_LOGIN branch
     * uses it.
     */
    private boolean isLoggedIn = PosAccountSession.isLoggedIn();

    public HomeScreenAdapter(RegionSelectListener clickListener, FragmentActivity fragmentManager, String screenTag) {
        super(diffCallback, clickListener);
        this.fragmentManager = fragmentManager;
        this.screenTag = screenTag;
    }

    /**
     * Returns the distance in metres from the given point to a location rebuilt from the stored
     * latitude and longitude. It returns 0 when either side is null. The stores branch hides the
     * distance when it is 0, so a store at exactly the user's point is also hidden.
     */
    private float distanceFromLocation(Location model) {
        return ((float) (model == null || this.location == null ? 0.0d : model.distanceTo(GeoUtils.createLocation(this.location.getLatitude(), this.location.getLongitude()))));
    }

    /**
     * Runs only once per RecyclerView, because attaching a LinearSnapHelper sets the fling
     * listener and later calls then see it as non-null. It first scrolls left by half the width
     * left over beside the first child, e.g. a 1080 px list with an 800 px child scrolls by
     * -(1080-800)/2 = -140. If the list or its first child has no width yet, it scrolls by the
     * given spacing instead.
     */
    private static void snapToCenter(RecyclerView view, int spacing) {
        if (view.getOnFlingListener() == null) {
            int elementSpacing = spacing;
            boolean isViewLoadException =
                    view.getWidth() == 0 || view.getChildAt(0) == null || view.getChildAt(0).getWidth() == 0;
            if (!isViewLoadException) {
                elementSpacing = (view.getWidth() - view.getChildAt(0).getWidth()) / 2;
            }
            view.scrollBy(-elementSpacing, 0);
            androidx.recyclerview.widget.LinearSnapHelper snapHelper = new androidx.recyclerview.widget.LinearSnapHelper();
            snapHelper.attachToRecyclerView(view);
        }
    }

    /**
     * Each call builds a new LoginAdapter from the activity and replaces the list's layout manager
     * and adapter.
     */
    private void setupLoginView(Context context, RecyclerView recyclerView) {
        LoginAdapter orderAdapter = new LoginAdapter(fragmentManager);
        LinearLayoutManager layoutManage = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManage);
        recyclerView.setAdapter(orderAdapter);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // Stops a promo carousel's auto-scroll once its holder leaves the list.
        if (holder instanceof HomeScreenViewHolder) {
            ((HomeScreenViewHolder) holder).handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected List<AdapterDelegate> createDelegates() {
        // A single delegate serves every container; the different rows come from the view type
        // that getViewType returns.
        return Collections.singletonList(new HomeScreenBinder(this));
    }

    @Override
    protected String getLogTag() {
        return LOG_TAG;
    }

    /**
     * One holder class is used for every container layout. A field whose id is absent from the
     * inflated layout stays null, as findViewById returns null, so each branch of bind may touch
     * only the views of its own type's layout.
     */
    private static class HomeScreenViewHolder extends RecyclerView.ViewHolder {

        /**
         * Runs the promo carousel's repeating scroll task on the UI thread; bind and
         * onViewRecycled both clear it.
         */
        final Handler handler = new Handler(Looper.getMainLooper());
        private final RegionSelectListener clickListener;
        private final TextView pointsQty;
        private final TextView pointsLabel;
        private final ImageView storesImage;
        private final TextView openedStores;
        private final TextView distanceText;
        private final TextView nearestStoreText;
        private final TextView ourAddressText;
        private final ImageView mainStoreImage;
        private final TextView mainStoreText;
        private final RelativeLayout categoriesLayout;
        private final RecyclerView categoriesView;
        private final RecyclerView newsView;
        private final RelativeLayout newsLayout;
        private final RecyclerView promoView;
        private final RelativeLayout promoLayout;
        private final RelativeLayout persPromoLayout;
        private final RecyclerView persPromoView;
        private final ImageView newItemImage;
        private final TextView newItemText;
        private final ImageView popItemImage;
        private final TextView popItemText;
        private final ImageView newImage;
        private final ImageView popImage;
        private final CardView newCardView;
        private final CardView popCardView;
        private final ImageView barcodeImage;
        private final ImageView smallBarcodeImage;
        private final CardView smallBarcodeCard;
        private final LinearLayout barcodeLayout;
        private final CardView pointsCard;
        private final LinearLayout loginLayout;
        private final RecyclerView loginView;
        private final HomeScreenAdapter adapter;
        /**
         * Milliseconds between two carousel steps, and before the first one.
         */
        private final int autoScrollDelay = 5000;
        /**
         * Grid shape for the categories container. It is kept across binds of the same holder and
         * changed only by the four known itemsPerRow values.
         */
        private int spanCount = 1;
        private int rowCount = 3;

        /**
         * Looks up every view once, at creation, so binds only read the cached references.
         */
        public HomeScreenViewHolder(View itemView, HomeScreenAdapter adapter) {
            super(itemView);
            this.adapter = adapter;
            this.clickListener = adapter.adapter;
            pointsQty = itemView.findViewById(R.id.text_points_qty);
            pointsLabel = itemView.findViewById(R.id.text_points);
            storesImage = itemView.findViewById(R.id.homescreen_stores_image);
            openedStores = itemView.findViewById(R.id.homescreen_opened_stores);
            distanceText = itemView.findViewById(R.id.homescreen_distance);
            nearestStoreText = itemView.findViewById(R.id.homescreen_nearest_store);
            ourAddressText = itemView.findViewById(R.id.homescreen_our_address);
            mainStoreImage = itemView.findViewById(R.id.homescreen_image_main_store);
            mainStoreText = itemView.findViewById(R.id.text_main_store);
            categoriesLayout = itemView.findViewById(R.id.categories_layout);
            categoriesView = itemView.findViewById(R.id.categories_view);
            newsView = itemView.findViewById(R.id.news_view);
            newsLayout = itemView.findViewById(R.id.homescreen_layout_news);
            promoView = itemView.findViewById(R.id.promo_view);
            promoLayout = itemView.findViewById(R.id.homescreen_layout_promo);
            persPromoLayout = itemView.findViewById(R.id.homescreen_layout_pers_promo);
            persPromoView = itemView.findViewById(R.id.pers_promo_view);
            newItemImage = itemView.findViewById(R.id.homescreen_new_item_image);
            newItemText = itemView.findViewById(R.id.homescreen_new_item_text);
            popItemImage = itemView.findViewById(R.id.homescreen_pop_item_image);
            popItemText = itemView.findViewById(R.id.homescreen_pop_item_text);
            newImage = itemView.findViewById(R.id.new_image);
            popImage = itemView.findViewById(R.id.pop_image);
            newCardView = itemView.findViewById(R.id.new_card_view_item);
            popCardView = itemView.findViewById(R.id.pop_card_view_item);
            barcodeImage = itemView.findViewById(R.id.homescreen_barcode);
            smallBarcodeImage = itemView.findViewById(R.id.homescreen_small_barcode);
            smallBarcodeCard = itemView.findViewById(R.id.homescreen_small_barcode_view);
            barcodeLayout = itemView.findViewById(R.id.homescreen_barcode_layout);
            pointsCard = itemView.findViewById(R.id.homescreen_point_layout);
            loginLayout = itemView.findViewById(R.id.homescreen_login_layout);
            loginView = itemView.findViewById(R.id.login_view);
        }

        /**
         * The task keeps its own position counter starting at startPos. Each run adds one, wraps
         * to 0 once it passes itemCount - 1, smooth-scrolls there and posts itself again. It
         * therefore repeats until the handler is cleared. With itemCount 4, a counter at 3 goes to
         * 4, which wraps to 0.
         */
        private Runnable createAutoScrollTask(Context context, int itemCount, int startPos, LinearLayoutManager layoutManager) {
            return new Runnable() {
                int currentPosition = startPos;

                @Override
                public void run() {
                    currentPosition++;
                    if (currentPosition > itemCount - 1) {
                        currentPosition = 0;
                    }
                    try {
                        LinearSmoothScroller smoothScroller = createScroller(context);
                        smoothScroller.setTargetPosition(currentPosition);
                        layoutManager.startSmoothScroll(smoothScroller);
                    } catch (Throwable ex) {
                        Logger.debug(ex.getMessage());
                    }
                    // Removing this task before posting it again keeps at most one pending copy in
                    // the queue.
                    handler.removeCallbacksAndMessages(this);
                    handler.postDelayed(this, autoScrollDelay);
                }
            };
        }

        /**
         * A speed of 0.2 ms per pixel is fixed regardless of screen density, so a 1000 px scroll
         * takes about 200 ms.
         */
        private LinearSmoothScroller createScroller(Context context) {
            return new LinearSmoothScroller(context) {
                private static final float SPEED_FACTOR = 0.2F;

                @Override
                protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                    return SPEED_FACTOR;
                }
            };
        }

        private void scrollPromoList() {
            // 500 px is the fallback shift used when the list has not been measured yet.
            snapToCenter(promoView, 500);
        }

        private void scrollPersonalPromoList() {
            snapToCenter(persPromoView, 500);
        }

        private void scrollNewsList() {
            snapToCenter(newsView, 500);
        }

        /**
         * Opens the store menu filtered by the popular flag, passing this adapter's screen tag
         * along.
         */
        private void onPopularItemClick(View view) {
            ActivityNavigator.openStoreMenuByCategory(
                    view.getContext(),
                    adapter.screenTag,
                    "is_popular"
            );
        }

        /**
         * Same as onPopularItemClick, but for the new-items flag.
         */
        private void onNewItemClick(View view) {
            ActivityNavigator.openStoreMenuByCategory(
                    view.getContext(),
                    adapter.screenTag,
                    "is_new_item"
            );
        }

        private void scrollCategoriesList(int itemSize) {
            // Uses the category cell width as the fallback shift.
            snapToCenter(categoriesView, itemSize);
        }

        private void onItemClick(View v) {
            // Reports the absolute adapter position, which stays correct even when the bound
            // adapter position differs.
            clickListener.onPositionSelected(getAbsoluteAdapterPosition());
        }

        /**
         * Clears pending carousel steps before anything else, so a reused holder never keeps
         * scrolling the previous item's list. A null item leaves every view and the click listener
         * as they were. getByContainerId returns 0 for an unknown id, which matches no branch.
         * Every branch except login and small QR also needs non-null content.
         */
        public void bind(HomeScreenListDto item) {
            handler.removeCallbacksAndMessages(null);
            adapter.isLoggedIn = PosAccountSession.isLoggedIn();

            if (item == null) {
                return;
            }
            Integer containerType = item.containerType;
            if (containerType != null) {
                if (ContainerType.getByContainerId(containerType) == ContainerType.TYPE_POINTS.getContainerId() &&
                        item.content != null) {

                    // Parses the content's string form. The cast to int drops any fraction of the
                    // points, so 12.9 shows as 12.
                    ContentPointsDto contentPointsObject = JsonUtils.fromJson(item.content.toString(),
                            ContentPointsDto.class);
                    SharedPreferences preferences = PreferenceStore.getPreferences();
                    pointsCard.setVisibility(View.VISIBLE);
                    pointsQty.setText(String.valueOf((int) contentPointsObject.points));
                    pointsLabel.setText(ResourceUtils.getString(R.string.yours_points));
                    // The small QR appears only when the profile flag is set and a card_id was
                    // saved before, which the QR container does when it shows a card.
                    if (contentPointsObject.showProfileQr) {
                        if (preferences.contains("card_id")) {
                            smallBarcodeCard.setVisibility(View.VISIBLE);
                            String cardId = preferences.getString("card_id", "");
                            smallBarcodeImage.setImageBitmap(ResourceUtils.createQrCode("ypos://c/" + cardId, false));
                        } else {
                            smallBarcodeCard.setVisibility(View.GONE);
                        }
                    } else {
                        smallBarcodeCard.setVisibility(View.GONE);
                    }
                } else if (ContainerType.getByContainerId(containerType) == ContainerType.TYPE_PROMO.getContainerId() &&
                        item.content != null) {

                    // The content is re-serialised and read back through a TypeToken, so the list
                    // elements come out as ContentPromoCampDto rather than generic maps.
                    String jsonString = JsonUtils.toJson(item.content);
                    List<ContentPromoCampDto>
                            userList = JsonUtils.fromJson(jsonString, new TypeToken<List<ContentPromoCampDto>>() {
                    }.getType());

                    LinearLayoutManager layoutManage = new LinearLayoutManager(promoLayout.getContext(), RecyclerView.HORIZONTAL, false);
                    PromoAdapter orderAdapter = new PromoAdapter(userList);
                    promoView.setLayoutManager(layoutManage);
                    promoView.setAdapter(orderAdapter);
                    // Posting defers the snap until after layout, when the child widths are known.
                    promoView.post(this::scrollPromoList);

                    // Starts the promo carousel near the middle of the int range so it can scroll
                    // both ways, then rounds down to a multiple of the list size so the first
                    // visible card is the first promo; e.g. with 3 promos, 1073741823 % 3 = 0, so
                    // startPos stays 1073741823. An empty list leaves it as it is.
                    int startPos = Integer.MAX_VALUE / 2;
                    int startPosOffset = userList.isEmpty() ? 0 : startPos % userList.size();
                    startPos -= startPosOffset;
                    promoView.scrollToPosition(startPos);
                    // The step count is the adapter's own item count, and the counter starts at
                    // the rounded startPos.
                    Runnable runnable = createAutoScrollTask(promoView.getContext(), orderAdapter.getItemCount(), startPos, layoutManage);
                    handler.removeCallbacksAndMessages(runnable);
                    // The first automatic step comes after five seconds.
                    handler.postDelayed(runnable, autoScrollDelay);

                } else if (ContainerType.getByContainerId(containerType) == ContainerType.TYPE_PERSONAL_PROMO.getContainerId() &&
                        item.content != null) {

                    String jsonString = JsonUtils.toJson(item.content);
                    List<ContentPersonalPromoDto> userList = JsonUtils.fromJson(jsonString, new TypeToken<List<ContentPersonalPromoDto>>() {
                    }.getType());

                    // Built like the promo carousel, but with no auto-scroll task.
                    LinearLayoutManager layoutManage = new LinearLayoutManager(persPromoLayout.getContext(), RecyclerView.HORIZONTAL, false);
                    PersonalPromoAdapter orderAdapter = new PersonalPromoAdapter(userList);
                    persPromoView.setLayoutManager(layoutManage);
                    persPromoView.setAdapter(orderAdapter);
                    persPromoView.post(this::scrollPersonalPromoList);

                } else if (ContainerType.getByContainerId(containerType) == ContainerType.TYPE_STORES.getContainerId() &&
                        item.content != null) {
                    String jsonString = JsonUtils.toJson(item.content);
                    ContentStoresDto contentStoresDto = JsonUtils.fromJson(jsonString,
                            ContentStoresDto.class);
                    nearestStoreText.setText(R.string.nearest_store);
                    ourAddressText.setText(R.string.our_address);
                    // The opened-stores count is cut to an int before it is put into the localised
                    // format string.
                    openedStores.setText(String.format(ResourceUtils.getString(R.string.opened_now), (int) contentStoresDto.openedStores));
                    // The distance is 0 until a location has been set, which hides the distance
                    // text.
                    float distance = adapter.distanceFromLocation(
                            GeoUtils.createLocation(contentStoresDto.latitude, contentStoresDto.longitude));
                    if (distance > 0) {
                        distanceText.setVisibility(View.VISIBLE);
                        distanceText.setText(DistanceFormatter.formatDistance(distance, itemView.getContext()));
                    } else {
                        distanceText.setVisibility(View.GONE);
                    }
                    if (contentStoresDto.image != null) {
                        // Loads the store image cropped to 300, or a plain grey colour when the
                        // content has no image.
                        ImageUrlHelper.getCroppedImage(contentStoresDto.image.imageId, 300, true).into(storesImage);
                    } else {
                        ImageUrlHelper.getImageLoader().load(R.color.grey_light).into(storesImage);
                    }
                } else if (ContainerType.getByContainerId(containerType) == ContainerType.TYPE_NEWS.getContainerId() &&
                        item.content != null) {

                    String jsonString = JsonUtils.toJson(item.content);
                    List<ContentNewsDto> userList = JsonUtils.fromJson(jsonString,
                            new TypeToken<List<ContentNewsDto>>() {
                            }.getType());
                    // A horizontal list of news cards, centred once after its first layout.
                    LinearLayoutManager layoutManager =
                            new LinearLayoutManager(newsLayout.getContext(), RecyclerView.HORIZONTAL, false);
                    NewsAdapter newsAdapter = new NewsAdapter(userList);
                    newsView.setLayoutManager(layoutManager);
                    newsView.setAdapter(newsAdapter);
                    newsView.post(this::scrollNewsList);
                } else if (ContainerType.getByContainerId(containerType) == ContainerType.TYPE_NEW_ITEM.getContainerId() &&
                        item.content != null) {
                    String jsonStringNew = JsonUtils.toJson(item.content);
                    ContentNewItemDto newItemsItem = JsonUtils.fromJson(jsonStringNew,
                            ContentNewItemDto.class);
                    // The label is always set; the image loads only when an image id is present.
                    newItemText.setText(R.string.new_products);
                    if (newItemsItem != null) {
                        if (newItemsItem.imageId != null) {
                            ImageUrlHelper.getCroppedImage(newItemsItem.imageId, 300, true).into(newItemImage);
                        }
                    }
                } else if (ContainerType.getByContainerId(containerType) == ContainerType.TYPE_POPULAR_ITEMS.getContainerId() &&
                        item.content != null) {

                    String jsonStringPop = JsonUtils.toJson(item.content);
                    ContentPopularItemsDto popItemsItem = JsonUtils.fromJson(jsonStringPop, ContentPopularItemsDto.class);
                    // Same pattern as the new-items branch, using the popular-items DTO and views.
                    popItemText.setText(R.string.popular_products);
                    if (popItemsItem != null) {
                        if (popItemsItem.imageId != null) {
                            ImageUrlHelper.getCroppedImage(popItemsItem.imageId, 300, true).into(popItemImage);
                        }
                    }
                } else if (ContainerType.getByContainerId(containerType) == ContainerType.TYPE_NEW_AND_POP_ITEMS.getContainerId() &&
                        item.content != null) {

                    // The content is read as a map from container id to a JSON string. Key 6 holds
                    // the new-item DTO and key 7 the popular-item DTO, and each value is parsed
                    // again into its own type.
                    Type type = new TypeToken<HashMap<Integer, String>>() {
                    }.getType();
                    String jsonString = JsonUtils.toJson(item.content, type);

                    String contentNewItem = "";
                    String contentPopItem = "";

                    if (jsonString != null) {
                        HashMap<Integer, String> map = JsonUtils.fromJson(jsonString, type);

                        // A missing key gives null, which TextUtils.isEmpty treats as empty.
                        contentNewItem = map.get(ContainerType.TYPE_NEW_ITEM.getContainerId());
                        contentPopItem = map.get(ContainerType.TYPE_POPULAR_ITEMS.getContainerId());
                    }

                    // Both images load only when both strings are present; the card click
                    // listeners below are set either way.
                    if (!TextUtils.isEmpty(contentPopItem) && !TextUtils.isEmpty(contentNewItem)) {
                        ContentNewItemDto newItemsItem = JsonUtils.fromJson(contentNewItem, ContentNewItemDto.class);
                        ContentPopularItemsDto popItemsItem = JsonUtils.fromJson(contentPopItem, ContentPopularItemsDto.class);

                        ImageUrlHelper.getCroppedImage(newItemsItem.imageId, 300, true).into(newImage);
                        ImageUrlHelper.getCroppedImage(popItemsItem.imageId, 300, true).into(popImage);
                    }

                    popCardView.setOnClickListener(this::onPopularItemClick);
                    newCardView.setOnClickListener(this::onNewItemClick);

                } else if (ContainerType.getByContainerId(containerType) ==
                        ContainerType.TYPE_CATEGORIES.getContainerId() &&
                        item.content != null) {
                    String jsonString = JsonUtils.toJson(item.content);
                    ContentCategoriesDto categoriesItem = JsonUtils.fromJson(jsonString, ContentCategoriesDto.class);

                    // Only the values 3, 6, 8 and 12 set the grid shape. Any other value keeps the
                    // spanCount and rowCount left from an earlier bind of this holder; a fresh
                    // holder starts with the shape of 3.
                    int itemsPerRow = (int) categoriesItem.itemsPerRow;
                    // Copies the category items into a new list in the same order; i and j stay
                    // equal on every pass.
                    int length = categoriesItem.items.size();
                    List<ItemDto> items = new ArrayList<>();
                    int j = 0;
                    for (int i = 0; i < length; i++) {
                        if (categoriesItem.items != null) {
                            items.add(i, categoriesItem.items.get(j));
                        }
                        j++;
                    }

                    // Reads the full screen width, which sets the cell size below.
                    WindowManager wm =
                            (WindowManager) categoriesLayout.getContext().getSystemService(Context.WINDOW_SERVICE);
                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    wm.getDefaultDisplay().getMetrics(displayMetrics);
                    // A horizontal GridLayoutManager uses spanCount as the number of rows stacked
                    // down, while rowCount sets how many cells fit across the width. For example,
                    // 12 gives 3 rows with 4 cells per screen.
                    if (itemsPerRow == 3) {
                        spanCount = 1;
                        rowCount = 3;
                    } else if (itemsPerRow == 6) {
                        spanCount = 2;
                        rowCount = 3;
                    } else if (itemsPerRow == 8) {
                        spanCount = 2;
                        rowCount = 4;
                    } else if (itemsPerRow == 12) {
                        spanCount = 3;
                        rowCount = 4;
                    }

                    // With a 1080 px screen and rowCount 3, integer division gives (1080 - 3 * 48)
                    // / 3 = 312 px per cell.
                    int size = (displayMetrics.widthPixels - rowCount * 48) / rowCount;

                    GridLayoutManager layoutManager = new GridLayoutManager(categoriesLayout.getContext(), spanCount, RecyclerView.HORIZONTAL, false);
                    CategoriesAdapter adapter = new CategoriesAdapter(items, size, this.adapter.screenTag);
                    categoriesView.setLayoutManager(layoutManager);
                    categoriesView.setAdapter(adapter);
                    // The height is spanCount * (size + 32); two rows of 312 px cells give 688 px.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (spanCount * size) + (spanCount * 32));
                    categoriesLayout.setLayoutParams(params);
                    // Only the one- and two-row grids get the centre snap, with the cell width as
                    // the fallback shift.
                    if (itemsPerRow == 3 || itemsPerRow == 6) {
                        categoriesView.post(() -> scrollCategoriesList(size));
                    }
                } else if (ContainerType.getByContainerId(containerType) == ContainerType.TYPE_MAIN_STORE.getContainerId() &&
                        item.content != null) {
                    String jsonString = JsonUtils.toJson(item.content);
                    ContentMainStoreDto mainStoreItem = JsonUtils.fromJson(jsonString, ContentMainStoreDto.class);
                    // The label is always set; the image loads only for a non-null image id.
                    mainStoreText.setText(R.string.homescreen_menu);
                    if (mainStoreItem != null) {
                        if (mainStoreItem.imageId != null) {
                            ImageUrlHelper.getCroppedImage(mainStoreItem.imageId, 300, true).into(mainStoreImage);
                        }
                    }
                } else if (ContainerType.getByContainerId(containerType) == ContainerType.TYPE_QR.getContainerId() &&
                        item.content != null) {

                    // Parses the content's string form, like the points branch.
                    ContentPointsQRDto pointsQR = JsonUtils.fromJson(item.content.toString(),
                            ContentPointsQRDto.class);

                    // Size 2 with a card number shows its QR and saves the number as card_id,
                    // which the points and small QR containers read later. Size 1 hides the
                    // barcode. Any other size leaves the visibility as it was.
                    if (pointsQR.size == 2) {
                        if (pointsQR.cardNo != null) {
                            barcodeLayout.setVisibility(View.VISIBLE);
                            barcodeImage.setVisibility(View.VISIBLE);
                            barcodeImage.setImageBitmap(ResourceUtils.createQrCode("ypos://c/" + pointsQR.cardNo, false));
                            PreferenceStore.putString2("card_id", pointsQR.cardNo);
                        } else {
                            barcodeLayout.setVisibility(View.GONE);
                            barcodeImage.setVisibility(View.GONE);
                        }
                    } else if (pointsQR.size == 1) {
                        barcodeLayout.setVisibility(View.GONE);
                        barcodeImage.setVisibility(View.GONE);
                    }
                } else if (ContainerType.getByContainerId(containerType) == ContainerType.TYPE_LOGIN.getContainerId()) {
                    if (adapter.isLoggedIn == false) {
                        adapter.setupLoginView(loginLayout.getContext(), loginView);
                    } else {
                        loginView.setVisibility(View.GONE);
                    }
                } else if (ContainerType.getByContainerId(containerType) == ContainerType.TYPE_SMALL_QR.getContainerId()) {
                    SharedPreferences preferences = PreferenceStore.getPreferences();
                    pointsCard.setVisibility(View.GONE);
                    if (preferences.contains("card_id")) {
                        smallBarcodeCard.setVisibility(View.VISIBLE);
                        String smallBarcode = preferences.getString("card_id", "");
                        smallBarcodeImage.setImageBitmap(ResourceUtils.createQrCode("ypos://c/" + smallBarcode, false));
                    } else {
                        smallBarcodeCard.setVisibility(View.GONE);
                    }
                }
            }
            // Clearing the listener when there is no click listener stops a reused row from
            // keeping an earlier row's click handler.
            if (clickListener != null) {
                itemView.setOnClickListener(this::onItemClick);
            } else {
                itemView.setOnClickListener(null);
            }
        }
    }

    /**
     * The single delegate that maps every item to a layout-based view type and to a
     * HomeScreenViewHolder.
     */
    private class HomeScreenBinder extends AdapterDelegate<HomeScreenListDto, HomeScreenViewHolder> {

        HomeScreenAdapter adapter;

        public HomeScreenBinder(HomeScreenAdapter homeScreenAdapter) {
            adapter = homeScreenAdapter;
        }


        @Override
        public boolean matchesItem(int position, Object item) {
            // Besides matching, this records the position in the shared static field that the two
            // getters below read.
            currentPosition = position;
            return item instanceof HomeScreenListDto;
        }

        @Override
        public int getLayoutId() {
            // Both this and getViewType return the layout resource id, so the view type equals the
            // layout. A null item is treated as type 0, and an unknown type maps to 0.
            HomeScreenListDto dto = getItemAt(currentPosition);
            return ContainerType.getResIdByContainerId(dto != null ? dto.getContainerType() : 0);
        }

        @Override
        public int getViewType() {
            HomeScreenListDto dto = getItemAt(currentPosition);
            return ContainerType.getResIdByContainerId(dto != null ? dto.getContainerType() : 0);
        }

        @Override
        public void bindItem(HomeScreenViewHolder viewHolder, HomeScreenListDto homeScreenModel) {
            viewHolder.bind(homeScreenModel);
        }

        @Override
        public HomeScreenViewHolder createItemHolder(ViewGroup viewParent) {
            // Every holder gets the outer adapter, so it can read the screen tag, location and
            // login state from it.
            return new HomeScreenViewHolder(inflateItem(viewParent), adapter);
        }
    }

    /**
     * A null location is ignored, so the last known one is kept.
     */
    public void setLocation(Location model) {
        if (model == null) {
            return;
        }

        this.location = model;
    }

    /**
     * Maps each server container id to its row layout. TYPE_SMALL_QR uses the points layout, so
     * the two share a view type and can reuse each other's holders; that is why both branches set
     * the points card's visibility. TYPE_SCAN_QR has a layout, but bind has no branch for it.
     */
    public enum ContainerType {

        TYPE_POINTS(1, R.layout.home_screen_points_li),
        TYPE_PROMO(2, R.layout.home_screen_promo),
        TYPE_PERSONAL_PROMO(3, R.layout.home_screen_pers_promo),
        TYPE_STORES(4, R.layout.home_screen_stores_li),
        TYPE_NEWS(5, R.layout.home_screen_news),
        TYPE_NEW_ITEM(6, R.layout.home_sreen_new_items),
        TYPE_POPULAR_ITEMS(7, R.layout.home_sreen_pop_items),
        TYPE_CATEGORIES(8, R.layout.home_screen_categories_li),
        TYPE_MAIN_STORE(9, R.layout.home_screen_mainstore_li),
        TYPE_QR(10, R.layout.home_screen_qr_li),
        TYPE_SCAN_QR(11, R.layout.home_screen_scan_qr_li),
        TYPE_LOGIN(100011, R.layout.home_screen_login),
        TYPE_NEW_AND_POP_ITEMS(100012, R.layout.home_sreen_new_and_pop_items),
        TYPE_SMALL_QR(100013, R.layout.home_screen_points_li);

        public final int containerId;
        public final int resId;

        ContainerType(int id, int resId) {
            this.containerId = id;
            this.resId = resId;
        }

        // Returns the id itself when it is a known container type, otherwise 0.
        public static int getByContainerId(int id) {
            for (ContainerType type : ContainerType.values()) {
                if (type.containerId == id) {
                    return type.containerId;
                }
            }
            return 0;
        }

        /**
         * Returns the layout of the matching type, or 0 when none matches, as for the 0 that
         * getLayoutId passes in for a null item.
         */
        public static int getResIdByContainerId(int id) {
            for (ContainerType type : ContainerType.values()) {
                if (type.containerId == id) {
                    return type.resId;
                }
            }
            return 0;
        }

        public final int getContainerId() {
            return containerId;
        }
    }
}
