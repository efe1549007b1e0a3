/*
 * RecyclerView hands each change to animateRemove, animateAdd, animateMove or animateChange, and
 * these only put the holder in a pending list. runPendingAnimations then starts removals, moves
 * and additions in that order, moving each holder to the matching running list. The listeners take
 * holders off the running lists, report each item finished and call dispatchFinishedWhenDone,
 * which reports the batch finished once all six lists are empty. Subclass animations must attach
 * AddAnimationListener or RemoveAnimationListener, otherwise their holders stay in the running
 * lists and isRunning never turns false.
 */
package com.mirotra.customer.core.common.misc;

import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import java.util.ArrayList;
import java.util.List;

/**
 * Item animator whose subclasses only describe how a row comes in (resetForAdd, then
 * animateAddView) and how it goes (animateRemoveView). Moves slide rows to their new place;
 * changes are not animated. Rows start one after another, a quarter of the duration apart.
 */
public abstract class BaseItemAnimator extends SimpleItemAnimator
{
	/**
	 * Used for moves here; it is protected, so subclass add and remove animations can use the same
	 * curve.
	 */
	protected Interpolator interpolator = new DecelerateInterpolator();

	/**
	 * Filled by the animate* calls and emptied by runPendingAnimations, endAnimation or
	 * endAnimations.
	 */
	private final List<RecyclerView.ViewHolder> pendingRemovals = new ArrayList<>();
	private final List<RecyclerView.ViewHolder> pendingAdditions = new ArrayList<>();
	private final List<MoveInfo> pendingMoves = new ArrayList<>();

	/**
	 * Holders whose animation has been started and has not yet ended; only the listeners'
	 * onAnimationEnd takes them off.
	 */
	private final List<RecyclerView.ViewHolder> removeAnimations = new ArrayList<>();
	private final List<RecyclerView.ViewHolder> addAnimations = new ArrayList<>();
	private final List<RecyclerView.ViewHolder> moveAnimations = new ArrayList<>();

	/**
	 * Start and end positions of a queued move, kept with its holder until runPendingAnimations.
	 */
	private static class MoveInfo
	{
		final RecyclerView.ViewHolder holder;
		final int fromX;
		final int fromY;
		final int toX;
		final int toY;

		MoveInfo(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY)
		{
			this.holder = holder;
			this.fromX = fromX;
			this.fromY = fromY;
			this.toX = toX;
			this.toY = toY;
		}
	}

	/**
	 * Starts the add animation of a row whose start state resetForAdd has set.
	 */
	protected abstract void animateAddView(RecyclerView.ViewHolder holder, int index);

	/**
	 * Starts the remove animation of a row; index is its place among this batch's removals and
	 * feeds getRemoveDelay. Attach a RemoveAnimationListener so the holder leaves
	 * removeAnimations.
	 */
	protected abstract void animateRemoveView(RecyclerView.ViewHolder holder, int index);

	/**
	 * Puts a row that is about to be added into the state its add animation starts from.
	 */
	protected abstract void resetForAdd(RecyclerView.ViewHolder holder);

	/**
	 * Staggers additions: with a 300 ms add duration, indexes 0, 1 and 2 start after 0, 75 and 150
	 * ms.
	 */
	protected long getAddDelay(int index)
	{
		return Math.abs(index * getAddDuration() / 4);
	}

	/**
	 * Same stagger for removals, a quarter of the remove duration per index.
	 */
	protected long getRemoveDelay(int index)
	{
		return Math.abs(index * getRemoveDuration() / 4);
	}

	@Override
	public boolean animateRemove(RecyclerView.ViewHolder holder)
	{
		// Finishes any earlier queued or running animation of this holder before queueing the new
		// one.
		endAnimation(holder);
		pendingRemovals.add(holder);
		// True tells RecyclerView that it must later call runPendingAnimations.
		return true;
	}

	@Override
	public boolean animateAdd(RecyclerView.ViewHolder holder)
	{
		endAnimation(holder);
		// resetForAdd runs now, so the row waits in its start state until the batch runs.
		resetForAdd(holder);
		pendingAdditions.add(holder);
		return true;
	}

