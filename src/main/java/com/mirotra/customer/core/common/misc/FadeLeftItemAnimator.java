/*
 * Item animator in which added rows slide in from the left while fading in, and removed rows fade
 * out in place without moving.
 */
package com.mirotra.customer.core.common.misc;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

public class FadeLeftItemAnimator extends BaseItemAnimator
{
	//region Add animation
	@Override
	protected void animateAddView(RecyclerView.ViewHolder holder, int index)
	{
		// Animates from the state set by resetForAdd back to translation 0 and alpha 1. With a
		// root width of 1080 px, the row travels 1080 px to the right as it becomes opaque.
		ViewCompat.animate(holder.itemView)
			.translationX(0)
			.alpha(1.0f)
			.setDuration(getAddDuration())
			.setInterpolator(interpolator)
			.setListener(new AddAnimationListener(holder))
			.setStartDelay(getAddDelay(index))
			.start();
	}
	//endregion

	//region Remove animation
	@Override
	protected void animateRemoveView(RecyclerView.ViewHolder holder, int index)
	{
		ViewCompat.animate(holder.itemView)
			.alpha(0.0f)
			.setDuration(getRemoveDuration())
			.setInterpolator(interpolator)
			.setListener(new RemoveAnimationListener(holder))
			.setStartDelay(getRemoveDelay(index))
			.start();
	}
	//endregion

	//region Reset
	@Override
	protected void resetForAdd(RecyclerView.ViewHolder holder)
	{
		// The offset uses the whole root view's width, not the row's, so the row starts a full
		// root width to the left.
		holder.itemView.setTranslationX(-holder.itemView.getRootView().getWidth());
		holder.itemView.setAlpha(0);
	}
	//endregion
}
