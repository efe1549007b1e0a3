/*
 * Pans and pinch-zooms a floor plan child by changing that child's translation and scale, and
 * leaves touches that the child table buttons consume to them. dispatchTouchEvent passes any
 * unconsumed event to onTouchEvent, which first feeds it to the ScaleGestureDetector. If the
 * ScaleListener applied a zoom during that event, panning is skipped; otherwise drags of the
 * active pointer move the child through moveTo. The listener's scaleFactor is the running zoom
 * level, which setFloorplan shares by resyncing it from the child whenever a plan is set.
 */
package com.mirotra.customer.core.common.views.floorplan;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.view.MotionEventCompat;

import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.misc.PresenterCallbacks;
import com.mirotra.customer.core.common.network.dtos.FloorPlanDto;
import com.mirotra.customer.core.common.utils.ApiClients;
import com.mirotra.customer.core.order.network.dtos.ReservationDto;
import com.yumasoft.ypos.itsushi.customer.R;

import java.util.List;

public class FloorplanParentView extends FrameLayout {

	private final static String LOG_TAG = "FloorplanParentView";

	private FloorplanView floorplanView;

	/**
	 * Holds the running zoom level across gestures; setFloorplan writes its scaleFactor so a new
	 * pinch starts from the child's current scale.
	 */
	private final ScaleListener mScaleGestureListener = new ScaleListener();
	private ScaleGestureDetector mScaleDetector;
	/**
	 * Set by onScale and cleared at the start of each onTouchEvent, so it is true only for an
	 * event during which a zoom step was applied.
	 */
	private boolean scaleInProcess;

	private int mActivePointerId = MotionEvent.INVALID_POINTER_ID;
	private int mLastTouchX;
	private int mLastTouchY;
	/**
	 * Largest per-event pan step in pixels, 30 dp converted in init; moveTo drops bigger jumps.
	 */
	private int maxSwipeDistance;

	public FloorplanParentView(Context context) {
		super(context);
		init();
	}

