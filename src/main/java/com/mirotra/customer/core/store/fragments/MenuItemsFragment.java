/*
 * Shows a store's menu as one vertical grid in which each category name is a full-width header row
 * followed by its items, with a horizontal row of chips for jumping between categories. loadMenu
 * asks the presenter for the store, bindStore shows the store's data and returns the menu request,
 * and onMenuLoaded filters the categories before showMenu fills listItems and categoryPositions.
 * The adapter, the span lookup, the chip listener and the scroll handlers all read those two lists
 * by index. Chip ids equal indexes into categoryPositions, and selectedCategoryIndex links the
 * checked chip, the grid's scroll position and the category id saved in onPause. Newly visible
 * menu items are reported to analytics after the first layout and on settled scrolls.
 */
package com.mirotra.customer.core.store.fragments;

import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.common.helpers.ActivityNavigator;
import com.mirotra.customer.core.common.helpers.AnimationHelper;
import com.mirotra.customer.core.common.helpers.AppSettings;
import com.mirotra.customer.core.common.helpers.LoadingStateManager;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.utils.CodecUtils;
import com.mirotra.customer.core.common.utils.HandlerUtils;
import com.mirotra.customer.core.store.adapters.MenuItemsAdapter;
import com.mirotra.customer.core.store.entity.CategoryPositionValue;
import com.mirotra.customer.core.store.injection.presenter.StoreMenuPresenter;
import com.mirotra.customer.core.store.network.dtos.MenuCategoryDto;
import com.mirotra.customer.core.store.network.dtos.MenuItemDto;
import com.mirotra.customer.core.store.network.dtos.StoreFullDto;
import com.yumasoft.ypos.itsushi.customer.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicBoolean;

import analytics.AnalyticsEvents;
import app.menu.modifier.CartState;
import app.menu2.MenuModel;
import app.host.PresenterProvider;
import rx.Single;
import io.jaldafen.android.Carrot;

/**
 * Views are bound in onViewReady, then configured and loaded in onViewCreated; the host activity
 * supplies the presenter through PresenterProvider.
 */
public class MenuItemsFragment extends BaseFragment {
    /* Log tag */
    public static final String TAG = "MenuItemsAndCategoriesFragment";

    /* Менеджер сеток */
    private GridLayoutManager layoutManager;

    /**
     * Кнопка корзины
     */
    private Button cartButton;

    /**
     * Список категорий
     */
    private ChipGroup categoryChipGroup;

    /**
     * Скролл списка категорий
     */
    private HorizontalScrollView categoryScrollView;

    /* RecyclerView View для отображения меню */
    private RecyclerView menuList;

    /* Адаптер для списка меню */
    private MenuItemsAdapter adapter;

    /**
     * Shown only when the store allows item self-scan or has the scan button enabled; a tap opens
     * the barcode scanner for that store.
     */
    private FloatingActionButton qrButton;

    /* Переключает состояния вьюх: загрузка, контент, ошибка */
    private LoadingStateManager stateController;
    /**
     * Passed to HandlerUtils.postDelayed with every settle callback that the scroll listener
     * schedules.
     */
    private final Object scrollLock = new Object();
    /**
     * Flipped on each settled-scroll callback, so analytics reporting runs on every other
     * callback, starting with the first.
     */
    private final AtomicBoolean scrollFlag = new AtomicBoolean(true);

    /**
     * Общий список для отображения
     * Формируется из названий категорий и листа позиций
     */
    private List<Object> listItems;

    /**
     * Хранилище текущей категории
     */
    private CategoryPositionValue currentCategory;

    /**
     * Хранилище для хранения позиций всех категорий
     */
    private List<CategoryPositionValue> categoryPositions;

    /**
     * Список позиций последних виденных айтемов (для аналитики)
     */
    private final TreeSet<Integer> previousVisibleItems = new TreeSet<>();
    /**
     * Scratch set that is refilled on each report with the adapter positions of visible
     * MenuItemDto rows; previousVisibleItems keeps a copy of the last report for diffing.
     */
    private final TreeSet<Integer> visibleItems = new TreeSet<>();

