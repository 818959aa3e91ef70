/*
 * Settings screen for the island's placement. onCreate reads saved values from the preferences
 * held by a PrefsHelper, shows them in radio groups, counters and a colour swatch, and then wires
 * each control. Each of the five collapsible sections has one ArrowClickListener with its own byte
 * code, shared by the arrow and, when present, the section header. Radio groups report to
 * RadioCheckListener and the plus and minus buttons to StepClickListener, with distinct codes per
 * control. Tapping the colour card opens a ColorPickerDialog whose choice goes to a
 * ColorPickListener built on this activity.
 */
package com.talvelor.activites;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import com.airbnb.lottie.LottieAnimationView;
import com.roshan.apps.dynamic.notch.R;

import unnamed.ArrowClickListener;
import unnamed.ColorPickListener;
import unnamed.ColorPickerBuilder;
import unnamed.ColorPickerDialog;
import unnamed.ColorSelectCallback;
import unnamed.ColorShape;
import unnamed.ColorSwatch;
import unnamed.PrefsHelper;
import unnamed.RadioCheckListener;
import unnamed.StepClickListener;
import unnamed.ThemeHelper;

public class DynamicIslandPosition extends AppCompatActivity implements View.OnClickListener {

    public static final int INITIAL_VALUE = 0;
    /**
     * This same activity, set in onCreate and used where a context is passed.
     */
    public DynamicIslandPosition activity;
    public Typeface typeface;

