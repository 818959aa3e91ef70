package com.talvelor.entity;

import java.util.List;

import unnamed.JsonName;

/**
 * Theme list envelope; getData() can return null when the JSON omits data, so check it as well as
 * isSuccess().
 */
public class ThemeResponse {
    @JsonName("success")
    private boolean success;

    @JsonName("data")
    private List<ThemeItem> data;

    public boolean isSuccess() {
        return success;
    }

    public List<ThemeItem> getData() {
        return data;
    }
}
