/*
 * Immutable holder for one action's icon id, title and PendingIntent, all set once in the
 * constructor.
 */
package com.example.spravochnick.spravochnick;

import android.app.PendingIntent;

/**
 * One notification action: its icon, title and intent.
 */
final class NotificationItem
{
	final int icon;
	final CharSequence title;
	final PendingIntent actionIntent;

	NotificationItem(int icon, CharSequence title, PendingIntent intent)
	{
		this.icon = icon;
		this.title = title;
		actionIntent = intent;
	}
}
