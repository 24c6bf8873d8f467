/*
 * Holds a list of SavingPlanModel in its public data field.
 */
package com.jalrabex.store.models;

import java.util.List;

public class DataModelSavingPlans {
    public List<SavingPlanModel> data;
}
