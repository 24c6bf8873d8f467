/*
 * Holds one ContactUsModel in its public data field.
 */
package com.jalrabex.store.models;

public class DataModelContactUs {
    public ContactUsModel data;
}
