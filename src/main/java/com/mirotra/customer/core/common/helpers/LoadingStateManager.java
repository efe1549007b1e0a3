/*
 * Holds up to seven optional views and a current State. Each show method records the new state,
 * hides every other view and shows the one for that state, with fades when animation is on and a
 * fade resource is set. start sets the loading state with no animation and should come first. The
 * hide methods move to content only from the matching state. allViews is rebuilt on every switch,
 * so the null and duplicate checks happen there and not at build time.
 */
package com.mirotra.customer.core.common.helpers;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Switches a screen between its loading, content, error and empty layouts so that exactly one of
 * them is visible. Views that were not given to the builder are skipped; showing a state whose
 * view is missing leaves every given view hidden.
 */
public class LoadingStateManager {

    /**
     * NONE is the state until start or the first show call. ADDITIONAL and LIST map to the extra
     * views given to the builder.
     */
    public enum State {
        NONE, LOADING, CONTENT, ERROR, EMPTY, ADDITIONAL, LIST
    }

    private final View loadingView;
    private final View contentView;
    private final View errorView;
    private final View emptyView;
    private final View additionalView;
    private final View listView;
    private final View progressOverlayView;
    /**
     * Animation resource id; 0 means no fade, so show sets visibility straight away.
     */
    private final int fadeInAnimation;
    /**
     * Animation resource id; 0 means no fade, so hide sets visibility straight away.
     */
    private final int fadeOutAnimation;
    private final boolean animated;

    private State state = State.NONE;

    /**
     * Built only through Builder, which leaves any unset view null and any unset animation 0.
     */
    private LoadingStateManager(Builder builder) {
        loadingView = builder.loadingView;
        contentView = builder.contentView;
        errorView = builder.errorView;
        emptyView = builder.emptyView;
        additionalView = builder.additionalView;
        listView = builder.listView;
        progressOverlayView = builder.progressOverlayView;
        fadeInAnimation = builder.fadeInAnimation;
        fadeOutAnimation = builder.fadeOutAnimation;
        animated = builder.animated;
    }

    /**
     * Puts the screen into the loading state at once, without animation; call it right after
     * build.
     */
    public void start() {
        state = State.LOADING;
        for (View view : allViews()) {
            // Clearing animations stops any fade still running, so no fade can later override the
            // visibility set here.
            view.clearAnimation();
            // With no loading view, every given view ends up GONE.
            view.setVisibility(view == loadingView ? View.VISIBLE : View.GONE);
        }
    }

    public void showLoading() {
        switchTo(State.LOADING, loadingView);
    }

    public void showContent() {
        switchTo(State.CONTENT, contentView);
    }

    public void showError() {
        switchTo(State.ERROR, errorView);
    }

    public void showEmpty() {
        switchTo(State.EMPTY, emptyView);
    }

    public void showAdditionalUi() {
        switchTo(State.ADDITIONAL, additionalView);
    }

    public void showList() {
        switchTo(State.LIST, listView);
    }

    /**
     * Leaves the loading state for the content; does nothing in any other state.
     */
    public void hideLoading() {
        if (state == State.LOADING) {
            showContent();
        }
    }

    /**
     * Leaves the error state for the content; does nothing in any other state.
     */
    public void hideError() {
        // The error view is hidden in every state. Only when the state is ERROR does the content
        // view then appear.
        if (errorView != null) {
            hide(errorView);
        }
        if (state == State.ERROR) {
            showContent();
        }
    }

    public boolean isLoading() {
        return state == State.LOADING;
    }

    public boolean isLoaded() {
        return state == State.CONTENT;
    }

    public State getState() {
        return state;
    }

    private void switchTo(State newState, View target) {
        // The state changes even when the target view is null, so getState reports the new state
        // while nothing is shown.
        state = newState;
        for (View view : allViews()) {
            // The target is skipped so that a view already showing is not faded out and back in.
            // Example: showContent while content is visible hides the others and runs show on the
            // content again.
            if (view != target) {
                hide(view);
            }
        }
        if (target != null) {
            show(target);
        }
    }

    private void show(View view) {
        if (animated && fadeInAnimation != 0) {
            AnimationHelper.fadeInWithAnimation(view, null, fadeInAnimation);
        } else {
            view.clearAnimation();
            view.setVisibility(View.VISIBLE);
        }
    }

    private void hide(View view) {
        // Only a view that is VISIBLE plays the fade-out. A view that is INVISIBLE or already GONE
        // is set to GONE at once.
        if (animated && fadeOutAnimation != 0 && view.getVisibility() == View.VISIBLE) {
            AnimationHelper.fadeOutWithAnimation(view, null, fadeOutAnimation);
        } else {
            view.clearAnimation();
            view.setVisibility(View.GONE);
        }
    }

    /**
     * A new list in a fixed order on every call, without nulls and without duplicates.
     */
    private List<View> allViews() {
        List<View> views = new ArrayList<>();
        addIfPresent(views, loadingView);
        addIfPresent(views, contentView);
        addIfPresent(views, errorView);
        addIfPresent(views, emptyView);
        addIfPresent(views, additionalView);
        addIfPresent(views, listView);
        addIfPresent(views, progressOverlayView);
        return views;
    }

    private static void addIfPresent(List<View> views, View view) {
        // A view given for two roles is listed once, so it is not hidden and shown in one switch.
        if (view != null && !views.contains(view)) {
            views.add(view);
        }
    }

    /**
     * Every setter is optional; build does not change any visibility, so call start on the result.
     */
    public static class Builder {
        private View loadingView;
        private View contentView;
        private View errorView;
        private View emptyView;
        private View additionalView;
        private View listView;
        private View progressOverlayView;
        private int fadeInAnimation;
        private int fadeOutAnimation;
        // Animations run only once a fade animation is given, unless switched off.
        private boolean animated = true;

        public Builder setLoadingView(View view) {
            loadingView = view;
            return this;
        }

        public Builder setContentView(View view) {
            contentView = view;
            return this;
        }

        public Builder setErrorView(View view) {
            errorView = view;
            return this;
        }

        public Builder setEmptyView(View view) {
            emptyView = view;
            return this;
        }

        /**
         * Extra layout shown by showAdditionalUi, e.g. a prompt with its own button.
         */
        public Builder setAdditionalView(View view) {
            additionalView = view;
            return this;
        }

        /**
         * Alternative content shown by showList.
         */
        public Builder setListView(View view) {
            listView = view;
            return this;
        }

        /**
         * Loading layout drawn over the content; it is hidden on every switch.
         */
        public Builder setProgressOverlayView(View view) {
            progressOverlayView = view;
            return this;
        }

        public Builder setFadeInAnimation(int animationRes) {
            fadeInAnimation = animationRes;
            return this;
        }

        public Builder setFadeOutAnimation(int animationRes) {
            fadeOutAnimation = animationRes;
            return this;
        }

        public Builder setAnimated(boolean animated) {
            this.animated = animated;
            return this;
        }

        /**
         * Copies the builder's current values, so later setter calls do not affect a manager that
         * is already built.
         */
        public LoadingStateManager build() {
            return new LoadingStateManager(this);
        }
    }
}
