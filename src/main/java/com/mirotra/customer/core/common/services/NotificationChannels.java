/*
 * Offers a static createChannels hook whose body is empty.
 */
package com.mirotra.customer.core.common.services;

public abstract class NotificationChannels
{
	public static void createChannels()
	{
	}
}
