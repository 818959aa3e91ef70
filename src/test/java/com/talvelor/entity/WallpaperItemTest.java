/*
 * Checks Gson mapping of WallpaperItem: the thumb_url key is read into thumbnailUrl, and fields
 * absent from the JSON keep their declared defaults for back, top and camera values. Serialising,
 * parsing and serialising again produce identical JSON, with the thumbnail still present.
 */
package com.talvelor.entity;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import org.junit.Test;

public class WallpaperItemTest {

    @Test
    public void readsAlternateKeyKeepsDefaultsAndRoundTrips() {
        Gson gson = new Gson();
        WallpaperItem item = gson.fromJson("{\"id\":\"w1\",\"title\":\"Dune\",\"thumb_url\":\"t.png\","
                + "\"download_count\":7,\"file_size\":2048}", WallpaperItem.class);
        assertEquals("t.png", item.thumbnailUrl);
        assertEquals(7, item.downloadCount);
        assertEquals(-0.5f, item.backFactor, 0f);
        assertEquals(1.1f, item.topFactor, 0f);
        assertEquals(75f, item.cameraPolar, 0f);

        String json = gson.toJson(item);
        WallpaperItem again = gson.fromJson(json, WallpaperItem.class);
        assertEquals(json, gson.toJson(again));
        assertEquals("t.png", again.thumbnailUrl);
    }
}
