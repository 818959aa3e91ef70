package com.talvelor.entity;

import unnamed.JsonName;

/**
 * Categories envelope; callers use data only when success is true and data is non-null.
 */
public class CategoriesResponse {
    @JsonName("success")
    public boolean success;
    @JsonName("data")
    public CategoriesData data;
}
