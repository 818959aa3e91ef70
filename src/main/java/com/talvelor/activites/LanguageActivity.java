/*
 * Lets the user pick the app language from a list built from a resource array plus an empty entry
 * for the system default, and stores the choice as the per-app locale through AppCompatDelegate.
 * onCreate works out which entry starts selected, restores it after recreation and, on a first
 * plain launch, pins the app to English. applyLanguage records the choice in selectedLanguage and
 * applies it.
 */
package com.talvelor.activites;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.os.LocaleListCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.roshan.apps.dynamic.notch.R;

import java.util.ArrayList;
import java.util.Locale;

import unnamed.ViewClickListener;
import unnamed.LanguageAdapter;

public class LanguageActivity extends AppCompatActivity
{
    public static final int DEFAULT_INDEX = 0;

    public final ArrayList<String> languages = new ArrayList<>();
    public String selectedLanguage;
    public boolean fromSettings;
    
    /**
     * An empty tag maps to the localized default label; otherwise the locale names itself in its
     * own language with the first letter raised, e.g. "fr" gives "français" then "Français". If no
     * name is found, the raw tag is returned.
     */
    public static String getLanguageName(final Context context, final String localeString)
    {
        if ("".equals(localeString)) return context.getString(R.string.language_default);
        final var locale = Locale.forLanguageTag(localeString);
        final var name = locale.getDisplayName(locale);
        return name.isEmpty() ? localeString :
                name.substring(0, 1).toUpperCase(locale) + name.substring(1);
    }
    
    public final void applyLanguage(final String language)
    {
        selectedLanguage = language;
        final LocaleListCompat locales = "".equals(language) ? LocaleListCompat.getEmptyLocaleList() : LocaleListCompat.forLanguageTags(language);
        // From API 33 the platform stores the per-app locales; before it AppCompat does, and it
        // applies nothing when the list is unchanged.
        AppCompatDelegate.setApplicationLocales(locales);
    }
    
    @Override
    public final void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);
        // True only when the launching intent carries from_settings set to true; a missing intent
        // or extra counts as false.
        fromSettings = getIntent() != null &&
                getIntent().getBooleanExtra("from_settings", false);
        
        // Masks uiMode to its night bits, so dark status bar icons are used only in light mode.
        final int currentNightMode = getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK;
        final boolean isDarkMode = currentNightMode == Configuration.UI_MODE_NIGHT_YES;
        
        final Window window = getWindow();
        new WindowInsetsControllerCompat(window, window.getDecorView())
                .setAppearanceLightStatusBars(!isDarkMode);
        
        languages.add(""); // System default
        // Load languages from resources
        for (final var language : getResources().getStringArray(R.array.app_languages))
        {
            languages.add(language);
        }
        
        final var currentLocales = AppCompatDelegate.getApplicationLocales();
        // With no stored app locale, or a first stored tag absent from the list (say "pt-BR" when
        // only "pt" is listed), the selection falls back to "en".
        var selected = (currentLocales.isEmpty()
                ? "en" : currentLocales.get(DEFAULT_INDEX).toLanguageTag());
        if (!languages.contains(selected)) selected = "en";
        selectedLanguage = selected;
        
        // A saved selection wins over the stored locale; otherwise English is applied only when
        // nothing is stored and the screen was not opened from settings, and once a locale is
        // stored later launches skip this step.
        if (savedInstanceState != null)
            selectedLanguage = savedInstanceState.getString("selected", selectedLanguage);
        else if (currentLocales.isEmpty() && !fromSettings) applyLanguage("en");
        
        final RecyclerView languageList = findViewById(R.id.language_list);
        languageList.setLayoutManager(new LinearLayoutManager(this));
        languageList.setAdapter(new LanguageAdapter(this));
        
        final var translateButton = findViewById(R.id.language_done);
        translateButton.setOnClickListener(new ViewClickListener(this, (byte) 2));
    }
    
    @Override
    public final void onSaveInstanceState(final Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Keeps a choice made on this screen across recreation; onCreate reads it back under the
        // same key.
        outState.putString("selected", selectedLanguage);
    }
}
