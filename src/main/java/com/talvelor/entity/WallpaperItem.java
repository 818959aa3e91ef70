/*
 * Gson model of one wallpaper, parsed from list responses and also passed between screens as JSON.
 * Because the class has a no-argument constructor, Gson runs the field initializers. A response
 * missing camera_polar, the three factors or the yaw and pitch offsets therefore keeps 75, -0.5,
 * 0.5, 1.1 and 15 instead of zero.
 */
package com.talvelor.entity;

import com.google.gson.annotations.SerializedName;

public class WallpaperItem {
    @SerializedName("id")
    public String id;

    @SerializedName("title")
    public String title;

    @SerializedName("category")
    public String category;

    @SerializedName("image_url")
    public String imageUrl;

    /**
     * Both keys are accepted when reading, but Gson writes only thumbnail_url when serializing.
     */
    @SerializedName(alternate = "thumb_url", value = "thumbnail_url") // Map both names to the same field
    public String thumbnailUrl;

    @SerializedName("video_url")
    public String videoUrl;

    @SerializedName("model_url")
    public String modelUrl;

    @SerializedName("file_url")
    public String fileUrl;

    @SerializedName("use_as_background")
    public boolean useAsBackground;

    @SerializedName("background_url")
    public String backgroundUrl;

    /**
     * Passed to FormatUtils.formatSize for the stats line on the detail screen.
     */
    @SerializedName("file_size")
    public long fileSize;

    @SerializedName("download_count")
    public int downloadCount;

    @SerializedName("is_featured")
    public boolean isFeatured;

    @SerializedName("is_paid")
    public boolean isPaid;

    @SerializedName("created_at")
    public String createdAt;

    @SerializedName("updated_at")
    public String updatedAt;

    @SerializedName("back_url")
    public String backUrl;

    @SerializedName("middle_url")
    public String middleUrl;

    @SerializedName("top_url")
    public String topUrl;

    @SerializedName("camera_distance")
    public float cameraDistance;

    @SerializedName("camera_polar")
    public float cameraPolar = 75f;

    @SerializedName("camera_azimuth")
    public float cameraAzimuth;

    @SerializedName("back_factor")
    public float backFactor = -0.5f;

    @SerializedName("middle_factor")
    public float middleFactor = 0.5f;

    @SerializedName("top_factor")
    public float topFactor = 1.1f;

    @SerializedName("max_yaw_offset")
    public int maxYawOffset = 15;

    @SerializedName("max_pitch_offset")
    public int maxPitchOffset = 15;

}
