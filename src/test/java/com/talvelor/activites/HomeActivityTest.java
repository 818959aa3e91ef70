/*
 * Checks under Robolectric that the home screen's help entry yields an intent aimed at
 * HelpActivity, then starts HelpActivity with that same intent and confirms that pressing its OK
 * button finishes it.
 */
package com.talvelor.activites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.roshan.apps.dynamic.notch.R;
import com.talvelor.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void helpRowOpensHelpWhoseOkCloses() {
        Intent intent = TestSupport.openFromHome(R.string.help);
        assertEquals(HelpActivity.class.getName(), intent.getComponent().getClassName());
        HelpActivity help = TestSupport.start(HelpActivity.class, intent);
        help.findViewById(R.id.ok_btn).performClick();
        assertTrue(help.isFinishing());
    }
}
