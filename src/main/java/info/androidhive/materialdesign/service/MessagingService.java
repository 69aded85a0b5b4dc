/*
 * onMessageReceived takes the message, title and time from the data payload and stores them as a
 * new NOTIFICATION row. It then adds one to the saved badge count and broadcasts PUSH_NOTIFICATION
 * with the message inside the app. onNewToken saves the token and broadcasts
 * REGISTRATION_COMPLETE.
 */
package info.androidhive.materialdesign.service;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import info.androidhive.materialdesign.app.Config;
import info.androidhive.materialdesign.helper.DatabaseHandler;
import info.androidhive.materialdesign.helper.PrefManager;
import info.androidhive.materialdesign.model.Notification;

import java.util.Map;

/**
 * Stores each push message, raises the badge count and tells MainActivity; stores a new token and
 * announces the registration. Written for this project: the first commit lacked it.
 */
public class MessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        String message = data.get(Config.MSG_KEY);
        DatabaseHandler db = new DatabaseHandler(this);
        // The new serial number is one more than getMaxRowsCount gives for the srno column, so it
        // is computed before addNotification inserts the row.
        String srno = String.valueOf(db.getMaxRowsCount("NOTIFICATION", "srno") + 1);
        db.addNotification(new Notification(srno, data.get(Config.MSGTITLE_KEY), message, data.get(Config.MSGDATETIME_KEY)));
        PrefManager prefManager = new PrefManager(this);
        // The count is kept as text: the default "0" becomes "1" after the first message and "1"
        // becomes "2"; a stored value that is not a number would make parseInt throw.
        prefManager.SetNotificationCount(String.valueOf(Integer.parseInt(prefManager.GetNotificationCount()) + 1));
        Intent pushNotification = new Intent(Config.PUSH_NOTIFICATION);
        pushNotification.putExtra("message", message);
        LocalBroadcastManager.getInstance(this).sendBroadcast(pushNotification);
    }

    @Override
    public void onNewToken(String token) {
        new PrefManager(this).setFCM(token);
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(Config.REGISTRATION_COMPLETE));
    }
}
