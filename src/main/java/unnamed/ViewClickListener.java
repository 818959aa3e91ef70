package unnamed;

import android.app.Activity;
import android.view.View;

public final class ViewClickListener implements View.OnClickListener {
    public final Activity activity;
    public final byte mode;

    public ViewClickListener(Activity activity, byte mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 5: // the store's back icon
                activity.finish();
                break;
        }
    }
}
