package com.talvelor.entity;

import unnamed.JsonName;

/**
 * Wallpaper record parsed from API JSON and also passed between screens as JSON through intent
 * extras.
 */
public class WallpaperItem {
    @JsonName("id")
    public String id;

    @JsonName("title")
    public String title;

    @JsonName("category")
    public String category;

    @JsonName("image_url")
    public String imageUrl;

    @JsonName(alternate = "thumb_url", value = "thumbnail_url") // Map both names to the same field
    public String thumbnailUrl;

    @JsonName("video_url")
    public String videoUrl;

    @JsonName("model_url")
    public String modelUrl;

    @JsonName("file_url")
    public String fileUrl;

    @JsonName("use_as_background")
    public boolean useAsBackground;

    @JsonName("background_url")
    public String backgroundUrl;

    @JsonName("file_size")
    public long fileSize;

    @JsonName("download_count")
    public int downloadCount;

    @JsonName("is_featured")
    public boolean isFeatured;

    @JsonName("is_paid")
    public boolean isPaid;

    @JsonName("created_at")
    public String createdAt;

    @JsonName("updated_at")
    public String updatedAt;

    @JsonName("back_url")
    public String backUrl;

    @JsonName("middle_url")
    public String middleUrl;

    @JsonName("top_url")
    public String topUrl;

    @JsonName("camera_distance")
    public float cameraDistance;

    /**
     * The detail screen has no extras for cameraPolar or cameraAzimuth, so items built from extras
     * keep 75 and 0.
     */
    @JsonName("camera_polar")
    public float cameraPolar = 75f;

    @JsonName("camera_azimuth")
    public float cameraAzimuth;

    /**
     * The defaults -0.5, 0.5 and 1.1 are repeated as extra defaults in WallpaperDetailActivity;
     * change both places together.
     */
    @JsonName("back_factor")
    public float backFactor = -0.5f;

    @JsonName("middle_factor")
    public float middleFactor = 0.5f;

    @JsonName("top_factor")
    public float topFactor = 1.1f;

    @JsonName("max_yaw_offset")
    public int maxYawOffset = 15;

    @JsonName("max_pitch_offset")
    public int maxPitchOffset = 15;

}