    /**
     * Categories left after flattening, parent filtering and removal of disabled special
     * categories; null until a menu has loaded, which showMenu treats as an error.
     */
    private List<MenuCategoryDto> menuCategories;

    /**
     * Copied from the store in bindStore; when false, categories whose name equals the localized
     * new-items or popular label are dropped in onMenuLoaded.
     */
    boolean showNewItems = false;
    boolean showPopularItems = false;

    /**
     * Category to preselect, read from the 'category_id' argument; it may be a special id that
     * resolveSpecialCategoryIds swaps for a real one, and onPause writes the current chip's
     * category back.
     */
    private String selectedCategoryId;
    /**
     * From 'category_parent_id'; when it names a category with no items of its own, only that
     * category's subcategories are shown.
     */
    private String parentCategoryId;

    /**
     * Adapter position that onCategoryChecked scrolls the grid to.
     */
    private Integer selectedCategoryPosition = 0;
    /**
     * Index of the checked chip, which is also its index into categoryPositions because each
     * chip's id is set to that index.
     */
    private Integer selectedCategoryIndex = 0;

    /**
     * When false, the next chip check only sets it back to true and does not scroll the grid, so a
     * chip checked from code can move without moving the list.
     */
    private boolean categorySelected = false;
    /**
     * Guards onLayoutCompleted so that the first screen of items is reported only once.
     */
    private boolean itemsReported = false;

    /**
     * Finds the first category section whose name equals the given one; on a match it arms
     * categorySelected, so the chip check in showMenu scrolls the grid, and it records the
     * matching chip index.
     */
    private void selectCategoryByName(String name) {
        int index = 0;
        for (CategoryPositionValue pos : categoryPositions) {
            if ((pos.name != null) && (pos.name.equals(name))) {
                categorySelected = true;
                selectedCategoryPosition = listItems.size();
                selectedCategoryIndex = index;
                break;
            }
            index++;
        }
    }

    // Сюда прикапываем название торговой точки
    private String storeName = "";

    /**
     * Подменяем специальные айди категорий ("is_popular", "is_new_item")
     * на айди категорий, пришедших из бэка
     */
    private void resolveSpecialCategoryIds() {
        // Специальные категории ищем только среди первых двух

        if (menuCategories.size() < 2)
            return;

        // A selected id of 'is_popular' becomes the real id of whichever of the first two
        // categories carries the localized popular label; if neither carries it, the id is left
        // unchanged.
        if (!CodecUtils.isNullOrEmpty("is_popular") &&
                selectedCategoryId != null &&
                selectedCategoryId.equals("is_popular")) {
            if (CodecUtils.equalsNullSafe(menuCategories.get(0).name, getString(R.string.popular_menu_item))) {
                selectedCategoryId = menuCategories.get(0).id;
            } else if (CodecUtils.equalsNullSafe(menuCategories.get(1).name, getString(R.string.popular_menu_item))) {
                selectedCategoryId = menuCategories.get(1).id;
            }
        }
        // Same swap for 'is_new_item', matched against the localized new-items label.
        if (!CodecUtils.isNullOrEmpty("is_new_item") &&
                selectedCategoryId != null &&
                selectedCategoryId.equals("is_new_item")) {
            if (CodecUtils.equalsNullSafe(menuCategories.get(0).name, getString(R.string.new_menu_item))) {
                selectedCategoryId = menuCategories.get(0).id;
            } else if (CodecUtils.equalsNullSafe(menuCategories.get(1).name, getString(R.string.new_menu_item))) {
                selectedCategoryId = menuCategories.get(1).id;
            }
        }
    }

    /**
     * The view parameter only fits the click-listener lambda; the scanner is opened with this
     * store's id.
     */
    private void openStoreQr(StoreFullDto store, View view) {
        ActivityNavigator.openBarcodeScanner(getActivity(), store.id, null);
    }

