/*
 * A Volley error listener whose action depends on mode. Mode 11 logs a category-load failure as a
 * warning with the error attached; other modes ignore the error.
 */
package unnamed;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class ErrorHandlers implements Response.ErrorListener {
    public final byte mode;

    public ErrorHandlers(byte mode) {
        this.mode = mode;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        switch (mode) {
            case 11: // categories: the cached bar stays
                Log.w("WallpapersFragment", "categories not loaded", error);
                break;
        }
    }
}
