/*
 * Holds the customer profile screen state as LiveData and sends profile, email and payment-binding
 * changes to the backend through Rx subscriptions. Construction and reload() zip the profile and
 * points requests, keep the returned ProfileDto in the profile field and spread a ProfileVo over
 * the LiveData fields. The update methods write new values into LiveData first and then into that
 * ProfileDto, so they reach the server only once a load has succeeded. Bindings are loaded
 * separately by refreshBindings(), which also records the store id that deleteBinding() later
 * needs.
 */
package com.mirotra.customer.core.profile.ViewModel;

import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import analytics.AnalyticsEvents;

import app.profile2.ProfileVo;

import auth.rx.AuthApiClient;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.helpers.PreferenceStore;
import com.mirotra.customer.core.payment.models.PaymentInstrument;
import com.mirotra.customer.core.payment.network.dtos.BindingResponseDto;
import com.mirotra.customer.core.payment.network.response.GetPaymentProcessorBindingsResponse;
import com.mirotra.customer.core.profile.network.dtos.ContactDto;
import com.mirotra.customer.core.profile.network.dtos.ProfileAddressDto;
import com.mirotra.customer.core.profile.network.dtos.ProfileDto;
import com.mirotra.customer.core.store.entity.StoreQuery;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import kotlin.Pair;

import rx.Observable;
import rx.Single;

import app.profile.ProfileModel;
import responses.ProfileUpdateResponse;

final public class ProfileViewModel extends ViewModel {
    public final static int DEFAULT_VALUE = 8;
    /**
     * Taken from the application component at construction and used for profile saves, contact
     * verification updates and new contacts.
     */
    private final ProfileModel repository = Application.getComponent().getProfileModel();
    /**
     * Issues the bindings list and binding delete requests; each view model creates its own
     * client.
     */
    private final AuthApiClient requestFactory = new AuthApiClient();
    /**
     * Each private MutableLiveData is set only inside this class. The LiveData field beside it is
     * the same object its getter returns, so observers can read it but not set it.
     */
    private final MutableLiveData<ProfileVo> profileData = new MutableLiveData<>();
    private final LiveData<ProfileVo> profileLiveData = profileData;
    private final MutableLiveData<List<PaymentInstrument>> paymentInstruments = new MutableLiveData<>();
    private final LiveData<List<PaymentInstrument>> paymentInstrumentsLiveData = paymentInstruments;
    private final MutableLiveData<Long> pointsData = new MutableLiveData<>();
    private final LiveData<Long> pointsLiveData = pointsData;
    private final MutableLiveData<List<ProfileAddressDto>> addressesData = new MutableLiveData<>();
    private final LiveData<List<ProfileAddressDto>> addressesLiveData = addressesData;
    private final MutableLiveData<List<String>> maskedPansData = new MutableLiveData<>();
    private final LiveData<List<String>> maskedPansLiveData = maskedPansData;
    /**
     * These two start as null and are returned directly by getFirstName and getLastName;
     * updateName writes them and saveProfile copies them into the profile.
     */
    private final MutableLiveData<String> firstNameData = new MutableLiveData<>(null);
    private final MutableLiveData<String> lastNameData = new MutableLiveData<>(null);
    private final MutableLiveData<String> emailData = new MutableLiveData<>();
    private final LiveData<String> emailLiveData = emailData;
    private final MutableLiveData<String> birthDateData = new MutableLiveData<>();
    private final LiveData<String> birthDateLiveData = birthDateData;
    private final MutableLiveData<String> pointsBalanceData = new MutableLiveData<>();
    private final LiveData<String> pointsBalanceLiveData = pointsBalanceData;
    private final MutableLiveData<String> storeIdData = new MutableLiveData<>();
    private final LiveData<String> storeIdLiveData = storeIdData;
    private final MutableLiveData<String> bindingIdData = new MutableLiveData<>();
    private final LiveData<String> bindingIdLiveData = bindingIdData;
    /**
     * The last ProfileDto from a successful load or save. It is null until the first load
     * finishes, and each of the three update methods checks it before sending anything.
     */
    private ProfileDto profile;

    public ProfileViewModel() {
        loadInitialData();
    }

    public void reload() {
        loadInitialData();
    }

    /**
     * The name LiveData change even when no profile is loaded; in that case saveProfile only logs
     * and sends nothing.
     */
    public void updateName(String firstName, String lastName) {
        firstNameData.setValue(firstName);
        lastNameData.setValue(lastName);
        saveProfile();
    }

