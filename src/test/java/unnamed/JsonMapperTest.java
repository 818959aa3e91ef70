package unnamed;

import static org.junit.Assert.assertEquals;

import com.talvelor.entity.WallpaperItem;

import org.junit.Test;

public class JsonMapperTest {

    @Test
    public void readsAlternateKeyKeepsDefaultsAndRoundTrips() {
        JsonMapper mapper = new JsonMapper();
        WallpaperItem item = mapper.fromJson("{\"id\":\"w1\",\"title\":\"Dune\",\"thumb_url\":\"t.png\","
                + "\"download_count\":7,\"file_size\":2048}", new TypeRef<>(WallpaperItem.class));
        assertEquals("t.png", item.thumbnailUrl);
        assertEquals(7, item.downloadCount);
        assertEquals(-0.5f, item.backFactor, 0f);
        assertEquals(1.1f, item.topFactor, 0f);
        assertEquals(75f, item.cameraPolar, 0f);

        String json = mapper.toJson(item);
        WallpaperItem again = mapper.fromJson(json, new TypeRef<>(WallpaperItem.class));
        assertEquals(json, mapper.toJson(again));
        assertEquals("t.png", again.thumbnailUrl);
    }
}
