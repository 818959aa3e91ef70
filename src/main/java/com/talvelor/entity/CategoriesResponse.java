/*
 * Gson wrapper pairing a success flag with the category data.
 */
package com.talvelor.entity;

import com.google.gson.annotations.SerializedName;

public class CategoriesResponse {
    @SerializedName("success")
    public boolean success;
    @SerializedName("data")
    public CategoriesData data;
}