    /**
     * Sends only the email contact request and does not save the profile, though the next
     * saveProfile also writes emailData into the profile's contacts.
     */
    public void updatePhoneOrEmail(String newEmailOrPhone) {
        emailData.setValue(newEmailOrPhone);
        updateEmail();
    }

    /**
     * text feeds the displayed birth date and fullDate the saved value. Without a loaded profile
     * only the display changes, and saveProfile sends nothing.
     */
    public void updateBirthDate(Date fullDate, String text) {
        birthDateData.setValue(text);
        if (profile != null) {
            profile.birthDate = fullDate;
        }
        saveProfile();
    }

    public LiveData<List<ProfileAddressDto>> getAddresses() {
        return addressesLiveData;
    }

    public LiveData<String> getPointsBalance() {
        return pointsBalanceLiveData;
    }

    public LiveData<String> getBirthDate() {
        return birthDateLiveData;
    }

    public LiveData<Long> getPoints() {
        return pointsLiveData;
    }

    public LiveData<String> getEmail() {
        return emailLiveData;
    }

    public LiveData<String> getFirstName() {
        return firstNameData;
    }

    public LiveData<String> getLastName() {
        return lastNameData;
    }

    public LiveData<List<String>> getMaskedPans() {
        return maskedPansLiveData;
    }

    public LiveData<List<PaymentInstrument>> getPaymentInstruments() {
        return paymentInstrumentsLiveData;
    }

    public LiveData<String> getBindingId() {
        return bindingIdLiveData;
    }

    public LiveData<ProfileVo> getProfile() {
        return profileLiveData;
    }

    public LiveData<String> getStoreId() {
        return storeIdLiveData;
    }

    /**
     * Single.zip calls the combiner only after both requests succeed. If either fails, the error
     * branch logs it and every LiveData keeps its previous value.
     */
    private void loadInitialData() {
        Single profileSingle = Application.getComponent().getProfileService().getProfile();
        // The stored tenant id selects which store's points are requested, and it may be null.
        String storeId = PreferenceStore.getString2("tenant_id", null);
        Single pointsSingle = Application.getComponent().getProfileService().getPoints(storeId);

        Single combinedSingle = Single.zip(
                profileSingle,
                pointsSingle,
                (profileResponse, pointsResponse) -> (Pair) ProfilePointsCombiner.INSTANCE.invoke(profileResponse, pointsResponse)
        );

        combinedSingle.subscribe(
                result -> {
                    Pair pair = (Pair) result;
                    ProfileDto profile = (ProfileDto) pair.getFirst();
                    Integer points = (Integer) pair.getSecond();
                    // A missing profile is logged as an exception instead of being applied, so the
                    // LiveData keep their old values.
                    if (profile != null) {
                        this.profile = profile;

                        // Analytics: set user properties for tracking
                        AnalyticsEvents.setUserIdentity(this.profile);

                        // Missing points become 0. For example, a points value of 120 builds a
                        // ProfileVo that applyProfileData publishes as 120L.
                        var profileVo = new ProfileVo(profile, points != null ? points : 0);
                        applyProfileData(profileVo);
                    } else {
                        Logger.logException(new Throwable("Profile data is null"));
                    }
                },
                exception -> Logger.logException((Throwable) exception)
        );
    }

    /**
     * Uses the tenant repository's default store id when it is non-empty, and otherwise resolves
     * one through loadStoreId. That stream follows the store filter, so each id it emits starts a
     * new bindings load. An empty id, meaning no store has a payment processor, is only logged.
     */
    private void fetchBindings() {
        if (!TextUtils.isEmpty(Application.getComponent().getTenantRepository().getDefaultStoreId())) {
            var storeId = Application.getComponent().getTenantRepository().getDefaultStoreId();
            loadBindings(storeId);
        } else {
            var storeIdWT = loadStoreId();
            if (storeIdWT != null) {
                storeIdWT.subscribe(
                        value -> {
                            String storeId = (String) value;
                            if (storeId == null || storeId.isEmpty()) {
                                Log.e("fetchBindings", "No valid store ID found");
                            } else {
                                loadBindings(storeId);
                            }
                        },
                        throwable -> {
                            Logger.logException((Throwable) throwable);
                            Log.e("fetchBindings", "Error downloading stores");
                        }
                );
            }
        }
    }

    public void refreshBindings() {
        fetchBindings();
    }

