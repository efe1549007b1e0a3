/*
 * Keeps one SDK Session per process and exposes its stored message parts as messages. The
 * synchronized session() fetches the session from the component API on first use and injects it
 * back into the component. saveMessage and loadMessages both go through session(), so whichever
 * runs first triggers that setup. stop() clears the parts and drops the reference, so the next
 * access fetches and injects a session again.
 */
package app.state;

import io.jaldafen.android.core.session.Session;
import io.reactivex.Observable;
import io.zaldara.cqandroid_lib.network.responses.messages.MessageData;
import io.zaldara.cqandroid_lib.network.responses.messages.MessagesResponse;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import sdk.CarrotComponent;

/**
 * Holds the SDK's current Session (from CarrotComponent) and its message parts.
 */
public final class SessionHolder {
    private static SessionHolder instance;
    public static final Companion Companion = new Companion(null);
    private Session session;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final SessionHolder getInstance() {
            if (SessionHolder.instance == null) {
                SessionHolder.instance = new SessionHolder();
            }
            SessionHolder holder = SessionHolder.instance;
            Intrinsics.checkNotNull(holder);
            return holder;
        }

        public final Session getSession() {
            return getInstance().session();
        }
    }

    /**
     * The SDK's session, taken from the component on first use after setup or stop().
     */
    private synchronized Session session() {
        if (this.session == null) {
            this.session = CarrotComponent.getComponentApi().getSdk();
            CarrotComponent.getComponentApi().injectSdk(this.session);
        }
        return this.session;
    }

    public final void saveMessage(MessageData message) {
        Intrinsics.checkNotNullParameter(message, "message");
        session().addPart(message);
    }

    /**
     * The parts of this session, as a MessagesResponse.
     */
    public final Observable<MessagesResponse> loadMessages() {
        // fromCallable reads the parts only when someone subscribes, and reads them again for each
        // subscription, so a later subscriber also sees messages saved in between.
        return Observable.fromCallable(() -> {
            MessagesResponse response = new MessagesResponse();
            response.setData(session().getParts());
            return response;
        });
    }

    /**
     * Shares the instance lock with session(), so a fetch and this reset never run interleaved.
     */
    public final synchronized void stop() {
        if (this.session != null) {
            this.session.clearParts();
        }
        this.session = null;
    }
}
