/*
 * Shows one wallpaper's preview, title and stats, built either from a JSON-serialized
 * WallpaperItem or from separate intent extras, and gives each button its own DetailClickHandler,
 * told apart by a byte code. The screen size read in onCreate is the target size for
 * centerCropBitmap. loadWallpaperTarget starts Glide bitmap loads through the application context,
 * and clearTarget cancels them through the same context. copyFile is a static stream copy that
 * needs no instance. On finish, the static itemUpdated flag decides whether the current item is
 * serialized back to the caller as the activity result.
 */
package com.talvelor.background;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.activity.SystemBarStyle;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.talvelor.entity.WallpaperItem;
import com.roshan.apps.dynamic.notch.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import unnamed.AdCallback;
import unnamed.AdFreeStatus;
import unnamed.AdGate;
import unnamed.AdLoadRequest;
import unnamed.DetailClickHandler;
import unnamed.FormatUtils;
import unnamed.InterstitialLoader;
import unnamed.LoadingDialog;
import unnamed.RequestSpec;

public class WallpaperDetailActivity extends AppCompatActivity {

    /**
     * Static, so every instance of this screen shares it; onCreate clears it and finish() reads it.
     */
    public static boolean itemUpdated = false;

    public ImageView previewImage;
    public TextView titleText;
    public TextView metaText;
    public Button applyButton;
    public ImageView shareButton;
    public String imageUrl;
    public String wallpaperTitle;
    public String wallpaperId;
    public WallpaperItem wallpaperItem;
    public TextView fixedOption, scrollableOption;
    public ProgressBar progressBar;
    public LoadingDialog loadingDialog;
    public boolean pendingLoad = true;
    /**
     * Full physical display size in pixels, measured once in onCreate; centerCropBitmap crops
     * every bitmap to exactly this size.
     */
    public int screenWidth, screenHeight;
    /**
     * Raw JSON from the "item_json" extra, or null when the screen was opened with separate extras
     * instead.
     */
    public String itemJson;
    public RequestOptions requestOptions;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reset on each launch so that an update recorded by an earlier instance is not reported
        // by this one's finish().
        itemUpdated = false;
        EdgeToEdge.enable(this, SystemBarStyle.auto(0, 0));

