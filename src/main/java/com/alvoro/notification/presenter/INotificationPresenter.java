/*
 * Declares the actions a notification view asks for: load a page, delete one, mark one read, clear
 * all, and set a read status by int index.
 */
package com.alvoro.notification.presenter;

import android.app.Activity;

/**
 * It is used to Communicate between Model and Class
 */
public interface INotificationPresenter {
    void getNotificationList(Activity activity, int offset, int limit,String filter);

    void deleteNotification(Activity activity, String videoId);

    void readNotification(Activity activity, String videoId);

    void clearAllNotification(Activity activity);

    void setNotificationStatus(Activity activity,int index);
}
