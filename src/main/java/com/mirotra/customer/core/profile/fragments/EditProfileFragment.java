/*
 * Lets the user edit a profile that arrives as JSON: first and last name, birth date and avatar
 * photo. When the user saves, it uploads any new photo, sends the profile update and hands the
 * saved profile back to the hosting activity. onCreate parses the profile from the arguments and
 * onViewCreated binds it to the views. The date picker, the photo actions and saveProfile then
 * change that same object in place. Camera and gallery images pass through onActivityResult into a
 * square uCrop crop, and the cropped file's URI is kept until save, when it is uploaded before the
 * profile update is sent.
 */
package com.mirotra.customer.core.profile.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.yalantis.ucrop.UCrop;
import com.mirotra.customer.core.base.activities.BaseActivity;
import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.common.AppConstants;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.ActivityNavigator;
import com.mirotra.customer.core.common.helpers.CustomDatePickerDialog;
import com.mirotra.customer.core.common.helpers.Dialogs;
import com.mirotra.customer.core.common.helpers.DisplayFormatHelper;
import com.mirotra.customer.core.common.helpers.DrawableUtils;
import com.mirotra.customer.core.common.helpers.ImageUrlHelper;
import com.mirotra.customer.core.common.helpers.LoadingStateManager;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.helpers.ToastUtils;
import com.mirotra.customer.core.common.misc.ItemRecord;
import com.mirotra.customer.core.common.network.ApiHelper;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.common.utils.ApiClients;
import com.mirotra.customer.core.common.utils.PhotoUtils;
import com.mirotra.customer.core.common.utils.UriFileUtils;
import com.mirotra.customer.core.profile.network.dtos.ProfileDto;
import com.mirotra.customer.core.store.network.dtos.ImageDto;
import com.yumasoft.ypos.itsushi.customer.R;

import analytics.AnalyticsEvents;

import androidx.activity.result.ActivityResultLauncher;

import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.TimeZone;

import rx.Single;

import responses.AvatarUploadResponse;

/**
 * Built through newInstance, which packs the layout resource id and the profile JSON into the
 * arguments.
 */
public class EditProfileFragment extends BaseFragment {

    private final static String TAG = "EditProfileFragment";


    /**
     * Parsed in onCreate and stays null when no "profile" argument exists; in that case
     * onViewCreated binds nothing and wires no avatar click, so showPhotoOptions, which reads
     * profile.image, is not reachable.
     */
    private ProfileDto profile;

    private ImageView avatarView;
    private EditText firstNameEdit;
    private EditText lastNameEdit;
    /**
     * Created in onViewCreated; saveProfile reads its isLoading flag to ignore a second submit
     * while a request is running.
     */
    private EditText birthdayEdit;private LoadingStateManager loadingState;

    /**
     * Path of the camera output file with a "file:" prefix, so Uri.parse later yields a file URI.
     * It is set before the camera starts and cleared once its result is read. It is kept in the
     * saved instance state so it survives recreation while the camera activity is in front.
     */
    private String pendingPhotoPath;
    /**
     * Output of the last successful crop; a non-null value means a new photo that saveProfile must
     * upload. clearPhoto and a crop with no output reset it to null.
     */
    private Uri croppedPhotoUri;

    //region Callbacks
    //---------------------------------------------------------------------------------------------

    private void onToolbarSubmitClick(View v) {
        // Toolbar and bottom button share saveProfile, whose loading guard merges repeated taps
        // into one save.
        saveProfile();
    }

    private void onSaveButtonClick(View v) {
        saveProfile();
    }

    private void onAvatarClick(View v) {
        showPhotoOptions();
    }

    private void onBirthdayClick(View v) {
        // The field's current text is parsed back into a Date to seed the picker; when parsing
        // yields null, the picker starts from today's month and day.
        final String value = birthdayEdit.getText().toString();
        final Date date = DisplayFormatHelper.parseDateLocalized(value, true);
        showBirthDatePicker(date);
    }

