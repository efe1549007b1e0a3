/*
 * Keeps the user's profile in an in-memory cache, fetches it from the profile service, and wraps
 * the service's profile-changing calls so that each of them first drops the cache. Fetches are
 * shared: observeProfile starts at most one server request at a time, and every caller waiting
 * meanwhile reads the same BehaviorSubject, which a new request or a failure replaces. getProfile
 * picks between the cache and a fresh fetch, and both paths store a fetched profile in memory and
 * as JSON in PreferenceStore.
 */
package app.profile;

import com.google.gson.Gson;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.helpers.PreferenceStore;
import com.mirotra.customer.core.common.models.Identifiable;
import com.mirotra.customer.core.common.models.Address2;
import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.profile.errors.ContactForCodeSendingNotFound;
import com.mirotra.customer.core.profile.network.dtos.ContactDto;
import com.mirotra.customer.core.profile.network.dtos.ProfileAddressDto;
import com.mirotra.customer.core.profile.network.dtos.ProfileDto;

import analytics.AnalyticsEvents;
import com.mirotra.customer.core.profile.network.responses.GetProfileResponse;
import responses.ProfileUpdateResponse;
import rx.Observable;
import rx.Single;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;

public class ProfileModel {
    private static final String TAG = "ProfileModel";
    /**
     * Carries the result of the running request to its callers; it is replaced on each new
     * request, on error, and on invalidation while no request is running.
     */
    private BehaviorSubject<ProfileDto> subject = BehaviorSubject.create();
    /**
     * Subscription of the running request, or null when none runs; observeProfile starts a request
     * only while this is null.
     */
    private Subscription profileObservable;
    /**
     * Id of the latest started request, used by resetRequest to ignore callbacks from older
     * requests.
     */
    private int requestCounter;
    private ProfileDto profile;

    public ProfileModel() {
    }

    private void resetRequest(int requestId) {
        synchronized (this) {
            // Example: request 1 terminates and clears the field, request 2 starts with id 2, then
            // request 1's unsubscribe callback arrives with id 1; the ids no longer match, so
            // request 2's subscription stays.
            if (requestId == requestCounter) {
                profileObservable = null;
            }
        }
    }

    private static ProfileDto extractProfile(GetProfileResponse response) {
        return (ProfileDto) response.result;
    }

    private void emitProfile(ProfileDto profile) {
        subject.onNext(profile);
    }

    private void emitError(Throwable e) {
        synchronized (this) {
            // A subject that has errored cannot emit again, so a fresh one is installed for later
            // callers; callers already waiting receive this error.
            subject.onError(e);
            subject = BehaviorSubject.create();
        }
    }

    /**
     * Requests the user profile from the server unless a request is already running.
     * Returned single gives the first profile emitted or an error.
     */
    public synchronized Single<ProfileDto> observeProfile() {
        if (profileObservable == null) {
            int requestId = ++requestCounter;

            // The reset is hooked to both unsubscribe and termination, so it can run twice for one
            // request; the captured id keeps a late call from clearing a newer request.
            Action0 resetCallback = () -> resetRequest(requestId);
            // A BehaviorSubject replays its last value, so a fresh one keeps this request's
            // callers from receiving a profile left from an earlier request.
            subject = BehaviorSubject.create();
            profileObservable =
                    Application.getComponent()
                            .getProfileService()
                            .getProfile()
                            .map(response -> extractProfile(response))
                            .doOnSuccess(profile -> AnalyticsEvents.setUserIdentity(profile))
                            .doOnUnsubscribe(resetCallback)
                            .doAfterTerminate(resetCallback)
                            .subscribe(
                                    profile -> emitProfile(profile),
                                    error -> emitError(error));
        }

        // Each new request gets a fresh subject, so this completes with the result of the running
        // request.
        return subject.take(1).toSingle();
    }

