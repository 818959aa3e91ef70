/*
 * Shows the help layout and gives its OK button a CloseClickListener built with this activity and
 * code 5.
 */
package com.talvelor.activites;

import android.os.Bundle;

import com.roshan.apps.dynamic.notch.R;

import androidx.appcompat.app.AppCompatActivity;
import unnamed.CloseClickListener;

public class HelpActivity extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        findViewById(R.id.ok_btn).setOnClickListener(new CloseClickListener(this, (byte) 5));
    }
}
