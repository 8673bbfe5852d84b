package com.example.spravochnick.spravochnick;

import android.app.PendingIntent;

/**
 * One notification action. The field names are the ones JellyBeanImpl reads: notificationId holds
 * the action icon and contentText its title.
 */
final class NotificationItem
{
	final int notificationId;
	final CharSequence contentText;
	final PendingIntent contentIntent;

	NotificationItem(int icon, CharSequence title, PendingIntent intent)
	{
		notificationId = icon;
		contentText = title;
		contentIntent = intent;
	}
}
