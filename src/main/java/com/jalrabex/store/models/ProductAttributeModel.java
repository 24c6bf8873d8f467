/*
 * Plain public record of product attributes; cc_count is the only int, so it reads 0 when unset
 * while the String fields read null.
 */
package com.jalrabex.store.models;

public class ProductAttributeModel {
    public String pa_id;
    public String pa_weight;
    public String pa_length;
    public int cc_count;
}
