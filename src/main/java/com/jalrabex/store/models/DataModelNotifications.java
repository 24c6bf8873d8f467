/*
 * Holds a list of NotificationsData in its public data field.
 */
package com.jalrabex.store.models;

import com.jalrabex.store.NotificationsData;

import java.util.List;

public class DataModelNotifications {
    public List<NotificationsData> data;
}