    /**
     * Торговая точка загружена - отображаем её данные в UI
     * и запрашиваем её меню
     */
    private Single bindStore(StoreFullDto store) {
        final Single out;
        {
            storeName = store.name; // сохраняем название торговой точки
            showNewItems = store.showNewItems;
            showPopularItems = store.showPopularItems;

            // Выставляем атрибут текущей торговой точки
            if (Carrot.isInit()) {
                // Attribution is set only when the Carrot library reports that it is initialized.
                AnalyticsEvents.setAttribution(storeName);
            }

            // Either flag shows the button, and its drawable is tinted by multiplying it with the
            // qr_button_color resource.
            if (store.isItemSelfScanEnabled() || store.isScanButtonEnabled()) {
                qrButton.setVisibility(View.VISIBLE);
                qrButton.show();
                qrButton.getDrawable().setColorFilter(getResources().getColor(R.color.qr_button_color), PorterDuff.Mode.MULTIPLY);
                qrButton.setOnClickListener(view -> openStoreQr(store, view));
            } else {
                qrButton.setVisibility(View.GONE);
            }
            getPresenter().showSearchResult(storeName);
            // The tenant is kept on the adapter; reportVisibleItems later reads its currency.
            adapter.tenant = store.tenant;
            // The returned Single becomes the next step of the chain in loadMenu, so its result
            // arrives in onMenuLoaded.
            out = MenuModel.getInstance().getMenu(store.id);
        }
        return out;
    }

    private void onMenuLoaded(List<MenuCategoryDto> result) {
        // Returns early if the view was detached during loading, because everything below ends in
        // view updates through showMenu.
        if (!isViewAttached()) return;

        List<MenuCategoryDto> flatMenuCategories = MenuCategoryDto.flattenCategories(result);

        // Если указана родительская категория - используем только её подкатегории
        MenuCategoryDto parentCategory = MenuCategoryDto.findCategoryById(
                flatMenuCategories, parentCategoryId);

        // The subcategory view is used only when the parent exists and has no items of its own; a
        // parent that is not found or that has items falls back to the whole menu.
        if (parentCategory != null && CodecUtils.isCollectionEmpty(parentCategory.menuItems)) {
            menuCategories = MenuCategoryDto.flattenCategories(parentCategory.menuCategories);
            addCategorySection(parentCategory);
        } else {
            menuCategories = MenuCategoryDto.flattenCategories(result);
        }

        // Удаляем специальные категории, если они выключены в настройках торговой точки
        if (!showNewItems) {
            // Removal goes through the iterator so the list can shrink while it is walked; names
            // are compared with a localized string resource rather than an id, and categories
            // without a name are kept.
            Iterator<MenuCategoryDto> it = menuCategories.iterator();
            while (it.hasNext()) {
                MenuCategoryDto menuCategory = it.next();
                if (menuCategory.name == null) continue;

                if (menuCategory.name.equals(getString(R.string.new_menu_item))) {
                    it.remove();
                }
            }
        }
        // Same filtering for the popular-items category.
        if (!showPopularItems) {
            Iterator<MenuCategoryDto> it = menuCategories.iterator();
            while (it.hasNext()) {
                MenuCategoryDto menuCategory = it.next();
                if (menuCategory.name == null) continue;

                if (menuCategory.name.equals(getString(R.string.popular_menu_item))) {
                    it.remove();
                }
            }
        }
        showMenu();
    }


    /**
     * The error is logged even after the view is gone; showMenu then shows the error view if
     * menuCategories is still null, that is, if no menu has loaded yet.
     */
    private void onMenuError(Throwable ex) {
        Logger.error(ex.getLocalizedMessage());
        if (!isViewAttached()) return;

        showMenu();
    }

    private void onCartClicked(View view) {
        // Tapping the cart only asks the presenter to subscribe to order updates; what follows is
        // up to the presenter.
        getPresenter().subscribeToOrderUpdates();
    }

    private void onRetryClicked(View view) {
        // The retry button on the error view restarts the whole store-and-menu load.
        loadMenu();
    }

