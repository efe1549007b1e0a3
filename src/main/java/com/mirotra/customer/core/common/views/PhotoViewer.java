/*
 * Keeps one shared viewer whose fields describe the opening in progress. openPhoto builds the
 * pager, the title and a full-screen dialog from the caller's list, and every way of closing goes
 * through the dialog's dismiss listener to onClosed. The page listener keeps currentIndex and the
 * title in step with swipes, so onClosed knows which image was last shown. onClosed clears the
 * per-opening state before calling back, so isVisible is already false when onCloseAction runs.
 * setParentActivity must come before openPhoto, or opening does nothing.
 */
package com.mirotra.customer.core.common.views;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.mirotra.customer.core.common.helpers.ImageUrlHelper;
import com.mirotra.customer.core.common.utils.ResourceUtils;
import com.mirotra.customer.core.store.network.dtos.ImageDto;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * Full-screen image viewer shown as a dialog over the parent activity. The images can be swiped
 * through; a tap or back closes it, and the place the listener gives for the last shown image gets
 * that image through its onCloseAction.
 */
public class PhotoViewer {

    /**
     * Implemented by the screens that open the viewer; returns null for an index with no place.
     */
    public interface PhotoListener {
        /**
         * Asked once when opening, for the thumb, and once after closing, for the onCloseAction.
         */
        PhotoPlace getPlaceForPhoto(int index);
    }

    /**
     * Where a photo sits on the opening screen. thumb is shown while the full image loads.
     */
    public static class PhotoPlace {
        public int viewX;
        public int viewY;
        public View parentView;
        public ImageReceiver imageReceiver;
        public Bitmap thumb;
        public int radius;
        public int clipTopAddition;
        public int clipBottomAddition;
        public int clipLeftAddition;
        public int clipRightAddition;
        public float scaleX = 1;
        public float scaleY = 1;
        public Action1<ImageDto> onCloseAction;
        private final Rect drawRegion = new Rect();

        public void setDrawRegion(Rect rect) {
            drawRegion.set(rect);
        }
    }

    /**
     * Length of the fade-out in closePhoto, in milliseconds.
     */
    private static final int CLOSE_DURATION_MS = 200;

    /**
     * Created on first use and never reset, so state for each opening has to be cleared in
     * onClosed.
     */
    private static PhotoViewer instance;

    private Activity parentActivity;
    private String title;
    private Dialog dialog;
    private FrameLayout containerView;
    private TextView titleView;
    private PhotoListener listener;
    /**
     * Holds a copy of the caller's list, so changes to that list after opening don't shift the
     * pages.
     */
    private List<ImageDto> images = new ArrayList<>();
    private int currentIndex;
    private boolean showCounter;
    /**
     * The thumb and page index of the image the viewer opened on; the adapter uses the thumb as a
     * placeholder for that page only.
     */
    private Bitmap openThumb;
    private int openIndex;

    /**
     * Created without locking on the first call.
     */
    public static PhotoViewer getInstance() {
        if (instance == null) {
            instance = new PhotoViewer();
        }
        return instance;
    }

