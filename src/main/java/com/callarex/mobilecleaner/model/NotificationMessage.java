/*
 * Sugar ORM row for one captured notification. It holds the notification id, text and post time,
 * and links to the NotificationApp row it was grouped under. NotificationService creates a new row
 * for every captured notification.
 */
package com.callarex.mobilecleaner.model;

public class NotificationMessage extends com.orm.SugarRecord {
    public long notificationId;
    public String message;
    public long messageTime;

    public NotificationApp notificationApp;

    public NotificationMessage() {
    }

    public NotificationMessage(long notificationId, String message, long messageTime, NotificationApp notificationApp) {
        this.notificationId = notificationId;
        this.message = message;
        this.messageTime = messageTime;
        this.notificationApp = notificationApp;
    }
}
