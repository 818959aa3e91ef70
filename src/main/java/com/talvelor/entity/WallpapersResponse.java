/*
 * Gson wrapper for one page of wallpapers: success flag, the items and paging info.
 */
package com.talvelor.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WallpapersResponse {
    @SerializedName("success")
    public boolean success;
    @SerializedName("data")
    public List<WallpaperItem> data;
    @SerializedName("pagination")
    public Pagination pagination;
}
