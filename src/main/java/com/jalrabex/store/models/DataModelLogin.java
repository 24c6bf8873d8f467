/*
 * Holds one SessionModel in its public data field.
 */
package com.jalrabex.store.models;

public class DataModelLogin {
    public SessionModel data;
}
