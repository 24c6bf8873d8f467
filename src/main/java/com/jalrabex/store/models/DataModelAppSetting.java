/*
 * Holds one AppSettingModel in its public data field.
 */
package com.jalrabex.store.models;

public class DataModelAppSetting {
    public AppSettingModel data;
}