    public void setParentActivity(Activity activity) {
        parentActivity = activity;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isVisible() {
        return dialog != null && dialog.isShowing();
    }

    /**
     * Opens the images at index. showCounter shows "n / count" in place of the title. The title is
     * used for this opening only.
     */
    public void openPhoto(PhotoListener listener, int index, List images, boolean showCounter) {
        // Opening is ignored with no parent activity, with no images, or while a viewer is already
        // showing, so a second tap during an opening does nothing.
        if (parentActivity == null || images == null || images.isEmpty() || isVisible()) {
            return;
        }
        this.listener = listener;
        this.images = new ArrayList<>((List<ImageDto>) images);
        // Clamps the index into the list. For example, index 7 with three images opens page 2, and
        // index -1 opens page 0.
        this.currentIndex = Math.max(0, Math.min(index, images.size() - 1));
        this.showCounter = showCounter;
        // The opening place is asked for only once, and only its thumb is kept.
        PhotoPlace openPlace = listener.getPlaceForPhoto(currentIndex);
        openThumb = openPlace != null ? openPlace.thumb : null;
        openIndex = currentIndex;

        containerView = new FrameLayout(parentActivity);
        containerView.setBackgroundColor(Color.BLACK);

        ViewPager pager = new ViewPager(parentActivity);
        pager.setAdapter(new PhotoAdapter());
        // false skips the scroll animation, so the pager starts directly on the chosen page.
        pager.setCurrentItem(currentIndex, false);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
                // Keeps the counter text on the page that is now shown.
                updateTitle();
            }
        });
        containerView.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        titleView = new TextView(parentActivity);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(18);
        titleView.setSingleLine();
        titleView.setPadding(ResourceUtils.dpToPx(16), ResourceUtils.dpToPx(16), ResourceUtils.dpToPx(16), ResourceUtils.dpToPx(16));
        containerView.addView(titleView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        // Runs only once titleView exists; before that, updateTitle does nothing.
        updateTitle();

        dialog = new Dialog(parentActivity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(containerView);
        // Every way the dialog goes away, whether back, a tap or closePhoto, ends in onClosed.
        dialog.setOnDismissListener(d -> onClosed());
        dialog.show();
    }

    /**
     * animated fades the viewer out before it goes; notifyPlace hands the last shown image to the
     * place's onCloseAction.
     */
    public void closePhoto(boolean animated, boolean notifyPlace) {
        if (!isVisible()) {
            return;
        }
        final Dialog closingDialog = dialog;
        // Dropping the listener before dismissal leaves onClosed with no listener, so it skips the
        // onCloseAction.
        if (!notifyPlace) {
            listener = null;
        }
        if (animated) {
            // The dialog was captured above, so the end action dismisses the dialog of this
            // opening. The dialog stays visible until the fade ends.
            containerView.animate().alpha(0f).setDuration(CLOSE_DURATION_MS).withEndAction(closingDialog::dismiss).start();
        } else {
            closingDialog.dismiss();
        }
    }

    private void onClosed() {
        // The listener and index for the callback are read before the fields are cleared below.
        PhotoListener closedListener = listener;
        int index = currentIndex;
        // Guards the lookup; the list itself is not cleared on close.
        ImageDto image = index < images.size() ? images.get(index) : null;
        dialog = null;
        containerView = null;
        titleView = null;
        listener = null;
        // The title is cleared, so each opening has to set its own title again.
        title = null;
        openThumb = null;
        if (closedListener != null && image != null) {
            // The place is looked up again for the last shown index, which after swipes can differ
            // from the page the viewer opened on.
            PhotoPlace place = closedListener.getPlaceForPhoto(index);
            if (place != null && place.onCloseAction != null) {
                place.onCloseAction.call(image);
            }
        }
    }

    private void updateTitle() {
        if (titleView == null) {
            return;
        }
        // On the second of five images, for example, the counter reads "2 / 5".
        titleView.setText(showCounter ? (currentIndex + 1) + " / " + images.size() : title);
        // Hidden only when there is neither a counter nor a title.
        titleView.setVisibility(showCounter || title != null ? View.VISIBLE : View.GONE);
    }

    private class PhotoAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page's key object is its own ImageView, as instantiateItem returns it.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Tapping a photo fades the viewer out and notifies the place.
            imageView.setOnClickListener(v -> closePhoto(true, true));
            // Requested at the display width in pixels, so isDp is false.
            RequestCreator request = ImageUrlHelper.getScaledImage(images.get(position).imageId, ResourceUtils.displaySize.x, false);
            // Only the photo it was opened on has a thumb to show while the image loads.
            if (position == openIndex && openThumb != null) {
                request.placeholder(new BitmapDrawable(container.getResources(), openThumb));
            }
            request.into(imageView);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Pages the pager drops are removed from the container.
            container.removeView((View) object);
        }
    }
}