    /**
     * Arrow views of the five sections, set in onCreate and public so code holding this activity
     * can reach them.
     */
    public LottieAnimationView camPosArrow,camCountArrow,topMarginArrow,heightArrow,cMarginArrow;
    /**
     * One flag per section, matching the five arrows; all start false.
     */
    public boolean camPosExpanded = false,camCountExpanded = false,topMarginExpanded = false,cMarginExpanded = false,heightExpanded = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dynamic_island_position);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Dynamic Island Position");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        activity = this;
        PrefsHelper prefs = new PrefsHelper(activity);
        new ThemeHelper(activity);

        // Loaded once and applied to the nine labels below; createFromAsset throws if the asset is
        // absent.
        typeface = Typeface.createFromAsset(activity.getAssets(), "roboto_medium.ttf");

        ((TextView)findViewById(R.id.camera_pos_text)).setTypeface(typeface);
        ((TextView)findViewById(R.id.camera_count_text)).setTypeface(typeface);
        ((TextView)findViewById(R.id.top_margin_tv)).setTypeface(typeface);
        ((TextView)findViewById(R.id.y_pos_text)).setTypeface(typeface);
        ((TextView)findViewById(R.id.c_margin_tv)).setTypeface(typeface);
        ((TextView)findViewById(R.id.c_pos_text)).setTypeface(typeface);
        ((TextView)findViewById(R.id.top_height_tv)).setTypeface(typeface);
        ((TextView)findViewById(R.id.y_height_text)).setTypeface(typeface);
        ((TextView)findViewById(R.id.tv_tile_color)).setTypeface(typeface);

        camPosArrow = findViewById(R.id.iv_cam_pos_arrow);
        // One listener instance serves both the arrow and the header, so tapping either has the
        // same effect.
        ArrowClickListener camPosListener = new ArrowClickListener(this, (byte) 0);
        camPosArrow.setOnClickListener(camPosListener);
        View header = findViewById(R.id.header_cam_pos);
        // The header is optional in the layout; without it only the arrow is clickable.
        if (header != null) header.setOnClickListener(camPosListener);
        SharedPreferences preferences = prefs.preferences;
        // Defaults to 2, which checks center; a stored value outside 1 to 3 leaves no button
        // checked. Buttons are checked before the group listener is attached, so restoring the
        // saved state does not fire that listener.
        int camPos = preferences.getInt("CAM_POS_V1", 2);
        if(camPos == 1) ((RadioButton)findViewById(R.id.left_camera)).setChecked(true);
        if(camPos == 2) ((RadioButton)findViewById(R.id.center_camera)).setChecked(true);
        if(camPos == 3) ((RadioButton)findViewById(R.id.right_camera)).setChecked(true);
        ((RadioGroup)findViewById(R.id.cam_pos_group)).setOnCheckedChangeListener(new RadioCheckListener(prefs, (byte) 0));


        camCountArrow = findViewById(R.id.iv_cam_count_arrow);
        ArrowClickListener camCountListener = new ArrowClickListener(this, (byte) 1);
        camCountArrow.setOnClickListener(camCountListener);
        View headerCount = findViewById(R.id.header_cam_count);
        if (headerCount != null) headerCount.setOnClickListener(camCountListener);
        // Defaults to 1 and may be 0 to 3; as with position, the check happens before the listener
        // is attached.
        int camCount = preferences.getInt("CAM_COUNT_V1", 1);
        if(camCount == 0) ((RadioButton)findViewById(R.id.zero_camera)).setChecked(true);
        if(camCount == 1) ((RadioButton)findViewById(R.id.one_camera)).setChecked(true);
        if(camCount == 2) ((RadioButton)findViewById(R.id.two_camera)).setChecked(true);
        if(camCount == 3) ((RadioButton)findViewById(R.id.three_camera)).setChecked(true);
        ((RadioGroup)findViewById(R.id.cam_count_group)).setOnCheckedChangeListener(new RadioCheckListener(prefs, (byte) 1));


        topMarginArrow = findViewById(R.id.iv_top_margin_arrow);
        ArrowClickListener topMarginListener = new ArrowClickListener(this, (byte) 2);
        topMarginArrow.setOnClickListener(topMarginListener);
        // This section shows Y_POS_V1, default 5, as plain text; its plus and minus buttons get
        // StepClickListener codes 0 and 1 along with prefs.
        View headerMargin = findViewById(R.id.header_top_margin);
        if (headerMargin != null) headerMargin.setOnClickListener(topMarginListener);
        ((TextView)findViewById(R.id.y_pos_text)).setText("" + preferences.getInt("Y_POS_V1", 5));
        findViewById(R.id.y_plus_btn).setOnClickListener(new StepClickListener(this, prefs, (byte) 0));
        findViewById(R.id.y_minus_btn).setOnClickListener(new StepClickListener(this, prefs, (byte) 1));


        cMarginArrow = findViewById(R.id.iv_c_margin_arrow);
        ArrowClickListener cMarginListener = new ArrowClickListener(this, (byte) 3);
        cMarginArrow.setOnClickListener(cMarginListener);
        // Shows CAM_MARGIN_V1, default 25; its buttons use codes 2 and 3.
        View headerCMargin = findViewById(R.id.header_cam_margin);
        if (headerCMargin != null) headerCMargin.setOnClickListener(cMarginListener);
        ((TextView)findViewById(R.id.c_pos_text)).setText("" + preferences.getInt("CAM_MARGIN_V1", 25));
        findViewById(R.id.c_plus_btn).setOnClickListener(new StepClickListener(this, prefs, (byte) 2));
        findViewById(R.id.c_minus_btn).setOnClickListener(new StepClickListener(this, prefs, (byte) 3));


        heightArrow = findViewById(R.id.iv_height_arrow);
        ArrowClickListener heightListener = new ArrowClickListener(this, (byte) 4);
        heightArrow.setOnClickListener(heightListener);
        // The height comes from PrefsHelper.getIslandHeight rather than a direct key read; codes 4
        // and 5 drive its buttons.
        View headerHeight = findViewById(R.id.header_height);
        if (headerHeight != null) headerHeight.setOnClickListener(heightListener);
        ((TextView)findViewById(R.id.y_height_text)).setText("" + prefs.getIslandHeight());
        findViewById(R.id.y_height_plus_btn).setOnClickListener(new StepClickListener(this, prefs, (byte) 4));
        findViewById(R.id.y_height_minus_btn).setOnClickListener(new StepClickListener(this, prefs, (byte) 5));


        ((ImageView)findViewById(R.id.iv_tile_color)).setColorFilter(preferences.getInt("default_color_V1", Color.parseColor("#ffffff")));
        // The swatch is tinted with default_color_V1, or white if unset; a tap on the card lands
        // in onClick below.
        findViewById(R.id.cv_tile_color).setOnClickListener(this);
    }

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onClick(View view) {
        // Only the colour card is handled; other views are ignored.
        if (view.getId() == R.id.cv_tile_color) {
            // Builder fields are set and then read back into a Bundle under the dialog's extra
            // keys; the positive and negative labels are whatever the builder holds, since they
            // are not set here.
            ColorPickerBuilder builder = new ColorPickerBuilder(activity);
            builder.title = "Pick text color";
            builder.shape = ColorShape.CIRCLE;
            builder.swatch = ColorSwatch._500;
            builder.defaultColor = "#1690fe";
            ColorPickListener listener = new ColorPickListener(this, (byte) 2);
            // The user's choice goes to a ColorPickListener with code 2, wrapped as the dialog's
            // callback.
            builder.callback = new ColorSelectCallback(listener);
            FragmentManager host = getSupportFragmentManager();
            String title = (String) builder.title;
            String positiveButton = (String) builder.positiveButton;
            String negativeButton = (String) builder.negativeButton;
            ColorSelectCallback callback = (ColorSelectCallback) builder.callback;
            String defaultColor = (String) builder.defaultColor;
            ColorShape shape = (ColorShape) builder.shape;
            ColorSwatch swatch = (ColorSwatch) builder.swatch;
            Bundle bundle = new Bundle();
            bundle.putString("extra.title", title);
            bundle.putString("extra.positive_Button", positiveButton);
            bundle.putString("extra.negative_button", negativeButton);
            bundle.putString("extra.default_color", defaultColor);
            bundle.putParcelable("extra.color_swatch", swatch);
            bundle.putParcelable("extra.color_shape", shape);
            bundle.putBoolean("extra.is_tick_color_per_card", false);
            bundle.putStringArrayList("extra.colors", null);
            ColorPickerDialog dialog = new ColorPickerDialog();
            dialog.setArguments(bundle);
            // The callback is set on the dialog object directly, not passed through the bundle.
            dialog.colorListener = callback;
            dialog.show(host, "");
        }
    }
}
