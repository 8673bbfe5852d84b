package com.example.spravochnick.spravochnick;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.widget.RemoteViews;

import java.util.ArrayList;

/**
 * Helper class for building notifications across platform versions.
 */
public final class NotificationCompatHelper
{
	/**
	 * A flag set here is read back by the Honeycomb builders as the full-screen high-priority
	 * argument.
	 */
	private static int HIGH_PRIORITY_FLAG = Notification.FLAG_HIGH_PRIORITY;
	private static int NO_FLAGS = 0x00000000;
	/**
	 * The platform default stream is used unless setSound(Uri, int) chooses another one.
	 */
	private static int UNSET_VALUE = Notification.STREAM_DEFAULT;
	private static int UNSET_VALUE_ALT = -2;
	private static int PRIORITY_HIGH_LEVEL = 1;
	private static int PRIORITY_LOW_LEVEL = 2;

	/**
	 * Holds the expanded-layout fields shared by the three styles. It is linked to one builder,
	 * and that builder's style field points back at it.
	 */
	public static abstract class Style
	{
		/**
		 * Only the builder-to-style link is handled here. Passing the builder that is already
		 * stored returns at once, so the nested setBuilder call on this same style ends there.
		 * Passing null keeps the old builder's style pointing at this style.
		 */
		public final void setBuilder(NotificationBuilder builder)
		{
			if (this.builder != builder)
			{
				this.builder = builder;

				if (this.builder != null)
					if (this.builder.style != this)
					{
						this.builder.style = this;
						if (this.builder.style != null)
							this.builder.style.setBuilder(this.builder);
					}
			}
		}

		/**
		 * Returns null while no builder is attached.
		 */
		public final Notification buildStyled()
		{
			return (builder != null) ? builder.build() : null;
		}

		private NotificationBuilder builder;

		CharSequence bigContentTitle;
		/**
		 * Set by setSummaryText even when the text passed is null. This tells "summary cleared"
		 * apart from "never set".
		 */
		boolean hasSummaryText = false;
		CharSequence summaryText;
	}

	/**
	 * Builds a notification from the state of a builder.
	 */
	static interface NotificationImpl
	{
		/**
		 * Each version implementation reads the builder's package-private fields directly instead
		 * of going through getters.
		 */
		public Notification buildNotification(NotificationBuilder builder);
	}

	/**
	 * Jelly Bean notification builder.
	 */
	static final class JellyBeanImpl implements NotificationImpl
	{
		@Override
		public final Notification buildNotification(NotificationBuilder builder)
		{
			// Only this path passes priority, subtext and showWhen on to the platform. The older
			// paths drop them.
			final NotificationBuilderCompat compatBuilder = new NotificationBuilderCompat(builder.context, builder.notification, builder.contentTitle, builder.contentText, builder.contentInfo, builder.tickerView, builder.number, builder.contentIntent, builder.fullScreenIntent, builder.largeIcon,
					builder.progressMax, builder.progress, builder.progressIndeterminate, builder.showWhen, builder.priority, builder.subText);

			// Actions keep the order in which addAction was called.
			for (final NotificationItem item : builder.actions)
				compatBuilder.addAction(item.icon, item.title, item.actionIntent);
			
			// Only these three Style subclasses are applied. Any other subclass is ignored, and
			// the notification is built without an expanded layout.
			if (builder.style != null)
			{
				if (builder.style instanceof BigTextStyle)
				{
					final BigTextStyle bigTextStyle = (BigTextStyle) builder.style;
					compatBuilder.addBigTextStyle(bigTextStyle.bigContentTitle, bigTextStyle.hasSummaryText, bigTextStyle.summaryText, bigTextStyle.bigText);
				}
				else if (builder.style instanceof InboxStyle)
				{
					final InboxStyle inboxStyle = (InboxStyle) builder.style;
					compatBuilder.addInboxStyle(inboxStyle.bigContentTitle, inboxStyle.hasSummaryText, inboxStyle.summaryText, inboxStyle.lines);
				}
				else if (builder.style instanceof BigPictureStyle)
				{
					final BigPictureStyle bigPictureStyle = (BigPictureStyle) builder.style;
					compatBuilder.addBigPictureStyle(bigPictureStyle.bigContentTitle, bigPictureStyle.hasSummaryText, bigPictureStyle.summaryText, bigPictureStyle.bigPicture);
				}
			}

			return compatBuilder.build();
		}
	}