    /**
     * Needs a store id and a non-empty instrument list, which only a successful loadBindings sets,
     * and deletes just the first instrument. Success only logs, so the published instruments and
     * masked PANs stay unchanged until refreshBindings runs again.
     */
    public void deleteBinding() {
        var targetStoreId = storeIdData.getValue();
        List<PaymentInstrument> instruments = paymentInstruments.getValue();
        var binding = instruments != null && !instruments.isEmpty() ? instruments.get(0) : null;
        if (targetStoreId == null || binding == null) {
            Logger.debug("StoreId, BindingId, or PaymentInstrument is null");
            return;
        }

        var request = createBindingRequest(targetStoreId, binding);
        if (request != null) {
            // Subscribe to the request
            request.subscribe(
                    value -> BindingDeletedCallback.INSTANCE.invoke(value),
                    error -> Logger.logException((Throwable) error)
            );
        }
    }

    private Single createBindingRequest(String storeId, PaymentInstrument paymentInstrument) {
        return requestFactory.deleteBinding2(paymentInstrument.getId(), storeId, null);
    }

    /**
     * Both lists come from the same results. Masked PANs skip bindings without one, and
     * instruments skip bindings whose toPaymentInstrument gives null, so the two lengths can
     * differ; three bindings with one missing masked PAN give two PANs. A null result or results
     * list publishes empty lists, never null, and a failure publishes nothing.
     */
    private void loadBindings(String storeId) {
        var response = buildBindingsRequest(storeId);
        response.subscribe(
                value -> {
                    GetPaymentProcessorBindingsResponse response1 = (GetPaymentProcessorBindingsResponse) value;
                    var maskedPans = response1.result != null && response1.result.results != null ? response1.result.results.stream()
                            .map(binding -> binding.maskedPan)
                            .filter(Objects::nonNull)
                            .collect(Collectors.toList()) : null;
                    maskedPansData.setValue(maskedPans != null ? maskedPans : List.of());
                    // Set only after a successful load, so deleteBinding targets the store the
                    // shown instruments came from.
                    storeIdData.setValue(storeId);

                    var bindings = response1.result != null && response1.result.results != null ? response1.result.results.stream()
                            .map(BindingResponseDto::toPaymentInstrument)
                            .filter(Objects::nonNull)
                            .collect(Collectors.toList()) : null;
                    paymentInstruments.setValue(bindings != null ? bindings : List.of());
                },
                error -> Logger.logException((Throwable) error)
        );
    }

    private Single buildBindingsRequest(String storeId) {
        return requestFactory.getBindings2(storeId);
    }

    // Resolves the id of the first store that has a payment processor, or "" if none
    private Observable loadStoreId() {
        var factory = Application.getComponent().getStoreFilterManager();
        Observable query = factory.observeStoreFilter();

        // StoreRefreshMapper clears the sorts on the emitted query object itself and passes that
        // same object on.
        Observable clearedQuery = query.map(value -> (StoreQuery) StoreRefreshMapper.INSTANCE.invoke(value));

        // Each query becomes a store fetch with 0 and 1 as its last two arguments; flatMap merges
        // the fetches of every emitted query.
        Observable stores = clearedQuery.flatMap(value -> (Observable) StoreFetchMapper.INSTANCE.invoke(value));

        return stores.map(value -> (String) StoreIdSelector.INSTANCE.invoke(value));
    }

    /**
     * Copies the name LiveData and, through updateEmailContact, emailData into the held profile
     * before sending it, so one request carries every edit made so far. The birth date is already
     * on the profile from updateBirthDate.
     */
    private void saveProfile() {
        if (profile == null) {
            Logger.debug("Current profile is null");
            return;
        }

        profile.firstName = firstNameData.getValue();
        profile.lastName = lastNameData.getValue();
        profile.birthDate = profile != null ? profile.birthDate : null;

        // Update email contact
        updateEmailContact(profile);

        // Analytics: set user properties for tracking
        AnalyticsEvents.setUserIdentity(profile);

        // The held profile is replaced by the server's copy only on success. On failure the local
        // edits stay on it and go out with the next save.
        Single request = repository.updateProfile(profile);
        request.subscribe(
                value -> {
                    profile = ((ProfileUpdateResponse) value).result;

                    // Analytics: set user properties for tracking
                    AnalyticsEvents.setUserIdentity(profile);

                    Logger.debug("Profile updated successfully");
                },
                error -> Logger.logException((Throwable) error)
        );
    }

