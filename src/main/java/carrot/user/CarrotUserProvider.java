/*
 * Single-method contract through which callers get the current User model from whatever implements
 * it.
 */
package carrot.user;

import io.zaldara.cqandroid_lib.models.User;

public interface CarrotUserProvider {

    User getUser();
}