	public FloorplanParentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public FloorplanParentView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	@TargetApi(21)
	public FloorplanParentView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init();
	}

	private void init() {
		mScaleDetector = new ScaleGestureDetector(getContext(), mScaleGestureListener);
		maxSwipeDistance = (int) ApiClients.dpToPx(getContext(),30);
	}

	private void moveTo(int dx, int dy) {
		if (dx == 0 && dy == 0) {
			return;
		}

		// Example: where 30 dp is 60 px, a move of 70 px between two events is ignored.
		// onTouchEvent still updates the last touch point, so the next step is measured from the
		// new position and the view does not jump.
		if (Math.abs(dx) > maxSwipeDistance || Math.abs(dy) > maxSwipeDistance) {
 			Logger.debug(LOG_TAG, String.format(" too strong touch for moving dx %s dy %s", dx, dy));
 			return;
		}

		View v = getFloorplanView();
		// A zero duration makes the animator apply the translation at once, adding to the current
		// offset rather than replacing it.
		v.animate().translationXBy(dx).translationYBy(dy).setDuration(0).start();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean consumed = super.dispatchTouchEvent(ev);

		// if not consumed then check zoom / pan
		if (!consumed) {
			onTouchEvent(ev);
		}
		// Returning true even when nothing consumed the event keeps the rest of the gesture coming
		// to this view; otherwise an unconsumed ACTION_DOWN would leave no later moves for
		// panning.
		return true;
	}

	public FloorplanView getFloorplanView() {
		// Looked up once and cached; a child with the floorplan id must be in the layout by the
		// first call, and table numbers are switched on for it here.
		if (floorplanView == null) {
			floorplanView = findViewById(R.id.floorplan);
			floorplanView.setShowTableNumbers(true);
		}

		return floorplanView;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		scaleInProcess = false;

		// Let the ScaleGestureDetector inspect all events.
		mScaleDetector.onTouchEvent(ev);

		// if scale in progress do not make pan
		if (scaleInProcess) {
			return true;
		}

		final int action = MotionEventCompat.getActionMasked(ev);
		final int pointerIndex = MotionEventCompat.getActionIndex(ev);
		// Raw coordinates of the event's first pointer, rounded to whole pixels, so pan deltas are
		// integers.
		final int rawX = Math.round(ev.getRawX());
		final int rawY = Math.round(ev.getRawY());
		switch (action) {
			case MotionEvent.ACTION_DOWN: {
				mLastTouchX = rawX;
				mLastTouchY = rawY;
				mActivePointerId = MotionEventCompat.getPointerId(ev, 0);
				break;
			}

			case MotionEvent.ACTION_MOVE: {
				// Only the pointer at index 0 pans, and only while it is the active one; deltas
				// are taken from the previous event, so the child follows the finger step by step.
				if (mActivePointerId == MotionEventCompat.getPointerId(ev, 0)) {
					moveTo(rawX - mLastTouchX, rawY - mLastTouchY);
					mLastTouchX = rawX;
					mLastTouchY = rawY;
				}
				break;
			}

			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL: {
				mActivePointerId = MotionEvent.INVALID_POINTER_ID;
				break;
			}

			case MotionEvent.ACTION_POINTER_UP: {
				if (MotionEventCompat.getPointerId(ev, pointerIndex) == mActivePointerId) {
					// This was our active pointer going up. Choose a new active pointer and adjust accordingly.
					final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
					// The last touch point is reset to the event's current position, so the next
					// move is not measured from where the lifted finger was.
					mLastTouchX = rawX;
					mLastTouchY = rawY;
					mActivePointerId = MotionEventCompat.getPointerId(ev, newPointerIndex);
				}
				break;
			}
		}

		return true;
	}

	public void setFloorplan(FloorPlanDto floorPlan, PresenterCallbacks presenterCallbacks, List<ReservationDto> reservationDtos) {
		// Zoom continues from the view's current scale; the view's own scale and translation are
		// reset only when the same plan object is passed again.
		mScaleGestureListener.scaleFactor = getFloorplanView().getScaleX();
		// when the same plan is set again, restore position and scale
		if (getFloorplanView().getFloorPlan() == floorPlan) {
			getFloorplanView().setTranslationX(0);
			getFloorplanView().setTranslationY(0);
			getFloorplanView().setScaleX(1.0f);
			getFloorplanView().setScaleY(1.0f);
			mScaleGestureListener.scaleFactor = 1.0f;
		}
		getFloorplanView().setFloorplan(floorPlan, presenterCallbacks, reservationDtos);
	}

	public void setSelectedTableId(String selectedTableId) {
		getFloorplanView().setSelectedTableId(selectedTableId);
	}

	private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

		public float scaleFactor = 1.0f;

		@Override
		public boolean onScaleBegin(ScaleGestureDetector detector) {
			return true;
		}

		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			// Multiplies in this step's factor, e.g. a running 1.8 times a step of 1.2 gives 2.16,
			// which is clamped to 2.0 below.
			scaleFactor *= detector.getScaleFactor();

			// Don't let the object get too small or too large.
			scaleFactor = normalizeScale(scaleFactor);

			View v = getFloorplanView();
			float fx = detector.getFocusX();
			float fy = detector.getFocusY();
			float viewCenterX = v.getX() + v.getWidth() / 2;
			float viewCenterY = v.getY() + v.getHeight() / 2;

			// offset is the distance from the focus to the view's centre, the default scale pivot.
			// Scaling moves a point at that offset by the change in scale times the offset, and
			// the translation below cancels that so the focus stays under the fingers.
			float offsetX = v.getWidth() / 2 - (fx - v.getX());
			float offsetY = v.getHeight() / 2 - (fy - v.getY());

			float oldViewCenterX = viewCenterX - v.getScaleX() * offsetX;
			float newViewCenterX = viewCenterX - scaleFactor * offsetX;
			float oldViewCenterY = viewCenterY - v.getScaleY() * offsetY;
			float newViewCenterY = viewCenterY - scaleFactor * offsetY;

			// Example: width 200 at x 0, focus at 50, scale going from 1 to 2: offset 50, old
			// value 50, new value 0, so translation grows by 50 and the point under the focus
			// stays at 50.
			v.animate().scaleX(scaleFactor).scaleY(scaleFactor).translationXBy(oldViewCenterX - newViewCenterX).translationYBy(oldViewCenterY - newViewCenterY).setDuration(0).start();
			scaleInProcess = true;
			return true;
		}
	}

	private float normalizeScale(float scale) {
		// Keeps the zoom within 0.5 to 2.0.
		return Math.max(0.5f, Math.min(scale, 2.0f));
	}
}
