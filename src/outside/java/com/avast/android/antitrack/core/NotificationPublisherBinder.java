/*
 * Assigns the given notifications object directly to the publisher's notifications field and does
 * nothing else.
 */
package com.avast.android.antitrack.core;

import com.avast.android.antitrack.notification.MyNotificationPublisher;

public final class NotificationPublisherBinder {
    public static void setListener(MyNotificationPublisher instance, AntiTrackNotifications notifications) {
        instance.notifications = notifications;
    }
}
