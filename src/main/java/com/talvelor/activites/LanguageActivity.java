package com.talvelor.activites;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.view.Window;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.roshan.apps.dynamic.notch.R;

import java.util.ArrayList;
import java.util.Locale;

import unnamed.StatusBarAppearanceApi30;
import unnamed.ApiHelper;
import unnamed.StatusBarAppearanceApi35;
import unnamed.ViewClickListener;
import unnamed.BaseCompatActivity;
import unnamed.LanguageAdapter;
import unnamed.AppLocaleList;
import unnamed.AppLocaleDelegate;
import unnamed.StatusBarAppearance;
import unnamed.StatusBarAppearanceApi26;

public class LanguageActivity extends BaseCompatActivity
{
    public static final int DEFAULT_INDEX = 0;

    public final ArrayList<String> languages = new ArrayList<>();
    public String selectedLanguage;
    public boolean fromSettings;
    
    /**
     * An empty tag means system default. Other tags are named in their own language with the first
     * letter capitalized, e.g. "fr" gives "Français". If no display name exists, the raw tag is
     * returned.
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
        // An empty string maps to an empty locale list, meaning follow the system.
        final AppLocaleList locales = "".equals(language) ? AppLocaleList.EMPTY : AppLocaleList.forLanguageTags(language);
        // From API 33 the platform stores the per-app locales
        if (Build.VERSION.SDK_INT >= 33)
        {
            final Object localeManager = AppLocaleDelegate.getLocaleManager();
            // With no locale manager available on API 33+, nothing is applied.
            if (localeManager != null)
                ApiHelper.setApplicationLocales(localeManager, LocaleList.forLanguageTags(locales.impl.locales.toLanguageTags()));
        }
        else if (!locales.equals(AppLocaleDelegate.requestedLocales))
        {
            // The requested list is replaced and applied under one lock so the two steps cannot
            // interleave. This branch is skipped when the list is unchanged.
            synchronized (AppLocaleDelegate.localesLock)
            {
                AppLocaleDelegate.requestedLocales = locales;
                AppLocaleDelegate.applyRequestedLocales();
            }
        }
    }
    
    @Override
    public final void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);
        fromSettings = getIntent() != null &&
                getIntent().getBooleanExtra("from_settings", false);
        
        // Status bar icons are drawn dark (light status bar) only when night mode is off.
        final int currentNightMode = getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK;
        final boolean isDarkMode = currentNightMode == Configuration.UI_MODE_NIGHT_YES;
        
        final Window window = getWindow();
        getWindow().getDecorView();
        final int sdk = Build.VERSION.SDK_INT;
        (sdk >= 35 ? new StatusBarAppearanceApi35(window) : sdk >= 30 ? new StatusBarAppearanceApi30(window)
                : sdk >= 26 ? new StatusBarAppearanceApi26(window) : new StatusBarAppearance(window))
                .setLightStatusBars(!isDarkMode);
        
        languages.add(""); // System default
        // Load languages from resources
        for (final var language : getResources().getStringArray(R.array.app_languages))
        {
            languages.add(language);
        }
        
        final var currentLocales = AppLocaleDelegate.getApplicationLocales();
        // Use the first app locale, or "en" when none is set. A tag missing from the offered list
        // also falls back to "en".
        var selected = (currentLocales.isEmpty()
                ? "en" : currentLocales.impl.locales.get(DEFAULT_INDEX).toLanguageTag());
        if (!languages.contains(selected)) selected = "en";
        selectedLanguage = selected;
        
        // A restored selection wins. On a fresh start with no app locale, and not opened from
        // settings, English is applied right away.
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
        // This key must match the one read back in onCreate.
        outState.putString("selected", selectedLanguage);
    }
}
