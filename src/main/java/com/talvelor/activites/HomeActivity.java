package com.talvelor.activites;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.roshan.apps.dynamic.notch.R;

/**
 * The launcher: one row per screen of the app, each opening its screen.
 */
public class HomeActivity extends AppCompatActivity {

    public LinearLayout rows;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The first run goes language, tour, then here; finishOnboarding marks the tour done.
        if (!getSharedPreferences("intro", MODE_PRIVATE).getBoolean("tour_done", false)) {
            startActivity(new Intent(this, LanguageActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_home);
        rows = findViewById(R.id.home_rows);
        addRow(R.string.dynamic_island_position, DynamicIslandPosition.class, null);
        addRow(R.string.incoming_call_settings, IncomingCallSettings.class, null);
        addRow(R.string.accessibility_guide, AccessibilityGuideActivity.class, null);
        addRow(R.string.notification_filter, NotificationFilterActivity.class, null);
        addRow(R.string.wallpapers, StockWallpapersActivity.class, null);
        addRow(R.string.store, MoreActivity.class, null);
        addRow(R.string.intro, IntroActivity.class, null);
        addRow(R.string.replay_tour, OnboardingActivity.class, "replay");
        addRow(R.string.language, LanguageActivity.class, "from_settings");
        addRow(R.string.help, HelpActivity.class, null);
    }

    /** A row opening the screen; flag, when given, is a boolean extra set to true. */
    public final void addRow(int label, Class<?> screen, String flag) {
        TextView row = new TextView(this);
        row.setText(label);
        row.setTextSize(18);
        row.setPadding(0, 32, 0, 32);
        row.setOnClickListener(view -> {
            Intent intent = new Intent(this, screen);
            if (flag != null) intent.putExtra(flag, true);
            startActivity(intent);
        });
        rows.addView(row);
    }
}