    /**
     * Скроллим меню к выбранной категории.
     * Первое срабатывание только взводит флаг, без скролла
     */

    private void onCategoryChecked(ChipGroup group, int id) {
        // Covers two cases: the first check after categorySelected was cleared, which only re-arms
        // the flag, and id -1, which ChipGroup reports when the checked chip is unchecked; the
        // current chip is then checked again so that a chip stays selected.
        if (!categorySelected || id == -1) {
            // При id = -1 возвращаем выделение на текущую категорию
            categorySelected = true;
            if (id == -1)
                categoryChipGroup.check(selectedCategoryIndex);
            return;
        }

        this.selectedCategoryIndex = id; // currently - chip index as used in displaying

        // Chip ids equal indexes in categoryPositions, so the id picks the matching section.
        CategoryPositionValue chipCategory = categoryPositions.get(id);
        if (chipCategory == null)
            return;

        selectedCategoryPosition = categoryPositions.get(id).position;

        // An offset of 0 puts the category header at the top of the grid; this scroll then fires
        // the scroll listener, which works out the chip again from the first visible item.
        layoutManager.scrollToPositionWithOffset(selectedCategoryPosition, 0);
    }


    /**
     * Posted from showMenu so the chip has been laid out and its hit rectangle is valid before
     * scrolling; only after that is the content shown instead of the loading view.
     */
    private void scrollToSelectedChip() {
        // Scroll to selected one
        scrollChipIntoView(selectedCategoryIndex);
        stateController.showContent();
    }

    /**
     * Если видна последняя позиция - прокручиваем список на высоту кнопки корзины
     */
    private void ensureCartButtonVisible() {
        // The cast holds because GridLayoutManager extends LinearLayoutManager.
        LinearLayoutManager layoutManager = (LinearLayoutManager) menuList.getLayoutManager();
        if (layoutManager == null) return;
        if (menuList.getAdapter() == null) return;

        // Example: with 12 adapter items the check passes only while position 11 is visible; the
        // list then scrolls by the cart button's height so the last row is not left under the
        // button.
        if (layoutManager.findLastVisibleItemPosition() == menuList.getAdapter().getItemCount() - 1) {
            int extraPadding = cartButton.getMeasuredHeight();
            menuList.smoothScrollBy(0, extraPadding);
        }
    }

    /**
     * Посредством хендлера - выполняем проверку с небольшой задержкой
     */
    private void scheduleCartButtonCheck() {
        // The check runs 20 ms after the fade-in callback, on a Handler bound to the calling
        // thread's looper.
        new Handler().postDelayed(this::ensureCartButtonVisible, 20);
    }

    private void loadMenu() {
        stateController.showLoading();
        // Presenter store load, then bindStore, which returns the menu request, then onMenuLoaded;
        // an error in either step ends in onMenuError.
        getPresenter().loadStoreData(true)
                // 1. Отображение торговой точки и запрос меню
                .flatMap(store -> bindStore((StoreFullDto) store))
                // 2. Отображение самого меню товаров
                .subscribe(result -> onMenuLoaded((List<MenuCategoryDto>) result), error -> onMenuError((Throwable) error));
    }

    /**
     * Инстанцирование фрагмента
     */
    public static Fragment newInstance() {
        Fragment fragment = new MenuItemsFragment();
        Bundle args = new Bundle();
        // The layout resource id travels in the fragment arguments under 'layoutIdArg'.
        args.putInt("layoutIdArg", R.layout.restaurants_f_menu_items_and_categories);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Like newInstance, but it also stores the category to preselect and an optional parent
     * category; onViewCreated reads both back.
     */
    public static Fragment newInstanceForCategory(String categoryId, String categoryParentId) {
        Fragment fragment = new MenuItemsFragment();

        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.restaurants_f_menu_items_and_categories);
        args.putString("category_id", categoryId);
        args.putString("category_parent_id", categoryParentId);

        fragment.setArguments(args);
        return fragment;
    }

