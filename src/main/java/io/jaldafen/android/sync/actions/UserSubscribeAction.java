/*
 * Action that subscribes or unsubscribes the given user through UserService, which is looked up
 * from CarrotComponent if not already set.
 */
package io.jaldafen.android.sync.actions;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.jaldafen.android.sync.actions.Action;

import sdk.CarrotComponent;

import io.jaldafen.android.core.user.UserService;

public class UserSubscribeAction implements Action {

    @Expose
    @SerializedName("user_id")
    private String userId;

    @Expose
    @SerializedName("value")
    private boolean enabled;

    /**
     * Filled on the first execute only when still null, so an instance set beforehand is kept.
     */
    UserService userService;

    @Override
    public void execute() {
        if (userService == null) userService = CarrotComponent.getInstance().getUserService();
        if (enabled) {
            userService.subscribe(userId);
        } else {
            userService.unsubscribe(userId);
        }
    }
}
