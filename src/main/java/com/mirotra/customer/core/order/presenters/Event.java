package com.mirotra.customer.core.order.presenters;

/**
 * Something a row of the order screen reports to the presenter through
 * OrderPresenterContract.onEventReceived; each subclass carries what the presenter needs to react.
 */
public abstract class Event {
}
