/*
 * Six app setting values, each kept as a String, with no logic.
 */
package com.jalrabex.store.models;

public class AppSettingModel {
    public String show_price;
    public String show_weight;
    public String show_stepper;
    public String has_lock;
    public String screenshot;
    public String corp_folder;
}
