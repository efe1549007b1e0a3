/*
 * Builds the customer profile screen as one vertical list that is torn down and rebuilt whenever
 * any input changes. The list holds an optional loyalty-card QR code, bonus points, a promos row,
 * the name, the birthday, contacts and action rows. onViewCreated wires the toolbar and the
 * loading/content/error switcher, then starts four independent loads: card state, profile, tenant
 * bonus points and personal promos. Each load stores its result in a field and calls
 * renderProfile, which reads all of those fields, so the loads may finish in any order. Contact
 * taps copy or edit a contact, and long-presses remove it or make it the login contact, followed
 * by a fresh profile fetch.
 */
package com.mirotra.customer.core.profile.fragments;

import app.state.SettingsHolder;
import io.zaldara.cqandroid_lib.models.Settings;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.BidiFormatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import analytics.AnalyticsEvents;
import api.ValueWrapperResponse;
import app.profile2.ContactInfo;

import com.mirotra.customer.core.auth.PosAccountSession;
import com.mirotra.customer.core.auth.network.dto.ValueWrapperDto;
import com.mirotra.customer.core.base.activities.BaseActivity;
import com.mirotra.customer.core.base.activities.NavigationActivity;
import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.common.AppConstants;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.ActivityNavigator;
import com.mirotra.customer.core.common.helpers.Dialogs;
import com.mirotra.customer.core.common.helpers.DisplayFormatHelper;
import com.mirotra.customer.core.common.helpers.DrawableUtils;
import com.mirotra.customer.core.common.helpers.ImageUrlHelper;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.helpers.PreferenceStore;
import com.mirotra.customer.core.common.helpers.ToastUtils;
import com.mirotra.customer.core.common.helpers.LoadingStateManager;
import com.mirotra.customer.core.common.misc.ItemRecord;
import com.mirotra.customer.core.common.models.ScreenType;
import com.mirotra.customer.core.common.network.ApiCallHelper;
import com.mirotra.customer.core.common.network.ApiHelper;
import com.mirotra.customer.core.common.utils.ApiClients;
import com.mirotra.customer.core.common.utils.ResourceUtils;
import com.mirotra.customer.core.profile.network.dtos.ContactDto;
import com.mirotra.customer.core.profile.network.dtos.ProfileDto;
import com.mirotra.customer.core.promo.fragments.PromoListContainerFragment;
import com.mirotra.customer.core.promo.network.dto.PromoDetailsDto;
import com.mirotra.customer.core.promo.network.responses.GetPersonalPromosResponse;
import com.mirotra.customer.core.store.network.dtos.TenantFullDto;

import com.yumasoft.ypos.itsushi.customer.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import rx.Observable;
import rx.Single;

import rx.schedulers.Schedulers;

import rx.android.schedulers.AndroidSchedulers;

public class ProfileFragment extends BaseFragment {

    private static final String TAG = "ProfileFragment";

    /**
     * Built in onViewCreated; refreshProfile, removeContact, setLoginContact and the failure
     * handlers all call into it, so none of them may run before the view exists.
     */
    private LoadingStateManager stateLayout;
    private TextView errorLabel;

    /**
     * True when a card id is cached in preferences or the tenant repository reports card status;
     * it decides whether renderProfile draws the QR block.
     */
    private boolean showingCard;
    /**
     * Stays null until the first successful fetch; while null, renderProfile draws at most the
     * card block.
     */
    private ProfileDto profile;
    private List<PromoDetailsDto> promos;
    /**
     * Null or zero hides the points row.
     */
    private Integer bonusPoints;
    /**
     * Assigned in loadCardState, which runs before anything can set showingCard to true, so
     * renderProfile can read it inside the card branch.
     */
    SharedPreferences preferences;

