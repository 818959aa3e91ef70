/*
 * Shows the stock wallpapers by placing a WallpapersFragment in its container.
 */
package com.talvelor.activites;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.talvelor.fragment.WallpapersFragment;
import com.roshan.apps.dynamic.notch.R;

public class StockWallpapersActivity extends AppCompatActivity
{
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_wallpapers);
        // Only on a fresh start; after recreation the fragment manager restores the fragment, and
        // adding again would stack a duplicate.
        if (savedInstanceState == null)
        {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.wallpapers_container, new WallpapersFragment(), "wallpapers").commit();
        }
    }
}
