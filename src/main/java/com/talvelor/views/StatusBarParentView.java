/*
 * A LinearLayout with no behaviour of its own; both constructors only pass their arguments to the
 * superclass.
 */
package com.talvelor.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class StatusBarParentView extends LinearLayout {
    public StatusBarParentView(Context context) {
        super(context);
    }

    public StatusBarParentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
