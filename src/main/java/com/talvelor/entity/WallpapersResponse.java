package com.talvelor.entity;

import java.util.List;

import unnamed.JsonName;

/**
 * One page of wallpapers; handleResponse uses data only when success is true and data is non-null.
 */
public class WallpapersResponse {
    @JsonName("success")
    public boolean success;
    @JsonName("data")
    public List<WallpaperItem> data;
    @JsonName("pagination")
    public Pagination pagination;
}
