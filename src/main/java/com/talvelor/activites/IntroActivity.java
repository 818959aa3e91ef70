/*
 * Walks the user through a series of slides in a ViewPager, with a row of bullet dots marking the
 * current one, and gates the last step on an agreement checkbox. The slideLayouts array sets both
 * the dot count and the last index btnNextClick can advance to. Leaving the last slide opens
 * accessibility settings; onResume checks the service each time the screen comes back and, once it
 * is on, moves ahead and finishes this activity.
 */
package com.talvelor.activites;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.roshan.apps.dynamic.notch.R;

import unnamed.IntroPageChangeListener;
import unnamed.IntroPagerAdapter;
import unnamed.AccessibilityHelper;
import unnamed.ButtonClickListener;

/**
 * Onboarding screen with six slides. On the last slide it requires the agreement box, then opens
 * accessibility settings. It hands off to OnboardingActivity once the service is enabled.
 */
public class IntroActivity extends Activity
{
    public static final int DEFAULT_INDEX = 0;

    
    /**
     * Set to this in onCreate so onResume can pass it as the context; onCreate always runs before
     * the first onResume.
     */
    public IntroActivity activity;
    public ViewPager pager;
    public LinearLayout dotsLayout;
    public TextView[] dots;
    public int[] slideLayouts;
    public Button nextButton;
    public CheckBox agreeCheckBox;
    
    public final IntroPageChangeListener pageChangeListener = new IntroPageChangeListener(this);
    
    /**
     * Rebuilds every dot from scratch on each call, so repeated calls never pile up views;
     * position must be a valid slide index (0 to slideLayouts.length - 1) or the highlight step
     * throws.
     */
    public final void updateDots(int position)
    {
        dots = new TextView[slideLayouts.length];
        
        dotsLayout.removeAllViews();
        for (int i = 0; i < dots.length; i++)
        {
            dots[i] = new TextView(this);
            dots[i].setText(Html.fromHtml("&#8226;"));
            dots[i].setTextSize(35);
            dots[i].setTextColor(getResources().getColor(R.color.dot_inactive));
            dotsLayout.addView(dots[i]);
        }
        
        if (dots.length > 0) dots[position].setTextColor(getResources().getColor(R.color.dot_active));
    }
    
    public void btnNextClick(View view)
    {
        // Example: on the fourth slide (index 3) the target is 4, below 6, so the pager advances;
        // on the sixth slide the target is 6, so control falls to the agreement check.
        int currentItemIndex = pager.getCurrentItem() + 1;
        if (currentItemIndex < slideLayouts.length) pager.setCurrentItem(currentItemIndex);
        else
            
        {
            // The checkbox is consulted only here, on the last slide; without a tick the method
            // returns and nothing opens.
            if (!agreeCheckBox.isChecked())
            {
                Toast.makeText(this, "You are required to agree the terms and conditions", Toast.LENGTH_LONG).show();
                return;
            }
            
            Intent accessibilitySettingsIntent = AccessibilityHelper.settingsIntent(this);
            startActivity(accessibilitySettingsIntent, ActivityOptions.makeCustomAnimation(this, R.anim.fade_in, R.anim.fade_out).toBundle());
        }
    }
    
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_intro);
        
        activity = this;
        
        
        // Writes the Lockscreen flag as false on every creation of this screen, overwriting any
        // earlier value.
        var sp = PreferenceManager.getDefaultSharedPreferences(this);
        var editor = sp.edit();
        editor.putBoolean("Lockscreen", false);
        editor.apply();
        
        pager = findViewById(R.id.view_pager);
        dotsLayout = findViewById(R.id.layoutDots);
        nextButton = findViewById(R.id.btn_next);
        Button cancel = findViewById(R.id.btn_cancel);
        cancel.setOnClickListener(new ButtonClickListener(this, (byte) 7));
        
        agreeCheckBox = findViewById(R.id.agreeChb);
        
        slideLayouts = new int[]{
                R.layout.slide01,
                R.layout.slide02,
                R.layout.slide03,
                R.layout.slide04,
                R.layout.slide05,
                R.layout.slide06
        };
        
        
        // Must follow the slideLayouts assignment, since updateDots sizes the dots from it.
        updateDots(DEFAULT_INDEX);
        
        final IntroPagerAdapter pagerAdapter = new IntroPagerAdapter(this, (byte) 0);
        pager.setAdapter(pagerAdapter);
        pager.addOnPageChangeListener(pageChangeListener);
    }
    
    @Override
    public final void onResume()
    {
        super.onResume();
        
        // Also runs when the user returns from the settings screen opened above; finish removes
        // this screen so Back does not land on the intro again.
        if (AccessibilityHelper.isServiceEnabled(activity))
        {
            startActivity(new Intent(activity, OnboardingActivity.class));
            overridePendingTransition(R.anim.anim_right_in, R.anim.anim_right_out);
            finish();
        }
    }
}
