/*
 * Tests the wallpaper detail screen under Robolectric with a WallpaperManager shadow that keeps
 * the last bitmap set. An item arrives either as one JSON extra taken from the test API or as
 * separate extras. Applying is checked for the output size in fixed and scrollable modes. Leaving
 * the screen hands back the item with a raised download count only when the item was updated and
 * has an id. The crop and size-format helpers are checked directly.
 */
package com.talvelor.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.roshan.apps.dynamic.notch.R;
import com.talvelor.TestSupport;
import com.talvelor.entity.WallpaperItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import unnamed.FormatUtils;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperDetailActivityTest.WallpaperShadow.class)
public class WallpaperDetailActivityTest {

    /** Robolectric 4.18.1's own WallpaperManager shadow needs an API 36 class; this one records the bitmap. */
    @Implements(WallpaperManager.class)
    public static class WallpaperShadow {
        /**
         * Static so the tests can read the bitmap after the background apply finishes; it is
         * cleared before each test.
         */
        static Bitmap wallpaper;

        @Implementation
        protected int setBitmap(Bitmap bitmap, Rect visibleCropHint, boolean allowBackup, int which) {
            wallpaper = bitmap;
            return 1;
        }
    }

    @Before
    public void reset() {
        // itemUpdated is a static on the activity, so it is reset here to keep one test's outcome
        // from leaking into the next.
        WallpaperDetailActivity.itemUpdated = false;
        WallpaperShadow.wallpaper = null;
    }

    @Test
    public void appliesFixedWallpaperAndHandsBackCountedItem() throws Exception {
        // Takes the first item of the first page the test API serves, as raw JSON, and passes it
        // unchanged as the item_json extra.
        String itemJson = JsonParser.parseString(TestSupport.get("/stock-wallpapers-api?limit=1&offset=0"))
                .getAsJsonObject().getAsJsonArray("data").get(0).toString();
        WallpaperItem served = new Gson().fromJson(itemJson, WallpaperItem.class);
        WallpaperDetailActivity activity = TestSupport.start(WallpaperDetailActivity.class,
                new Intent().putExtra("item_json", itemJson));

        assertEquals(served.title, ((TextView) activity.findViewById(R.id.tv_wallpaper_title)).getText().toString());
        // The meta line is stats_format filled with the formatted file size and the download count
        // as a string.
        assertEquals(activity.getString(R.string.stats_format, FormatUtils.formatSize(served.fileSize),
                String.valueOf(served.downloadCount)), ((TextView) activity.findViewById(R.id.tv_wallpaper_meta)).getText().toString());

        activity.findViewById(R.id.btn_apply).performClick();
        // Applying runs in the background behind a loading dialog, so the test waits for the
        // dialog to close; the default fixed mode then yields a bitmap exactly the screen's size.
        TestSupport.idleUntil(() -> !activity.loadingDialog.isShowing());
        Bitmap set = WallpaperShadow.wallpaper;
        assertEquals(activity.screenWidth, set.getWidth());
        assertEquals(activity.screenHeight, set.getHeight());

        // The back button finishes the activity, which sets RESULT_OK with the item serialised
        // again and its download count one higher after the apply.
        activity.findViewById(R.id.iv_back_detail).performClick();
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        WallpaperItem returned = new Gson().fromJson(result.getStringExtra("updated_item_json"), WallpaperItem.class);
        assertEquals(served.downloadCount + 1, returned.downloadCount);
    }

    @Test
    public void withoutItemJsonReadsSeparateExtrasAndScrollableKeepsImage() throws Exception {
        // startApi returns the server base URL; in scrollable mode the applied bitmap is expected
        // to be 300 by 500, the size in this path, not the screen size.
        String url = TestSupport.startApi() + "/img/123456_300x500.png";
        WallpaperDetailActivity activity = TestSupport.start(WallpaperDetailActivity.class, new Intent()
                .putExtra("url", url).putExtra("title", "Plain").putExtra("wallpaper_id", "x9")
                .putExtra("back_factor", -0.25f));
        assertEquals("Plain", ((TextView) activity.findViewById(R.id.tv_wallpaper_title)).getText().toString());
        // Only back_factor is passed, so it overrides its default while middleFactor keeps its
        // default of 0.5.
        assertEquals(-0.25f, activity.wallpaperItem.backFactor, 0f);
        assertEquals(0.5f, activity.wallpaperItem.middleFactor, 0f);

        activity.findViewById(R.id.tv_option_scrollable).performClick();
        assertFalse(activity.pendingLoad);
        activity.findViewById(R.id.btn_apply).performClick();
        TestSupport.idleUntil(() -> !activity.loadingDialog.isShowing());
        Bitmap set = WallpaperShadow.wallpaper;
        assertEquals(300, set.getWidth());
        assertEquals(500, set.getHeight());
    }

    @Test
    public void centerCropFillsTheScreenFromTheMiddle() {
        // Built without setup, so onCreate never runs; the screen size is set by hand for the pure
        // crop helper.
        WallpaperDetailActivity activity = Robolectric.buildActivity(WallpaperDetailActivity.class).get();
        activity.screenWidth = 100;
        activity.screenHeight = 200;
        // A 400 by 100 source is scaled by the larger ratio, 200 / 100 = 2, to 800 by 200, and
        // columns 350 to 449 are kept. Had the crop taken the left edge, result pixel (0, 100)
        // would be the marked pixel scaled from (0, 50); centred, it is the fill colour.
        Bitmap wide = Bitmap.createBitmap(400, 100, Bitmap.Config.ARGB_8888);
        wide.eraseColor(0xFF0000FF);
        wide.setPixel(0, 50, 0xFFFF0000);
        Bitmap cropped = activity.centerCropBitmap(wide);
        assertEquals(100, cropped.getWidth());
        assertEquals(200, cropped.getHeight());
        assertEquals(0xFF0000FF, cropped.getPixel(0, 100));
    }

    @Test
    public void formatSizeUsesUnitsWithOneDecimal() {
        // Units step by 1024: bytes show no decimal, larger units show one, e.g. 1536 / 1024 = 1.5
        // KB.
        assertEquals("512 B", FormatUtils.formatSize(512));
        assertEquals("1.5 KB", FormatUtils.formatSize(1536));
        assertEquals("3.0 MB", FormatUtils.formatSize(3L * 1024 * 1024));
        assertEquals("2.0 GB", FormatUtils.formatSize(2L * 1024 * 1024 * 1024));
    }

    @Test
    public void finishHandsBackOnlyAnUpdatedItemWithAnId() {
        // Three cases: an id without an update, an update without an id, and both; only the last
        // sets a result carrying updated_item_json.
        WallpaperDetailActivity untouched = TestSupport.start(WallpaperDetailActivity.class, new Intent().putExtra("wallpaper_id", "a"));
        untouched.finish();
        assertNull(shadowOf(untouched).getResultIntent());

        WallpaperDetailActivity noId = TestSupport.start(WallpaperDetailActivity.class, new Intent());
        WallpaperDetailActivity.itemUpdated = true;
        noId.finish();
        assertNull(shadowOf(noId).getResultIntent());

        WallpaperDetailActivity updated = TestSupport.start(WallpaperDetailActivity.class, new Intent().putExtra("wallpaper_id", "a"));
        WallpaperDetailActivity.itemUpdated = true;
        updated.finish();
        assertNotNull(shadowOf(updated).getResultIntent());
        assertTrue(shadowOf(updated).getResultIntent().hasExtra("updated_item_json"));
    }
}
