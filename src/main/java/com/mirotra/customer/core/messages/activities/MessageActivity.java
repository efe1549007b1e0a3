/*
 * Shows one inbox message in a ComposeView. The event id and title are read once in onCreate and
 * captured by a content lambda that calls ShowMessageView.showMessage with this activity.
 * composableLambdaInstance wraps that lambda so Compose can run it as the view's content.
 */
package com.mirotra.customer.core.messages.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.platform.ComposeView;

import com.mirotra.customer.core.common.AppConstants;
import com.mirotra.customer.core.common.helpers.PreferenceStore;
import com.mirotra.customer.core.messages.views.ShowMessageView;

/**
 * Shows one inbox message. The event id and title are handed over through PreferenceStore
 * (AppConstants.EX_EVENT_ID / EX_EVENT_TITLE), as EventNotification stores them.
 */
public class MessageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String eventId = PreferenceStore.getString2(AppConstants.EX_EVENT_ID, "");
        final String title = PreferenceStore.getString2(AppConstants.EX_EVENT_TITLE, "");
        ComposeView composeView = new ComposeView(this, null, 0);
        // A Function2 over a Composer and change flags, the shape Compose expects of a composable
        // lambda; super(2) sets the arity.
        final class MessageContent extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
            public final void content(Composer composer, int changed) {
                // When the flags and the composer allow skipping, the earlier content is kept and
                // showMessage does not run again.
                if ((changed & 0xb) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    ShowMessageView.showMessage(eventId, title, MessageActivity.this, composer, 0);
                }
            }

            @Override
            public Object invoke(Object o, Object o1) {
                content((Composer) o, ((Number) o1).intValue());
                return kotlin.Unit.INSTANCE;
            }

            MessageContent() {
                super(2);
            }
        }
        composeView.setContent((kotlin.jvm.functions.Function2) ComposableLambdaKt.composableLambdaInstance(-1200763991, true, new MessageContent()));
        // The ComposeView fills the whole window.
        setContentView(composeView);
    }
}
