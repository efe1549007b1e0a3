package com.mirotra.customer.core.profile.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.mirotra.customer.core.main.activities.MainActivity;
import com.mirotra.customer.core.profile.fragments.ProfileScreens;
import com.yalantis.ucrop.UCropActivity;
import com.yumasoft.ypos.itsushi.customer.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import start.AppHost;
import standin.backend.Accounts;
import standin.backend.ProfileRoutes;
import standin.backend.StandInServer;

/** PR2: the profile's edit screen saves a new name and an avatar picked from the gallery or taken with the camera, cropped and uploaded. */
@RunWith(RobolectricTestRunner.class)
public class EditProfileActivityTest {
    /**
     * Shared by both tests; each test signs in with its own phone number on this one server.
     */
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppHost.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void savesNameAndAvatar() throws Exception {
        Accounts.Customer customer = AppHost.signIn(server, "+15551230501", "secret1");
        MainActivity main = ProfileScreens.openProfile();
        main.findViewById(R.id.edit).performClick();
        // Robolectric records started activities without launching them, so the editor is built by
        // hand from the intent the profile screen started for a result.
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        EditProfileActivity edit = Robolectric.buildActivity(EditProfileActivity.class, intent).setup().get();
        AppHost.idle();
        ((EditText) edit.findViewById(R.id.first_name_edit)).setText("Olga");

        edit.findViewById(R.id.profile_avatarHolder).performClick();
        AppHost.idle();
        AlertDialog options = (AlertDialog) ShadowDialog.getLatestDialog();
        // Taps the last entry of the avatar options dialog, which this test answers like a gallery
        // pick; the camera test taps position 0 instead.
        options.getListView().performItemClick(null, options.getListView().getCount() - 1, 0);
        AppHost.idle();
        ShadowActivity.IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
        // The 8x8 PNG written here is the picked image, and its file length is the lower bound the
        // uploaded avatar must exceed.
        File picked = new File(edit.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Answers the pick request with the file's Uri as the result data, which is the only route
        // the image takes into the editor.
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        cropAndSave(edit, customer, picked.length());
        // Checked only after cropAndSave, because the name is sent only when save is pressed
        // there.
        assertEquals("Olga", customer.firstName);
    }

    @Test
    public void savesAvatarFromCamera() throws Exception {
        Accounts.Customer customer = AppHost.signIn(server, "+15551230502", "secret1");
        MainActivity main = ProfileScreens.openProfile();
        main.findViewById(R.id.edit).performClick();
        EditProfileActivity edit = Robolectric.buildActivity(EditProfileActivity.class, shadowOf(main).getNextStartedActivityForResult().intent).setup().get();
        AppHost.idle();
        // The device's camera app, and the camera permission the user granted.
        ComponentName camera = new ComponentName("com.android.camera", "com.android.camera.Camera");
        // Registering an activity with an image-capture filter in the default category gives the
        // shadow package manager something that resolves camera intents.
        shadowOf(edit.getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(edit.getPackageManager()).addIntentFilterForActivity(camera, capture);
        shadowOf(edit.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        // After this tap, position 0 of the options dialog is taken as the camera choice.
        edit.findViewById(R.id.profile_avatarHolder).performClick();
        AppHost.idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        AppHost.idle();
        ShadowActivity.IntentForResult shot = shadowOf(edit).getNextStartedActivityForResult();
        // The editor chooses where the camera writes, and it must be a content Uri under the app's
        // own provider authority.
        Uri output = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.yumasoft.ypos.itsushi.customer.provider", output.getAuthority());
        // The camera writes the photo through the content Uri and returns no data.
        ByteArrayOutputStream photo = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, photo);
        try (OutputStream out = edit.getContentResolver().openOutputStream(output)) {
            out.write(photo.toByteArray());
        }
        // With null result data, the crop and upload can only succeed if the editor reads the
        // photo back from the output Uri it chose.
        shadowOf(edit).receiveResult(shot.intent, Activity.RESULT_OK, null);
        // photo.size() is the number of PNG bytes written through the content Uri, used as the
        // size floor.
        cropAndSave(edit, customer, photo.size());
    }

    /** The crop screen hands back its result, the profile is saved, and the server holds the uploaded avatar. */
    private static void cropAndSave(EditProfileActivity edit, Accounts.Customer customer, long minLength) throws Exception {
        AppHost.idle();
        ShadowActivity.IntentForResult crop = shadowOf(edit).getNextStartedActivityForResult();
        // The crop screen is only created, not fully set up, and whatever result code and intent
        // it set are fed back to the editor unchanged.
        UCropActivity cropScreen = Robolectric.buildActivity(UCropActivity.class, crop.intent).create().get();
        shadowOf(edit).receiveResult(crop.intent, shadowOf(cropScreen).getResultCode(), shadowOf(cropScreen).getResultIntent());
        AppHost.idle();
        edit.findViewById(R.id.profile_save).performClick();
        AppHost.idle();
        // RESULT_OK is what the editor reports to the profile screen after a successful save.
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        String imageId = ProfileRoutes.of(server).profile(customer).imageId;
        assertNotNull(imageId);
        // The comparison is strict, so an empty upload, or one no larger than the source image,
        // fails the test.
        assertTrue(ProfileRoutes.of(server).image(imageId).length > minLength);
    }
}