    /**
     * The first tap on the field only gives it focus, so the picker opens on focus gain. A click
     * listener is attached only while the field is focused, so later taps on the already focused
     * field reopen the picker; losing focus removes the listener.
     */
    private void onBirthdayFocusChanged(@NonNull View v, boolean hasFocus) {
        if (hasFocus) {
            final String value = birthdayEdit.getText().toString();
            final Date date = DisplayFormatHelper.parseDateLocalized(value, true);
            showBirthDatePicker(date);
            v.setOnClickListener(this::onBirthdayClick);
        }
        else {
            v.setOnClickListener(null);
        }
    }

    private void onBirthDateSet(Calendar calendar, DatePicker view, int year, int month, int dayOfMonth) {
        // The calendar is the UTC instance created in showBirthDatePicker, so only year, month and
        // day change and the zone stays UTC; picking 15 March gives set(year, 2, 15), since months
        // count from 0.
        calendar.set(year, month, dayOfMonth);
        Date selectedDate = calendar.getTime();
        setBirthDate(selectedDate);
    }

    private void finishWithProfile(ProfileDto profileDto) {
        Activity activity = getActivity();
        if (activity != null) {
            Intent intent = new Intent();
            // The saved profile goes back as JSON under the "profile" extra with RESULT_OK;
            // nothing happens if the fragment has no activity.
            intent.putExtra("profile", JsonUtils.toJson(profileDto));
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }

    private void onSaveError(Throwable error) {
        // The content view comes back before the error dialog so the user can edit and save again.
        loadingState.showContent();

        Dialog dialog = ApiHelper.showErrorDialogForFragment(error, this);
        showDialog(dialog);
    }

    private static String extractImageId(AvatarUploadResponse response) {
        // The cast expects the upload response's result to be an ImageDto.
        return ((ImageDto) response.result).imageId;
    }

    private void setImageId(String imageId) {
        // A null or empty id clears the image instead of storing an ImageDto with an empty id.
        profile.image = TextUtils.isEmpty(imageId) ? null : new ImageDto(imageId);
    }

    /**
     * The request is built from the profile field, not from the argument; setImageId has already
     * stored the uploaded id there by the time flatMap calls this. The response envelope is
     * reduced to its result.
     */
    private Single<ProfileDto> updateProfile(String imageId) {
        return Application.getComponent().getProfileModel()
                .updateProfile(profile)
                .map(response -> response.result);
    }

    private void onRemovePhotoConfirmed(DialogInterface dialogInterface) {
        clearPhoto();
    }

    /**
     * Activity is the one captured when showPhotoOptions built the list; the dialog interface is
     * not used.
     */
    private void onTakePhotoConfirmed(FragmentActivity activity, DialogInterface dialogInterface) {
        launchCamera(activity);
    }

    private void onChoosePhotoConfirmed(FragmentActivity activity, DialogInterface dialogInterface) {
        pickFromGallery(activity);
    }

    //---------------------------------------------------------------------------------------------
    //endregion


    //region Construction
    //---------------------------------------------------------------------------------------------

    ActivityResultLauncher pickImageLauncher = registerForActivityResult(new PickVisualMedia(), uri -> onMediaPicked(uri));

    /**
     * onCreate reads the "profile" string back and parses it into a ProfileDto.
     */
    public static EditProfileFragment newInstance(String profileAsJson) {
        Bundle arguments = new Bundle();
        arguments.putInt("layoutIdArg", R.layout.profile_f_edit);
        arguments.putString("profile", profileAsJson);

        EditProfileFragment fragment = new EditProfileFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    //---------------------------------------------------------------------------------------------
    //endregion


    //region Behavior
    //---------------------------------------------------------------------------------------------

    private void showBirthDatePicker(Date date) {
        final Calendar calendar = Calendar.getInstance();
        // UTC here matches setBirthDate, so the day fields shown in the picker and those formatted
        // for the field come from the same zone.
        calendar.setTimeZone(TimeZone.getTimeZone("UTC"));

        if (date != null) {
            calendar.setTime(date);
        }

        // The picker opens on year 1904 with the month and day of the given date, or today's when
        // date is null; the chosen values come back through onBirthDateSet on the same calendar.
        final CustomDatePickerDialog dialog = new CustomDatePickerDialog(
                ApiClients.wrapContext(requireContext()),
                (view, year, monthOfYear, dayOfMonth) -> onBirthDateSet(calendar, view, year, monthOfYear, dayOfMonth),
                1904,
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH),
                true);

        dialog.setTitle("");

        // Days after the current moment cannot be picked.
        dialog.getDatePicker().setMaxDate(new Date().getTime());

        showDialog(dialog);
        dialog.show();
    }

    /**
     * Clears both the stored image and any pending crop, so the next save sends no image id and
     * uploads nothing.
     */
    private void clearPhoto() {
        // clear image selection
        profile.image = null;
        croppedPhotoUri = null;

        // update thumbnail
        Drawable photoDrawable = DrawableUtils.getTintedDrawable(R.drawable.ic_photo_48dp, R.color.icon_color_primary);
        avatarView.setImageDrawable(photoDrawable);
    }

    private void saveProfile() {
        // Drops the call while an earlier save is still in flight.
        if (loadingState.isLoading()) {
            return;
        }

        if (profile == null) {
            return;
        }
        loadingState.showLoading();

        // Names are copied from the inputs only at save time; the profile is not changed as the
        // user types.
        profile.firstName = firstNameEdit.getText().toString();
        profile.lastName = lastNameEdit.getText().toString();

        // With no new crop, this source emits the current image id (or null), so the chain goes
        // straight to the profile update.
        Single<String> uploadAvatar = Single.just(profile.image != null ? profile.image.imageId : null);

        // A pending crop is resolved to a file path; when that file exists, this source is
        // replaced by an upload whose id is written to the profile before the update runs.
        if (croppedPhotoUri != null) {
            String avatarPhotoPath = UriFileUtils.getPath(getActivity(), croppedPhotoUri);
            File avatarFile = new File(avatarPhotoPath);
            // When the file is missing, the upload is skipped and the profile goes out with the
            // image it holds, which is null after a crop because the crop result clears it.
            if (avatarFile.exists())

                uploadAvatar = Application.getComponent().getProfileService().uploadAvatar(avatarFile)
                        .map(EditProfileFragment::extractImageId)
                        .doOnSuccess(this::setImageId);
        }

        // The update starts only after the upload succeeds. An error from either step goes to
        // onSaveError, and success goes to finishWithProfile.
        uploadAvatar.flatMap(this::updateProfile)
                .subscribe(this::finishWithProfile, this::onSaveError);
    }

    /**
     * Remove appears only when a stored image id or a pending crop exists, Take photo only when
     * some app handles the capture intent, and the gallery option is always listed.
     */
    private void showPhotoOptions() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        // build list of options
        List<ItemRecord> options = new ArrayList<>();

        // option: remove
        if ((profile.image != null && !TextUtils.isEmpty(profile.image.imageId)) || croppedPhotoUri != null) {
            options.add(new ItemRecord(getString(R.string.all_button_remove), dialogInterface -> onRemovePhotoConfirmed(dialogInterface)));
        }

        // option: take photo
        Intent cameraIntent = resolveCameraIntent(activity);
        if (cameraIntent != null) {
            options.add(new ItemRecord(getString(R.string.all_button_takePhoto), dialogInterface -> onTakePhotoConfirmed(activity, dialogInterface)));
        }

        // option: choose from gallery
        options.add(new ItemRecord(getString(R.string.all_button_choosePhoto), dialogInterface -> onChoosePhotoConfirmed(activity, dialogInterface)));


        // show dialog with options
        showDialog(Dialogs.createSelectDialog(options, activity));
    }

