/*
 * Item animator for a modifier list that treats modifier-group rows and other rows differently,
 * choosing by the item type decoded from each holder's view type. Group rows fade in and out.
 * Other rows slide in from the right and slide out to the left, with no change to their alpha.
 */
package com.mirotra.customer.core.common.misc;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mirotra.customer.core.store.adapters.ModifierListAdapter;

public class SlideModifierItemAnimator extends BaseItemAnimator
{
	//region Add animation
	@Override
	protected void animateAddView(RecyclerView.ViewHolder holder, int index)
	{
        // Each row ends at rest, undoing resetForAdd: group rows at alpha 1, other rows at
        // translation 0. Group rows are never translated and other rows are never faded.
        ModifierListAdapter.ItemType viewType = ModifierListAdapter.ItemType.getById(holder.getItemViewType());
        if (viewType == ModifierListAdapter.ItemType.ITEM_MODIFIER_GROUP)
        {
            ViewCompat.animate(holder.itemView)
                    .alpha(1.0f)
                    .setDuration(getAddDuration())
                    .setInterpolator(interpolator)
                    .setListener(new AddAnimationListener(holder))
                    .setStartDelay(getAddDelay(index))
                    .start();
        }
        else
        {
            ViewCompat.animate(holder.itemView)
                    .translationX(0.0f)
                    .setDuration(getAddDuration())
                    .setInterpolator(interpolator)
                    .setListener(new AddAnimationListener(holder))
                    .setStartDelay(getAddDelay(index))
                    .start();
        }
	}
	//endregion

	//region Remove animation
	@Override
	protected void animateRemoveView(RecyclerView.ViewHolder holder, int index)
	{
        ModifierListAdapter.ItemType viewType = ModifierListAdapter.ItemType.getById(holder.getItemViewType());
        if (viewType == ModifierListAdapter.ItemType.ITEM_MODIFIER_GROUP)
        {
            ViewCompat.animate(holder.itemView)
                    .alpha(0.0f)
                    .setDuration(getRemoveDuration())
                    .setInterpolator(interpolator)
                    .setListener(new RemoveAnimationListener(holder))
                    .setStartDelay(getRemoveDelay(index))
                    .start();
        }
        else
        {
            // Moves the row left by the root view's width. With a 1080 px root it ends at
            // translationX -1080, the opposite side from where added rows start.
            ViewCompat.animate(holder.itemView)
                    .translationX(-holder.itemView.getRootView().getWidth())
                    .setDuration(getRemoveDuration())
                    .setInterpolator(interpolator)
                    .setListener(new RemoveAnimationListener(holder))
                    .setStartDelay(getRemoveDelay(index))
                    .start();
        }
	}
	//endregion

	//region Reset
	@Override
	protected void resetForAdd(RecyclerView.ViewHolder holder)
	{
        // Non-group rows start one root-view width to the right, for example +1080 px, so they
        // slide in toward the left. This is the reverse of FadeLeftItemAnimator's leftward start.
        ModifierListAdapter.ItemType viewType = ModifierListAdapter.ItemType.getById(holder.getItemViewType());
        if (viewType == ModifierListAdapter.ItemType.ITEM_MODIFIER_GROUP)
        {
            ViewCompat.setAlpha(holder.itemView, 0);
        }
        else
        {
            ViewCompat.setTranslationX(holder.itemView, holder.itemView.getRootView().getWidth());
        }
	}
	//endregion
}
