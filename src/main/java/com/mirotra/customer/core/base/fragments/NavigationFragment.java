package com.mirotra.customer.core.base.fragments;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.g0_2;
import androidx.fragment.app.p0_2;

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

    /**
     * The current fragment is hidden, not removed, so it keeps its state and comes back when the
     * back stack entry is popped.
     */
    protected void addFragment(Fragment fragment, String tag) {
        p0_2 transaction = getChildFragmentManager().o();
        transaction.v(R.anim.slide_from_right, R.anim.slide_to_left, R.anim.slide_from_left, R.anim.slide_to_right);
        Fragment activeFragment = getCurrentFragment();
        if(activeFragment != null) {
            transaction.p(activeFragment);
        }
        transaction.c(R.id.fragmentHolder, fragment, tag);
        // The tag also names the back stack entry, so popBackStack can target it.
        transaction.g(tag);
        transaction.j();
    }

    protected void replaceTaggedFragmentAndNotify(Fragment fragment, String tag) {
        p0_2 transaction = getChildFragmentManager().o();
        transaction.u(R.anim.fade_in, R.anim.fade_out);
        transaction.t(R.id.fragmentHolder, fragment, tag);
        transaction.g(tag);
        transaction.j();

        // The activity is notified only when it is a NavigationActivity; otherwise the change is
        // silent.
        if (getActivity() instanceof NavigationActivity) {
            NavigationActivity activity = (NavigationActivity) getActivity();
            activity.onChildFragmentChanged();
        }
    }

    protected void addFragmentToBackStack(Fragment fragment) {
        p0_2 transaction = getChildFragmentManager().o();
        transaction.u(R.anim.fade_in, R.anim.fade_out);
        Fragment activeFragment = getCurrentFragment();
        if(activeFragment != null) {
            transaction.p(activeFragment);
        }
        transaction.b(R.id.fragmentHolder, fragment);
        transaction.g(null);
        transaction.j();
    }

    protected void replaceFragmentByTag(String fragmentTag) {
        // Without a host the child fragment manager is unavailable, so nothing is done.
        if(getHost() == null) {
            return;
        }
        p0_2 transaction = getChildFragmentManager().o();
        transaction.v(R.anim.fade_in, R.anim.fade_out,
                    R.anim.fade_in, R.anim.fade_out);

        Fragment currentFragment = getCurrentFragment();
        if (currentFragment != null) {
            transaction.p(currentFragment);
        }

        // Shows the tagged fragment only if it already exists; otherwise the container is left
        // with the current fragment hidden.
        Fragment newFragment = getChildFragmentManager().j0(fragmentTag);
        if (newFragment != null) {
            transaction.y(newFragment);
        }
        transaction.j();
    }

    protected void addFragmentAndNotify(Fragment fragment, String tag) {
        p0_2 transaction = getChildFragmentManager().o();
        transaction.v(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out);
        Fragment activeFragment = getCurrentFragment();
        if(activeFragment != null) {
            transaction.p(activeFragment);
        }
        transaction.c(R.id.fragmentHolder, fragment, tag);
        transaction.g(tag);
        transaction.j();

        if (getActivity() instanceof NavigationActivity) {
            NavigationActivity activity = (NavigationActivity) getActivity();
            activity.onChildFragmentChanged();
        }
    }

    /**
     * Shows the fragment with the given tag, adding the target fragment if none is there yet;
     */
    protected void addTaggedFragment(Fragment fragment, String tag) {
        p0_2 transaction = getChildFragmentManager().o();
        transaction.v(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out);
        Fragment activeFragment = getCurrentFragment();
        if(activeFragment != null) {
            transaction.p(activeFragment);
        }
        // Reuses an existing fragment with this tag so the passed fragment is added only once;
        // this transaction is not put on the back stack.
        Fragment existingFragment = getChildFragmentManager().j0(tag);
        if (existingFragment == null) {
            transaction.c(R.id.fragmentHolder, fragment, tag);
        } else {
            transaction.y(existingFragment);
        }
        transaction.j();
    }

    /**
     * Replaces the current fragment, optionally with animation;
     *
     * @param fragment Fragment to be shown;
     */
    protected void replaceFragment(Fragment fragment, boolean isRemovedFromTop) {
        dismissPopup();
        g0_2 fragmentManager = getChildFragmentManager();
        p0_2 transaction = fragmentManager.o();
        if (isRemovedFromTop) {
            transaction.u(R.anim.fade_in, R.anim.fade_out);
        }
        // Removes the fragment in the container explicitly before replacing; neither variant adds
        // a back stack entry.
        Fragment frgInContainer = fragmentManager.i0(R.id.fragmentHolder);
        if (frgInContainer != null) {
            transaction.r(frgInContainer);
        }
        transaction.s(R.id.fragmentHolder, fragment);
        transaction.j();
    }

    /**
     * Replaces the current fragment, optionally with animation;
     *
     * @param fragment Fragment to be shown;
     */
    protected void replaceFragmentWithTag(Fragment fragment, String backstackTag, boolean isRemovedFromTop) {
        dismissPopup();
        g0_2 fragmentManager = getChildFragmentManager();
        p0_2 transaction = fragmentManager.o();
        if (isRemovedFromTop) {
            transaction.u(R.anim.fade_in, R.anim.fade_out);
        }
        Fragment frgInContainer = fragmentManager.i0(R.id.fragmentHolder);
        if (frgInContainer != null) {
            transaction.r(frgInContainer);
        }
        transaction.t(R.id.fragmentHolder, fragment, backstackTag);
        transaction.j();
    }

    /**
     * Returns the current fragment in the container;
     */
    public Fragment getCurrentFragment() {
        if(getHost() == null) {
            return null;
        }
        g0_2 fragmentManager = getChildFragmentManager();

        Fragment result = fragmentManager.i0(R.id.fragmentHolder);
        return result;
    }

    protected Fragment findFragmentByTag(String tag){
        if(getHost() == null) {
            return null;
        }
        g0_2 fragmentManager = getChildFragmentManager();
        return fragmentManager.j0(tag);
    }

    public void popBackStack(String name, int flags) {
        getChildFragmentManager().g1(name, flags);
    }

    protected void clearBackStack() {
        if(getHost() == null) {
            return;
        }
        getChildFragmentManager().e1();
    }

    protected void replaceFragmentAndUpdateActivity(Fragment fragment) {
        p0_2 transaction = getChildFragmentManager().o();
        transaction.v(R.anim.slide_from_right, R.anim.slide_to_left, R.anim.slide_from_left, R.anim.slide_to_right);
        transaction.s(R.id.fragmentHolder, fragment);
        transaction.g(null);
        transaction.j();

        ((NavigationActivity) requireActivity()).onChildFragmentChanged();
    }

    protected void replaceTaggedFragmentAndUpdate(Fragment fragment, String tag) {
        p0_2 transaction = getChildFragmentManager().o();
        transaction.v(R.anim.slide_from_right, R.anim.slide_to_left, R.anim.slide_from_left, R.anim.slide_to_right);
        transaction.t(R.id.fragmentHolder, fragment, tag);
        transaction.g(tag);
        transaction.j();

        ((NavigationActivity) requireActivity()).onChildFragmentChanged();
    }

    protected void removeFragment(Fragment fragment) {
            if(fragment == null) {
                return;
            }
            g0_2 fragmentManager = getChildFragmentManager();
            p0_2 transaction = fragmentManager.o();
            transaction.u(R.anim.fade_in, R.anim.fade_out);
            transaction.r(fragment);
            // Committed allowing state loss, so it can run after the state has been saved.
            transaction.l();
    }

    protected void showFragmentByTag(String tag) {
        p0_2 transaction = getChildFragmentManager().o();
        transaction.v(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out);
        Fragment activeFragment = getCurrentFragment();
        if(activeFragment != null) {
            transaction.p(activeFragment);
        }
        Fragment newFragment = getChildFragmentManager().j0(tag);
        // The tagged fragment is shown only when something was active before; with an empty
        // container nothing is shown.
        if (activeFragment != null && newFragment != null) {
            transaction.y(newFragment);
        }
        transaction.j();
    }

    protected void removeAllFragments() {
        try {
            g0_2 fragmentManager = getChildFragmentManager();
            // pops the whole back stack, inclusive
            fragmentManager.j1(null, 1);
            List<Fragment> frgList = fragmentManager.w0();
            if (frgList != null) {
                for (Fragment fragment : frgList) {
                    // Only fragments placed in the main container are removed; others in this
                    // manager stay.
                    if (fragment != null && fragment.getId() == R.id.fragmentHolder) {
                        Logger.error("removed " + fragment.toString());
                        fragmentManager.o().r(fragment).j();
                    }
                }
            }
        } catch (IllegalStateException e) {
            Logger.logException(e);
        }
    }

    protected void replaceFragmentSilently(Fragment fragment, String tag) {
        p0_2 transaction = getChildFragmentManager().o();
        transaction.u(R.anim.fade_in, R.anim.fade_out);
        transaction.t(R.id.fragmentHolder, fragment, tag);
        transaction.j();
    }

    protected void replaceFragmentAndNotify(Fragment fragment, String tag) {
        // Skips when the fragment is not attached, since the child manager and the activity would
        // not be available.
        if (!isAdded()) {
            return;
        }

        g0_2 fragmentManager = getChildFragmentManager();

        p0_2 transaction = fragmentManager.o();
        transaction.v(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out);

        transaction.t(R.id.fragmentHolder, fragment, tag);
        transaction.g(tag);
        transaction.j();

        ((NavigationActivity) requireActivity()).onChildFragmentChanged();
    }
}
