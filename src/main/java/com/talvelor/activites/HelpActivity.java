package com.talvelor.activites;

import android.os.Bundle;

import com.roshan.apps.dynamic.notch.R;

import unnamed.BaseActivity;
import unnamed.CloseClickListener;

/**
 * Shows the help layout; the OK button is its only wired control.
 */
public class HelpActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        findViewById(R.id.ok_btn).setOnClickListener(new CloseClickListener(this, (byte) 5));
    }
}
