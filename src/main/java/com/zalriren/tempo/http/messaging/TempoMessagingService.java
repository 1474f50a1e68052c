/*
 * Turns Firebase Cloud Messaging data pushes into a notification that opens StartingActivity when
 * tapped. onMessageReceived reads the payload's "action" key and builds an intent carrying that
 * action, plus an id for some actions. It then hands that intent and the payload's "message" text
 * to sendNotification. sendNotification wraps the intent in a PendingIntent and posts it with the
 * default notification sound.
 */
package com.zalriren.tempo.http.messaging;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.zalriren.tempo.R;
import com.zalriren.tempo.screens.activities.StartingActivity;

import java.util.Map;

public class TempoMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        String action;
        Intent intent;

        //Data
        if (remoteMessage.getData().size() > 0) {
            // A push whose data map is empty is ignored, so a notification-only payload shows
            // nothing from this method.
            Map<String, String> datas = remoteMessage.getData();
            action = datas.get("action");
            intent = new Intent(this, StartingActivity.class);
            intent.putExtra("action", action);

            // Only the actions checked below post a notification; an unknown or missing action
            // still builds the intent but shows nothing. Each check compares the same string, so
            // at most one matches.
            if("new_option".equals(action)){
                // "new_option" and "new_asso_announce" forward announce_id, "rating" forwards
                // option_id, and the other actions pass only the action extra.
                intent.putExtra("announce_id", datas.get("announce_id"));
                sendNotification(remoteMessage.getData().get("message"), intent);
            }

            if("new_asso_announce".equals(action)){
                intent.putExtra("announce_id", datas.get("announce_id"));
                sendNotification(remoteMessage.getData().get("message"), intent);
            }

            if("new_asso_user".equals(action)){
                sendNotification(remoteMessage.getData().get("message"), intent);
            }

            if("warning_no_activity".equals(action)){
                sendNotification(remoteMessage.getData().get("message"), intent);
            }

            if("rating".equals(action)){
                intent.putExtra("option_id", datas.get("option_id"));
                sendNotification(remoteMessage.getData().get("message"), intent);
            }

            if("new_user".equals(action)){
                sendNotification(remoteMessage.getData().get("message"), intent);
            }

            if("new_sponsored".equals(action)){
                sendNotification(remoteMessage.getData().get("message"), intent);
            }
        }
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     *
     * @param messageBody FCM message body received.
     */
    private void sendNotification(String messageBody, Intent intent) {
        // When the notification is tapped, any activities above an existing StartingActivity in
        // the task are cleared.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one PendingIntent
        // whose extras are replaced by the latest message's.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.mipmap.ic_launcher_round)
                .setContentText(messageBody)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // The fixed id 0 makes each new notification replace the one already shown instead of
        // stacking.
        notificationManager.notify(0, notificationBuilder.build());
    }
}
