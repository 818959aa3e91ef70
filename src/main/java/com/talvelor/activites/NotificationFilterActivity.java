/*
 * Shows the app list screen: it sets up a permission helper, loads a banner and an interstitial ad
 * unless the user is ad-free, then starts a background thread.
 */
package com.talvelor.activites;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.google.android.gms.ads.AdView;
import com.roshan.apps.dynamic.notch.R;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.ConsentHelper;
import unnamed.InterstitialLoader;
import unnamed.AdCallback;
import unnamed.AdFreeStatus;
import unnamed.PermissionHelper;
import unnamed.AdHelper;
import unnamed.RequestSpec;
import unnamed.AdLoadRequest;
import unnamed.TaskRunnable;

public class NotificationFilterActivity extends Activity
{
    public static final int DEFAULT_INDEX = 0;

    
    public final HashMap cache = new HashMap<>();
    public final ArrayList selectedApps = new ArrayList<>();
    public PermissionHelper permissionHelper;
    public ConsentHelper consentHelper;
    public AdHelper adHelper;
    public ArrayList items;
    
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.applist_activity);
        
        permissionHelper = new PermissionHelper(this);
        // Initialize banner ad
        AdView banrAd = findViewById(R.id.banrAd);
        // When ad-free, the banner view is hidden instead and no interstitial is requested.
        if (!AdFreeStatus.isAdFree(this))
        {
            // Setup banner
            AdLoadRequest adRequest = new AdLoadRequest(new RequestSpec((byte) 1));
            banrAd.loadAd(adRequest);
            // The interstitial reports back through an AdCallback holding this activity.
            final String interstitialID = getString(R.string._interstitial);
            final AdLoadRequest adRequest2 = new AdLoadRequest(new RequestSpec((byte) 1));
            InterstitialLoader.load(
                    this, interstitialID, adRequest2, new AdCallback(
                            this,
                            (byte) 5
                    )
            );
        }
        else banrAd.setVisibility(View.GONE);
        
        // Started on every creation, whatever the ad state, and kept off the main thread.
        new Thread(new TaskRunnable(this, (byte) 24)).start();
    }
}
