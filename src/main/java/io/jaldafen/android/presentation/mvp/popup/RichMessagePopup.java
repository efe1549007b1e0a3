/*
 * Passes messages through unchanged and stores a PopUp with each one's id and expiration time as
 * it passes. Nothing is stored until the returned stream is subscribed.
 */
package io.jaldafen.android.presentation.mvp.popup;

import app.state.PopUpStore;
import io.jaldafen.android.models.RichMessage;
import io.reactivex.Observable;

/**
 * Shows rich-message pop-ups: each one is stored in PopUpStore until it expires.
 */
public final class RichMessagePopup {

    private RichMessagePopup() {
    }

    public static Observable<RichMessage> show(Observable<RichMessage> messages) {
        return messages.doOnNext(message -> PopUpStore.Companion.addPopUp(new PopUp(message.getId(), message.getExpirationTime())));
    }
}
