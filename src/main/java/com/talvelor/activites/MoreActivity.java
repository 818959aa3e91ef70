/*
 * Hosts four catalog pages in a ViewPager, each a ThemeFragment pointed at its own endpoint, with
 * a title bar, a back button and a bottom navigation bar wired to listeners. A connectivity check
 * runs first but only warns; the pages are built either way.
 */
package com.talvelor.activites;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.talvelor.fragment.ThemeFragment;
import com.roshan.apps.dynamic.notch.R;

import unnamed.PageChangeHandler;
import unnamed.ViewClickListener;
import unnamed.FragmentListAdapter;
import unnamed.NavigationSelectionListener;

public class MoreActivity extends AppCompatActivity
{
    /**
     * Indexed in the same order the fragments are added to the adapter, so tabTitles[i] names page
     * i; adding or reordering pages needs a matching change here.
     */
    public static final int[] tabTitles = new int[]{
            R.string.themes,
            R.string.lock_screens,
            R.string.apps,
            R.string.control_center,
    };
    
    public TextView titleView;
    public ViewPager pager;
    public BottomNavigationView navigation;
    public MenuItem selectedItem;
    
    public final NavigationSelectionListener navigationListener = new NavigationSelectionListener(this, (byte) 16);
    
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_apps);
        titleView = findViewById(R.id.tv_title);
        pager = findViewById(R.id.pager);
        navigation = findViewById(R.id.navigation);
        
        findViewById(R.id.iv_back).setOnClickListener(new ViewClickListener(this, (byte) 5));
        navigation.setOnItemSelectedListener(navigationListener);
        PageChangeHandler pageChangeHandler = new PageChangeHandler(this, (byte) 0);
        pager.addOnPageChangeListener(pageChangeHandler);
        
        // Check internet
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        Network activeNetwork;
        NetworkCapabilities capabilities;
        // Short-circuits at each null step, assigning the network and its capabilities inline;
        // counts as online only if one of four transports (Wi-Fi, cellular, Ethernet, VPN) is
        // present, so an active network with none of them is treated as offline.
        boolean isConnected = connectivityManager != null
                && (activeNetwork = connectivityManager.getActiveNetwork()) != null
                && (capabilities = connectivityManager.getNetworkCapabilities(activeNetwork)) != null
                && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN));
        
        if (!isConnected)
        {
            Toast.makeText(this, getString(R.string.internet_unavailable), Toast.LENGTH_LONG).show();
        }
        
        // Fragment order here fixes page order: themes, lock screens, apps, control centers.
        FragmentListAdapter adapter = new FragmentListAdapter(getSupportFragmentManager());
        adapter.fragments.add(ThemeFragment.newInstance("https://api.catalog.example/store-themes-api"));
        adapter.fragments.add(ThemeFragment.newInstance("https://api.catalog.example/lock-screens-api"));
        adapter.fragments.add(ThemeFragment.newInstance("https://api.catalog.example/apps-api"));
        adapter.fragments.add(ThemeFragment.newInstance("https://api.catalog.example/control-centers-api"));
        pager.setAdapter(adapter);
        // The pager starts on page 0, so the title bar is set to the first entry here.
        titleView.setText(tabTitles[0]);
    }
}
