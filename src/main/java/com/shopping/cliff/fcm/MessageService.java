/*
 * Handles Firebase Cloud Messaging callbacks for the app. A refreshed token is saved and, if the
 * device is not registered yet, sent to the backend. A data message is parsed into a
 * ModelNotification and shown as a system notification. Whether it is shown depends on stored
 * preferences: a master switch, then separate switches for the "order" and "category_offers"
 * types. sendNotification uses a channel-based builder on Android O and later and a legacy builder
 * below that. It uses a big-picture style, posted only after the image finishes loading, when the
 * payload has an image URL, and a big-text style otherwise. Tapping opens DummyActivity with the
 * notification object as an extra.
 */
package com.shopping.cliff.fcm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.View;

import com.android.volley.VolleyError;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.shopping.cliff.R;
import com.shopping.cliff.pojo.ModelNotification;
import com.shopping.cliff.pojo.ModelStatus;
import com.shopping.cliff.ui.dummy.DummyActivity;
import com.shopping.cliff.utility.Functions;
import com.shopping.cliff.utility.UserPreferences;
import com.shopping.cliff.volley.VolleyCallback;
import com.shopping.cliff.volley.VolleyResponseParser;
import com.shopping.cliff.volley.VolleyRestCall;

import java.util.Objects;

public class MessageService extends FirebaseMessagingService {

    private static final String TAG = "FCM-MessageService";

