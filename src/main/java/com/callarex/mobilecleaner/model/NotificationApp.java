/*
 * Sugar ORM row for one package and title pair, holding that pair's latest notification text and
 * post time. NotificationService finds or creates the row on each captured notification and
 * overwrites these two fields.
 */
package com.callarex.mobilecleaner.model;

public class NotificationApp extends com.orm.SugarRecord {
    public String packageName;
    public String title;
    public String lastNotificationMessage;
    public long lastNotificationTime;

    /**
     * Sugar uses this empty constructor to build rows when it reads query results.
     */
    public NotificationApp() {
    }

    public NotificationApp(String packageName, String title, String lastNotificationMessage, long lastNotificationTime) {
        this.packageName = packageName;
        this.title = title;
        this.lastNotificationMessage = lastNotificationMessage;
        this.lastNotificationTime = lastNotificationTime;
    }
}