    public Single<ProfileDto> getProfile(boolean loadCache) {
        Logger.debug(TAG, "getProfile: cacheFirst " + loadCache);

        // A null cached value reaches loadProfileOrFetch, which starts a fetch; both branches
        // deliver their result on the Android main thread.
        if (loadCache) {
            // cached profile, or a server request when nothing is cached
            return Single.fromCallable(this::getCachedProfile)
                    .flatMap(this::loadProfileOrFetch)
                    .observeOn(AndroidSchedulers.mainThread());
        } else {
            // always from server, the result is cached
            return observeProfile()
                    .doOnSuccess(profile -> setProfileAndStore(profile))
                    .observeOn(AndroidSchedulers.mainThread());
        }
    }

    /**
     * Marks cached profile as invalid. A following cache-first request will reload profile from server
     */
    public void invalidateProfile() {
        profile = null;
        // A running request keeps its subject so that its waiting callers still get the result.
        synchronized (this) {
            if (profileObservable == null) {
                subject = BehaviorSubject.create();
            }
        }
    }

    /**
     * Clears cached profile
     */
    public void clearProfileCache() {
        // Unlike invalidateProfile, this leaves the subject alone.
        profile = null;
    }

    /**
     * Returns cached profile
     * @return ProfileDto
     */
    private ProfileDto getCachedProfile() throws Exception {
        return profile;
    }

    private void saveProfileLocally(ProfileDto profile) {
        this.profile = profile;
        // This class only writes the JSON copy under profile_data and never reads it back;
        // getCachedProfile uses the in-memory field.
        PreferenceStore.putString2("profile_data", new Gson().toJson(profile));
    }

    private Single<ProfileDto> loadProfileOrFetch(ProfileDto profile) {
        if (profile == null) {
            return observeProfile()
                    .doOnSuccess(this::saveProfileLocally);
        }
        return Single.just(profile);
    }

    private void setProfileAndStore(ProfileDto profile) {
        this.profile = profile;
        PreferenceStore.putString2("profile_data", new Gson().toJson(profile));
    }

    public Observable updateAddress(ProfileAddressDto address) {
        // The cache is dropped when this method is called, not when the returned call is
        // subscribed or completes.
        invalidateProfile();
        return Application.getComponent()
                .getProfileService()
                .updateAddress(address);
    }

    public Observable updateContactVerification(ContactDto contact, String oldValue, String code) {
        invalidateProfile();
        return Application.getComponent()
                .getProfileService()
                .updateContactVerification(contact, oldValue, code);
    }

    public Single<PosBaseResponse> removeAddress(Address2 address) {
        invalidateProfile();
        return Application.getComponent()
                .getProfileService()
                .deleteAddress(address.getId());
    }

    /**
     * Updates current user profile
     * @param profile - current profile
     * @return {@link Single} with the server response
     */
    public Single<ProfileUpdateResponse> updateProfile(ProfileDto profile) {
        invalidateProfile();

        return Application.getComponent()
                .getProfileService()
                .updateProfile(profile);
    }

    public Observable addAddress(ProfileAddressDto address) {
        invalidateProfile();
        return Application.getComponent()
                .getProfileService()
                .addAddress(address);
    }

    public Observable addContact(ContactDto contact) {
        invalidateProfile();
        return Application.getComponent()
                .getProfileService()
                .addContact(contact);
    }


    public Observable addPaymentDetails(Identifiable currentPayment) {
        invalidateProfile();

        return Application.getComponent()
                .getProfileService()
                .addPaymentDetails(currentPayment);
    }

    public Observable verifyContact(ContactDto contactDto) {
        invalidateProfile();
        return Application.getComponent()
                .getProfileService()
                .verifyContact(contactDto);
    }

    public Observable deleteContact(ContactDto contact) {
        invalidateProfile();
        return Application.getComponent()
                .getProfileService()
                .deleteContact(contact);
    }

    public Observable sendContactCode(ContactDto contact) {
        // A null contact yields an error without calling the service; unlike the other service
        // wrappers here, this method does not invalidate the cached profile.
        if (contact == null) {
            return Observable.error(new ContactForCodeSendingNotFound());
        }
        return Application.getComponent()
                .getProfileService()
                .sendContactCode(contact)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
