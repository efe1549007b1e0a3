/*
 * Static helpers shared by StartApp and the app tests. startServer must run before any app object
 * is built, since it publishes the server's URLs as system properties that the app's configuration
 * reads. idle pumps the main looper for a fixed time, and startMainWithSettings and openFromDrawer
 * drive MainActivity through it. startWorkManager, signIn and hashPasscode leave process-wide
 * state behind: a WorkManager instance, an account with tokens, and the static salt and hash in
 * PasscodeManager.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.mirotra.customer.core.auth.PosAccountSession;
import com.mirotra.customer.core.auth.network.dto.AuthDto;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.PasscodeManager;
import com.mirotra.customer.core.common.models.ScreenType;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.common.utils.CodecUtils;
import com.mirotra.customer.core.main.activities.MainActivity;
import com.yumasoft.ypos.itsushi.customer.R;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.time.Duration;

import app.auth.model.AuthTokens;
import app.config.ServerConfig;
import io.jaldafen.android.core.config.SdkConfig;
import standin.backend.Accounts;
import standin.backend.StandInServer;

/** What the start command and the job tests share: the stand-in server, the looper, a signed-in customer. */
public final class AppHost {
    /**
     * Static helpers only; never instantiated.
     */
    private AppHost() {
    }

    /** Starts the stand-in backend on a free port of this machine and points the app's API URL setting at it. */
    public static StandInServer startServer() throws Exception {
        // Port 0 lets the operating system choose a free port; the URLs below are read from the
        // server after it started, so they carry that port.
        StandInServer server = StandInServer.start(0);
        // Robolectric is the Android host: Retrofit delivers callbacks on the main looper, as on a device.
        System.setProperty("java.vm.name", "Dalvik");
        // Three settings: the app's API, the chat SDK's API and the chat socket host.
        System.setProperty(ServerConfig.API_URL_PROPERTY, server.getApiUrl());
        System.setProperty(SdkConfig.API_URL_PROPERTY, server.getChatServer().getApiUrl());
        System.setProperty(SdkConfig.SOCKET_PROPERTY, server.getChatServer().getSocketHost());
        return server;
    }

    /** Runs the main looper until the app's background requests have answered and nothing is left. */
    public static void idle() throws InterruptedException {
        // A fixed 40 rounds of 50 ms, about 2 seconds, with no condition to stop early; the last
        // pump runs whatever the final sleep let arrive.
        for (int i = 0; i < 40; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
    }

    /**
     * Starts the launcher until the server's app settings are in (the first activity loads them, once per
     * process); the user leaves it and comes back, and the drawer, built anew on resume, shows what they turn on.
     */
    public static ActivityController<MainActivity> startMainWithSettings() throws InterruptedException {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        main.pause().stop().restart().start().resume();
        // A second wait lets the rebuild done on resume finish before the caller reads the screen.
        idle();
        return main;
    }

    /** Taps the drawer's row of the screen, bound by the drawer's own adapter, and gives the screen it opened. */
    public static Fragment openFromDrawer(MainActivity main, ScreenType screen) throws InterruptedException {
        // Each row is created and bound through the adapter by hand instead of taken from the
        // laid-out list, so rows that would be off screen are found too.
        RecyclerView drawer = main.findViewById(R.id.left_drawer);
        RecyclerView.Adapter adapter = drawer.getAdapter();
        for (int position = 0; position < adapter.getItemCount(); position++) {
            RecyclerView.ViewHolder row = adapter.createViewHolder(drawer, adapter.getItemViewType(position));
            adapter.bindViewHolder(row, position);
            TextView label = row.itemView.findViewById(R.id.item_label);
            // Rows with no item_label view are skipped; the match is on the label text the screen
            // type gives for this activity.
            if (label != null && label.getText().toString().equals(screen.getLabelText(main))) {
                row.itemView.performClick();
                // Advances the main looper's clock by a second so tasks posted with a delay run,
                // then waits for network answers.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                idle();
                return main.getCurrentFragment();
            }
        }
        // No row matched.
        throw new AssertionError("no drawer row for " + screen);
    }

    /**
     * Starts WorkManager as the merged manifest's androidx.startup provider does on a device; the
     * Robolectric host does not run that provider. Logout hands the push token removal to it.
     */
    public static void startWorkManager() {
        // WorkManager.getInstance throws IllegalStateException while it has not been initialized;
        // only then is it initialized with a default configuration, so repeated calls never
        // initialize it twice.
        try {
            androidx.work.WorkManager.getInstance(Application.getInstance());
        } catch (IllegalStateException notStarted) {
            androidx.work.WorkManager.initialize(Application.getInstance(), new androidx.work.Configuration.Builder().build());
        }
    }

    /**
     * A customer of the stand-in server, signed in on the device as the login screen leaves it: tokens
     * issued by the server, stored through the app's own PosAccountSession.
     */
    public static Accounts.Customer signIn(StandInServer server, String phone, String password) {
        // A customer already known by this phone is reused; otherwise one is added with the given
        // password and a fixed first and last name.
        Accounts.Customer customer = server.getAccounts().byPhone(phone);
        if (customer == null)
            customer = server.getAccounts().add(phone, password, "Anna", "Petrova");
        JsonObject tokens = server.getAccounts().issueTokens(customer);
        // The server's token JSON is read into AuthDto with the app's own Gson and stored as
        // AuthTokens under an account named by the phone.
        AuthDto dto = JsonUtils.getGson().fromJson(tokens, AuthDto.class);
        Account account = new PosAccountSession(phone);
        PosAccountSession.addAccount(account, new AuthTokens(dto), Application.getInstance());
        return customer;
    }

    /**
     * A passcode as the passcode settings screen keeps it in PasscodeManager (salt + code + salt, hashed with a
     * fresh salt); the caller saves it.
     */
    public static void hashPasscode(String code) {
        // A fresh 16-byte salt from CodecUtils.random, kept in PasscodeManager's static field.
        PasscodeManager.passcodeSaltBytes = new byte[16];
        CodecUtils.random.nextBytes(PasscodeManager.passcodeSaltBytes);
        byte[] bytes = code.getBytes(StandardCharsets.UTF_8);
        // Layout salt, code, salt: for "1234", 4 bytes, the array is 36 long, salt at 0 to 15,
        // code at 16 to 19, salt again at 20 to 35.
        byte[] value = new byte[32 + bytes.length];
        System.arraycopy(PasscodeManager.passcodeSaltBytes, 0, value, 0, 16);
        System.arraycopy(bytes, 0, value, 16, bytes.length);
        System.arraycopy(PasscodeManager.passcodeSaltBytes, 0, value, 16 + bytes.length, 16);
        // The SHA-256 of the whole array, in hex, becomes PasscodeManager.passcodeHash; nothing is
        // written to storage here.
        PasscodeManager.passcodeHash = CodecUtils.toHex(CodecUtils.sha256(value, 0, value.length));
    }
}