    /**
     * Called by Firebase whenever a new registration token is issued for this install.
     */
    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);

        Log.d(TAG, "Refreshed token");
        sendRegistrationToServer(s);
    }


    private void sendRegistrationToServer(String token) {
        final UserPreferences preferences = new UserPreferences(getApplicationContext());
        // The token is saved before the registration check, so it is stored even when no request
        // is sent.
        preferences.setDeviceToken(token);
        // A registration request goes out only while the device is not yet marked registered and a
        // unique device id is already stored; otherwise only the saved token changes.
        if (!preferences.isDeviceRegistered() && !preferences.getDeviceUniqueId().isEmpty())
            new VolleyRestCall(getApplicationContext()).registerDevice(new VolleyCallback() {
                @Override
                public void onSuccess(String result) {
                    VolleyResponseParser parser = new VolleyResponseParser(getApplicationContext());
                    Object object = parser.parseSuccessStatusResponse(result);
                    if (object instanceof ModelStatus) {
                        ModelStatus modelStatus = (ModelStatus) object;
                        // The registered flag follows the status in the server reply. A false
                        // status leaves the device unregistered, so a later token refresh sends
                        // the request again.
                        preferences.setDeviceRegistered(modelStatus.isStatus());
                    }
                }

                @Override
                public void onFailure(VolleyError error) {
                    Log.d("FCM Failure: ", error.toString());
                }
            });
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.getFrom());

        // Only the "message" entry of the data payload becomes a notification; a notification
        // payload is just logged below.
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());
            String notificationData = remoteMessage.getData().get("message");
            Log.d(TAG, "Notification Data: " + notificationData);
            remoteMessage.getSentTime();
            parseNotificationData(notificationData);

        }

        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }
    }

    private void parseNotificationData(String notificationData) {
        UserPreferences preferences = new UserPreferences(getApplicationContext());
        // With the master switch off, every incoming message is dropped before it is parsed.
        if (!preferences.isAllNotificationEnable())
            return;
        VolleyResponseParser parser = new VolleyResponseParser(getApplicationContext());
        ModelNotification notification = parser.getNotificationObject(notificationData);
        // Types other than "order" and "category_offers" are shown whenever the master switch is
        // on. "order" also needs the order switch, and "category_offers" needs the offer switch.
        // Example: a "product" message is shown even with offers turned off, and a
        // "category_offers" message is not.
        if (!notification.getType().equalsIgnoreCase("category_offers") && !notification.getType().equalsIgnoreCase("order"))
            sendNotification(getApplicationContext(), notification);
        else if (notification.getType().equalsIgnoreCase("order") && new UserPreferences(getApplicationContext()).isOrderNotificationEnabled())
            sendNotification(getApplicationContext(), notification);
        else if (notification.getType().equalsIgnoreCase("category_offers") && new UserPreferences(getApplicationContext()).isOfferNotificationEnabled())
            sendNotification(getApplicationContext(), notification);

    }

    /**
     * Builds and posts one notification from the parsed data. The steps differ by platform version
     * and by whether an image URL is present.
     */
    private void sendNotification(Context mContext, ModelNotification data) {

        UserPreferences preferences = new UserPreferences(mContext);
        Drawable d = mContext.getResources().getDrawable(R.mipmap.ic_launcher);
        // The stored theme color must be a string Color.parseColor accepts, such as "#RRGGBB", or
        // this line throws IllegalArgumentException; the same value is parsed again for the
        // builder color.
        d.setColorFilter(new PorterDuffColorFilter(Color.parseColor(preferences.getThemeColor()), PorterDuff.Mode.MULTIPLY));
        // The PendingIntent request code comes from the notification type, so all notifications of
        // one type share a code.
        final int notificationId = getUniqueId(data);
        // Lollipop and later get the transparent silhouette icon for the status bar; older
        // versions use the launcher icon.
        int smallIcon = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                ? R.drawable.ic_notification_transparent : R.mipmap.ic_launcher;
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
                R.mipmap.ic_launcher);
        // This default notification sound is applied only on the pre-O path; on O and later the
        // channel controls sound.
        Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager mNotificationManager =
                    (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

            // High importance lets the notification appear as a heads-up banner on O and later.
            int importance = NotificationManager.IMPORTANCE_HIGH;

            // Runs on every message. Creating a channel that already exists does not reset
            // settings the user has changed for it.
            NotificationChannel mChannel = new NotificationChannel(
                    "MagemobAppBuilder_Channel_Id", "MagemobAppBuilder_channel", importance);
            if (mNotificationManager != null) {
                mNotificationManager.createNotificationChannel(mChannel);
            }
            // The channel id passed here must match the channel created above, or the notification
            // is not shown on O and later.
            final Notification.Builder mBuilder = new Notification.Builder(getApplicationContext(), "MagemobAppBuilder_Channel_Id")
                    .setSmallIcon(smallIcon)
                    .setTicker(data.getTitle())
                    .setContentTitle(data.getTitle())
                    .setContentText(data.getMessage())
                    .setChannelId("MagemobAppBuilder_Channel_Id")
                    .setAutoCancel(true)
                    .setLargeIcon(bitmap)
                    .setColor(Color.parseColor(preferences.getThemeColor()));
            // With an image URL, the notification is posted only inside onLoadingComplete. The
            // failed and cancelled callbacks are empty, so in those cases nothing is shown.
            if (data.getImageUrl() != null && !data.getImageUrl().isEmpty()) {
                ImageLoader.getInstance().loadImage(data.getImageUrl(), new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                    }

                    // Runs when the image loader delivers the bitmap, which can be after
                    // sendNotification has returned. It uses the builder, data and request code
                    // captured from the enclosing call.
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        Notification.BigPictureStyle bigPictureStyle = new Notification.BigPictureStyle();
                        bigPictureStyle.setBigContentTitle(data.getTitle());
                        bigPictureStyle.setSummaryText(data.getMessage());
                        bigPictureStyle.bigPicture(loadedImage);
                        mBuilder.setStyle(bigPictureStyle);
                        Intent intent = new Intent(getApplicationContext(), DummyActivity.class);
                        intent.putExtra("notification", data);
                        // A unique action makes each Intent distinct when PendingIntents are
                        // matched, so FLAG_UPDATE_CURRENT cannot replace the extras of an earlier
                        // same-type notification.
                        intent.setAction(Long.toString(System.currentTimeMillis()));
                        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, notificationId /* Request code */, intent, PendingIntent.FLAG_UPDATE_CURRENT);


                        mBuilder.setContentIntent(pendingIntent);
                        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

                        // The displayed id is drawn by Functions.getRandomIntNo with bounds 1 and
                        // 50. Posting with an id that is still showing replaces that notification
                        // instead of adding a new one.
                        Objects.requireNonNull(Objects.requireNonNull(mNotificationManager)).notify(Functions.getRandomIntNo(1, 50), mBuilder.build());
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                });

            } else {
                // Without an image, the expanded view shows the full message, and the title is
                // repeated as the summary line.
                Notification.BigTextStyle bigTextStyle = new Notification.BigTextStyle();
                bigTextStyle.bigText(data.getMessage());
                bigTextStyle.setBigContentTitle(data.getTitle());
                bigTextStyle.setSummaryText(data.getTitle());
                mBuilder.setStyle(bigTextStyle);


                Intent intent = new Intent(getApplicationContext(), DummyActivity.class);
                intent.putExtra("notification", data);
                intent.setAction(Long.toString(System.currentTimeMillis()));
                // With CLEAR_TOP and SINGLE_TOP, an existing DummyActivity in the task has the
                // activities above it cleared and receives the intent through onNewIntent instead
                // of being recreated.
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);


                PendingIntent pendingIntent = PendingIntent.getActivity(mContext, notificationId /* Request code */, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                mBuilder.setContentIntent(pendingIntent);
                mNotificationManager =
                        (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                // This text-only branch passes bounds 10 and 50 for the displayed id, while the
                // image branch passes 1 and 50.
                Objects.requireNonNull(Objects.requireNonNull(mNotificationManager)).notify(Functions.getRandomIntNo(10, 50), mBuilder.build());
            }
        } else {

            // The pre-O builder has no channel, so priority, sound and vibration are set on the
            // builder itself.
            final Notification.Builder mBuilder = new Notification.Builder(getApplicationContext()).setAutoCancel(true)
                    .setContentTitle(data.getTitle())
                    .setSmallIcon(smallIcon)
                    .setLargeIcon(bitmap)
                    .setAutoCancel(true)
                    .setSound(sound)
                    .setContentText(data.getMessage());
            // Notification.Builder.setColor exists only from Lollipop on, hence the version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                mBuilder.setColor(Color.parseColor(preferences.getThemeColor()));

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // High priority on these versions is what allows heads-up display, together with
                // the sound set on the builder.
                mBuilder.setPriority(Notification.PRIORITY_HIGH);
                try {
                    // An empty pattern passed to setVibrate means the device does not vibrate.
                    mBuilder.setVibrate(new long[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Same flow as the O branch: with an image URL, posting waits for the image loader
            // callback.
            if (data.getImageUrl() != null && !data.getImageUrl().isEmpty()) {
                ImageLoader.getInstance().loadImage(data.getImageUrl(), new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                    }

                    // Runs after the bitmap arrives. It builds the same big-picture style and tap
                    // intent as the O branch, but posts through the legacy builder.
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        Notification.BigPictureStyle bigPictureStyle = new Notification.BigPictureStyle();
                        bigPictureStyle.setBigContentTitle(data.getTitle());
                        bigPictureStyle.setSummaryText(data.getMessage());
                        bigPictureStyle.bigPicture(loadedImage);
                        mBuilder.setStyle(bigPictureStyle);
                        Intent intent = new Intent(getApplicationContext(), DummyActivity.class);
                        intent.putExtra("notification", data);
                        intent.setAction(Long.toString(System.currentTimeMillis()));
                        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, notificationId /* Request code */, intent, PendingIntent.FLAG_UPDATE_CURRENT);


                        mBuilder.setContentIntent(pendingIntent);
                        NotificationManager mNotificationManager =
                                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

                        Objects.requireNonNull(Objects.requireNonNull(mNotificationManager)).notify(Functions.getRandomIntNo(1, 50), mBuilder.build());
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                });

            } else {
                Notification.BigTextStyle bigTextStyle = new Notification.BigTextStyle();
                bigTextStyle.bigText(data.getMessage());
                bigTextStyle.setBigContentTitle(data.getTitle());
                bigTextStyle.setSummaryText(data.getTitle());
                mBuilder.setStyle(bigTextStyle);
                // For text-only messages this raises priority to PRIORITY_MAX, above the
                // PRIORITY_HIGH set earlier on Lollipop and later. Below Lollipop it is the only
                // priority set.
                mBuilder.setPriority(Notification.PRIORITY_MAX);


                Intent intent = new Intent(getApplicationContext(), DummyActivity.class);
                intent.putExtra("notification", data);
                // NEW_TASK is added only in this branch, next to the same CLEAR_TOP and SINGLE_TOP
                // pair used on O and later.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(Long.toString(System.currentTimeMillis()));


                PendingIntent pendingIntent = PendingIntent.getActivity(mContext, notificationId /* Request code */, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                mBuilder.setContentIntent(pendingIntent);
                NotificationManager mNotificationManager =
                        (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                Objects.requireNonNull(Objects.requireNonNull(mNotificationManager)).notify(Functions.getRandomIntNo(10, 50), mBuilder.build());
            }
        }
    }


    /**
     * Maps the notification type to a PendingIntent request code. Matching is exact and
     * case-sensitive, unlike the equalsIgnoreCase routing above, so "Product" or "order" gets 0.
     * Example: "offer" and "other" share 4.
     */
    private int getUniqueId(ModelNotification notification) {
        switch (notification.getType()) {
            case "product":
                return 1;
            case "category_offers":
                return 2;
            case "order_status":
                return 3;
            case "offer":
            case "other":
                return 4;
            default:
                return 0;
        }

    }
}
