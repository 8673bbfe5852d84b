/*
 * Tests NotificationCompatHelper.NotificationBuilder and its styles against the platform
 * Notification it builds. Each test starts from a builder with a small icon and a title, adds more
 * fields or a style, and reads back the Notification's public fields and extras. flagRules instead
 * reads the builder's notification flags between calls, because later setters can set or clear
 * flags that earlier ones changed. The fully built notification is also posted through
 * NotificationManager to show the platform accepts it.
 */
package com.example.spravochnick.spravochnick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.example.spravochnick.spravochnick.NotificationCompatHelper.BigPictureStyle;
import com.example.spravochnick.spravochnick.NotificationCompatHelper.BigTextStyle;
import com.example.spravochnick.spravochnick.NotificationCompatHelper.InboxStyle;
import com.example.spravochnick.spravochnick.NotificationCompatHelper.NotificationBuilder;

@RunWith(RobolectricTestRunner.class)
public class NotificationCompatHelperTest
{
	private Context context;
	private PendingIntent intent;

	@Before
	public void setUp()
	{
		context = RuntimeEnvironment.getApplication();
		// Creating a PendingIntent needs an explicit mutability flag on recent API levels, so
		// FLAG_IMMUTABLE is given.
		intent = PendingIntent.getActivity(context, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE);
	}

	private NotificationBuilder newBuilder()
	{
		return new NotificationBuilder(context).setSmallIcon(android.R.drawable.stat_notify_chat).setContentTitle("Title");
	}

	@Test
	public void buildsAllFieldsAndPosts()
	{
		// setProgress takes the maximum first, so the extras must show progress 4 of 10. Actions
		// keep the order they were added in, and the BigTextStyle values end up in the extras.
		final Notification notification = newBuilder().setContentText("Text").setSubText("Sub").setNumber(7).setPriority(Notification.PRIORITY_HIGH).setProgress(10, 4, false)
				.addAction(android.R.drawable.ic_menu_send, "Reply", intent).addAction(android.R.drawable.ic_menu_delete, "Delete", intent)
				.setStyle(new BigTextStyle().setBigContentTitle("Big title").setSummaryText("Summary").setBigText("Long text")).build();

		final Bundle extras = notification.extras;
		assertEquals("Title", extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("Text", extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals("Sub", extras.getCharSequence(Notification.EXTRA_SUB_TEXT).toString());
		assertEquals(7, notification.number);
		assertEquals(Notification.PRIORITY_HIGH, notification.priority);
		assertEquals(4, extras.getInt(Notification.EXTRA_PROGRESS));
		assertEquals(10, extras.getInt(Notification.EXTRA_PROGRESS_MAX));
		assertEquals(2, notification.actions.length);
		assertEquals("Reply", notification.actions[0].title.toString());
		assertEquals("Delete", notification.actions[1].title.toString());
		assertEquals("Big title", extras.getCharSequence(Notification.EXTRA_TITLE_BIG).toString());
		assertEquals("Summary", extras.getCharSequence(Notification.EXTRA_SUMMARY_TEXT).toString());
		assertEquals("Long text", extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());

		final NotificationManager manager = context.getSystemService(NotificationManager.class);
		manager.notify(1, notification);
		// The shadow manager returns the same instance that was posted under id 1.
		assertSame(notification, shadowOf(manager).getNotification(1));
	}

	@SuppressWarnings("deprecation")
	@Test
	public void flagRules()
	{
		// Every step uses this one builder, so each check sees the flags left by the steps before
		// it.
		final NotificationBuilder builder = newBuilder();

		// Lights: on only when both durations are non-zero, cleared otherwise.
		builder.setLights(Color.RED, 300, 700);
		assertTrue((builder.notification.flags & Notification.FLAG_SHOW_LIGHTS) != 0);
		builder.setLights(Color.RED, 300, 0);
		assertFalse((builder.notification.flags & Notification.FLAG_SHOW_LIGHTS) != 0);

		// Defaults: DEFAULT_LIGHTS sets the flag, later defaults without it keep it.
		builder.setDefaults(Notification.DEFAULT_LIGHTS);
		assertTrue((builder.notification.flags & Notification.FLAG_SHOW_LIGHTS) != 0);
		builder.setDefaults(0);
		assertTrue((builder.notification.flags & Notification.FLAG_SHOW_LIGHTS) != 0);

		// Full screen: false clears the high-priority flag set earlier.
		builder.setFullScreenIntent(intent, true);
		assertTrue((builder.notification.flags & Notification.FLAG_HIGH_PRIORITY) != 0);
		builder.setFullScreenIntent(intent, false);
		assertFalse((builder.notification.flags & Notification.FLAG_HIGH_PRIORITY) != 0);
	}

	@Test
	public void inboxStyleLines()
	{
		// InboxStyle lines are stored under EXTRA_TEXT_LINES in the order they were added.
		final Notification notification = newBuilder().setStyle(new InboxStyle().addLine("First").addLine("Second")).build();

		final CharSequence[] lines = notification.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES);
		assertEquals(2, lines.length);
		assertEquals("First", lines[0].toString());
		assertEquals("Second", lines[1].toString());
	}

	@Test
	public void bigPictureStyle()
	{
		// Width and height differ, so the size checks also catch swapped dimensions.
		final Bitmap picture = Bitmap.createBitmap(8, 4, Bitmap.Config.ARGB_8888);
		final Notification notification = newBuilder().setStyle(new BigPictureStyle().setBigContentTitle("Picture title").setBigPicture(picture)).build();

		// The platform stores a copy of the bitmap, so its size is compared.
		final Bitmap stored = notification.extras.getParcelable(Notification.EXTRA_PICTURE, Bitmap.class);
		assertEquals(8, stored.getWidth());
		assertEquals(4, stored.getHeight());
		assertEquals("Picture title", notification.extras.getCharSequence(Notification.EXTRA_TITLE_BIG).toString());
	}
}