        // Android throws if a window feature is requested after content is added, so this must
        // come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_wallpaper_detail);
        // LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS exists only from API 30 (R), hence the version
        // check; older devices keep the default cutout mode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS;
            getWindow().setAttributes(layoutParams);
        }
        previewImage = findViewById(R.id.iv_wallpaper_preview);
        titleText = findViewById(R.id.tv_wallpaper_title);
        metaText = findViewById(R.id.tv_wallpaper_meta);
        applyButton = findViewById(R.id.btn_apply);
        shareButton = findViewById(R.id.iv_share);
        progressBar = findViewById(R.id.progressBarDetail);
        ImageView backButton = findViewById(R.id.iv_back_detail);

        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        Display display = wm.getDefaultDisplay();
        // getRealMetrics reports the whole display, including areas under the system bars, which
        // matches the full-screen, edge-to-edge window set up above.
        display.getRealMetrics(metrics);

        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;

        fixedOption = findViewById(R.id.tv_option_fixed);
        scrollableOption = findViewById(R.id.tv_option_scrollable);

        fixedOption.setOnClickListener(new DetailClickHandler(this, (byte) 0));
        scrollableOption.setOnClickListener(new DetailClickHandler(this, (byte) 1));


        // A JSON item takes priority; the separate extras are read only when it is absent.
        itemJson = getIntent().getStringExtra("item_json");
        if (itemJson != null) {
            try {
                Gson gson = new Gson();
                wallpaperItem = gson.fromJson(itemJson, WallpaperItem.class);
                imageUrl = wallpaperItem.imageUrl;
                wallpaperTitle = wallpaperItem.title;
                wallpaperId = wallpaperItem.id;

                // Show size and download count
                metaText.setText(getString(R.string.stats_format,
                        FormatUtils.formatSize(wallpaperItem.fileSize),
                        String.valueOf(wallpaperItem.downloadCount)));
            } catch (Exception e) {
                // If parsing throws, or the extra is empty so Gson yields null and the next
                // dereference throws, the fields stay null. The title and image are then skipped
                // below, and finish() sends no result because wallpaperItem is null.
                e.printStackTrace();

            }
        } else {
            imageUrl = getIntent().getStringExtra("url");
            wallpaperTitle = getIntent().getStringExtra("title");
            wallpaperId = getIntent().getStringExtra("wallpaper_id");

            // Build the item from individual extras

            wallpaperItem = new WallpaperItem();
            wallpaperItem.id = wallpaperId;
            wallpaperItem.title = wallpaperTitle;
            wallpaperItem.imageUrl = imageUrl;
            // These defaults match WallpaperItem's own field initializers, so both launch paths
            // agree. cameraPolar and cameraAzimuth are not read from extras and keep 75 and 0.
            wallpaperItem.backFactor = getIntent().getFloatExtra("back_factor", -0.5f); // default -0.5
            wallpaperItem.middleFactor = getIntent().getFloatExtra("middle_factor", 0.5f); // default 0.5
            wallpaperItem.topFactor = getIntent().getFloatExtra("top_factor", 1.1f); // default 1.1
            wallpaperItem.backgroundUrl = getIntent().getStringExtra("background_url");
            wallpaperItem.cameraDistance = getIntent().getFloatExtra("camera_distance", 0f);
            wallpaperItem.maxYawOffset = getIntent().getIntExtra("max_yaw_offset", 15);
            wallpaperItem.maxPitchOffset = getIntent().getIntExtra("max_pitch_offset", 15);
        }

        // Guards leave the layout's own text and image in place when the extras carried no title
        // or URL.
        if (wallpaperTitle != null) {
            titleText.setText(wallpaperTitle);
        }

        if (imageUrl != null) {
            Glide.with(this)
                    .load(imageUrl)
                    .into(previewImage);
        }

        backButton.setOnClickListener(new DetailClickHandler(this, (byte) 2));

        applyButton.setOnClickListener(new DetailClickHandler(this, (byte) 3));

        shareButton.setOnClickListener(new DetailClickHandler(this, (byte) 4));

        // The interstitial is requested only when the user is not ad-free and AdGate allows ads;
        // the outcome goes to an AdCallback bound to this activity.
        if (!AdFreeStatus.isAdFree(this)) {
            if (AdGate.isEnabled(this)) {
                String interstitialad = getString(R.string._interstitial);
                RequestSpec adRequest = new RequestSpec((byte) 1);
                InterstitialLoader.load(this, interstitialad, new AdLoadRequest(adRequest), new AdCallback(this, (byte) 6));
            }
        }
    }

    @Override
    public final void onDestroy() {
        // Closes the dialog if it is still showing and drops the reference before the activity is
        // torn down. Any exception from dismissing is printed and ignored.
        if (loadingDialog != null) {
            try {
                if (loadingDialog.isShowing()) loadingDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            loadingDialog = null;
        }
        super.onDestroy();
    }

    /**
     * Clears a pending image load target, ignoring any failure.
     */
    public final void clearTarget(FutureTarget<Bitmap> target) {
        if (target != null) {
            try {
                // Uses the application context, the same one loadWallpaperTarget submits through,
                // so the clear reaches the same request manager.
                Glide.with(getApplicationContext()).clear(target);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Center-crop a bitmap to fill the target dimensions
     */
    public final Bitmap centerCropBitmap(Bitmap source) {
        int sourceWidth = source.getWidth();
        int sourceHeight = source.getHeight();

        float widthScale = (float) screenWidth / sourceWidth;
        float heightScale = (float) screenHeight / sourceHeight;
        // Taking the larger scale makes both scaled sides at least the screen size, so the crop
        // below fits. For a 1000x2000 source on a 1080x2400 screen, widthScale is 1.08 and
        // heightScale is 1.2, so the scale is 1.2 and the scaled size is 1200x2400.
        float scale = Math.max(widthScale, heightScale);

        int scaledWidth = Math.round(sourceWidth * scale);
        int scaledHeight = Math.round(sourceHeight * scale);

        Bitmap scaledBitmap = Bitmap.createScaledBitmap(source, scaledWidth, scaledHeight, true);

        // Centers the crop window. For the 1200x2400 example, x = (1200 - 1080) / 2 = 60 and y =
        // 0, so 60 pixels are trimmed from each side.
        int x = (scaledWidth - screenWidth) / 2;
        int y = (scaledHeight - screenHeight) / 2;

        return Bitmap.createBitmap(scaledBitmap, x, y, screenWidth, screenHeight);
    }

    public static void copyFile(File source, File dest) throws IOException {
        // FileOutputStream truncates an existing dest. Try-with-resources closes both streams even
        // when a read or write throws, and the IOException still reaches the caller.
        try (InputStream is = new FileInputStream(source);
             OutputStream os = new FileOutputStream(dest)) {

            // Copies in 16 KB chunks; read returns -1 at end of file and otherwise the count to
            // write, which may be less than the buffer size.
            byte[] buffer = new byte[16384];
            int n;
            while ((n = is.read(buffer)) != -1) {
                os.write(buffer, 0, n);
            }
        }
    }

    /**
     * Starts loading the image into a target of the given size.
     * If either size is not positive, both are set to Integer.MIN_VALUE.
     */
    public final FutureTarget<Bitmap> loadWallpaperTarget(String imageUrl, int width, int height) {
        if (width <= 0 || height <= 0) {
            width = Integer.MIN_VALUE;
            height = Integer.MIN_VALUE;
        }

        // Integer.MIN_VALUE is Glide's original-size marker, so a non-positive size loads the
        // bitmap unscaled. The returned FutureTarget stays registered until it is passed to
        // clearTarget.
        return Glide.with(getApplicationContext()).asBitmap().load(imageUrl).submit(width, height);
    }

    @Override
    public final void finish() {
        // All three conditions must hold for a result to be set; otherwise the caller gets
        // Android's default RESULT_CANCELED with no data.
        if (itemUpdated && wallpaperItem != null && wallpaperItem.id != null) {
            Intent resultIntent = new Intent();
            Gson gson = new Gson();
            // Serializes the whole current item, including any fields built from separate extras,
            // so the caller can replace its copy by matching wallpaper_id.
            String updatedJson = gson.toJson(wallpaperItem);
            resultIntent.putExtra("updated_item_json", updatedJson);
            resultIntent.putExtra("wallpaper_id", wallpaperItem.id);
            setResult(RESULT_OK, resultIntent);
        }
        super.finish();
    }
}
