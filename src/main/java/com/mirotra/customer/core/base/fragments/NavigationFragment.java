/*
 * Adds child-fragment navigation to BaseFragment, with every transaction targeting the
 * R.id.fragmentHolder container of the child fragment manager. Add-style methods hide the current
 * fragment and add the new one on top, while replace-style methods swap the container's content.
 * Tag lookups let a hidden fragment be shown again. Some methods push a back stack entry, and some
 * then call onChildFragmentChanged on a NavigationActivity host. Most commit with
 * commitAllowingStateLoss, so changes apply asynchronously and do not fail after state is saved.
 */
package com.mirotra.customer.core.base.fragments;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.mirotra.customer.core.base.activities.NavigationActivity;
import com.mirotra.customer.core.common.helpers.Logger;
import com.yumasoft.ypos.itsushi.customer.R;

import java.util.List;

public abstract class NavigationFragment extends BaseFragment {

    /**
     * Adds a new fragment to the stack with slide animation;
     *
     * @param fragment Fragment to be shown;
     */
    protected void addFragment(Fragment fragment) {
        addFragment(fragment, null);
    }

    protected void addFragment(Fragment fragment, String tag) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // The new fragment slides in from the right while the old one leaves to the left; on Back
        // the reverse pair plays.
        transaction.setCustomAnimations(R.anim.slide_from_right, R.anim.slide_to_left, R.anim.slide_from_left, R.anim.slide_to_right);
        // The current fragment is hidden rather than removed, so it keeps its state and reappears
        // when this back stack entry is popped.
        Fragment activeFragment = getCurrentFragment();
        if(activeFragment != null) {
            transaction.hide(activeFragment);
        }
        transaction.add(R.id.fragmentHolder, fragment, tag);
        // The tag also names the back stack entry, so popBackStack(tag, flags) can return to it. A
        // null tag gives an unnamed entry.
        transaction.addToBackStack(tag);
        transaction.commitAllowingStateLoss();
    }

    protected void replaceTaggedFragmentAndNotify(Fragment fragment, String tag) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
        // replace takes out every fragment in the container before adding, unlike the add methods,
        // which hide.
        transaction.replace(R.id.fragmentHolder, fragment, tag);
        transaction.addToBackStack(tag);
        transaction.commitAllowingStateLoss();

        // Hosts that are not a NavigationActivity, and a detached fragment, skip the notification.
        // The commit is asynchronous, so the callback may run before the new fragment is in place.
        if (getActivity() instanceof NavigationActivity) {
            NavigationActivity activity = (NavigationActivity) getActivity();
            activity.onChildFragmentChanged();
        }
    }

    /**
     * Like addFragment without a tag, but with a fade instead of a slide.
     */
    protected void addFragmentToBackStack(Fragment fragment) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
        Fragment activeFragment = getCurrentFragment();
        if(activeFragment != null) {
            transaction.hide(activeFragment);
        }
        transaction.add(R.id.fragmentHolder, fragment);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    protected void replaceFragmentByTag(String fragmentTag) {
        // getHost is null when the fragment is detached, and getChildFragmentManager would throw
        // then.
        if(getHost() == null) {
            return;
        }
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out,
                    R.anim.fade_in, R.anim.fade_out);

        Fragment currentFragment = getCurrentFragment();
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }

        // No back stack entry is added, so Back does not undo this switch. An unknown tag just
        // hides the current fragment.
        Fragment newFragment = getChildFragmentManager().findFragmentByTag(fragmentTag);
        if (newFragment != null) {
            transaction.show(newFragment);
        }
        transaction.commitAllowingStateLoss();
    }

    protected void addFragmentAndNotify(Fragment fragment, String tag) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out);
        Fragment activeFragment = getCurrentFragment();
        if(activeFragment != null) {
            transaction.hide(activeFragment);
        }
        transaction.add(R.id.fragmentHolder, fragment, tag);
        transaction.addToBackStack(tag);
        transaction.commitAllowingStateLoss();

        if (getActivity() instanceof NavigationActivity) {
            NavigationActivity activity = (NavigationActivity) getActivity();
            activity.onChildFragmentChanged();
        }
    }

    /**
     * Shows the fragment with the given tag, adding the target fragment if none is there yet;
     */
    protected void addTaggedFragment(Fragment fragment, String tag) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out);
        Fragment activeFragment = getCurrentFragment();
        if(activeFragment != null) {
            transaction.hide(activeFragment);
        }
        // A fragment already registered under tag is reused and the passed fragment is ignored.
        // Nothing is pushed on the back stack.
        Fragment existingFragment = getChildFragmentManager().findFragmentByTag(tag);
        if (existingFragment == null) {
            transaction.add(R.id.fragmentHolder, fragment, tag);
        } else {
            transaction.show(existingFragment);
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * Replaces the current fragment, optionally with animation;
     *
     * @param fragment Fragment to be shown;
     */
    protected void replaceFragment(Fragment fragment, boolean isRemovedFromTop) {
        dismissPopup();
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // isRemovedFromTop only decides whether the fade plays.
        if (isRemovedFromTop) {
            transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
        }
        // The fragment found in the container is removed and the new one put in with no back stack
        // entry, so Back does not undo this swap.
        Fragment frgInContainer = fragmentManager.findFragmentById(R.id.fragmentHolder);
        if (frgInContainer != null) {
            transaction.remove(frgInContainer);
        }
        transaction.replace(R.id.fragmentHolder, fragment);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Replaces the current fragment, optionally with animation;
     *
     * @param fragment Fragment to be shown;
     */
    protected void replaceFragmentWithTag(Fragment fragment, String backstackTag, boolean isRemovedFromTop) {
        dismissPopup();
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (isRemovedFromTop) {
            transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
        }
        Fragment frgInContainer = fragmentManager.findFragmentById(R.id.fragmentHolder);
        if (frgInContainer != null) {
            transaction.remove(frgInContainer);
        }
        // The tag names the fragment, not a back stack entry, because addToBackStack is not
        // called.
        transaction.replace(R.id.fragmentHolder, fragment, backstackTag);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Returns the current fragment in the container;
     */
    public Fragment getCurrentFragment() {
        if(getHost() == null) {
            return null;
        }
        FragmentManager fragmentManager = getChildFragmentManager();

        // findFragmentById returns the most recently added fragment in the container, which after
        // hide-style adds is the newest one, even though earlier ones remain added.
        Fragment result = fragmentManager.findFragmentById(R.id.fragmentHolder);
        return result;
    }

    protected Fragment findFragmentByTag(String tag){
        if(getHost() == null) {
            return null;
        }
        FragmentManager fragmentManager = getChildFragmentManager();
        return fragmentManager.findFragmentByTag(tag);
    }

    /**
     * Unlike most methods here, this has no host check. A tag passed to addToBackStack above can
     * serve as the name.
     */
    public void popBackStack(String name, int flags) {
        getChildFragmentManager().popBackStack(name, flags);
    }

    protected void clearBackStack() {
        if(getHost() == null) {
            return;
        }
        // A null name with POP_BACK_STACK_INCLUSIVE pops every entry; the pop runs asynchronously.
        getChildFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    /**
     * requireActivity throws when the fragment is detached, and the cast requires a
     * NavigationActivity host. The same applies to the next method.
     */
    protected void replaceFragmentAndUpdateActivity(Fragment fragment) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_from_right, R.anim.slide_to_left, R.anim.slide_from_left, R.anim.slide_to_right);
        transaction.replace(R.id.fragmentHolder, fragment);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();

        ((NavigationActivity) requireActivity()).onChildFragmentChanged();
    }

    protected void replaceTaggedFragmentAndUpdate(Fragment fragment, String tag) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_from_right, R.anim.slide_to_left, R.anim.slide_from_left, R.anim.slide_to_right);
        transaction.replace(R.id.fragmentHolder, fragment, tag);
        transaction.addToBackStack(tag);
        transaction.commitAllowingStateLoss();

        ((NavigationActivity) requireActivity()).onChildFragmentChanged();
    }

    protected void removeFragment(Fragment fragment) {
            // A null fragment is ignored.
            if(fragment == null) {
                return;
            }
            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
            transaction.remove(fragment);
            // Committed synchronously, so the fragment is gone when this returns.
            transaction.commitNowAllowingStateLoss();
    }

    protected void showFragmentByTag(String tag) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out);
        Fragment activeFragment = getCurrentFragment();
        if(activeFragment != null) {
            transaction.hide(activeFragment);
        }
        Fragment newFragment = getChildFragmentManager().findFragmentByTag(tag);
        // The tagged fragment is shown only when a current fragment was found. With an empty
        // container nothing is shown, and an unknown tag leaves the current fragment hidden.
        if (activeFragment != null && newFragment != null) {
            transaction.show(newFragment);
        }
        transaction.commitAllowingStateLoss();
    }

    protected void removeAllFragments() {
        try {
            FragmentManager fragmentManager = getChildFragmentManager();
            // pops the whole back stack, inclusive
            fragmentManager.popBackStackImmediate(null, 1);
            // Any fragment still in the container after the pop is removed, each in its own
            // asynchronous transaction.
            List<Fragment> frgList = fragmentManager.getFragments();
            if (frgList != null) {
                for (Fragment fragment : frgList) {
                    if (fragment != null && fragment.getId() == R.id.fragmentHolder) {
                        Logger.error("removed " + fragment.toString());
                        fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
                    }
                }
            }
        } catch (IllegalStateException e) {
            // Thrown, for instance, when popBackStackImmediate runs after state is saved. The
            // exception is logged and the remaining removals are skipped.
            Logger.logException(e);
        }
    }

    protected void replaceFragmentSilently(Fragment fragment, String tag) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
        transaction.replace(R.id.fragmentHolder, fragment, tag);
        // No back stack entry and no activity callback, unlike replaceFragmentAndNotify.
        transaction.commitAllowingStateLoss();
    }

    protected void replaceFragmentAndNotify(Fragment fragment, String tag) {
        // A detached fragment returns early, so requireActivity below does not throw for that
        // reason. The cast still requires a NavigationActivity host.
        if (!isAdded()) {
            return;
        }

        FragmentManager fragmentManager = getChildFragmentManager();

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out);

        transaction.replace(R.id.fragmentHolder, fragment, tag);
        transaction.addToBackStack(tag);
        transaction.commitAllowingStateLoss();

        ((NavigationActivity) requireActivity()).onChildFragmentChanged();
    }
}