	@Override
	public boolean animateMove(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY)
	{
		View view = holder.itemView;
		// Adds the current translation, so a row caught in the middle of a move starts from where
		// it is drawn and not from its layout position.
		fromX += (int) view.getTranslationX();
		fromY += (int) view.getTranslationY();
		endAnimation(holder);
		int deltaX = toX - fromX;
		int deltaY = toY - fromY;
		// With no distance to cover, the move is reported finished at once, and false says nothing
		// was queued.
		if (deltaX == 0 && deltaY == 0)
		{
			dispatchMoveFinished(holder);
			return false;
		}
		// The row is drawn at its old place and slides to the new one when the animations run.
		view.setTranslationX(-deltaX);
		// E.g. from (0, 100) to (0, 40): deltaY is -60, so translationY 60 keeps the row drawn at
		// y 100 until it animates back to 0.
		view.setTranslationY(-deltaY);
		pendingMoves.add(new MoveInfo(holder, fromX, fromY, toX, toY));
		return true;
	}

	@Override
	public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder, int fromX, int fromY, int toX, int toY)
	{
		// The same holder means the row only changed place, so it is handled as a move.
		if (oldHolder == newHolder)
		{
			return animateMove(oldHolder, fromX, fromY, toX, toY);
		}
		// Different holders are not animated: both are reported finished at once, the old one
		// flagged true and the new one false.
		dispatchChangeFinished(oldHolder, true);
		if (newHolder != null)
		{
			dispatchChangeFinished(newHolder, false);
		}
		// False means this change needs no runPendingAnimations call.
		return false;
	}

	@Override
	public void runPendingAnimations()
	{
		// Each kind counts its index from 0, so the first removal and the first addition both get
		// delay 0.
		int index = 0;
		for (RecyclerView.ViewHolder holder : pendingRemovals)
		{
			// Listed as running before its animation starts, so isRunning stays true across the
			// start.
			removeAnimations.add(holder);
			animateRemoveView(holder, index++);
		}
		pendingRemovals.clear();

		// Moves get no stagger and start together with the removals.
		for (MoveInfo move : pendingMoves)
		{
			animateMoveView(move.holder);
		}
		pendingMoves.clear();

		index = 0;
		for (RecyclerView.ViewHolder holder : pendingAdditions)
		{
			addAnimations.add(holder);
			animateAddView(holder, index++);
		}
		pendingAdditions.clear();
	}

	private void animateMoveView(final RecyclerView.ViewHolder holder)
	{
		moveAnimations.add(holder);
		// Animates the translation set in animateMove back to 0. The start delay is reset because
		// the view's animator keeps settings from earlier runs.
		ViewCompat.animate(holder.itemView)
			.translationX(0)
			.translationY(0)
			.setDuration(getMoveDuration())
			.setInterpolator(interpolator)
			.setStartDelay(0)
			.setListener(new ViewPropertyAnimatorListener()
			{
				@Override
				public void onAnimationStart(@NonNull View view)
				{
					dispatchMoveStarting(holder);
				}

				@Override
				public void onAnimationEnd(@NonNull View view)
				{
					// Drops the listener so that later animations of this reused view do not call
					// back into this move.
					ViewCompat.animate(view).setListener(null);
					view.setTranslationX(0);
					view.setTranslationY(0);
					dispatchMoveFinished(holder);
					moveAnimations.remove(holder);
					dispatchFinishedWhenDone();
				}

				@Override
				public void onAnimationCancel(@NonNull View view)
				{
					// Only resets the translation; taking the holder off moveAnimations happens in
					// onAnimationEnd.
					view.setTranslationX(0);
					view.setTranslationY(0);
				}
			})
			.start();
	}

	/**
	 * Brings a row back to its plain state: fully visible and not shifted.
	 */
	private static void clear(View view)
	{
		view.setAlpha(1);
		view.setTranslationX(0);
		view.setTranslationY(0);
	}

	@Override
	public void endAnimation(@NonNull RecyclerView.ViewHolder holder)
	{
		View view = holder.itemView;
		// Cancelling first lets a running animation's listener take the holder off its running
		// list before the pending lists are searched.
		ViewCompat.animate(view).cancel();
		// Walks backwards so that removing an entry does not shift the entries still to check.
		for (int i = pendingMoves.size() - 1; i >= 0; i--)
		{
			if (pendingMoves.get(i).holder == holder)
			{
				clear(view);
				dispatchMoveFinished(holder);
				pendingMoves.remove(i);
			}
		}
		if (pendingRemovals.remove(holder))
		{
			clear(view);
			dispatchRemoveFinished(holder);
		}
		if (pendingAdditions.remove(holder))
		{
			clear(view);
			dispatchAddFinished(holder);
		}
		// Reports the whole batch finished if this was the last queued or running item.
		dispatchFinishedWhenDone();
	}

	@Override
	public boolean isRunning()
	{
		// After runPendingAnimations the pending lists are empty, so from then on only the running
		// lists keep this true.
		return !pendingRemovals.isEmpty() || !pendingAdditions.isEmpty() || !pendingMoves.isEmpty()
			|| !removeAnimations.isEmpty() || !addAnimations.isEmpty() || !moveAnimations.isEmpty();
	}

	@Override
	public void endAnimations()
	{
		// Queued items never started, so they are only reset and reported finished: moves first,
		// then removals, then additions.
		for (int i = pendingMoves.size() - 1; i >= 0; i--)
		{
			RecyclerView.ViewHolder holder = pendingMoves.remove(i).holder;
			clear(holder.itemView);
			dispatchMoveFinished(holder);
		}
		for (int i = pendingRemovals.size() - 1; i >= 0; i--)
		{
			RecyclerView.ViewHolder holder = pendingRemovals.remove(i);
			clear(holder.itemView);
			dispatchRemoveFinished(holder);
		}
		for (int i = pendingAdditions.size() - 1; i >= 0; i--)
		{
			RecyclerView.ViewHolder holder = pendingAdditions.remove(i);
			clear(holder.itemView);
			dispatchAddFinished(holder);
		}
		// Cancelling a running animation calls its end listener, which takes it off these lists.
		for (List<RecyclerView.ViewHolder> running : List.of(removeAnimations, moveAnimations, addAnimations))
		{
			for (int i = running.size() - 1; i >= 0; i--)
			{
				ViewCompat.animate(running.get(i).itemView).cancel();
			}
		}
		dispatchFinishedWhenDone();
	}

	/**
	 * Called after each item finishes; it fires dispatchAnimationsFinished only when every list is
	 * empty.
	 */
	private void dispatchFinishedWhenDone()
	{
		if (!isRunning())
		{
			dispatchAnimationsFinished();
		}
	}

	/**
	 * Subclass add animations attach this so the holder is reported as starting and finished and
	 * is taken off addAnimations.
	 */
	protected class AddAnimationListener implements ViewPropertyAnimatorListener
	{
		private final RecyclerView.ViewHolder holder;

		public AddAnimationListener(RecyclerView.ViewHolder holder)
		{
			this.holder = holder;
		}

		@Override
		public void onAnimationStart(@NonNull View view)
		{
			dispatchAddStarting(holder);
		}

		@Override
		public void onAnimationEnd(@NonNull View view)
		{
			ViewCompat.animate(view).setListener(null);
			// Resets alpha and translation, so whatever an add animation ends on, the row is left
			// in the plain state.
			clear(view);
			dispatchAddFinished(holder);
			addAnimations.remove(holder);
			dispatchFinishedWhenDone();
		}

		@Override
		public void onAnimationCancel(@NonNull View view)
		{
			clear(view);
		}
	}

	/**
	 * Counterpart of AddAnimationListener for removals; it takes the holder off removeAnimations.
	 */
	protected class RemoveAnimationListener implements ViewPropertyAnimatorListener
	{
		private final RecyclerView.ViewHolder holder;

		public RemoveAnimationListener(RecyclerView.ViewHolder holder)
		{
			this.holder = holder;
		}

		@Override
		public void onAnimationStart(@NonNull View view)
		{
			dispatchRemoveStarting(holder);
		}

		@Override
		public void onAnimationEnd(@NonNull View view)
		{
			ViewCompat.animate(view).setListener(null);
			// The removed row's view may be reused, so it is put back to its plain state.
			clear(view);
			dispatchRemoveFinished(holder);
			removeAnimations.remove(holder);
			dispatchFinishedWhenDone();
		}

		@Override
		public void onAnimationCancel(@NonNull View view)
		{
			// Only resets the view; the bookkeeping is left to onAnimationEnd.
			clear(view);
		}
	}
}