    /**
     * Edits the first EMAIL contact and asks the server to update its verification, passing the
     * old value. An error whose message contains the phrase checked below falls back to
     * addEmailContact, and other errors are only logged. A profile with no EMAIL contact goes
     * straight to addEmailContact.
     */
    private void updateEmail() {
        if (profile != null) {
            ContactDto emailContact = profile.contacts != null ?
                    profile.contacts.stream()
                            .filter(c -> c.contactType == ContactDto.ContactType.EMAIL)
                            .findFirst()
                            .orElse(null)
                    : null;

            if (emailContact != null) {
                String oldEmail = emailContact.contactValue;
                // The local contact changes before the request starts, so after a failure the held
                // profile still carries the new value.
                emailContact.contactValue = emailData.getValue();
                Logger.debug("Updating email contact from " + oldEmail + " to " + emailContact.contactValue);
                Observable request = repository.updateContactVerification(emailContact, oldEmail, null);
                request.subscribe(
                        value -> EmailUpdatedCallback.INSTANCE.invoke(value),
                        error -> {
                            // If the contact doesn't exist on the server, add a new one
                            String message = ((Throwable) error).getMessage();
                            if (message != null && message.contains("Contact with this value does not exist")) {
                                Logger.debug("Existing contact not found, creating new email contact");
                                addEmailContact();
                            } else {
                                Logger.logException((Throwable) error);
                            }
                        }
                );
            } else {
                Logger.debug("No existing email contact found, creating new one");
                addEmailContact();
            }
        } else {
            Logger.debug("Profile is null");
        }
    }

    /**
     * Changes only the given profile in memory and sends nothing; the updateProfile call in
     * saveProfile carries the result. The first EMAIL contact is overwritten; if there is none, an
     * unconfirmed, non-login contact is appended.
     */
    private void updateEmailContact(ProfileDto profile) {
        ContactDto emailContact = profile.contacts != null ?
                profile.contacts.stream()
                        .filter(c -> c.contactType == ContactDto.ContactType.EMAIL)
                        .findFirst()
                        .orElse(null)
                : null;

        if (emailContact != null) {
            // Update existing email contact
            emailContact.contactValue = emailData.getValue();
            Logger.debug("Updated email contact: " + emailContact.contactValue);
        } else {
            // Add new email contact if not exists
            ContactDto newEmailContact = new ContactDto();
            newEmailContact.contactType = ContactDto.ContactType.EMAIL;
            newEmailContact.contactValue = emailData.getValue();
            newEmailContact.loginUse = newEmailContact.isConfirmed = false;
            newEmailContact.captchaResponse = null;

            if (profile.contacts != null) {
                profile.contacts.add(newEmailContact);
            } else {
                // Wrapped in an ArrayList because List.of is immutable, and later add calls on
                // contacts would throw.
                profile.contacts = new ArrayList<>(List.of(newEmailContact));
            }
            Logger.debug("Added new email contact: " + newEmailContact.contactValue);
        }
    }

    /**
     * Unlike updateEmailContact, this appends the new unconfirmed contact locally and also posts
     * it with addContact. Success only logs, and a failure is logged as an exception.
     */
    private void addEmailContact() {
        if (profile != null) {
            // Create a new email contact
            ContactDto newEmailContact = new ContactDto();
            newEmailContact.contactType = ContactDto.ContactType.EMAIL;
            newEmailContact.contactValue = emailData.getValue();
            newEmailContact.loginUse = newEmailContact.isConfirmed = false;
            newEmailContact.captchaResponse = null;

            // Add the new contact to the profile
            if (profile.contacts != null) {
                profile.contacts.add(newEmailContact);
            } else {
                profile.contacts = new ArrayList<>(List.of(newEmailContact));
            }

            // Send the new contact to the server
            Observable request = repository.addContact(newEmailContact);
            request.subscribe(
                    value -> EmailAddedCallback.INSTANCE.invoke(value),
                    error -> Logger.logException((Throwable) error)
            );
        } else {
            Logger.debug("Profile is null");
        }
    }

    /**
     * Addresses fall back to an empty list, but the points LiveData can receive null when the
     * ProfileVo has no points.
     */
    private void applyProfileData(ProfileVo profile) {
        profileData.setValue(profile);
        // The points LiveData is fed from the points balance, as a Long.
        pointsData.setValue(profile.getPoints() != null ? profile.getPoints().longValue() : null);
        // The points box draws its QR from the card number.
        pointsBalanceData.setValue(profile.getCardNumber());
        addressesData.setValue(profile.getAddresses() != null ? profile.getAddresses() : List.of());
        firstNameData.setValue(profile.getFirstNameValue());
        lastNameData.setValue(profile.getLastNameValue());
        emailData.setValue(profile.getEmail());
        birthDateData.setValue(profile.getFormattedBirthDate());
    }
}
