/*
 * Shows a store menu as a grid whose first cell, when promos exist, is a promo pager and whose
 * remaining cells are the menu categories kept by the filter. updateData is the single entry
 * point: it replaces the categories, promos, tenant and shared promo adapter, then redraws
 * everything. Every position-dependent method shifts category indexes by one while the promo list
 * is non-empty, and the span lookup asks getItemViewType, so a promo cell takes two spans and a
 * category takes one. The promo holder drives its pager with a handler-posted scroller that
 * fake-drags one page every few seconds until a touch pauses it.
 */
package com.mirotra.customer.core.store.adapters;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.mirotra.customer.core.common.adapters.BaseViewHolder;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.ImageUrlHelper;
import com.mirotra.customer.core.common.misc.ImageTarget;
import com.mirotra.customer.core.promo.network.dto.PromoLessDto;
import com.mirotra.customer.core.store.injection.presenter.StoreMenuPresenter;
import com.mirotra.customer.core.store.network.dtos.MenuCategoryDto;
import com.mirotra.customer.core.store.network.dtos.TenantLessDto;
import com.yumasoft.ypos.itsushi.customer.R;

import promo.filter.PromoLessCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MenuCategoryAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<MenuCategoryDto> categories;
    private List<PromoLessDto> promoList;
    /**
     * Promo click target handed to every promo adapter built in updateData.
     */
    private final PromoLessCallback cartController;
    private PromoAdapter promoAdapter;
    private TenantLessDto tenant;
    private StoreMenuPresenter presenter;

    public MenuCategoryAdapter(Context context, PromoLessCallback cartController, StoreMenuPresenter presenter) {
        this.cartController = cartController;
        this.context = context;
        this.presenter = presenter;
    }

    // Keeps categories that have items, or subcategories when hasCategories is set.
    private List<MenuCategoryDto> filterCategories(List<MenuCategoryDto> collection, Boolean hasCategories) {
        List<MenuCategoryDto> result = new ArrayList<>();
        for (MenuCategoryDto cat : collection) {
            // Example: a category with no items but two subcategories is kept when hasCategories
            // is true and dropped when it is false, while one with items is kept either way.
            // hasCategories is unboxed here, so it must not be null.
            if (cat.menuItems.isEmpty() && (!hasCategories || cat.menuCategories.isEmpty())) {
                continue;
            }
            result.add(cat);
        }
        return result;
    }
    /**
     * Returns a fresh lookup bound to this adapter, for installing on the GridLayoutManager so
     * promo and category cells get their own span sizes.
     */
    public GridLayoutManager.SpanSizeLookup createSpanSizeLookup() {
        return new CategorySpanSizeLookup();
    }

    public void bindItem(CategoryBaseHolder holder, int position) {
        // With promos present, position 0 binds the pager holder with no category and position n
        // maps to category n-1. For example, with promos and three categories, position 2 binds
        // categories[1]. Without promos, positions map straight through.
        if (position == 0 && (promoList != null && !promoList.isEmpty())) {
                holder.bind(null, promoList, tenant);
        }
        else {
            holder.bind(promoList != null && !promoList.isEmpty() ? categories.get(position - 1) : categories.get(position), promoList, tenant);
        }
    }

    @Override
    public CategoryBaseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Maps the id back to its constant, which supplies both the layout and the holder type.
        // The id must come from getItemViewType, since an unknown id yields null.
        ViewType vt = ViewType.getById(viewType);
        View v = LayoutInflater.from(context).inflate(vt.layoutRes, parent, false);
        return vt.getViewHolder(MenuCategoryAdapter.this, v, presenter);
    }

    @Override
    public int getItemCount() {
        // categories stays null until updateData runs, and in that state at most the promo cell is
        // counted.
        if (categories == null) {
            return promoList != null && !promoList.isEmpty() ? 1 : 0;
        }

        // One extra row for the promo pager: three categories give 4 with promos and 3 without.
        return promoList != null && !promoList.isEmpty() ? categories.size() + 1 : categories.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Must stay in step with bindItem and getItemCount: all three treat a null or empty promo
        // list as having no promo row.
        return position == 0 && (promoList != null && !promoList.isEmpty()) ? ViewType.PROMO.viewTypeId : ViewType.CATEGORY.viewTypeId;
    }

    public void updateData(List<MenuCategoryDto> items, List<PromoLessDto> promos,
                           TenantLessDto tenant, Boolean hasCategories) {
        // Filtering happens once here, so positions index the filtered list, not the raw items.
        categories = filterCategories(items, hasCategories);
        promoList = promos;
        this.tenant = tenant;
        // A new promo adapter is built on every update. PromoViewHolder reads it through this
        // field when it sets up its pager.
        promoAdapter = new PromoAdapter(promos, cartController);
        // Full redraw. The promo holder notices the new adapter instance by reference and redoes
        // its pager setup.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder from onCreateViewHolder is a CategoryBaseHolder.
        bindItem((MenuCategoryAdapter.CategoryBaseHolder) holder, position);
    }

    private class CategorySpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

        @Override
        public int getSpanSize(int position) {
            // Reuses getItemViewType so span sizes follow the promo offset: position 0 takes 2
            // spans when promos exist and 1 otherwise.
            return ViewType.getById(getItemViewType(position)).spanSize;
        }
    }

    static public abstract class CategoryBaseHolder extends BaseViewHolder {
        CategoryBaseHolder(@NonNull View v) {
            super(v);
        }

        /**
         * Each implementation reads only part of these arguments: the promo holder uses the promo
         * list, and the category holder uses the category.
         */
        public abstract void bind(MenuCategoryDto item, List<PromoLessDto> promos, TenantLessDto tenant);
    }

    public static class PromoViewHolder extends CategoryBaseHolder {
        private ViewPager pager;
        /**
         * Parent adapter, read for its current promo adapter on each bind.
         */
        private final MenuCategoryAdapter adapter;
        private PromoAutoScroller autoScroller;

        PromoViewHolder(MenuCategoryAdapter adapter, View v) {
            super(v);
            this.adapter = adapter;
        }

        /**
         * Any touch halts auto scrolling. Scrolling resumes on events other than down and move,
         * such as up or cancel, and only when there is more than one promo. Returning false leaves
         * the pager to handle the gesture itself.
         */
        private boolean onPagerTouch(List promos, View v, MotionEvent event) {
            autoScroller.stop();
            if (event.getAction() != MotionEvent.ACTION_DOWN && event.getAction() != MotionEvent.ACTION_MOVE && promos.size() > 1) {
                autoScroller.start();
            }
            return false;
        }

        @Override
        protected void onInitViews() {
            pager = (ViewPager) findView(R.id.promo_pager);
        }

        @Override
        public void bind(MenuCategoryDto item, List<PromoLessDto> promos, TenantLessDto tenant) {
            // One scroller is kept per holder. The setup below runs only while the pager does not
            // yet hold the current promo adapter.
            if (autoScroller == null) {
                autoScroller = new PromoAutoScroller(pager);
            }
            // Compared by reference, so only a new adapter from updateData triggers setup.
            // Rebinding with the same adapter leaves the pager's page and timer untouched.
            if (pager.getAdapter() != adapter.promoAdapter) {
                // Clears any pending scroll step before the adapter is swapped.
                autoScroller.stop();
                pager.setAdapter(adapter.promoAdapter);
                // The listener captures this bind's promo list, which is replaced together with
                // the adapter on the next update.
                pager.setOnTouchListener((v, event) -> onPagerTouch(promos, v, event));
                // A single promo is never auto scrolled.
                if (promos.size() > 1) {
                    autoScroller.start();
                }
                // Jumps without animation to the promo count times 100, for example page 300 for
                // three promos.
                pager.setCurrentItem(promos.size() * 100, false);
            }
        }

        /**
         * While running, posts itself on a Handler every SCROLL_DELAY_MS, and each run animates
         * one leftward fake drag of the pager.
         */
        private static class PromoAutoScroller implements Runnable {
            /**
             * Prevents double posting and makes a run that is already dequeued exit after stop.
             */
            private boolean running;
            /**
             * Held weakly so a pending post does not keep the pager alive. Once the pager is
             * collected, run stops reposting.
             */
            private final WeakReference<ViewPager> pagerRef;
            /**
             * Created without a Looper argument, so it posts to the looper of the thread that
             * constructs the scroller.
             */
            private Handler handler = new Handler();

            public PromoAutoScroller(ViewPager pager) {
                pagerRef = new WeakReference<>(pager);
            }

            // Scrolls the pager by one page width through an animated fake drag.
            @SuppressLint("NewApi")
            private void smoothFakeDrag(final ViewPager pager, boolean left) {
                // Animates from 0 to the pager width less the leading padding. For example, a 1080
                // px pager with 40 px left padding gives a 1040 px drag.
                ValueAnimator va = ValueAnimator.ofInt(0, pager.getWidth() - (left ? pager.getPaddingLeft() : pager.getPaddingRight()));
                va.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The drag may already have ended, so endFakeDrag is only called while one
                        // is active, and a failure halts auto scrolling.
                        if (pager.isFakeDragging()) {
                            try {
                                pager.endFakeDrag();
                            }catch (Exception e){
                                stop();
                            }
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        pager.endFakeDrag();
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
                // Starts slowly and speeds up across SCROLL_DURATION_MS.
                va.setInterpolator(new AccelerateInterpolator());
                va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    // Last animated value, so each update applies only the increment: values 0,
                    // 200 and 520 yield drags of 200 and then 320.
                    private int mPreviousDragPosition = 0;
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int dragPosition = (int) animation.getAnimatedValue();
                        int dragOffset = dragPosition - mPreviousDragPosition;
                        mPreviousDragPosition = dragPosition;

                            // Skips updates once the drag has ended, or while the pager has no
                            // child views and sits at item 0.
                            if (!pager.isFakeDragging() ||
                                    (pager.getChildCount() == 0 && pager.getCurrentItem() == 0)) {
                                return;
                            }
                        try {
                            // When left is set the offset is negated, moving content the way a
                            // finger swiping left would.
                            pager.fakeDragBy(dragOffset * (left ? -1 : 1));
                        } catch (Exception e){
                            stop();
                        }
                    }
                });

                va.setDuration(SCROLL_DURATION_MS);
                // The drag must begin before the animator starts, or the first updates see no
                // active drag and are skipped.
                pager.beginFakeDrag();
                va.start();
            }

            public void start() {
                if (running) {
                    return;
                }
                running = true;
                // Removing first keeps at most one pending post.
                handler.removeCallbacks(this);
                handler.postDelayed(this, SCROLL_DELAY_MS);
            }

            public void stop() {
                if (!running) {
                    return;
                }
                running = false;
                // Only the pending post is removed, and a drag animation already under way runs to
                // its end.
                handler.removeCallbacks(this);
            }

            @SuppressLint("NewApi")
            @Override
            public void run() {
                if (!running) {
                    return;
                }

                ViewPager pager = pagerRef.get();
                if (pager != null) {
                    // Always drags left. The next step is posted right after the animation starts,
                    // so turns come about SCROLL_DELAY_MS apart.
                    smoothFakeDrag(pager, true);
                    handler.postDelayed(this, SCROLL_DELAY_MS);
                }
            }
        }
    }

    public static class CategoryViewHolder extends CategoryBaseHolder {
        TextView label;
        ImageView image;
        TextView placeholderText;
        private MenuCategoryDto category;

        CategoryViewHolder(View v, StoreMenuPresenter presenter) {
            super(v);
            // The handler reads category at tap time, so a recycled holder opens whatever it was
            // last bound to.
            v.setOnClickListener(v1 -> onClick(presenter, v1));
        }

        private void onClick(StoreMenuPresenter presenter, View v) {
            presenter.openCategory(category);
        }

        @Override
        protected void onInitViews() {
            label = (TextView) findView(R.id.category_Label);
            image = (ImageView) findView(R.id.category_Image);
            placeholderText = (TextView) findView(R.id.category_placeholderText);
        }

        @Override
        public void bind(MenuCategoryDto item, List<PromoLessDto> promos, TenantLessDto tenant) {
            category = item;
            label.setText(item.name);
            // First character of the name for the placeholder, for example "S" from "Sushi". An
            // empty or null name gives an empty placeholder.
            String firstLetter =  TextUtils.isEmpty(item.name) ? "" : item.name.substring(0, 1);
            placeholderText.setText(firstLetter);
            // A bitmap left from an earlier binding makes the placeholder text visible again
            // before the new request starts.
            if(image.getDrawable()!=null)
            {
                if (image.getDrawable()instanceof BitmapDrawable)
                    placeholderText.setVisibility(View.VISIBLE);
            }
            // Requests a 160 crop with transparent placeholder and error drawables, and hands
            // ImageTarget the placeholder text view. Without an image id the old drawable is
            // cleared, so a recycled cell does not keep another category's picture.
            if (item.image != null && item.image.imageId != null) {
                ImageUrlHelper.getCroppedImage(item.image.imageId, 160, true)
                        .placeholder(R.color.transparent)
                        .error(R.color.transparent)
                        .into(image, new ImageTarget(placeholderText));
            } else {
                image.setImageDrawable(null);
            }
        }
    }

    enum ViewType {
        /**
         * Ids, spans and layouts are fixed when the enum first loads. Layouts come from the
         * application component, which must exist by then.
         */
        PROMO(Application.getComponent().getLayoutConfig().getPromoLayout(), 2) {
            @Override
            CategoryBaseHolder getViewHolder(MenuCategoryAdapter adapter, View view, StoreMenuPresenter presenter) {
                return new PromoViewHolder(adapter, view);
            }
        },
        CATEGORY(Application.getComponent().getLayoutConfig().getCategoryLayout(), 1) {
            @Override
            CategoryBaseHolder getViewHolder(MenuCategoryAdapter adapter, View view, StoreMenuPresenter presenter) {
                return new CategoryViewHolder(view, presenter);
            }
        },
        ;

        public final int spanSize;
        private final int layoutRes;
        /**
         * Assigned in declaration order: PROMO gets 0 and CATEGORY gets 1.
         */
        public int viewTypeId;
        private ViewType(int layoutRes, int span) {
            this.spanSize = span;
            // Reads a nested class's counter because an enum constructor cannot read the enum's
            // own non-constant static fields.
            this.viewTypeId = IdCounter.nextId++;
            this.layoutRes = layoutRes;
        }

        abstract CategoryBaseHolder getViewHolder(MenuCategoryAdapter adapter, View view, StoreMenuPresenter presenter);

        // Hands out consecutive view type ids in declaration order.
        private static class IdCounter {
            public static int nextId;
        }

        /**
         * Linear search over the two constants, returning null for an unknown id.
         */
        public static ViewType getById(int id) {
            for (ViewType vt : ViewType.values())
                if (id == vt.viewTypeId)
                    return vt;

            return null;
        }
    }
    /**
     * Pause between automatic page turns.
     */
    public static final int SCROLL_DELAY_MS = 3000;
    /**
     * Length of each animated fake drag.
     */
    public static final int SCROLL_DURATION_MS = 300;
}
