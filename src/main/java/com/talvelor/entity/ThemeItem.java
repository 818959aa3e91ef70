package com.talvelor.entity;

import unnamed.JsonName;

public class ThemeItem {
    @JsonName("id")
    private String id;

    @JsonName("name")
    private String name;

    @JsonName("category")
    private String category;

    @JsonName("playstore_link")
    private String playStoreLink;

    @JsonName("rating")
    private double rating;

    @JsonName("download_count")
    private long downloadCount;

    @JsonName("thumbnail_url")
    private String thumbnailUrl;

    public String getId() { return id; }

    public String getName() { return name; }

    public String getCategory() { return category; }

    public double getRating() { return rating; }

    public long getDownloadCount() { return downloadCount; }

    public String getThumbnailUrl() { return thumbnailUrl; }

    public String getPlayStoreLink() { return playStoreLink; }

    /**
     * Returns everything after the first "id=" in the link. For example,
     * "details?id=com.example.app" gives "com.example.app". Returns "" when the link is null or
     * has no "id=".
     */
    public String getPackage() {
        if (playStoreLink != null && playStoreLink.contains("id=")) {
            return playStoreLink.substring(playStoreLink.indexOf("id=") + 3);
        }
        return "";
    }
}
