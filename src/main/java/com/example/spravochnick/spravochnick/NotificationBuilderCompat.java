/*
 * Collects one notification's settings into a single platform Notification.Builder. The
 * constructor sets every base field at once, addAction and the add*Style methods add to that same
 * builder, and build produces the Notification from its state at that moment. Actions and styles
 * must therefore be added before build is called. Each style attaches itself to the builder when
 * constructed, so a later style call replaces an earlier one.
 */
package com.example.spravochnick.spravochnick;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.RemoteViews;

import java.util.ArrayList;

/**
 * Wraps the platform Notification.Builder for the Jelly Bean path of NotificationCompatHelper.
 */
final class NotificationBuilderCompat
{
	/**
	 * Created once in the constructor and changed by every add* call; build reads whatever it
	 * holds at that point.
	 */
	private final Notification.Builder builder;

	/**
	 * Copies the base notification's fields and flags the same way NotificationBuilder.buildCompat
	 * does, then adds progress, showWhen, priority and subtext.
	 */
	@SuppressWarnings("deprecation")
	public NotificationBuilderCompat(Context context, Notification notification, CharSequence contentTitle, CharSequence contentText, CharSequence contentInfo, RemoteViews tickerView, int number, PendingIntent contentIntent,
			PendingIntent fullScreenIntent, Bitmap largeIcon, int progressMax, int progress, boolean progressIndeterminate, boolean showWhen, int priority, CharSequence subText)
	{
		// Flag bits of the base notification become setter booleans, e.g. flags containing
		// FLAG_AUTO_CANCEL give setAutoCancel(true), and FLAG_HIGH_PRIORITY decides whether the
		// full-screen intent is marked high priority.
		builder = new Notification.Builder(context).setWhen(notification.when).setSmallIcon(notification.icon, notification.iconLevel).setContent(notification.contentView).setTicker(notification.tickerText, tickerView)
				.setSound(notification.sound, notification.audioStreamType).setVibrate(notification.vibrate).setLights(notification.ledARGB, notification.ledOnMS, notification.ledOffMS).setOngoing((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0).setOnlyAlertOnce((notification.flags & Notification.FLAG_ONLY_ALERT_ONCE) != 0).setAutoCancel((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0).setDefaults(notification.defaults)
				.setContentTitle(contentTitle).setContentText(contentText).setContentInfo(contentInfo).setContentIntent(contentIntent).setDeleteIntent(notification.deleteIntent).setFullScreenIntent(fullScreenIntent, (notification.flags & Notification.FLAG_HIGH_PRIORITY) != 0).setLargeIcon(largeIcon).setNumber(number)
				.setProgress(progressMax, progress, progressIndeterminate).setShowWhen(showWhen).setPriority(priority).setSubText(subText);
	}

	/**
	 * The suppression covers the icon-id overload of addAction, which the platform deprecates.
	 */
	@SuppressWarnings("deprecation")
	public void addAction(int icon, CharSequence title, PendingIntent intent)
	{
		builder.addAction(icon, title, intent);
	}

	public void addBigTextStyle(CharSequence bigContentTitle, boolean hasSummaryText, CharSequence summaryText, CharSequence bigText)
	{
		// Passing the builder to the style constructor links the two, so the local variable does
		// not need to be kept.
		final Notification.BigTextStyle style = new Notification.BigTextStyle(builder).setBigContentTitle(bigContentTitle).bigText(bigText);
		// The separate flag lets a caller leave the summary unset instead of passing some value to
		// setSummaryText.
		if (hasSummaryText)
			style.setSummaryText(summaryText);
	}

	public void addInboxStyle(CharSequence bigContentTitle, boolean hasSummaryText, CharSequence summaryText, ArrayList<CharSequence> lines)
	{
		final Notification.InboxStyle style = new Notification.InboxStyle(builder).setBigContentTitle(bigContentTitle);
		if (hasSummaryText)
			style.setSummaryText(summaryText);
		// Lines are added in list order; a null list throws NullPointerException.
		for (final CharSequence line : lines)
			style.addLine(line);
	}

	public void addBigPictureStyle(CharSequence bigContentTitle, boolean hasSummaryText, CharSequence summaryText, Bitmap bigPicture)
	{
		final Notification.BigPictureStyle style = new Notification.BigPictureStyle(builder).setBigContentTitle(bigContentTitle).bigPicture(bigPicture);
		if (hasSummaryText)
			style.setSummaryText(summaryText);
	}

	public Notification build()
	{
		// Each call builds from the current builder state, including any style already attached.
		return builder.build();
	}
}
