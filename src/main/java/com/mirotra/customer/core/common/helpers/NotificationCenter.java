/*
 * Process-wide event bus keyed by integer ids: observers register per id and receive
 * handleNotification calls with the posted arguments. While any dispatch is running, additions and
 * removals are queued. They are applied once the outermost dispatch ends, so observer lists do not
 * change mid-iteration. When suspended, posts are queued unless their id is in the immediate set,
 * and they are delivered in posting order once suspension is lifted.
 */
package com.mirotra.customer.core.common.helpers;

import android.util.SparseArray;

import java.util.ArrayList;

public class NotificationCenter {

	private static final String TAG = "NotificationCenter";

	// Notification ids are handed out sequentially, starting at 1
	private static int nextNotificationId = 1;

	/**
	 * Each constant takes the counter's value before it advances, so FIRST is 1, SECOND is 2 and
	 * the counter ends at 3; declaration order fixes the numbers.
	 */
	public static final int FIRST_NOTIFICATION_ID = nextNotificationId++;
	public static final int SECOND_NOTIFICATION_ID = nextNotificationId++;

	/**
	 * volatile lets the double-checked creation in getInstance publish a fully built instance to
	 * other threads.
	 */
	private static volatile NotificationCenter instance = null;

	/**
	 * Entries are cast to NotificationObserver at dispatch, so anything added here must implement
	 * it or dispatch throws ClassCastException.
	 */
	private SparseArray<ArrayList<Object>> observers = new SparseArray<>();
	private SparseArray<ArrayList<Object>> deferredRemovals = new SparseArray<>();
	private SparseArray<ArrayList<Object>> deferredAdditions = new SparseArray<>();
	private ArrayList<PendingNotification> pendingNotifications = new ArrayList<>(10);
	/**
	 * Nesting depth of dispatchNotification, including dispatches started from inside observers;
	 * any nonzero value routes changes to the deferred maps.
	 */
	private int dispatchDepth = 0;
	/**
	 * Ids that bypass suspension; null means there are none.
	 */
	private int[] immediateIds;
	private boolean suspended;

	public interface NotificationObserver {

		void handleNotification(int id, Object... args);
	}

	public static NotificationCenter getInstance() {
		if (instance == null) {
			synchronized (NotificationCenter.class) {
				if (instance == null) {
					instance = new NotificationCenter();
				}
			}
		}
		return instance;
	}

	/**
	 * Duplicates are rejected only on the direct path. A deferred addition is checked when it is
	 * replayed through this method after dispatch ends.
	 */
	public void addObserver(Object observer, int id) {
		if (dispatchDepth != 0) {
			ArrayList<Object> list = deferredAdditions.get(id);
			if (list == null) {
				list = new ArrayList<>();
				deferredAdditions.put(id, list);
			}
			list.add(observer);
		} else {
			ArrayList<Object> list = observers.get(id);
			if (list == null) {
				list = new ArrayList<>();
				observers.put(id, list);
			}
			if (list.contains(observer)) {
				return;
			}
			list.add(observer);
		}
	}

	public boolean isSuspended() {
		return suspended;
	}

	public void postNotification(int id, Object... args) {
		boolean immediate = false;
		if (immediateIds != null) {
			for (int i = 0; i < immediateIds.length; i++) {
				if (immediateIds[i] == id) {
					immediate = true;
					break;
				}
			}
		}
		this.dispatchNotification(id, immediate, args);
	}

	public void dispatchNotification(int id, boolean immediate, Object... args) {
		// A suspended, non-immediate post keeps its original args array and returns without
		// touching dispatchDepth.
		if (!immediate && suspended) {
			PendingNotification pnotice = new PendingNotification(id, args);
			pendingNotifications.add(pnotice);
			return;
		}
		dispatchDepth++;
		ArrayList<Object> list = observers.get(id);
		if (list != null) {
			if (!list.isEmpty()) {
				// size() is read on each pass, but with depth above zero the list cannot change,
				// so the loop sees a fixed list.
				for (int i = 0; i < list.size(); i++) {
					NotificationObserver obj = (NotificationObserver) list.get(i);
					obj.handleNotification(id, args);
				}
			}
		}
		dispatchDepth--;
		// Removals are replayed before additions, so an observer removed and re-added during one
		// dispatch ends up registered.
		if (dispatchDepth == 0) {
			if (deferredRemovals.size() != 0) {
				for (int i = 0; i < deferredRemovals.size(); i++) {
					int key = deferredRemovals.keyAt(i);
					ArrayList<Object> arr = deferredRemovals.get(key);
					for (int j = 0; j < arr.size(); j++) {
						removeObserver(arr.get(j), key);
					}
				}
				deferredRemovals.clear();
			}
			if (deferredAdditions.size() != 0) {
				for (int i = 0; i < deferredAdditions.size(); i++) {
					int key = deferredAdditions.keyAt(i);
					ArrayList<Object> arr = deferredAdditions.get(key);
					for (int j = 0; j < arr.size(); j++) {
						addObserver(arr.get(j), key);
					}
				}
				deferredAdditions.clear();
			}
		}
	}

	public void removeObserver(Object observer, int id) {
		if (dispatchDepth != 0) {
			ArrayList<Object> list = deferredRemovals.get(id);
			if (list == null) {
				list = new ArrayList<>();
				deferredRemovals.put(id, list);
			}
			list.add(observer);
		} else {
			ArrayList<Object> list = observers.get(id);
			if (list != null) {
				list.remove(observer);
			}
		}
	}

	public void setImmediateIds(int[] immediateIds) {
		this.immediateIds = immediateIds;
	}

	public void setSuspended(boolean suspended) {
		this.suspended = suspended;
		// Queued posts are redelivered with immediate set to true, so they go straight to
		// observers in posting order before the queue is emptied.
		if (!suspended && !pendingNotifications.isEmpty()) {
			for (PendingNotification pendingNotification : pendingNotifications) {
				dispatchNotification(pendingNotification.id, true, pendingNotification.args);
			}

			pendingNotifications.clear();
		}
	}

	/**
	 * Record of a post held back during suspension: its id and the original args array.
	 */
	private class PendingNotification {

		private int id;
		private Object[] args;

		private PendingNotification(int id, Object[] args) {
			this.id = id;
			this.args = args;
		}
	}
}