    private void showMenu() {
        // A null list means no menu has loaded, so the error view with its retry button is shown.
        if (menuCategories == null) {
            stateController.showError();
            return;
        }

        String selectedCategoryName = "";

        // Special ids have to be resolved before the loop below compares ids.
        resolveSpecialCategoryIds();

        // Each category needs a non-null id and menuItems list here; only categories with items
        // get a header section and therefore a chip, so chip indexes can differ from indexes in
        // menuCategories.
        for (MenuCategoryDto category : menuCategories) {
            if (category.id.equals(selectedCategoryId)) {
                selectedCategoryName = category.name;
            }
            if (category.menuItems.size() > 0) {
                addCategorySection(category);
            }
        }

        // Called after the loop so that every section exists; it searches categoryPositions for
        // the selected name.
        selectCategoryByName(selectedCategoryName);
        updateCartButton(getPresenter().getOrderSummary());
        // listItems now holds headers and items in display order, for example [Soups, soup1,
        // soup2, Rolls, roll1].
        adapter.setItems(listItems);

        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < categoryPositions.size(); i++) {
            currentCategory = categoryPositions.get(i);
            Chip chip = (Chip) inflater.inflate(R.layout.category_li, categoryChipGroup, false);
            chip.setText(currentCategory.name);
            // Setting the id to i ties chip ids to categoryPositions indexes for
            // onCategoryChecked, updateCurrentCategory and scrollChipIntoView.
            chip.setId(i);
            categoryChipGroup.addView(chip);
            currentCategory.startPosition = i;
        }
        // The listener is attached after the chips are added, so the check that follows is the
        // first call it sees; that call scrolls the grid only when selectCategoryByName armed
        // categorySelected.
        categoryChipGroup.setOnCheckedChangeListener(this::onCategoryChecked);
        categoryChipGroup.check(selectedCategoryIndex);
        // Scroll to selected category
        categoryScrollView.post(this::scrollToSelectedChip);
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    /**
     * Выделяем категорию, в которую попадает первая видимая позиция меню
     */
    private void updateCurrentCategory() {
        // A category matches when its startPosition is at most the first visible position and its
        // endPosition is greater than it; only the first match is used.
        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        for (int i = 0; i < categoryPositions.size(); i++) {
            CategoryPositionValue categoryValue = categoryPositions.get(i);
            // Пропускаем категории, в диапазон которых не попадает первая видимая позиция
            if (categoryValue.startPosition > firstVisibleItem || categoryValue.endPosition <= firstVisibleItem)
                continue;

            // categorySelected becomes false when a different chip is being checked, so the check
            // below only re-arms the flag in onCategoryChecked and does not scroll the grid back
            // to the header.
            categorySelected = categoryChipGroup.getCheckedChipId() == i;
            selectedCategoryIndex = i;
            categoryChipGroup.check(selectedCategoryIndex);

            scrollChipIntoView(selectedCategoryIndex);
            break;
        }
    }

