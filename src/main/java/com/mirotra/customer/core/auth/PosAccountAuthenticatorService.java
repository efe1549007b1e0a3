/*
 * Bound service that hands AccountManager the binder of a private authenticator. The authenticator
 * is built in onCreate, and onBind depends on that having run first, which the service lifecycle
 * ensures. addAccount does not create the account; it returns an intent for the sign-in activity.
 * getAuthToken answers from the token already cached for the account, and the remaining operations
 * are declined or left unanswered.
 */
package com.mirotra.customer.core.auth;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.mirotra.customer.core.auth.activities.AuthActivity;

/**
 * The authenticator of the account type PosAccountSession stores its session under; Android's
 * AccountManager lets the app add accounts of a type only through the authenticator it declares.
 * Adding an account from the system settings opens the sign-in screen.
 */
public class PosAccountAuthenticatorService extends Service {

    private Authenticator authenticator;

    @Override
    public void onCreate() {
        super.onCreate();
        authenticator = new Authenticator(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return authenticator.getIBinder();
    }

    /**
     * A static nested class, so it holds only the Context it is given and no implicit reference to
     * the service; that Context builds the sign-in intent and reaches AccountManager.
     */
    private static final class Authenticator extends AbstractAccountAuthenticator {
        private final Context context;

        Authenticator(Context context) {
            super(context);
            this.context = context;
        }

        @Override
        public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType,
                                 String[] requiredFeatures, Bundle options) {
            // Returning KEY_INTENT tells AccountManager to launch this activity. The response
            // object travels inside the intent, so the activity can report the added account, or a
            // cancel, back to the caller.
            Intent intent = new Intent(context, AuthActivity.class);
            intent.putExtra(AuthActivity.EXTRA_TOKEN_TYPE, authTokenType);
            intent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);
            Bundle result = new Bundle();
            result.putParcelable(AccountManager.KEY_INTENT, intent);
            return result;
        }

        /** The access token the session keeps; the app refreshes it itself. */
        @Override
        public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle options) {
            Bundle result = new Bundle();
            result.putString(AccountManager.KEY_ACCOUNT_NAME, account.name);
            result.putString(AccountManager.KEY_ACCOUNT_TYPE, account.type);
            // peekAuthToken reads only the cached token and makes no network call; when nothing is
            // stored for this type, the result carries null under KEY_AUTHTOKEN.
            result.putString(AccountManager.KEY_AUTHTOKEN, AccountManager.get(context).peekAuthToken(account, authTokenType));
            return result;
        }

        @Override
        public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
            // Editing the authenticator's properties is not offered; callers get this exception.
            throw new UnsupportedOperationException();
        }

        @Override
        public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options) {
            return null;
        }

        @Override
        public String getAuthTokenLabel(String authTokenType) {
            return null;
        }

        @Override
        public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle options) {
            return null;
        }

        @Override
        public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features) {
            Bundle result = new Bundle();
            // Reports that the account has none of the requested features, whichever were asked
            // for.
            result.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, false);
            return result;
        }
    }
}
