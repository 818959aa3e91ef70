package com.talvelor.activites;

import android.os.Bundle;

import com.talvelor.fragment.WallpapersFragment;
import com.roshan.apps.dynamic.notch.R;

import unnamed.FragmentTransactionRecord;
import unnamed.BaseCompatActivity;

public class StockWallpapersActivity extends BaseCompatActivity
{
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_wallpapers);
        // Add the fragment only on first creation. After recreation the fragment manager restores
        // it, and adding it again would stack a duplicate.
        if (savedInstanceState == null)
        {
            FragmentTransactionRecord transaction = new FragmentTransactionRecord(getFragmentRegistry());
            transaction.addFragmentOp(R.id.wallpapers_container, new WallpapersFragment(), "wallpapers", 2);
            transaction.commitTransaction(false);
        }
    }
}
