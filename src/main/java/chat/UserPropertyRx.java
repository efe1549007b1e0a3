/*
 * Provides an Rx operator that stores a user property on the server for every user id the receiver
 * emits, reporting each outcome as a Boolean. The property is built once, when the operator is
 * applied. Subscribing then flat-maps each id into one API call, and each response is reduced to
 * true or false.
 */
package chat;

import io.jaldafen.android.models.UserProperty;
import io.zaldara.cqandroid_lib.network.responses.base.NetworkResponse;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import sdk.CarrotComponent;

import kotlin.jvm.internal.Intrinsics;

public abstract class UserPropertyRx {

    /**
     * The key is prefixed with "$", so key "plan" is sent as "$plan". onErrorReturn sits after
     * defer, so an error from the receiver or from any API call becomes a single false and then
     * completes the stream.
     */
    public static final Observable setUserProperty(Observable observable, String key, String value) {
      Intrinsics.checkNotNullParameter(observable, "<this>");
      Intrinsics.checkNotNullParameter(key, "key");
      Intrinsics.checkNotNullParameter(value, "value");
      UserProperty userProperty = new UserProperty(Intrinsics.stringPlus("$", key), value);
      Observable defer = Observable.defer(() -> deferUpdateUserProperty(observable, userProperty)).onErrorReturn(e -> falseOnError((Throwable) e));
      Intrinsics.checkNotNullExpressionValue(defer, "defer {\n        this.fla\u2026urn {\n        false\n    }");
      return defer;
    }

    private static final ObservableSource updateUserPropertyFor(UserProperty $userProperty, String userId) {
        Intrinsics.checkNotNullParameter($userProperty, "$userProperty");
        Intrinsics.checkNotNullParameter(userId, "userId");
        // Each id gets its own request, and flatMap merges the results, so with several ids the
        // Booleans can arrive in any order.
        return CarrotComponent.getInstance().api.setUserProperty(userId, $userProperty).map(response -> isSuccessResponse((NetworkResponse) response));
    }

    private static final ObservableSource deferUpdateUserProperty(Observable $this_setUserProperty, final UserProperty $userProperty) {
        Intrinsics.checkNotNullParameter($this_setUserProperty, "$this_setUserProperty");
        Intrinsics.checkNotNullParameter($userProperty, "$userProperty");
        return $this_setUserProperty.flatMap((Function<String, ObservableSource>) userId -> updateUserPropertyFor($userProperty, userId));
    }

    private static final Boolean isSuccessResponse(NetworkResponse res) {
      Intrinsics.checkNotNullParameter(res, "res");
      // Only status 200 counts as success; 201 or 204 give false.
      return res.getStatus() == 200;
    }

    private static final Boolean falseOnError(Throwable it) {
      Intrinsics.checkNotNullParameter(it, "it");
      return Boolean.FALSE;
    }
}
