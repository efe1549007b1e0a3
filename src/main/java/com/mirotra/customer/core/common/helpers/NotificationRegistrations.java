/*
 * Records each observer and id pair it registers with the shared NotificationCenter, so all of
 * them can be removed with one clear call.
 */
package com.mirotra.customer.core.common.helpers;

import androidx.core.util.Pair;

import com.mirotra.customer.core.common.utils.CodecUtils;

import java.util.ArrayList;
import java.util.List;

public class NotificationRegistrations {

  private List<Pair<NotificationCenter.NotificationObserver, Integer>> registrations;

  /**
   * The record list is created on the first call. Each id is added to the center and recorded
   * again even if the same pair was recorded before; the center itself skips the duplicate.
   */
  public void observe(NotificationCenter.NotificationObserver observer, int... ids) {
    if (registrations == null) {
      registrations = new ArrayList<>(ids.length);
    }

    NotificationCenter nc = NotificationCenter.getInstance();
    for (int id : ids) {
      nc.addObserver(observer, id);
      registrations.add(new Pair<>(observer, id));
    }
  }

  public void stopObserving(NotificationCenter.NotificationObserver observer, int id) {
    NotificationCenter.getInstance().removeObserver(observer, id);

    if (registrations != null) {
      // Pair equality compares both members, so this drops one matching record.
      registrations.remove(new Pair<>(observer, id));
    }
  }

  public void clear() {
    if (!CodecUtils.isCollectionEmpty(registrations)) {
      NotificationCenter nc = NotificationCenter.getInstance();
      for (int i = 0; i < registrations.size(); i++) {
        Pair<NotificationCenter.NotificationObserver, Integer> registration = registrations.get(i);
        nc.removeObserver(registration.first, registration.second);
      }
    }
    // Setting the list to null after clearing lets the next observe call start a fresh list.
    registrations = null;
  }
}
