/*
 * Plain holder for one distinct package name, filled by a raw query in NotificationService. It
 * does not extend SugarRecord.
 */
package com.callarex.mobilecleaner.model;

public class NotificationAppDistinct {
    public String packageName;

    public NotificationAppDistinct() {
    }

    public NotificationAppDistinct(String packageName) {
        this.packageName = packageName;
    }
}
