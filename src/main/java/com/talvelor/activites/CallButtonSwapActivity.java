/*
 * Shows a single switch for the "REVERSE_CALL_BTN_V1" preference. onCreate sets up the toolbar and
 * loads the stored value into the switch, using false when none is saved. Later changes go to a
 * SwitchCheckListener with mode 3, which does the writing.
 */
package com.talvelor.activites;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.materialswitch.MaterialSwitch;
import com.roshan.apps.dynamic.notch.R;

import unnamed.PrefsHelper;
import unnamed.SwitchCheckListener;
import unnamed.ThemeHelper;

/**
 * Swaps the incoming-call screen's answer and decline buttons.
 */
public class CallButtonSwapActivity extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.call_button_swap);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.reverse_call_buttons);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        PrefsHelper prefs = new PrefsHelper(this);
        // The ThemeHelper instance is not kept; only its construction matters here.
        new ThemeHelper(this);
        MaterialSwitch swap = findViewById(R.id.toggle_reverse_call_btn);
        swap.setChecked(prefs.preferences.getBoolean("REVERSE_CALL_BTN_V1", false));
        // The listener is attached after setChecked, so loading the stored state does not count as
        // a user change and triggers no write.
        swap.setOnCheckedChangeListener(new SwitchCheckListener(this, prefs, (byte) 3));
    }

    @Override
    public final boolean onSupportNavigateUp() {
        // The toolbar's up arrow behaves the same as Back.
        onBackPressed();
        return true;
    }
}
