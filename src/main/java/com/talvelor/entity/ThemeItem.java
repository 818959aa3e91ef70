/*
 * Gson model of one theme entry, read from private fields through getters; getPackage derives an
 * app package id from the store link.
 */
package com.talvelor.entity;

import com.google.gson.annotations.SerializedName;

public class ThemeItem {
    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    @SerializedName("category")
    private String category;

    @SerializedName("playstore_link")
    private String playStoreLink;

    @SerializedName("rating")
    private double rating;

    @SerializedName("download_count")
    private long downloadCount;

    @SerializedName("thumbnail_url")
    private String thumbnailUrl;

    public String getId() { return id; }

    public String getName() { return name; }

    public String getCategory() { return category; }

    public double getRating() { return rating; }

    public long getDownloadCount() { return downloadCount; }

    public String getThumbnailUrl() { return thumbnailUrl; }

    public String getPlayStoreLink() { return playStoreLink; }

    /**
     * Returns everything after the first "id=", so "store?id=a.b.c&hl=en" gives "a.b.c&hl=en". A
     * null link, or one without "id=", gives an empty string.
     */
    public String getPackage() {
        if (playStoreLink != null && playStoreLink.contains("id=")) {
            return playStoreLink.substring(playStoreLink.indexOf("id=") + 3);
        }
        return "";
    }
}
