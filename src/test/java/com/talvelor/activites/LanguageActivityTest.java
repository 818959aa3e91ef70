/*
 * Covers language selection under Robolectric. A first launch of home redirects to the language
 * picker and finishes. A choice there sets the app-wide locale through AppCompatDelegate and
 * continues to onboarding. The same picker opened from settings only applies the choice and
 * closes. It also checks the display names built for language tags and the selection restored from
 * saved state.
 */
package com.talvelor.activites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.RecyclerView;

import com.roshan.apps.dynamic.notch.R;
import com.talvelor.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LanguageActivityTest {

    /**
     * Clicks the row at the tag's index in the activity's languages list, so the adapter order
     * must match that list, then presses done to apply the choice.
     */
    private static void pick(LanguageActivity activity, String tag) {
        RecyclerView list = activity.findViewById(R.id.language_list);
        list.findViewHolderForAdapterPosition(activity.languages.indexOf(tag)).itemView.performClick();
        activity.findViewById(R.id.language_done).performClick();
    }

    @Test
    public void firstRunGoesLanguageThenTourAndSettingsOnlyClose() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Intent first = shadowOf(home).getNextStartedActivity();
        assertEquals(LanguageActivity.class.getName(), first.getComponent().getClassName());
        assertTrue(home.isFinishing());

        LanguageActivity language = TestSupport.start(LanguageActivity.class, first);
        // The expected list starts with the empty tag, shown as the default entry, followed by the
        // app_languages array in order.
        List<String> expected = new ArrayList<>(Arrays.asList(""));
        expected.addAll(Arrays.asList(language.getResources().getStringArray(R.array.app_languages)));
        assertEquals(expected, language.languages);
        pick(language, "fr");
        // Choosing fr sets the application locales to exactly that tag, and a first-run picker
        // then hands over to onboarding.
        assertEquals("fr", AppCompatDelegate.getApplicationLocales().toLanguageTags());
        assertEquals(OnboardingActivity.class.getName(), shadowOf(language).getNextStartedActivity().getComponent().getClassName());
        assertTrue(language.isFinishing());

        LanguageActivity fromSettings = TestSupport.start(LanguageActivity.class, TestSupport.openFromHome(R.string.language));
        assertEquals("fr", fromSettings.selectedLanguage);
        // Picking the empty tag clears the application locales; because this instance was opened
        // from settings, nothing further is started.
        pick(fromSettings, "");
        assertTrue(AppCompatDelegate.getApplicationLocales().isEmpty());
        assertNull(shadowOf(fromSettings).getNextStartedActivity());
        assertTrue(fromSettings.isFinishing());

        // Once a language has been chosen, a new home instance no longer redirects and stays open.
        HomeActivity later = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertFalse(later.isFinishing());
    }

    @Test
    public void languageNamesAndTheRestoredChoice() {
        android.content.Context app = RuntimeEnvironment.getApplication();
        assertEquals(app.getString(R.string.language_default), LanguageActivity.getLanguageName(app, ""));
        assertEquals("Français", LanguageActivity.getLanguageName(app, "fr"));
        // A tag with no known language comes back with its first letter upper-cased, e.g. zz gives
        // Zz, while 123 is returned as given.
        assertEquals("Zz", LanguageActivity.getLanguageName(app, "zz"));
        assertEquals("123", LanguageActivity.getLanguageName(app, "123"));

        // The saved selected key overrides whatever the activity would pick by itself on creation.
        Bundle saved = new Bundle();
        saved.putString("selected", "es");
        LanguageActivity restored = Robolectric.buildActivity(LanguageActivity.class, new Intent()).setup(saved).get();
        assertEquals("es", restored.selectedLanguage);
    }
}