    /**
     * Appends a full-width separator one dp tall, converted to pixels for the current display
     * density.
     */
    private void addDivider(LinearLayout container) {
        View divider = new View(getActivity());
        int dp = 1;
        int color = getResources().getColor(R.color.bg_grey_light);
        divider.setBackgroundColor(color);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                (int) ApiClients.dpToPx(getActivity(), dp));
        container.addView(divider, params);
    }

    /**
     * Only the OK button goes on to removeContact; cancel does nothing and lets the dialog close
     * on its own.
     */
    private void showRemoveContactDialog(final ContactDto contact) {
            new AlertDialog.Builder(requireActivity())
                    .setTitle(getString(R.string.remove_contact))
                    .setMessage(R.string.are_you_sure)
                    .setNegativeButton(android.R.string.cancel, ProfileFragment::ignoreDialogClick)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> onRemoveContactConfirmed(contact, dialog, which))
                    .create().show();
    }

    /**
     * A cached card id shows the card at once without a request; otherwise the repository's card
     * status decides through setShowQrCode, and failures are only logged.
     */
    private void loadCardState() {
        preferences = PreferenceStore.getPreferences();
        if (preferences.contains("card_id")) {
            showingCard = true;
            renderProfile();
        } else {
            transform(Application.getComponent().getTenantRepository().loadCardStatus()
                    .subscribe(this::setShowQrCode,
                            Logger::logException));
        }
    }

    /**
     * Guests get no personal promos, so the promos row never appears for them.
     */
    private void loadPersonalPromos() {
        if (Application.getComponent().getTenantRepository().isGuest()) {
            return;
        } else
        ApiCallHelper.fromCall(() -> Application.getComponent().getPromoApi()
                .getPersonalPromos(PosAccountSession.getToken()))
                .subscribe(this::onPromosLoaded,
                        Logger::logException);
    }

    private void loadTenant() {
        // In test mode or when settings are blocked, bonus points are never fetched and the points
        // row stays hidden.
        // Settings stay null until the sync service has delivered them; until then nothing is blocked.
        Settings settings = SettingsHolder.Companion.getInstance().getSettings();
        if (ApiClients.isTestMode() || (settings != null && settings.isBlocked())) {
            return;
        }
        // The tenant is loaded first, and its id is then used to fetch bonuses; an error at either
        // step is only logged and leaves the points row hidden.
        Application.getComponent().getTenantRepository().loadTenant()
                .flatMap(tenant -> fetchTenantBonuses(tenant))
                .subscribe(this::setBonusPoints,
                        Logger::logException);
    }

    /**
     * Builds one icon/title/subtitle row. An empty title or subtitle is hidden so the row
     * collapses; a null subtitle reaches setText, which a TextView shows as empty, so it is hidden
     * too. An icon of 0 keeps the layout's own icon.
     */
    private View createListItem(LayoutInflater inflater, LinearLayout container, String title, String subTitle, int icon) {
        View liView = inflater.inflate(R.layout.common_li_icon_title_subtitle, container, false);

        TextView titleText = (TextView) liView.findViewById(android.R.id.title);
        // Bidi wrapping keeps a name in one script readable when it sits inside text of the other
        // direction.
        titleText.setText(BidiFormatter.getInstance().unicodeWrap(title));
        titleText.setTextColor(getResources().getColor(R.color.text_color));
        if (titleText.getText().length() == 0) {
            titleText.setVisibility(View.GONE);
        }

        TextView subTitleText = (TextView) liView.findViewById(android.R.id.text1);
        subTitleText.setText(subTitle);
        subTitleText.setTextColor(getResources().getColor(R.color.text_color));
        if (subTitleText.getText().length() == 0) {
            subTitleText.setVisibility(View.GONE);
        }

        final ImageView icInto = ((ImageView) liView.findViewById(android.R.id.icon));
        if (icon != 0) {
            icInto.setImageDrawable(DrawableUtils.getTintedDrawable(icon, R.color.icon_color_primary));
        }
        return liView;
    }

    /**
     * Rebuilds the screen in a fixed order: card, points, promos, name, birthday, contacts,
     * passcode, addresses, remove account. Every row after a section gets a divider.
     */
    private void renderProfile() {
        FragmentActivity activity = getActivity();
        View contentUi = getView();
        ProfileDto profile = this.profile;

        // Async callbacks may arrive before the view is created or after it is destroyed; drawing
        // then is skipped, and the next callback redraws.
        if (activity == null || contentUi == null) {
            return;
        }

        LayoutInflater inflater = activity.getLayoutInflater();
        LinearLayout container = (LinearLayout) contentUi.findViewById(R.id.container);
        container.removeAllViews();

        if (showingCard) {
            String cardNumber;
            // The cached card id wins. Otherwise the profile's card number is used and cached, so
            // the next screen open takes the fast path in loadCardState. If neither exists yet,
            // the whole screen stays empty until the profile arrives.
            if (preferences.contains("card_id")) {
                cardNumber = preferences.getString("card_id", "");
            } else {
                if (profile == null) {
                    return;
                }
                cardNumber = profile.cardNo;
                PreferenceStore.putString2("card_id", cardNumber);
            }

            View cardUi = inflater.inflate(R.layout.profile_li_qr, container, false);
            TextView cardNumberLabel = (TextView) cardUi.findViewById(R.id.profile_cardNumber);
            cardNumberLabel.setText(getString(R.string.profile_label_cardNumber, cardNumber));

            ImageView barcodeImg = (ImageView) cardUi.findViewById(R.id.profile_barcode);
            // The QR payload is a fixed scheme prefix followed by the card number.
            barcodeImg.setImageBitmap(ResourceUtils.createQrCode("ypos://c/" + cardNumber, false));
            container.addView(cardUi);
        }

        // Everything below the card needs the profile.
        if (profile == null) {
            return;
        }

        // getQuantityString picks the plural form by count, so 1 and 5 points can read differently
        // in each language.
        if (bonusPoints != null && bonusPoints != 0) {
            View view = inflater.inflate(R.layout.common_li_simple, container, false);
            TextView title = (TextView) view.findViewById(android.R.id.title);
            title.setText(getResources().getQuantityString(R.plurals.point_with_digit, bonusPoints, bonusPoints));
            container.addView(view);
            addDivider(container);
        }

        // Counts promos whose trigger is met; computeMissing runs on each promo first. For
        // example, with three promos of which two are ready, the icon is enabled and the counter
        // shows "2". With none ready, the icon is disabled and the counter is hidden.
        if (promos != null && !promos.isEmpty()) {
            int readyPromoCount = 0;
            for (PromoDetailsDto promo : promos) {
                promo.computeMissing();
                if (promo.isTriggerMet()) {
                    readyPromoCount++;
                }
            }

            View bonusesFooter = inflater.inflate(R.layout.profile_li_bonuses, container, false);
            View bonusesIcon = bonusesFooter.findViewById(android.R.id.icon);
            bonusesIcon.setEnabled(readyPromoCount > 0);
            TextView bonusesCounter = (TextView) bonusesFooter.findViewById(android.R.id.text1);
            if (readyPromoCount > 0) {
                bonusesCounter.setText(String.valueOf(readyPromoCount));
                bonusesCounter.setVisibility(View.VISIBLE);
            } else {
                bonusesCounter.setVisibility(View.GONE);
            }

            bonusesFooter.setOnClickListener(this::onBonusesClicked);
            container.addView(bonusesFooter);
            addDivider(container);
        }

        View nameUi = createListItem(inflater, container,
                profile.getFullName(),
                getString(R.string.all_hint_userName),
                0);

        final ImageView image = ((ImageView) nameUi.findViewById(android.R.id.icon));
        // A cropped 44-size avatar with a placeholder is used when the profile has an image;
        // otherwise the tinted default user icon is shown.
        if (profile.image != null) {
            ImageUrlHelper.getCroppedImage(profile.image.imageId, 44, true)
                    .placeholder(R.drawable.ic_user)
                    .into(image);
        } else {
            image.setImageDrawable(DrawableUtils.getTintedDrawable(R.drawable.ic_user, R.color.icon_color_primary));
        }
        nameUi.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
        nameUi.setOnClickListener(this::onNameClicked);
        container.addView(nameUi);
        addDivider(container);

        container.addView(createListItem(inflater, container,
                DisplayFormatHelper.formatDateWithoutYear(profile.birthDate),
                getString(R.string.all_hint_birthday),
                R.drawable.ic_gift));
        addDivider(container);

        // A null list draws no contact rows; the order is whatever getSortedContacts returns.
        List<ContactDto> allContacts = profile.getSortedContacts();
        if (allContacts != null) {
            for (final ContactDto contact : allContacts) {
                // Right-to-left locales use a mirrored row layout.
                int layout = ResourceUtils.isRtl(requireContext()) ?
                        R.layout.profile_li_contact_rtl :
                        R.layout.profile_li_contact;
                View contactView = inflater.inflate(layout, container, false);
                contactView.setOnClickListener(v -> onContactClicked(contact,v));
                contactView.setOnLongClickListener(v -> onContactLongClicked(contact, v));

                TextView contactText = (TextView) contactView.findViewById(android.R.id.title);
                contactText.setTextColor(getResources().getColor(R.color.text_color));
                // Phone numbers are formatted internationally and bidi-wrapped so the plus sign
                // and digits keep their order in a right-to-left layout; other contact types show
                // their raw value.
                if (contact.contactType == ContactDto.ContactType.PHONE) {
                    String contactTextData = DisplayFormatHelper.formatPhoneInternational(contact.contactValue);
                    contactText.setText(BidiFormatter.getInstance().unicodeWrap(contactTextData));
                } else {
                    contactText.setText(contact.contactValue);
                }

                ((ImageView) contactView.findViewById(android.R.id.icon)).
                        setImageDrawable(DrawableUtils.getTintedDrawable(contact.contactType.iconRes, R.color.icon_color_primary));

                // loginUse is a Boolean, and TRUE.equals treats null as not-login; the marker
                // flags the login contact.
                if (Boolean.TRUE.equals(contact.loginUse)) {
                    contactView.findViewById(R.id.defaultMarker).setVisibility(View.VISIBLE);
                }

                container.addView(contactView);
                addDivider(container);
            }
        }

        View configurePasscode = createListItem(inflater, container, getString(R.string.configure_passcode), null, R.drawable.ic_lock);
        configurePasscode.setOnClickListener(v -> onPasscodeClicked(activity, v));
        container.addView(configurePasscode);
        addDivider(container);

        View addressesUi = createListItem(inflater, container, getString(R.string.my_addresses),
                getString(R.string.all_hint_editAddresses),
                R.drawable.ic_svg_addresses);
        addressesUi.setOnClickListener(v -> onAddressesClicked(activity, v));
        container.addView(addressesUi);
        addDivider(container);

        View removeAccountUi = createListItem(inflater, container, getString(R.string.remove_account),
                null,
                R.drawable.ic_delete_account);
        removeAccountUi.setOnClickListener(this::onRemoveAccountClicked);
        container.addView(removeAccountUi);
        addDivider(container);
    }

    /**
     * Negative-button handler; AlertDialog closes itself after any button.
     */
    private static void ignoreDialogClick(DialogInterface dialog, int which) {
        // do nothing
    }

    private void onRemoveContactConfirmed(ContactDto contact, DialogInterface dialog, int which) {
        removeContact(contact);
    }

    /**
     * Skips the rebuild when the card flag is unchanged.
     */
    private void setShowQrCode(Boolean value) {
        if (showingCard == value) {
            return;
        }
        showingCard = value;
        renderProfile();
    }

    /**
     * Skips the rebuild only when the old and new lists are both empty. Otherwise the list is
     * replaced: if two promos were shown and the response is empty, the row disappears on the next
     * render.
     */
    private void onPromosLoaded(GetPersonalPromosResponse response) {
        boolean isCurrentListEmpty = promos == null || promos.isEmpty();
        boolean isResponseListEmpty = response.result == null ||
                response.result.results == null ||
                response.result.results.isEmpty();
        if (isCurrentListEmpty && isResponseListEmpty) {
            return;
        }
        promos = (response.result != null) ? response.result.results : null;
        renderProfile();
    }

    private static Integer unwrapPointsValue(ValueWrapperResponse response) {
        return (Integer) ((ValueWrapperDto) response.result).value;
    }

    /**
     * Casts the wrapped result and its value; if either cast fails inside the map below, RxJava
     * turns the exception into an error that the subscriber only logs.
     */
    private static Integer unwrapIntValue(ValueWrapperResponse response) {
        return (Integer) ((ValueWrapperDto) response.result).value;
    }

    private static Integer unwrapCountValue(ValueWrapperResponse response) {
        return (Integer) ((ValueWrapperDto) response.result).value;
    }

    /**
     * A null tenant yields null points, which setBonusPoints treats as hidden.
     */
    private static Single<Integer> fetchTenantBonuses(TenantFullDto tenant) {
        if (tenant != null) {
            return Application.getComponent().getTenantRepository()
                    .fetchBonuses(tenant.tenantId)
                    .map(response -> unwrapIntValue((ValueWrapperResponse) response));
        } else {
            return Single.just(null);
        }
    }

    /**
     * Objects.equals covers null on both sides, so a repeated value or repeated null does not
     * redraw.
     */
    private void setBonusPoints(Integer points) {
        if (Objects.equals(bonusPoints, points)) {
            return;
        }
        bonusPoints = points;
        renderProfile();
    }

    private void onBonusesClicked(View v) {
        Fragment nextFragment = PromoListContainerFragment.newInstance(true);
        getMainActivity().showFragment(nextFragment, ScreenType.PROMO.tag, true);
    }

    /**
     * The name row opens the Compose profile screen (points and card, inline name, e-mail and
     * birthday, new contacts, saved cards, the settings sheet) in the main screen, as the bonuses
     * row opens the promos. It is shown under no drawer tag, so the drawer's Profile comes back
     * here.
     */
    private void onNameClicked(View v) {
        // Fully qualified because that screen's class shares this class's simple name.
        getMainActivity().showFragment(new com.mirotra.customer.core.profile.View.ProfileFragment(), null, true);
    }

    private void onContactClicked(ContactDto contact,View v) {
        onContactTapped(contact);
    }

    /**
     * Returning true consumes the long-press, so the tap handler does not also fire.
     */
    private boolean onContactLongClicked(ContactDto contact, View v) {
        return showContactMenu(contact);
    }

    private static void onPasscodeClicked(FragmentActivity activity, View v) {
        ActivityNavigator.openPasscode(activity);
    }

    private static void onAddressesClicked(FragmentActivity activity, View v) {
        ActivityNavigator.openProfileAddresses(activity);
    }

    private void onRemoveAccountClicked(View v) {
        openRemoveAccount();
    }

    private static void addMenuItem(ArrayAdapter<String> adapter, ItemRecord item) {
        adapter.add(item.getName());
    }

    /**
     * which is the adapter position; it matches the menuItems index because the adapter is filled
     * from menuItems in the same order. The chosen item's action runs before the menu is
     * dismissed.
     */
    private static void onContactMenuSelected(List<ItemRecord> menuItems, DialogInterface dialog, int which) {
        menuItems.get(which).getCategory().call(dialog);
        dialog.dismiss();
    }

    private void onRemoveContactRequested(ContactDto contact, DialogInterface dialog) {
        showRemoveContactDialog(contact);
    }

    private void onSetLoginRequested(ContactDto contact, DialogInterface dialog) {
        setLoginContact(contact);
    }

    private void onTryAgainClicked(View v) {
        refreshProfile();
    }

    /**
     * Ignored until a profile has loaded.
     */
    private void onEditProfileClicked(View v) {
        if (profile != null) {
            ActivityNavigator.openEditProfile(getActivity(), profile);
        }
    }

    /**
     * The list is drawn before the content view fades in.
     */
    private void onProfileLoaded(ProfileDto profile) {
        this.profile = profile;
        renderProfile();
        stateLayout.showContent();
    }

    /**
     * With a cached card the screen is still useful, so the card (and any earlier profile) stays
     * visible with an error dialog on top. Without one, the full error view shows the message, and
     * its retry button calls refreshProfile again.
     */
    private void onProfileLoadFailed(Throwable error) {
        SharedPreferences sharedPreferences = PreferenceStore.getPreferences();

        if (sharedPreferences.contains("card_id")) {
            renderProfile();
            showDialog(ApiHelper.showErrorDialogForFragment(error, this));
            stateLayout.showContent();
        } else {
            stateLayout.showError();
            errorLabel.setText(ApiHelper.buildErrorInfoForFragment(error, this).getMessage());
        }
    }

    /**
     * The toast shows even after the view is gone, but the refetch needs stateLayout and the view,
     * so it runs only while the view is attached.
     */
    private void onContactRemoved(PosBaseResponse response) {
        ToastUtils.showLongToast(this, R.string.done);
        if (isViewAttached()) {
            refreshProfile();
        }
    }

    /**
     * Leaves the loading state set by removeContact so the list is usable again.
     */
    private void onContactRemoveFailed(Throwable error) {
        if (isViewAttached()) {
            stateLayout.showContent();
            showDialog(ApiHelper.showErrorDialogForFragment(error, this));
        }
    }

    private void onLoginContactSet(PosBaseResponse response) {
        ToastUtils.showLongToast(this, R.string.done);
        if (isViewAttached()) {
            refreshProfile();
        }
    }

    private void onLoginContactSetFailed(Throwable error) {
        if (isViewAttached()) {
            stateLayout.showContent();
            showDialog(ApiHelper.showErrorDialogForFragment(error, this));
        }
    }

    /**
     * The layout id travels in the arguments bundle, which the framework keeps when it recreates
     * the fragment.
     */
    public static ProfileFragment newInstance() {
        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.profile_f);
        ProfileFragment fragment = new ProfileFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    /**
     * Only successful results matter. The three app request codes trigger a refetch. Code 4000 is
     * forwarded to the child fragment tagged VerifyContactFragment if one is present, and any
     * other code is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == AppConstants.code1404 || requestCode == AppConstants.code1407 || requestCode == AppConstants.code1408) {
            refreshProfile();
        } else if (requestCode == 4000) {
            Fragment verifyContactFragment = getChildFragmentManager().findFragmentByTag("VerifyContactFragment");
            if (verifyContactFragment != null) {
                verifyContactFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * The login contact is copied to the clipboard with an empty label. Any other contact opens
     * the add-info screen, which needs the host to be a BaseActivity.
     */
    private void onContactTapped(ContactDto contact) {
        Boolean loginContact = contact.loginUse;
        if (loginContact != null && loginContact) {
            ClipboardManager clipboard = (ClipboardManager) requireActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("", contact.contactValue);
            clipboard.setPrimaryClip(clip);
            ToastUtils.showLongToast(requireContext(), getString(R.string.contact_copy_to_clipboard,contact.contactValue));
        } else {
            ContactInfo contactInfo = new ContactInfo(contact);
            ActivityNavigator.openAddInfoWithProfile((BaseActivity) getActivity(), contactInfo);
        }
    }

    /**
     * Only non-login contacts get a menu. They can always be removed, and can become the login
     * contact only once confirmed. A login contact therefore builds an empty menu and no dialog
     * shows, yet true is still returned so the long-press counts as handled.
     */
    private boolean showContactMenu(ContactDto contact) {
        if (contact == null) {
            return true;
        }

        final AlertDialog dialog;

        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());

        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(getActivity(), com.yalantis.ucrop.R.layout.select_dialog_item_material);
        final List<ItemRecord> menuItems = new ArrayList<>();
        Boolean loginUse = contact.loginUse;
        if (loginUse == null || !loginUse) {
            menuItems.add(new ItemRecord(
                    getString(R.string.remove_contact),
                    dialog1 -> onRemoveContactRequested(contact, dialog1)));

            if (contact.isConfirmed) {
                menuItems.add(new ItemRecord(
                        getString(R.string.set_as_login),
                        dialog12 -> onSetLoginRequested(contact, dialog12)));
            }
        }

        // Observable.from with no scheduler emits synchronously on subscribe, so the adapter is
        // full before setAdapter below.
        Observable.from(menuItems)
                .subscribe(item -> addMenuItem(arrayAdapter, item));

        builder.setAdapter(arrayAdapter, (dialog13, which) -> onContactMenuSelected(menuItems, dialog13, which));
        if (!menuItems.isEmpty()) {
            dialog = builder.create();
            dialog.show();
        }
        return true;
    }

    private void openRemoveAccount() {
        Dialogs.createDeleteAccountDialog(getBaseActivity());
    }

    /**
     * The fetch runs on the io scheduler and results come back on the main thread, where
     * renderProfile and stateLayout can touch views.
     */
    private void refreshProfile() {
        stateLayout.showLoading();
        Application.getComponent().getProfileService().fetchProfile(false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onProfileLoaded,
                        this::onProfileLoadFailed);
    }

    /**
     * The loading view stays up until onContactRemoved refetches or onContactRemoveFailed restores
     * the content.
     */
    private void removeContact(ContactDto contact) {
        if (contact == null) {
            return;
        }
        stateLayout.showLoading();
        Application.getComponent().getProfileService().removeContact(contact)
                .subscribe(this::onContactRemoved,
                        this::onContactRemoveFailed);
    }

    /**
     * Same flow as removeContact: loading, then a refetch on success or the content and an error
     * dialog on failure.
     */
    private void setLoginContact(ContactDto contact) {
        if (contact == null) {
            return;
        }
        stateLayout.showLoading();
        Application.getComponent().getProfileService().setLoginContact(contact)
                .subscribe(this::onLoginContactSet,
                        this::onLoginContactSetFailed);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Logged once per fragment creation, not on each view recreation.
        AnalyticsEvents.logScreenOpened("mirotra.customer.profile");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        NavigationActivity mainActivity = getMainActivity();
        // Fails at once if there is no navigation host, since the toolbar and fragment navigation
        // depend on it.
        Objects.requireNonNull(mainActivity);
        errorLabel = (TextView) view.findViewById(R.id.error_label);
        view.findViewById(R.id.try_again_button).setOnClickListener(this::onTryAgainClicked);
        mainActivity.setToolbar((Toolbar) view.findViewById(R.id.app_toolbar));
        mainActivity.setTitle(R.string.profileActivityTitle);

        // Inflated without a parent because the host activity places it in the toolbar.
        View editButton = LayoutInflater.from(getContext()).inflate(R.layout.common_ui_edit_button, null);
        editButton.setOnClickListener(this::onEditProfileClicked);
        ImageView editImage = (ImageView) editButton.findViewById(R.id.edit);
        editImage.setImageDrawable(DrawableUtils.getTintedDrawable(R.drawable.ic_notes, R.color.icon_color_primary));
        mainActivity.addToolbarButton(editButton);

        // Must be built before refreshProfile below, which calls showLoading right away.
        stateLayout = new LoadingStateManager.Builder()
                .setLoadingView(view.findViewById(R.id.loading_ui))
                .setContentView(view.findViewById(R.id.content_ui))
                .setErrorView(view.findViewById(R.id.error_ui))
                .setFadeInAnimation(R.anim.new_fade_in)
                .setFadeOutAnimation(R.anim.new_fade_out)
                .build();

        // loadCardState runs first so a cached card can show while the profile request is still in
        // flight.
        loadCardState();
        refreshProfile();
        loadTenant();
        loadPersonalPromos();
    }
}
