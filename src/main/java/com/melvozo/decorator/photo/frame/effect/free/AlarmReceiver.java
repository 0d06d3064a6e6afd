/*
 * Builds and posts a reminder notification each time this broadcast arrives; LaunchActivity
 * schedules it through a daily repeating alarm. The text is picked at random from the messages
 * array on each broadcast, and tapping the notification opens LaunchActivity.
 */
package com.melvozo.decorator.photo.frame.effect.free;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import java.util.Random;

public class AlarmReceiver extends BroadcastReceiver {
	
	
	/**
	 * Pool of reminder texts; one is chosen per broadcast and used both as the collapsed text and
	 * as the expanded big text.
	 */
	public final String[] messages = {"Create awesome collage and share with your love ones",
						"We noticed that you have lots of new images to make collage, Hurry up It's awesome",
						"Give life to your old photo ",
						"Let's make fun with collage ",
						"Tell your story using collage, Let's start now",
						"Frame your memories, It's so easy now",
						"Use awesome filters to enhance your photos",
						"Share your new AWATAR over social media"
						};
				

	public void onReceive(Context context, Intent intent) {
		Intent intent1 = new Intent(context, LaunchActivity.class);
		// Request code 0 and flags 0 give the same PendingIntent identity on every broadcast, so
		// each notification launches the same LaunchActivity intent.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent1, 0);
		Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		
		Random random = new Random();
		// A new Random is made per broadcast, so consecutive reminders can show different
		// messages.
		String randomMessage = messages[random.nextInt(6)];

		// BigTextStyle repeats the message so long texts can expand past one line, and auto-cancel
		// removes the notification once it is tapped.
		Notification noti = new NotificationCompat.Builder(context)
				.setContentTitle(context.getString(R.string.app_name))
				.setContentText(randomMessage)
				.setStyle(new NotificationCompat.BigTextStyle().bigText(randomMessage))
				.setSound(alarmSound).setSmallIcon(R.drawable.icon)
				.setContentIntent(pendingIntent).setAutoCancel(true).build();

		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// The fixed id 0 makes each new reminder replace one still showing rather than stacking.
		notificationManager.notify(0, noti);
	}
}
