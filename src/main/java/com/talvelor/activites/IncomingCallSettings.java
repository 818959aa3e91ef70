/*
 * Settings screen for incoming-call options. onCreate sets up the toolbar, applies a medium font
 * to three labels, restores two switches from stored booleans and attaches SwitchCheckListener
 * instances with codes 1 and 2. Tapping the apps row opens CallButtonSwapActivity, and the
 * toolbar's up arrow behaves like back.
 */
package com.talvelor.activites;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.materialswitch.MaterialSwitch;
import com.roshan.apps.dynamic.notch.R;

import unnamed.PrefsHelper;
import unnamed.SwitchCheckListener;
import unnamed.ThemeHelper;

public class IncomingCallSettings extends AppCompatActivity implements View.OnClickListener {

    public static final int INITIAL_VALUE = 0;
    public IncomingCallSettings activity;
    public Typeface typeface;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.incoming_call_settings);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Incoming Call Settings");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        activity = this;
        PrefsHelper prefs = new PrefsHelper(activity);
        new ThemeHelper(activity);
        // Loaded once from assets and shared by the three labels; createFromAsset throws if the
        // file is absent.
        typeface = Typeface.createFromAsset(activity.getAssets(), "roboto_medium.ttf");
        ((TextView) findViewById(R.id.tv_iphone_call)).setTypeface(typeface);
        ((TextView) findViewById(R.id.tv_auto_close_noti)).setTypeface(typeface);
        ((TextView) findViewById(R.id.tv_reverse_call_btn)).setTypeface(typeface);

        // Each switch is set from its stored flag, default false, before its listener is attached,
        // so restoring it does not fire the listener.
        SharedPreferences preferences = prefs.preferences;
        ((MaterialSwitch) findViewById(R.id.toggle_hide_iphone_call)).setChecked(preferences.getBoolean("IPHONE_CALL_V1", false));
        ((MaterialSwitch) findViewById(R.id.toggle_hide_iphone_call)).setOnCheckedChangeListener(new SwitchCheckListener(this, prefs, (byte) 1));

        ((MaterialSwitch) findViewById(R.id.toggle_auto_close_noti)).setChecked(preferences.getBoolean("AUTO_CLOSE_NOTI_V1", false));
        ((MaterialSwitch) findViewById(R.id.toggle_auto_close_noti)).setOnCheckedChangeListener(new SwitchCheckListener(this, prefs, (byte) 2));

        // Clicks on the apps row go to onClick below.
        findViewById(R.id.rl_appsList).setOnClickListener(this);
    }

    @Override
    public final boolean onSupportNavigateUp() {
        // The up arrow acts as back; true marks it handled.
        onBackPressed();
        return true;
    }

    @Override
    public void onClick(View view) {
        // Only the apps row is handled; the new screen opens on top of this one, so back returns
        // here.
        if (view.getId() == R.id.rl_appsList) {
            Intent i = new Intent(activity, CallButtonSwapActivity.class);
            startActivity(i);
        }
    }
}