    /**
     * Resolves the capture intent again, because the camera app may be gone by the time the option
     * is chosen.
     */
    private void launchCamera(FragmentActivity activity) {
        final Intent i = resolveCameraIntent(activity);
        if (i != null) {
            // check permission
            if (ContextCompat.checkSelfPermission(Application.getInstance().getBaseContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                final File file = PhotoUtils.createImageFile();

                if (file != null) {
                    pendingPhotoPath = "file:" + file.getAbsolutePath();
                    // The camera writes into the new file through a FileProvider content URI. It
                    // is started on the activity with code1400, and onActivityResult reads the
                    // file back through pendingPhotoPath.
                    i.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity, "com.yumasoft.ypos.itsushi.customer.provider", file));
                    activity.startActivityForResult(i, AppConstants.code1400);
                }
                else {
                    // A null file means PhotoUtils could not create the target, so no camera is
                    // started.
                    showDialog(Dialogs.createErrorMessageDialogForFragment(this, getString(R.string.unexpected_error_occurred)));
                }
            }
            else {
                ActivityCompat.requestPermissions(Application.getInstance().getCurrentActivity(), new String[]{Manifest.permission.CAMERA}, 201);
            }
        }
        else {
            showDialog(Dialogs.createErrorMessageDialogForFragment(this, getString(R.string.camera_not_found)));
        }
    }

    private Intent resolveCameraIntent(Context context) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Returns null when no installed activity resolves ACTION_IMAGE_CAPTURE; both the option
        // list and launchCamera rely on this.
        return intent.resolveActivity(context.getPackageManager()) != null ? intent : null;
    }

    /**
     * Ignored once the view is detached. The full picked date is stored on the profile, while the
     * field shows a copy with the year set to 1904, formatted without a year; picking 15 March
     * 1990 stores that date and displays the 15 March 1904 copy.
     */
    private void setBirthDate(Date date) {
        if (!isViewAttached()) {
            return;
        }

        profile.birthDate = date;
        if (date != null) {
            final Calendar calendar = Calendar.getInstance();
            calendar.setTimeZone(TimeZone.getTimeZone("UTC"));
            calendar.setTime(date);
            calendar.set(Calendar.YEAR, 1904);
            Date cDate = calendar.getTime();

            birthdayEdit.setText(DisplayFormatHelper.formatDateWithoutYear(cDate));
        }
    }

    /**
     * On API 33+ with the system photo picker, the launcher is used and its result goes to
     * onMediaPicked. Otherwise READ_EXTERNAL_STORAGE is needed: it is requested with code1416, or,
     * if already granted, the picker opens at once and its result reaches onActivityResult.
     */
    private void pickFromGallery(FragmentActivity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && PickVisualMedia.isPhotoPickerAvailable(requireContext())) {
            pickImageLauncher.launch(
                    new androidx.activity.result.PickVisualMediaRequest.Builder()
                            .setMediaType(PickVisualMedia.ImageOnly.INSTANCE).build()
            );
        }
        else if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, AppConstants.code1416);
        }
        else {
            ActivityNavigator.openImagePicker(activity);
        }
    }

    /**
     * Logs the picked URI or its absence; it does not touch the avatar, the crop flow or
     * croppedPhotoUri.
     */
    private static void onMediaPicked(@Nullable Uri uri) {
        if (uri != null) {
            Logger.debug("PhotoPicker", "Selected URI: " + uri);
        }
        else {
            Logger.debug("PhotoPicker", "No media selected");
        }
    }


    //---------------------------------------------------------------------------------------------
    //endregion


    //region BaseFragment implementation
    //---------------------------------------------------------------------------------------------

    @Override
    protected String getLogTag() {
        return TAG;
    }

    //---------------------------------------------------------------------------------------------
    //endregion


    //region Lifecycle
    //---------------------------------------------------------------------------------------------

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (savedInstanceState != null) {
            // Restores the camera target, so a camera result delivered after recreation can still
            // find its output file.
            pendingPhotoPath = savedInstanceState.getString("pending_photo_path");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results, and results arriving while the fragment has no activity, are ignored.
        if (resultCode != Activity.RESULT_OK || getActivity() == null) {
            return;
        }

        boolean isNewPhotoPicker = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && PickVisualMedia.isPhotoPickerAvailable(requireContext())) {
            isNewPhotoPicker = true;
        }
        // Since && binds tighter than ||, this reads as (positive code and photo picker present
        // and not the crop code) or code1401 or code1400. With the photo picker present, any other
        // positive code is treated as an image source; without it, only those two codes are.
        if (requestCode > 0 && isNewPhotoPicker && requestCode != AppConstants.code1402 || requestCode == AppConstants.code1401 || requestCode == AppConstants.code1400) {
            Uri imageUri = null;
            if (requestCode == AppConstants.code1400) {
                // camera
                if (TextUtils.isEmpty(pendingPhotoPath)) {
                    ToastUtils.showLongToast(getActivity(), R.string.error);
                    Logger.logException(new RuntimeException(" pendingPhotoPath is empty"));
                    return;
                }

                // The path is cleared after parsing so a later result cannot reuse a stale file.
                imageUri = Uri.parse(pendingPhotoPath);
                pendingPhotoPath = null;
            }
            else {
                // Gallery results carry the picked image URI in the intent data.
                imageUri = data.getData();
            }

            // A fresh file receives the crop. uCrop writes a JPEG at quality 90 with a 1:1 aspect,
            // at most 1024 by 1024 pixels, and the result comes back here with code1402.
            final File file = PhotoUtils.createImageFile();
            if (file != null && imageUri != null) {
                Uri outUri = Uri.fromFile(file);

                UCrop.Options options = new UCrop.Options();
                options.setHideBottomControls(true);
                options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
                options.setCompressionQuality(90);


                Intent i = UCrop.of(imageUri, outUri)
                        .withOptions(options)
                        .withAspectRatio(1, 1)
                        .withMaxResultSize(1024, 1024)
                        .getIntent(getActivity());

                getActivity().startActivityForResult(i, AppConstants.code1402);
            }
            else {
                showDialog(Dialogs.createErrorMessageDialogForFragment(this, getString(R.string.error)));
            }
        }
        else if (requestCode == AppConstants.code1402) {
            // get cropped photo store
            croppedPhotoUri = UCrop.getOutput(data);

            // clear previously selected photo
            profile.image = null;

            // The old image was cleared just above, so saving sends the new crop and not the
            // previous id. The preview is decoded from the cropped file in ARGB_8888; with no
            // output, the placeholder returns and croppedPhotoUri stays null.
            if (croppedPhotoUri != null) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;

                Bitmap croppedBitmap = BitmapFactory.decodeFile(croppedPhotoUri.getPath(), options);

                avatarView.setImageBitmap(croppedBitmap);
            }
            else {
                Drawable photoDrawable = DrawableUtils.getTintedDrawable(R.drawable.ic_photo_48dp, R.color.icon_color_primary);
                avatarView.setImageDrawable(photoDrawable);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // restore passed profile details
        final Bundle arguments = getArguments();
        // Missing arguments or a missing "profile" string leave profile null, which disables
        // editing in onViewCreated.
        if (arguments != null) {
            final String serializedProfile = arguments.getString("profile", null);
            if (serializedProfile != null) {
                profile = JsonUtils.fromJson(serializedProfile, ProfileDto.class);
            }
        }

        // Logged on every creation, including after recreation.
        AnalyticsEvents.logScreenOpened("mirotra.customer.profile.edit");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // Granting storage access opens the legacy image picker; a denial of that request does
        // nothing.
        if (requestCode == AppConstants.code1416 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            ActivityNavigator.openImagePicker(requireActivity());
        }
        else if (requestCode == 201) {
            // On code 201, a grant retries launchCamera; otherwise an error dialog is built
            // through Dialogs.createErrorDialog.
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                launchCamera(requireActivity());
            }
            else {
                Dialogs.createErrorDialog(requireActivity(), getString(R.string.camera_permission_is_not_granted));
            }
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Only a non-empty path is saved; when the key is missing, onActivityCreated restores
        // null.
        if (!TextUtils.isEmpty(pendingPhotoPath)) {
            outState.putString("pending_photo_path", pendingPhotoPath);
        }

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // header buttons
        BaseActivity baseActivity = getBaseActivity();
        // Fails fast when the host is not a BaseActivity, since the toolbar button must be added
        // to it.
        Objects.requireNonNull(baseActivity);
        // Inflated with no parent and cast to ImageView; the same view is searched for R.id.submit
        // to set the tinted check mark.
        View toolbarSubmitButton = (ImageView) LayoutInflater.from(baseActivity).inflate(R.layout.common_ui_submit_button, null);
        toolbarSubmitButton.setOnClickListener(this::onToolbarSubmitClick);

        ImageView checker = toolbarSubmitButton.findViewById(R.id.submit);
        Drawable tintedDrawable = DrawableUtils.getTintedDrawable(R.drawable.ic_checkmark_big, R.color.icon_color_primary);
        checker.setImageDrawable(tintedDrawable);


        baseActivity.addToolbarButton(toolbarSubmitButton);

        // bottom button
        Button saveButton = view.findViewById(R.id.profile_save);
        saveButton.setOnClickListener(this::onSaveButtonClick);

        avatarView = view.findViewById(R.id.profile_avatarHolder);
        firstNameEdit = view.findViewById(R.id.first_name_edit);
        lastNameEdit = view.findViewById(R.id.last_name_edit);
        birthdayEdit = view.findViewById(R.id.birthday_edit);
// instantiate UI states handler
        loadingState = new LoadingStateManager.Builder()
                .setLoadingView(view.findViewById(R.id.loading_ui))
                .setContentView(view.findViewById(R.id.content_ui))
                .setFadeInAnimation(R.anim.new_fade_in)
                .setFadeOutAnimation(R.anim.new_fade_out)
                .build();

        // With no profile, the fields stay empty and the avatar never becomes clickable.
        if (profile != null) {
            avatarView.setOnClickListener(this::onAvatarClick);

            firstNameEdit.setText(profile.firstName);
            lastNameEdit.setText(profile.lastName);

            // An existing birth date is shown and the field is disabled, so it cannot be changed
            // here. Otherwise a drop-down icon is added, the key listener is removed so the field
            // cannot be typed into, and focus opens the picker.
            if (profile.birthDate != null) {
                final String formatted = DisplayFormatHelper.formatDateWithoutYear(profile.birthDate);
                birthdayEdit.setText(formatted);
                birthdayEdit.setEnabled(false);
            }
            else {
                final Drawable drawable = DrawableUtils.getTintedDrawable(R.drawable.ic_arrow_down_v2, R.color.icon_color_primary);
                birthdayEdit.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                birthdayEdit.setKeyListener(null);
                birthdayEdit.setOnFocusChangeListener(this::onBirthdayFocusChanged);
            }


            Drawable photoDrawable = DrawableUtils.getTintedDrawable(R.drawable.ic_photo_48dp, R.color.icon_color_primary);
            // An existing image id is loaded as a 256-pixel crop through ImageUrlHelper, with the
            // tinted placeholder shown while it loads; otherwise only the placeholder is set.
            if (profile.image != null && profile.image.imageId != null) {
                int photoSizeInPixels = 256;
                ImageUrlHelper.getCroppedImage(profile.image.imageId, photoSizeInPixels, true)
                        .placeholder(photoDrawable)
                        .into(avatarView);
            }
            else {
                avatarView.setImageDrawable(photoDrawable);
            }
        }
    }

    //---------------------------------------------------------------------------------------------
    //endregion
}
