/*
 * Gson wrapper for a theme list response; getData returns the parsed list itself, or null when the
 * data key is absent.
 */
package com.talvelor.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ThemeResponse {
    @SerializedName("success")
    private boolean success;

    @SerializedName("data")
    private List<ThemeItem> data;

    public boolean isSuccess() {
        return success;
    }

    public List<ThemeItem> getData() {
        return data;
    }
}
