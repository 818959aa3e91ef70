/*
 * Handles each control of the detail screen, picked by mode. Modes 0 and 1 choose the apply mode
 * and redraw the two option buttons, 2 closes the screen, 3 applies the wallpaper, and 4 shares
 * the title and image URL through a chooser. Applying first shows a LoadingDialog. A background
 * thread then runs apply to load the image and set it. apply posts the dialog's dismissal and a
 * result toast back to the main thread.
 */
package unnamed;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import com.bumptech.glide.request.FutureTarget;
import com.roshan.apps.dynamic.notch.R;
import com.talvelor.background.WallpaperDetailActivity;

/**
 * The wallpaper detail screen's controls. pendingLoad holds the apply mode: true for "fixed"
 * (the image centre-cropped to the screen), false for "scrollable" (the image as it is).
 */
public final class DetailClickHandler implements View.OnClickListener {
    public final WallpaperDetailActivity activity;
    public final byte mode;

    public DetailClickHandler(WallpaperDetailActivity activity, byte mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0: // fixed
            case 1: // scrollable
                // Mode 0 sets pendingLoad to true and mode 1 sets it to false. The two option
                // buttons always end up with opposite backgrounds.
                activity.pendingLoad = mode == 0;
                activity.fixedOption.setBackgroundResource(activity.pendingLoad ? R.drawable.option_on : R.drawable.option_off);
                activity.scrollableOption.setBackgroundResource(activity.pendingLoad ? R.drawable.option_off : R.drawable.option_on);
                break;
            case 2: // back
                activity.finish();
                break;
            case 3: // apply
                activity.loadingDialog = new LoadingDialog(activity);
                activity.loadingDialog.show();
                // apply blocks on target.get() while the image loads, which must not happen on the
                // main thread, so it runs on a new thread.
                new Thread(this::apply).start();
                break;
            case 4: // share
                Intent send = new Intent(Intent.ACTION_SEND);
                send.setType("text/plain");
                send.putExtra(Intent.EXTRA_SUBJECT, activity.wallpaperTitle);
                send.putExtra(Intent.EXTRA_TEXT, activity.wallpaperTitle + "\n" + activity.imageUrl);
                activity.startActivity(Intent.createChooser(send, activity.getString(R.string.share)));
                break;
        }
    }

    /** Runs off the main thread: loads the full image and sets it as the wallpaper. */
    private void apply() {
        boolean applied = false;
        FutureTarget<Bitmap> target = null;
        try {
            target = activity.loadWallpaperTarget(activity.imageUrl, 0, 0);
            Bitmap image = target.get();
            WallpaperManager.getInstance(activity)
                    .setBitmap(activity.pendingLoad ? activity.centerCropBitmap(image) : image);
            // The download count and the static itemUpdated flag change only after setBitmap
            // returns without throwing.
            activity.wallpaperItem.downloadCount++;
            WallpaperDetailActivity.itemUpdated = true;
            applied = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The target is handed to clearTarget in every case: on success, on failure, and even
            // when it is still null because loading never started.
            activity.clearTarget(target);
        }
        int message = applied ? R.string.wallpaper_applied : R.string.wallpaper_failed;
        // Dialogs and toasts must be touched on the main thread, so the outcome is posted to the
        // main looper. The dialog is dismissed only if it exists and is still showing.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) activity.loadingDialog.dismiss();
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        });
    }
}
