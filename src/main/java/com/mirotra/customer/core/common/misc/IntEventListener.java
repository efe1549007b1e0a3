/*
 * Callbacks for an int value's increment, decrement and reset events, each receiving an int.
 */
package com.mirotra.customer.core.common.misc;

public interface IntEventListener
{
	void onIncrement(final int value);

	void onDecrement(final int value);

	void onReset(final int value);
}