    /**
     * Scroll to category chip identified by index
     */
    private void scrollChipIntoView(Integer selectedCategoryPosition) {
        // Because chip ids are category indexes, the chip is found by index; nothing happens if no
        // chip has that id yet.
        Chip selectedChip = categoryChipGroup.findViewById(selectedCategoryPosition);
        if (selectedChip != null) {
            Rect rect = new Rect();

            Rect rect2 = new Rect();
            categoryScrollView.getDrawingRect(rect2);
            selectedChip.getHitRect(rect);
            // Scrolls the chip row so the chip's left edge sits 100 pixels in from the visible
            // left edge; HorizontalScrollView clamps the value to its scroll range.
            categoryScrollView.scrollTo(rect.left - 100, 0);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        AnalyticsEvents.logScreenOpened("mirotra.customer.menuItem.list");

        // Switches between the grid, loading, empty and error views, all found by id in the
        // fragment layout.
        stateController = new LoadingStateManager.Builder()
                .setContentView(view.findViewById(R.id.restaurant_menu_items_and_categories_list))
                .setLoadingView(view.findViewById(R.id.loading_ui))
                .setEmptyView(view.findViewById(R.id.empty_ui))
                .setErrorView(view.findViewById(R.id.error_ui))
                .build();

        // The arguments also carry the category that onPause saved, so a rebuilt view preselects
        // it.
        final Bundle arguments = getArguments();
        if (arguments != null) {
            selectedCategoryId = arguments.getString("category_id");
            parentCategoryId = arguments.getString("category_parent_id");
        }

        menuList.setHasFixedSize(true);

        // Set default animator
        DefaultItemAnimator defaultAnimator = new DefaultItemAnimator();
        menuList.setItemAnimator(defaultAnimator);

        // The column count from settings drives both the grid's span count and the adapter.
        int columnsInMenu = AppSettings.getColumnsInMenu();
        // The anonymous subclass makes the first layout that contains items trigger one analytics
        // report of what is on screen.
        layoutManager = new GridLayoutManager(getActivity(), columnsInMenu) {
            @Override
            public void onLayoutCompleted(RecyclerView.State state) {
                super.onLayoutCompleted(state);
                // Признак того, что меню прогрузилось
                if (!itemsReported && state.getItemCount() > 0) {
                    reportVisibleItems();
                    itemsReported = true;
                }
            }
        };
        // 1 is the vertical orientation constant.
        layoutManager.setOrientation(1);
        // Example with 3 columns: a header String takes all 3 spans and starts its own row, while
        // each MenuItemDto takes 1, so items fill rows of three under each header.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {

                // Категории растягиваем, а размер позиций зависит от настроек
                return listItems.get(position) instanceof String
                        ? columnsInMenu
                        : 1;
            }
        });
        menuList.setLayoutManager(layoutManager);

        adapter = new MenuItemsAdapter(getActivity(), getPresenter(), columnsInMenu);

        menuList.setAdapter(adapter);
        menuList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Every scroll state change, such as dragging, settling or idle, schedules
                // onScrollSettled 50 ms later, with scrollLock passed along.
                HandlerUtils.postDelayed(this::onScrollSettled, 50, scrollLock);
            }

            // Highlights the chip of the first visible section, then reports analytics only on
            // every other call because scrollFlag flips each time.
            private void onScrollSettled() {
                updateCurrentCategory();
                if (scrollFlag.get()) {
                    reportVisibleItems();
                    scrollFlag.set(false);
                } else {
                    scrollFlag.set(true);
                }
            }
        });

        // Создаем список всех позиций всех категорий и кладем все в один список
        listItems = new ArrayList<>();
        // Both lists are created before loadMenu, so the asynchronous callbacks can append to
        // them.
        categoryPositions = new ArrayList<>();
        // Init data
        loadMenu();
    }

    /**
     * Extract and report menu positions to analytics lib
     */
    private void reportVisibleItems() {

        int firstItemPos = layoutManager.findFirstVisibleItemPosition();
        int lastItemPos = layoutManager.findLastVisibleItemPosition();

        // Positions are -1 when nothing is laid out, and the upper check keeps listItems.get
        // within range.
        if (firstItemPos < 0 || lastItemPos > listItems.size() - 1)
            return; // Just for safety

        visibleItems.clear();

        for (int i = firstItemPos; i <= lastItemPos; i++) {
            if (listItems.get(i) instanceof MenuItemDto) {
                visibleItems.add(i);
            }
        }

        // Example: if the previous report was {3,4,5} and {4,5,6,7} is now visible, newItems
        // becomes {6,7} and previousVisibleItems becomes {4,5,6,7}.
        TreeSet<Integer> newItems = new TreeSet<>(visibleItems);

        if (!previousVisibleItems.isEmpty()) {
            newItems.removeAll(previousVisibleItems); // Remove all common items
        }

        previousVisibleItems.clear();
        previousVisibleItems.addAll(visibleItems);

        if (!newItems.isEmpty()) {
            // The sub-list runs from the lowest new position to the highest, so it can include
            // headers, which the loop below filters out; for example, new positions {6,7} give
            // listItems entries 6 and 7.
            List<?> list = (newItems.size() > 1) ?
                    listItems.subList(newItems.first(), newItems.last() + 1) :
                    Collections.singletonList(listItems.get(newItems.first()));

            List<MenuItemDto> newMenuItems = new ArrayList<>();
            for (Object item : list) {
                if (item instanceof MenuItemDto) {
                    newMenuItems.add((MenuItemDto) item);
                }
            }
            // adapter.tenant must be set by this point; bindStore sets it before any menu is
            // loaded.
            AnalyticsEvents.logCatalogView(newMenuItems, adapter.tenant.currency);
        }
    }

    /**
     * Adds a section only for a category with items, built from the header's position and the
     * position just past its last item, then appends the header name and the items; example: with
     * 5 entries already present and 3 items, the values are 5, 5 and 8, and listItems grows to 9.
     */
    private void addCategorySection(MenuCategoryDto category) {
        if (category.menuItems.size() > 0) {
            categoryPositions.add(new CategoryPositionValue(
                    category.name,
                    listItems.size(),
                    listItems.size(),
                    listItems.size() + category.menuItems.size()));
            listItems.add(category.name);
            listItems.addAll(category.menuItems);
        }
    }

    //region Bootstrap
    @Override
    protected void onViewReady(View view) {
        // onViewCreated uses menuList right after its super call, so these fields have to be bound
        // before that point.
        cartButton = (Button) findView(R.id.menu_cartButton);
        categoryScrollView = (HorizontalScrollView) findView(R.id.category_scroll_view);
        categoryChipGroup = (ChipGroup) findView(R.id.menu_categories_list);
        menuList = (RecyclerView) findView(R.id.restaurant_menu_items_and_categories_list);
        qrButton = (FloatingActionButton) findView(R.id.qr_fab);
        setClickListener(R.id.menu_cartButton, this::onCartClicked);
        setClickListener(R.id.try_again_button, this::onRetryClicked);
    }

    /**
     * Public so the cart state can be pushed in from outside; showMenu also calls it with the
     * presenter's order summary.
     */
    public void updateCartButton(CartState cartState) {
        if (!isViewAttached())
            return;
        if (cartState.hasItems) {
            cartButton.setText(getString(R.string.menu_button_cart_label, cartState.itemCount));
            // The fade-in runs only while the button is not visible, so repeated updates change
            // only the label; after the animation the last rows are checked against the button's
            // height.
            if (cartButton.getVisibility() != View.VISIBLE) {
                AnimationHelper.fadeInWithAnimation(cartButton, this::scheduleCartButtonCheck, R.anim.slide_from_bottom);
            }
        } else {
            cartButton.setVisibility(View.GONE);
        }
    }
    //endregion

    /**
     * Сохраняем айди выбранной категории в аргументы фрагмента
     */
    @Override
    public void onPause() {
        super.onPause();
        BaseBundle arguments = getArguments();
        if (arguments == null) return;
        // selectedCategoryIndex is a chip index; chips exist only for categories with items,
        // so only those categories are counted to find the selected one.
        if (menuCategories != null && menuCategories.size() > 0) {
            int chipIndex = 0;
            for (MenuCategoryDto category : menuCategories) {
                if (category == null || category.menuItems.size() == 0) continue;
                if (chipIndex == selectedCategoryIndex) {
                    // Writing into the fragment's own arguments lets onViewCreated preselect this
                    // category when the view is rebuilt.
                    arguments.putString("category_id", category.id);
                    break;
                }
                chipIndex++;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sends the saved store name to the presenter again each time the fragment resumes, as
        // bindStore does on load.
        getPresenter().showSearchResult(storeName);
    }

    private StoreMenuPresenter getPresenter() {
        // The host activity must implement PresenterProvider; otherwise this cast throws
        // ClassCastException.
        return ((PresenterProvider<StoreMenuPresenter>) getActivity()).getPresenter();
    }
}
