/*
 * Keeps the current User only inside a replaying subject, behind one lazily created shared holder
 * with no separate field.
 */
package app.state;

import io.zaldara.cqandroid_lib.models.User;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class UserHolder {

    private static UserHolder instance;

    private final BehaviorSubject<User> userSubject;

    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Creates the holder on the first call; later calls return the same one.
         */
        public final UserHolder getInstance() {
            if (UserHolder.getInstance() == null) {
                UserHolder.setInstance(new UserHolder());
            }
            UserHolder companion = UserHolder.getInstance();
            Intrinsics.checkNotNull(companion);
            return companion;
        }
    }

    public static final UserHolder getInstance() {
        return instance;
    }

    public static final void setInstance(UserHolder userHolder) {
        instance = userHolder;
    }

    /**
     * The subject has no initial value: subscribers get nothing until publishUser first runs, and
     * after that each new subscriber gets the latest user.
     */
    public UserHolder() {
        BehaviorSubject<User> create = BehaviorSubject.create();
        Intrinsics.checkNotNullExpressionValue(create, "create()");
        this.userSubject = create;
    }

    public final void publishUser(User user) {
        // Null is rejected here; RxJava subjects do not accept null values either.
        Intrinsics.checkNotNullParameter(user, "user");
        this.userSubject.onNext(user);
    }

    /**
     * Exposed as an Observable, so only publishUser can change the user.
     */
    public final Observable<User> getUserSubject() {
        return this.userSubject;
    }
}
