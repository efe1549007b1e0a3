/*
 * Stores pop-ups in the app database and removes timed ones automatically. addPopUp inserts a
 * pop-up and, when its time is positive, starts a one-shot RxJava delay. When the delay fires, the
 * pop-up is deleted by id and that id is published on a shared subject. observePopUps streams the
 * stored pop-ups from the database as new ArrayList copies. All of this is reached through the
 * static Companion, and the class itself holds no instance state.
 */
package app.state;

import io.jaldafen.android.presentation.mvp.popup.PopUp;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import sdk.CarrotComponent;
import com.mirotra.customer.core.common.helpers.Logger;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class PopUpStore {

    /**
     * Shared by all callers; it carries only the ids of pop-ups dismissed by the timer, and a late
     * subscriber misses ids emitted earlier.
     */
    private static final PublishSubject<String> dismissedIdSubject;

    public static final Companion Companion = new Companion(null);

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final Observable<String> getDismissedIdSubject() {
            return PopUpStore.getDismissedIdPublisher();
        }

        public final void addPopUp(PopUp popUp) {
            Intrinsics.checkNotNullParameter(popUp, "popUp");
            CarrotComponent.getComponentApi().getDatabase().popUpDao().insert(popUp);
            // A time of zero or below means the pop-up is never dismissed automatically.
            if (popUp.getTime() > 0) {
                scheduleDismiss(popUp.getId(), popUp.getTime());
            }
        }

        /**
         * Subscribes to getAll on the io scheduler and copies each emitted list into a new
         * ArrayList.
         */
        public final Observable<ArrayList<PopUp>> observePopUps() {
            Observable<ArrayList<PopUp>> observable = CarrotComponent.getComponentApi().getDatabase().popUpDao().getAll().subscribeOn(Schedulers.io()).toObservable()
                    .map(list -> copyList(list));
            Intrinsics.checkNotNullExpressionValue(observable, "getInstance()\n          \u2026es)\n                    }");
            return observable;
        }

        /**
         * Deletes straight from the database and does not emit on the dismissed-id subject.
         */
        public final void removePopUp(String id) {
            Intrinsics.checkNotNullParameter(id, "id");
            CarrotComponent.getComponentApi().getDatabase().popUpDao().deleteById(id);
        }

        // Removes the pop-up at its expiry time (in seconds), but not sooner than 30 seconds from now.
        private final void scheduleDismiss(final String id, long expiresAtSeconds) {
            long delayMillis;
            // Gives the milliseconds left until expiry. Expiry 10 s ahead gives about 10000, which
            // is raised to 30000. Expiry 2 minutes ahead gives about 120000, which is used as is.
            // A past expiry gives a negative value, which is also raised to 30000.
            long time = (expiresAtSeconds * 1000) - new Timestamp(System.currentTimeMillis()).getTime();
            if (time < 30000) {
                delayMillis = 30000;
            } else {
                delayMillis = time;
            }
            // delay runs on RxJava's computation scheduler by default, so both callbacks below run
            // there.
            Observable.just(Boolean.TRUE).delay(delayMillis, TimeUnit.MILLISECONDS).subscribe(new Consumer() {
                @Override
                public final void accept(Object obj) {
                    PopUpStore.Companion.onDismissTimer(id, (Boolean) obj);
                }
            }, new Consumer() {
                @Override
                public final void accept(Object obj) {
                    PopUpStore.Companion.onDismissError((Throwable) obj);
                }
            });
        }

        /**
         * The delete is requested before the id is published on the dismissed-id subject.
         */
        private static final void onDismissTimer(String id, Boolean bool) {
            Intrinsics.checkNotNullParameter(id, "$id");
            Companion.removePopUp(id);
            PopUpStore.getDismissedIdPublisher().onNext(id);
        }

        private static final void onDismissError(Throwable it) {
            Logger.error("", it);
        }

        /**
         * Gives each database emission its own ArrayList.
         */
        private static final ArrayList<PopUp> copyList(List<PopUp> dbEntities) {
            Intrinsics.checkNotNullParameter(dbEntities, "dbEntities");
            return new ArrayList<>(dbEntities);
        }
    }

    static {
        PublishSubject<String> create = PublishSubject.create();
        Intrinsics.checkNotNullExpressionValue(create, "create<String>()");
        dismissedIdSubject = create;
    }

    public static final PublishSubject<String> getDismissedIdPublisher() {
        return dismissedIdSubject;
    }
}