	/**
	 * Ice Cream Sandwich notification builder, the first whose platform builder has setProgress.
	 */
	static final class IceCreamSandwichImpl implements NotificationImpl
	{
		@SuppressWarnings("deprecation")
		@Override
		public final Notification buildNotification(NotificationBuilder builder)
		{
			// Rebuilds through Notification.Builder. The flag bits stored on the builder's
			// notification are turned back into the matching boolean setters. Actions and style
			// are not applied here.
			final Notification notification = builder.notification;
			return new Notification.Builder(builder.context).setWhen(notification.when).setSmallIcon(notification.icon, notification.iconLevel).setContent(notification.contentView).setTicker(notification.tickerText, builder.tickerView)
					.setSound(notification.sound, notification.audioStreamType).setVibrate(notification.vibrate).setLights(notification.ledARGB, notification.ledOnMS, notification.ledOffMS).setOngoing((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0).setOnlyAlertOnce((notification.flags & Notification.FLAG_ONLY_ALERT_ONCE) != 0).setAutoCancel((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0).setDefaults(notification.defaults)
					.setContentTitle(builder.contentTitle).setContentText(builder.contentText).setContentInfo(builder.contentInfo).setContentIntent(builder.contentIntent).setDeleteIntent(notification.deleteIntent).setFullScreenIntent(builder.fullScreenIntent, (notification.flags & Notification.FLAG_HIGH_PRIORITY) != 0).setLargeIcon(builder.largeIcon).setNumber(builder.number)
					.setProgress(builder.progressMax, builder.progress, builder.progressIndeterminate).getNotification();
		}
	}

	/**
	 * Honeycomb notification builder.
	 */
	static final class HoneycombImpl implements NotificationImpl
	{
		@Override
		public final Notification buildNotification(NotificationBuilder builder)
		{
			// Same as the Ice Cream Sandwich path, but without progress.
			return NotificationBuilder.buildCompat(builder.context, builder.notification, builder.contentTitle, builder.contentText, builder.contentInfo, builder.tickerView, builder.number, builder.contentIntent, builder.fullScreenIntent, builder.largeIcon);
		}
	}

	/**
	 * Gingerbread notification builder.
	 */
	static final class GingerbreadImpl implements NotificationImpl
	{
		@Override
		public final Notification buildNotification(NotificationBuilder builder)
		{
			// Changes the builder's own Notification in place and returns that same object.
			// Building twice returns one shared instance.
			final Notification notif = builder.notification;
			notif.setLatestEventInfo(builder.context, builder.contentTitle, builder.contentText, builder.contentIntent);
			// Only a positive priority sets the flag. Zero or a negative value leaves it as it was
			// and never clears it.
			if (builder.priority > 0)
				notif.flags |= HIGH_PRIORITY_FLAG;
			return notif;
		}
	}

	/**
	 * Collects notification settings and builds the notification with the implementation matching the platform version.
	 */
	public static class NotificationBuilder
	{
		Context context;
		public Notification notification;
		public CharSequence contentTitle;
		public CharSequence contentText;
		public PendingIntent contentIntent;
		PendingIntent fullScreenIntent;
		RemoteViews tickerView;
		public Bitmap largeIcon;
		CharSequence contentInfo;
		int number;

		Style style;

		/** On the oldest platforms a value greater than 0 sets the high priority flag */
		int priority;

		int progressMax;
		int progress;
		boolean progressIndeterminate;

		boolean showWhen;
		CharSequence subText;

		/** Actions which were added to notification */
		ArrayList<NotificationItem> actions;

		/**
		 * Provides default values for the notification builder.
		 * 
		 * @param context
		 *        Context in which notification should be visible.
		 */
		public NotificationBuilder(Context context)
		{
			actions = new ArrayList<>();
			// Fields with a counterpart on Notification are stored on this object. The others are
			// kept on the builder and applied at build time.
			notification = new Notification();
			this.context = context;
			// Defaults to the time the builder was created, which orders the notification in the
			// panel.
			notification.when = System.currentTimeMillis();
			notification.audioStreamType = UNSET_VALUE;
			priority = 0;
		}

		/**
		 * Set the time that the event occurred. Notifications in the panel are sorted by this time.
		 */
		public final NotificationBuilder setWhen(long when)
		{
			notification.when = when;
			return this;
		}

		/**
		 * Control whether the timestamp set with {@link #setWhen(long) setWhen} is shown in the content view.
		 */
		public final NotificationBuilder setShowWhen(boolean show)
		{
			showWhen = show;
			return this;
		}

		/**
		 * Set the small icon to use in the notification layouts.
		 * 
		 * @param icon
		 *            A resource ID in the application's package of the drawable to use.
		 */
		public final NotificationBuilder setSmallIcon(int icon)
		{
			notification.icon = icon;
			return this;
		}

		/**
		 * Set the small icon and its level to use in the notification layouts.
		 * 
		 * @param icon
		 *            A resource ID in the application's package of the drawable to use.
		 * @param level
		 *            The level to use for the icon.
		 * @see android.graphics.drawable.LevelListDrawable
		 */
		public final NotificationBuilder setSmallIcon(int icon, int level)
		{
			notification.icon = icon;
			notification.iconLevel = level;
			return this;
		}

		/**
		 * Set the first line of text in the platform notification template.
		 */
		public final NotificationBuilder setContentTitle(CharSequence title)
		{
			contentTitle = title;
			return this;
		}

		/**
		 * Set the second line of text in the platform notification template.
		 */
		public final NotificationBuilder setContentText(CharSequence text)
		{
			contentText = text;
			return this;
		}

		/**
		 * Set the third line of text in the platform notification template.
		 */
		public final NotificationBuilder setSubText(CharSequence text)
		{
			subText = text;
			return this;
		}

		/**
		 * Set the large number at the right-hand side of the notification.
		 */
		public final NotificationBuilder setNumber(int number)
		{
			this.number = number;
			return this;
		}

		/**
		 * Set the large text at the right-hand side of the notification.
		 */
		public final NotificationBuilder setContentInfo(CharSequence info)
		{
			contentInfo = info;
			return this;
		}

		/**
		 * Show the notification's progress in the platform template.
		 */
		public final NotificationBuilder setProgress(int max, int progress, boolean indeterminate)
		{
			progressMax = max;
			this.progress = progress;
			progressIndeterminate = indeterminate;
			return this;
		}

		/**
		 * Supply a custom RemoteViews to use instead of the platform template.
		 */
		public final NotificationBuilder setContent(RemoteViews views)
		{
			notification.contentView = views;
			return this;
		}

		/**
		 * Supply a PendingIntent to send when the notification is clicked.
		 */
		public final NotificationBuilder setContentIntent(PendingIntent intent)
		{
			contentIntent = intent;
			return this;
		}

		/**
		 * Supply a PendingIntent to send when the notification is cleared by the user directly from the notification panel.
		 */
		public final NotificationBuilder setDeleteIntent(PendingIntent intent)
		{
			notification.deleteIntent = intent;
			return this;
		}

		/**
		 * Supply a full-screen PendingIntent and set or clear the high priority flag.
		 */
		public final NotificationBuilder setFullScreenIntent(PendingIntent intent, boolean highPriority)
		{
			fullScreenIntent = intent;
			// Passing false clears a high-priority flag set by an earlier call.
			setFlag(HIGH_PRIORITY_FLAG, highPriority);
			return this;
		}

		/**
		 * Set the "ticker" text.
		 */
		public final NotificationBuilder setTicker(CharSequence tickerText)
		{
			notification.tickerText = tickerText;
			return this;
		}

		/**
		 * Set the "ticker" text and RemoteViews.
		 */
		public final NotificationBuilder setTicker(CharSequence tickerText, RemoteViews views)
		{
			notification.tickerText = tickerText;
			tickerView = views;
			return this;
		}

		/**
		 * Set the large icon that is shown in the ticker and notification.
		 */
		public final NotificationBuilder setLargeIcon(Bitmap icon)
		{
			largeIcon = icon;
			return this;
		}

		/**
		 * Set the sound to play.
		 */
		public final NotificationBuilder setSound(Uri sound)
		{
			notification.sound = sound;
			notification.audioStreamType = UNSET_VALUE;
			return this;
		}

		/**
		 * Set the sound to play.
		 */
		public final NotificationBuilder setSound(Uri sound, int streamType)
		{
			notification.sound = sound;
			notification.audioStreamType = streamType;
			return this;
		}

		/**
		 * Set the vibration pattern to use.
		 */
		public final NotificationBuilder setVibrate(long[] pattern)
		{
			notification.vibrate = pattern;
			return this;
		}

		/**
		 * Set the argb value that you would like the LED on the device to blink, as well as the rate.
		 * 
		 * @param argb
		 *        The desired color of lights.
		 * @param onMS
		 *        The number of milliseconds to turn on the LED.
		 * @param offMS
		 *        The number of milliseconds to turn off the LED.
		 */
		public final NotificationBuilder setLights(int argb, int onMS, int offMS)
		{
			notification.ledARGB = argb;
			notification.ledOnMS = onMS;
			notification.ledOffMS = offMS;
			// The lights flag is on only when both durations are non-zero. For example,
			// setLights(argb, 300, 0) clears it.
			boolean showLights = notification.ledOnMS != 0 && notification.ledOffMS != 0;
			// This clears the flag as well as setting it, so calling setLights after
			// setDefaults(DEFAULT_LIGHTS) can turn off the lights flag that setDefaults turned on.
			notification.flags = (notification.flags & ~Notification.FLAG_SHOW_LIGHTS) | (showLights ? Notification.FLAG_SHOW_LIGHTS : 0);
			return this;
		}

		/**
		 * Set whether this notification should be automatically canceled when the user clicks it in the panel.
		 */
		public final NotificationBuilder setAutoCancel(boolean autoCancel)
		{
			setFlag(Notification.FLAG_AUTO_CANCEL, autoCancel);
			return this;
		}

		/**
		 * Set whether the sound and/or vibration associated with the notification will be presented to the user only the first time it is displayed. Throughout the time it is visible, successive updates will not be presented to
		 * the user in any way.
		 */
		public final NotificationBuilder setOnlyAlertOnce(boolean onlyAlertOnce)
		{
			setFlag(Notification.FLAG_ONLY_ALERT_ONCE, onlyAlertOnce);
			return this;
		}

		/**
		 * Set whether this is an "ongoing" notification.
		 */
		public final NotificationBuilder setOngoing(boolean ongoing)
		{
			setFlag(Notification.FLAG_ONGOING_EVENT, ongoing);
			return this;
		}

		/**
		 * Set the default notification options that will be used.
		 */
		public final NotificationBuilder setDefaults(int defaults)
		{
			notification.defaults = defaults;
			// This only sets FLAG_SHOW_LIGHTS and never clears it, even when defaults no longer
			// include DEFAULT_LIGHTS.
			if ((defaults & Notification.DEFAULT_LIGHTS) != 0)
				notification.flags |= Notification.FLAG_SHOW_LIGHTS;
			return this;
		}

		/**
		 * Writes straight to notification.flags. Any caller can change any bit here, not just the
		 * ones the named setters cover.
		 */
		public void setFlag(int mask, boolean value)
		{
			if (value)
				notification.flags |= mask;
			else
				notification.flags &= ~mask;
		}

		/**
		 * Set priority value. On the oldest platforms a value greater than 0 sets the flag {@link #HIGH_PRIORITY_FLAG}.
		 */
		public final NotificationBuilder setPriority(int p)
		{
			// Does not touch the flags. The value is only read when the notification is built.
			priority = p;
			return this;
		}

		/**
		 * Add an action for notification.
		 * @param icon
		 * @param title
		 * @param intent
		 * @return this
		 */
		public final NotificationBuilder addAction(int icon, CharSequence title, PendingIntent intent)
		{
			// Duplicates are kept. Each call adds one more action.
			actions.add(new NotificationItem(icon, title, intent));
			return this;
		}

		/**
		 * Add a rich notification style to be applied at build time.
		 */
		public final NotificationBuilder setStyle(Style style)
		{
			// Setting null clears only this side of the link. The old style still refers to this
			// builder.
			if (this.style != style)
			{
				this.style = style;

				if (this.style != null)
					this.style.setBuilder(this);
			}

			return this;
		}

		@Deprecated
		public final Notification buildLegacy()
		{
			// Same behavior as build().
			return IMPL.buildNotification(this);
		}

		public final Notification build()
		{
			return IMPL.buildNotification(this);
		}

		/**
		 * Leaves context, notification and actions null.
		 */
		NotificationBuilder()
		{

		}

		/**
		 * Used by the Honeycomb path. Progress, style and actions are not applied.
		 */
		static Notification buildCompat(Context context, Notification notification, CharSequence contentTitle, CharSequence contentText, CharSequence contentInfo, RemoteViews tickerView, int number, PendingIntent contentIntent,
				PendingIntent fullScreenIntent, Bitmap largeIcon)
		{
			@SuppressWarnings("deprecation")
			final Notification result = new Notification.Builder(context).setWhen(notification.when).setSmallIcon(notification.icon, notification.iconLevel).setContent(notification.contentView).setTicker(notification.tickerText, tickerView)
					.setSound(notification.sound, notification.audioStreamType).setVibrate(notification.vibrate).setLights(notification.ledARGB, notification.ledOnMS, notification.ledOffMS).setOngoing((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0).setOnlyAlertOnce((notification.flags & Notification.FLAG_ONLY_ALERT_ONCE) != 0).setAutoCancel((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0).setDefaults(notification.defaults)
					.setContentTitle(contentTitle).setContentText(contentText).setContentInfo(contentInfo).setContentIntent(contentIntent).setDeleteIntent(notification.deleteIntent).setFullScreenIntent(fullScreenIntent, (notification.flags & Notification.FLAG_HIGH_PRIORITY) != 0).setLargeIcon(largeIcon).setNumber(number).getNotification();
			return result;
		}
	}

	/**
	 * Implementation chosen for the running platform version.
	 */
	private static NotificationImpl IMPL;
	/**
	 * Runs once, when the class loads. Every builder in the process then uses the same
	 * implementation.
	 */
	static 
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
			IMPL = new JellyBeanImpl();
		else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
			IMPL = new IceCreamSandwichImpl();
		else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			IMPL = new HoneycombImpl();
		else
			IMPL = new GingerbreadImpl();
	}

	
	/**
	 * Builder fields can be set in any order before build(), because the style is only read at
	 * build time.
	 */
	public static final class BigTextStyle extends Style
	{
		CharSequence bigText;

		public BigTextStyle()
		{

		}

		public BigTextStyle(NotificationBuilder builder)
		{
			setBuilder(builder);
		}

		/**
		 * Overrides ContentTitle in the big form of the template.
		 */
		public final BigTextStyle setBigContentTitle(CharSequence title)
		{
			bigContentTitle = title;
			return this;
		}

		/**
		 * Set the first line of text after the detail section in the big form of the template.
		 */
		public final BigTextStyle setSummaryText(CharSequence cs)
		{
			summaryText = cs;
			hasSummaryText = true;
			return this;
		}

		/**
		 * Provide the longer text to be displayed in the big form of the template in place of the content text.
		 */
		public final BigTextStyle setBigText(CharSequence cs)
		{
			bigText = cs;
			return this;
		}
	}

	public static final class InboxStyle extends Style
	{
		/**
		 * Lines keep the order they were added in, and duplicates are kept.
		 */
		ArrayList<CharSequence> lines = new ArrayList<CharSequence>();

		public InboxStyle()
		{

		}

		public InboxStyle(NotificationBuilder builder)
		{
			setBuilder(builder);
		}

		/**
		 * Overrides ContentTitle in the big form of the template.
		 */
		public final InboxStyle setBigContentTitle(CharSequence title)
		{
			bigContentTitle = title;
			return this;
		}

		/**
		 * Set the first line of text after the detail section in the big form of the template.
		 */
		public final InboxStyle setSummaryText(CharSequence cs)
		{
			summaryText = cs;
			hasSummaryText = true;
			return this;
		}

		/**
		 * Append a line to the digest section of the Inbox notification.
		 */
		public final InboxStyle addLine(CharSequence cs)
		{
			lines.add(cs);
			return this;
		}
	}

	public static final class BigPictureStyle extends Style
	{
		Bitmap bigPicture;

		public BigPictureStyle()
		{

		}

		public BigPictureStyle(NotificationBuilder builder)
		{
			setBuilder(builder);
		}

		/**
		 * Overrides ContentTitle in the big form of the template.
		 */
		public final BigPictureStyle setBigContentTitle(CharSequence title)
		{
			bigContentTitle = title;
			return this;
		}

		/**
		 * Set the first line of text after the detail section in the big form of the template.
		 */
		public final BigPictureStyle setSummaryText(CharSequence cs)
		{
			summaryText = cs;
			hasSummaryText = true;
			return this;
		}

		/**
		 * Provide the bitmap to be used as the payload for the BigPicture notification.
		 */
		public final BigPictureStyle setBigPicture(Bitmap b)
		{
			bigPicture = b;
			return this;
		}
	}

}
