/*
 * Gson holder for the category names listed under stock_wallpapers.
 */
package com.talvelor.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CategoriesData {
    @SerializedName("stock_wallpapers")
    public List<String> stockWallpapers;
}
