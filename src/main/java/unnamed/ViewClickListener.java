/*
 * A click handler whose action depends on mode. Mode 2 applies the language screen's chosen
 * language; unless the screen was opened from settings, it also starts the onboarding tour, then
 * finishes. Mode 5 only finishes the activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.talvelor.activites.LanguageActivity;
import com.talvelor.activites.OnboardingActivity;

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
            case 2: // the language screen's Done: apply, then back to settings or on to the tour
                // Mode 2 needs the activity to be a LanguageActivity, or this cast throws.
                LanguageActivity language = (LanguageActivity) activity;
                language.applyLanguage(language.selectedLanguage);
                // The tour is started before finish, so it takes the language screen's place.
                if (!language.fromSettings) language.startActivity(new Intent(language, OnboardingActivity.class));
                language.finish();
                break;
            case 5: // the store's back icon
                activity.finish();
                break;
        }
    }
}
