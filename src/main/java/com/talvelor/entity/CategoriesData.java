package com.talvelor.entity;

import java.util.List;

import unnamed.JsonName;

/**
 * Categories payload; setCategories receives stockWallpapers as the category names.
 */
public class CategoriesData {
    @JsonName("stock_wallpapers")
    public List<String> stockWallpapers;
}
