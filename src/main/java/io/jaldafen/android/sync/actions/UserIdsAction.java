/*
 * Action passing the deserialized "ids" list to UserService.updateUserIds, fetching the service
 * from CarrotComponent on first use.
 */
package io.jaldafen.android.sync.actions;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.jaldafen.android.sync.actions.Action;

import sdk.CarrotComponent;

import java.util.ArrayList;

import io.jaldafen.android.core.user.UserService;

public class UserIdsAction implements Action {

    UserService userService;

    @Expose
    @SerializedName("ids")
    private ArrayList<String> userIds = null;

    @Override
    public void execute() {
        if (userService == null) userService = CarrotComponent.getInstance().getUserService();
        userService.updateUserIds(userIds);
    }
}
