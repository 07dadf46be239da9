/*
 * Declares the server requests the notification screen can make: fetch a page of notifications,
 * delete one, mark one read, clear all, and set a read status by int.
 */
package com.alvoro.notification.model;

import android.app.Activity;

/**
 * It is used communicate between Api and class
 */
public interface INotificationModel {
    void notificationListApiRequest(Activity activity, int offset, int limit,String filter);

    void deleteNotification(Activity activity, String videoId);

    void readNotification(Activity activity, String videoId);

    void clearAllNotification(Activity activity);

    void checkNotificationIsRead(Activity activity,int videoId);

}
