/*
 * An IntentService that asks FirebaseMessaging to delete the current registration token for each
 * intent it handles. The intent's contents are not read.
 */
package com.mirotra.customer.core.common.services;

import android.app.IntentService;
import android.content.Intent;

import com.google.firebase.messaging.FirebaseMessaging;

public class PushTokenRemoveService extends IntentService
{
	public PushTokenRemoveService()
	{
		super("PushTokenRemoveService");
	}

	private final static String TAG = "PushTokenRemoveService";


	@Override protected void onHandleIntent(Intent intent)
	{
		FirebaseMessaging.getInstance().deleteToken();
	}
}
