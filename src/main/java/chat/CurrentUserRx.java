/*
 * Provides an Rx operator that emits the current user taken from the app-wide user holder. The
 * lookup is deferred, so the holder is only read when a subscriber arrives. Each user the holder's
 * subject emits is passed through unchanged.
 */
package chat;

import io.zaldara.cqandroid_lib.models.User;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import app.state.UserHolder;

import kotlin.jvm.internal.Intrinsics;

public abstract class CurrentUserRx {

    /**
     * The receiver and each user are null-checked. The emitted users come from the holder's user
     * subject, not from the receiver's items.
     */
    public static final Observable getCurrentUser(Observable observable) {
      Intrinsics.checkNotNullParameter(observable, "<this>");
      Observable deferred = Observable.defer(() -> fetchCurrentUser(observable, "Observable.getCurrentUser()"));
      Intrinsics.checkNotNullExpressionValue(deferred, "defer {\n        return@d\u2026        }\n        }\n    }");
      return deferred;
    }

    private static final ObservableSource fetchCurrentUser(Observable $this_getCurrentUser, String $tag) {
        Intrinsics.checkNotNullParameter($this_getCurrentUser, "$this_getCurrentUser");
        Intrinsics.checkNotNullParameter($tag, "$tag");
        // flatMap wraps each user in its own single-item stream, so a new user from the subject
        // produces one more emission.
        return UserHolder.Companion.getInstance().getUserSubject().flatMap(user -> emitUser($this_getCurrentUser, $tag, user));
    }

    private static final ObservableSource emitUser(Observable $this_getCurrentUser, String $tag, User user) {
      Intrinsics.checkNotNullParameter($this_getCurrentUser, "$this_getCurrentUser");
      Intrinsics.checkNotNullParameter($tag, "$tag");
      Intrinsics.checkNotNullParameter(user, "user");
      return Observable.just(user);
    }
}
