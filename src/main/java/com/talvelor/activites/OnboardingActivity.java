/*
 * Runs a first-launch tour in a ViewPager that has one leading page (position DEFAULT_PAGE)
 * followed by one page per entry in pages, so the pager has pages.size() + 1 positions. The
 * leading page holds permission rows that refreshPermissionRows re-checks against system settings
 * on every resume, and once all are granted it can move the pager forward by itself. Each later
 * position has a PhonePreviewView, stored in previews by pager position, and setupPage fills it
 * with a mock screen and a scripted list of PreviewStep entries. updateIndicators keeps only the
 * visible preview playing and syncs the buttons and dots, while finishOnboarding records
 * completion and leaves the tour.
 */
package com.talvelor.activites;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.activity.SystemBarStyle;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.button.MaterialButton;
import com.talvelor.views.PhonePreviewView;
import com.roshan.apps.dynamic.notch.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.AccessibilityHelper;
import unnamed.AutoAdvanceRunnable;
import unnamed.BackPressCallback;
import unnamed.CameraStepAction;
import unnamed.CompactStepAction;
import unnamed.NavClickListener;
import unnamed.NotificationHelper;
import unnamed.OnboardingLayouts;
import unnamed.OnboardingPage;
import unnamed.OnboardingPagerAdapter;
import unnamed.OnboardingPreviewController;
import unnamed.PageChangeListener;
import unnamed.PageContentFactory;
import unnamed.PermissionCallback;
import unnamed.PermissionRowClickListener;
import unnamed.PermissionType;
import unnamed.PositionStepAction;
import unnamed.PowerStepAction;
import unnamed.PreviewStep;
import unnamed.StepBinding;

/**
 * Pager position p maps to pages.get(p - 1) for p >= 1, and position pages.size() is the last page
 * of the tour.
 */
public class OnboardingActivity extends AppCompatActivity {

    /**
     * First pager position; the button text, the skip visibility and the auto-advance check in
     * refreshPermissionRows all compare against it.
     */
    public static final int DEFAULT_PAGE = 0;

    public ViewPager      pager;
    public MaterialButton nextButton;
    public TextView       skipButton;
    public LinearLayout   dotsContainer;

    public List<OnboardingPage>        pages;
    /**
     * Preview views keyed by pager position. Nothing shown here adds to them; setupPage,
     * updateIndicators and the lifecycle methods only read them.
     */
    public final SparseArray<PhonePreviewView> previews  = new SparseArray<>();
    /**
     * Root view of each pager page, keyed by the same positions as previews; setupPage needs both
     * entries before it does anything.
     */
    public final SparseArray<View>             pageViews = new SparseArray<>();
    /**
     * Rows added by addPermissionRow, in the order added; refreshPermissionRows walks this list,
     * not the container, so a row only gets updated if it was added through that method.
     */
    public final ArrayList<View>               permissionRows = new ArrayList<>();

    /**
     * Result of the previous refreshPermissionRows pass; it lets auto-advance fire only on the
     * pass where every row first becomes granted.
     */
    public boolean allPermissionsGranted = false;
    /**
     * Read only in refreshPermissionRows; while it is false the tour never moves forward by itself
     * after the permissions are granted.
     */
    public boolean autoAdvanceEnabled   = false;
    public OnboardingPreviewController previewController;
    public OnboardingLayouts          uiHelper;

    /**
     * Three states: null until the first refreshPermissionRows pass, then the accessibility grant
     * seen on the previous pass.
     */
    public Boolean accessibilityEnabled;

    public boolean finishedFlag = false;

    /**
     * Registered as a field initializer because the activity result API needs registration before
     * the activity reaches STARTED; registering later in a click handler would throw.
     */
    public final ActivityResultLauncher<String> permissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), new PermissionCallback(this, (byte) 17));

    /**
     * Inflates one permission row into container and wires its allow button; calling it twice with
     * the same type yields two rows that both get refreshed.
     */
    public final void addPermissionRow(@NonNull LinearLayout container,
                                   @NonNull PermissionType type,
                                   int iconRes, int titleRes, int descRes) {
        View row = LayoutInflater.from(this)
                .inflate(R.layout.onboarding_permission_row, container, false);
        // The type is kept as the row's tag so refreshPermissionRows can cast it back and re-check
        // that permission without a separate map.
        row.setTag(type);
        ((ImageView) row.findViewById(R.id.intro_perm_icon)).setImageResource(iconRes);
        ((TextView)  row.findViewById(R.id.intro_perm_row_title)).setText(titleRes);
        ((TextView)  row.findViewById(R.id.intro_perm_row_desc)).setText(descRes);
        row.findViewById(R.id.intro_perm_allow).setOnClickListener(
                new PermissionRowClickListener(this, type, (byte) 8));
        // The row goes both into the visible container and into permissionRows, which is what the
        // refresh loop iterates.
        container.addView(row);
        permissionRows.add(row);
    }

    /**
     * Re-reads every permission, swaps each row between its allow button and its done marker, and
     * reacts to grants: it activates the preview controller, stores a notification flag, enables
     * NotificationHelper and may schedule an auto-advance.
     */
    public final void refreshPermissionRows() {
        // With no rows the method returns early, so the accessibility tracking, the preference
        // writes and the auto-advance below are all skipped as well.
        if (permissionRows.isEmpty()) return;
        // Starts true and is cleared by any row that is not granted, so the value is the AND of
        // all row states.
        boolean allGranted = true;
        for (View row : permissionRows) {
            PermissionType type = (PermissionType) row.getTag();
            boolean granted = isPermissionGranted(type);
            if (!granted) allGranted = false;
            // Allow and done are set opposite to each other, so exactly one of them shows for each
            // row.
            row.findViewById(R.id.intro_perm_allow).setVisibility(granted ? View.GONE : View.VISIBLE);
            row.findViewById(R.id.intro_perm_done).setVisibility(granted ? View.VISIBLE : View.GONE);
        }

        // Activate the preview controller once accessibility turns from denied to granted.
        boolean accessibilityNowGranted = isPermissionGranted(PermissionType.ACCESSIBILITY);
        // The null check means the first pass after launch only records the state: if
        // accessibility is already on at launch, setActive is not called here, and it is called
        // only after a later pass sees false and then true.
        if (accessibilityNowGranted && accessibilityEnabled != null && !accessibilityEnabled) {
            previewController.setActive(true);
        }
        // Stored after the comparison so the next pass compares against this pass's value.
        accessibilityEnabled = accessibilityNowGranted;

        // This only ever writes true; revoking notification access later does not clear the
        // preference here.
        if (isPermissionGranted(PermissionType.NOTIFICATION_ACCESS)) {
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("NOTIFICATION", true).apply();
        }
        // Both checks must pass. Below Android 13 the POST_NOTIFICATIONS check is always true, so
        // there the accessibility service alone decides.
        if (isPermissionGranted(PermissionType.POST_NOTIFICATIONS) && isPermissionGranted(PermissionType.ACCESSIBILITY)) {
            NotificationHelper.setEnabled(true, this);
        }
        // Fires only on the false-to-true edge of allGranted, only while the user is still on the
        // first page and only if auto-advance was enabled; the 500 ms delay lets the done markers
        // show before the page changes.
        if (allGranted && !allPermissionsGranted && pager != null && pager.getCurrentItem() == DEFAULT_PAGE && autoAdvanceEnabled) {
            pager.postDelayed(new AutoAdvanceRunnable(this, (byte) 19), 500);
        }
        // Updated last so the edge check above saw the previous value.
        allPermissionsGranted = allGranted;
    }

    /**
     * Maps each permission type to a live system check by enum ordinal; none of the branches
     * caches anything, so each call re-queries the system.
     */
    public final boolean isPermissionGranted(@NonNull PermissionType type) {
        // Ordinal 0 uses the accessibility helper, ordinal 1 reads the secure setting, and every
        // other ordinal falls to the runtime notification permission.
        switch (type.ordinal()) {
            case 0:
                return AccessibilityHelper.isServiceEnabled(this);
            case 1:
                try {
                    // The setting is a colon-separated list of listener component names; a
                    // contains test on the package name matches any listener component of this
                    // app.
                    String listeners = Settings.Secure.getString(getContentResolver(), "enabled_notification_listeners");
                    // A null setting, which happens when no listener is enabled, counts as not
                    // granted.
                    return listeners != null && listeners.contains(getPackageName());
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            default:
                // Before TIRAMISU there is no runtime notification permission, so the check
                // short-circuits to granted without asking ContextCompat.
                return Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
                        || ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS)
                        == PackageManager.PERMISSION_GRANTED;
        }
    }

    /**
     * Builds the mock phone screen and the scripted steps for one preview page, then starts it if
     * that page is on screen and the activity is resumed. The index is a pager position and must
     * be between 1 and pages.size().
     */
    public final void setupPage(int index) {
        PhonePreviewView previewView = previews.get(index);
        View pageView = pageViews.get(index);
        // Returns quietly when the page has not been instantiated yet, so callers may invoke this
        // early and again later.
        if (previewView == null || pageView == null) return;

        View loading = pageView.findViewById(R.id.intro_loading);
        TextView caption = pageView.findViewById(R.id.intro_caption);
        // Pausing before setContent and setSteps keeps the old step script from running against
        // views that are about to be replaced.
        previewView.pause();
        loading.setVisibility(View.GONE);

        // Pager positions are offset by one against pages because position 0 has no entry; for
        // position 2 this reads pages.get(1).
        OnboardingPage page = pages.get(index - 1);
        List<PreviewStep> steps = new ArrayList<>();

        // Three layouts are built: content type 4, content type 5, and any other type through the
        // default branch.
        switch (page.content.type) {
            // The mock screen is a FrameLayout stack: status bar, widget card, compact pill, and
            // an expanded card and a power panel that start hidden. The CompactStepAction
            // instances switch between them.
            case 4: {
                // Dynamic Island walkthrough: compact -> expand -> power menu shortcuts.
                FrameLayout stage = new FrameLayout(this);
                stage.setBackground(new GradientDrawable(GradientDrawable.Orientation.TL_BR,
                        new int[]{0xFF0F172A, 0xFF1E293B, 0xFF0F2942}));

                Resources res = getResources();
                // Uses the platform status bar height when the dimension exists and falls back to
                // 28 dp; that height then sizes the fake status bar and offsets the widget card.
                int sbRes = res.getIdentifier("status_bar_height", "dimen", "android");
                int sbH = sbRes > 0 ? res.getDimensionPixelSize(sbRes) : OnboardingLayouts.dp(28, this);
                RelativeLayout statusBar = new RelativeLayout(this);
                statusBar.setPadding(OnboardingLayouts.dp(22, this), OnboardingLayouts.dp(10, this),
                        OnboardingLayouts.dp(22, this), 0);
                TextView time = new TextView(this);
                time.setText("9:41"); time.setTextColor(Color.WHITE); time.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                time.setTypeface(Typeface.DEFAULT_BOLD);
                statusBar.addView(time);
                TextView batt = new TextView(this);
                batt.setText("5G  100%"); batt.setTextColor(Color.WHITE); batt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                batt.setTypeface(Typeface.DEFAULT_BOLD);
                RelativeLayout.LayoutParams brp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                brp.addRule(RelativeLayout.ALIGN_PARENT_END);
                statusBar.addView(batt, brp);
                // The status bar strip is match-parent wide and as tall as the system bar plus 16
                // dp; with a 24 dp bar at density 2 that is 48 + 32 = 80 px.
                stage.addView(statusBar, new FrameLayout.LayoutParams(-1, sbH + OnboardingLayouts.dp(16, this)));

                LinearLayout widgets = new LinearLayout(this);
                widgets.setOrientation(LinearLayout.VERTICAL);
                LinearLayout weatherCard = new LinearLayout(this);
                weatherCard.setOrientation(LinearLayout.VERTICAL);
                weatherCard.setPadding(OnboardingLayouts.dp(20, this), OnboardingLayouts.dp(18, this),
                        OnboardingLayouts.dp(20, this), OnboardingLayouts.dp(18, this));
                GradientDrawable wg1 = new GradientDrawable(); wg1.setColor(0x22FFFFFF);
                wg1.setCornerRadius(OnboardingLayouts.dp(24, this));
                weatherCard.setBackground(wg1);
                TextView wTitle = new TextView(this); wTitle.setText("72° Sunny");
                wTitle.setTextColor(Color.WHITE); wTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
                wTitle.setTypeface(Typeface.DEFAULT_BOLD); weatherCard.addView(wTitle);
                TextView wDesc = new TextView(this); wDesc.setText("Dynamic Island Active • Tap pill at top");
                wDesc.setTextColor(0xB3FFFFFF); wDesc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                weatherCard.addView(wDesc); widgets.addView(weatherCard, new LinearLayout.LayoutParams(-1, -2));
                FrameLayout.LayoutParams wlp = new FrameLayout.LayoutParams(-1, -2);
                // The widget card sits 240 dp below the status bar so it stays clear of the island
                // views anchored near the top.
                wlp.topMargin = sbH + OnboardingLayouts.dp(240, this);
                wlp.leftMargin = OnboardingLayouts.dp(24, this);
                wlp.rightMargin = OnboardingLayouts.dp(24, this);
                stage.addView(widgets, wlp);

                LinearLayout compact = new LinearLayout(this);
                compact.setOrientation(LinearLayout.HORIZONTAL);
                compact.setGravity(Gravity.CENTER_VERTICAL);
                compact.setPadding(OnboardingLayouts.dp(10, this), OnboardingLayouts.dp(5, this),
                        OnboardingLayouts.dp(10, this), OnboardingLayouts.dp(5, this));
                GradientDrawable cbg = new GradientDrawable(); cbg.setColor(0xFF000000);
                cbg.setCornerRadius(OnboardingLayouts.dp(24, this)); cbg.setStroke(OnboardingLayouts.dp(1, this), 0x33FFFFFF);
                compact.setBackground(cbg);
                ImageView cIcon = new ImageView(this); cIcon.setImageResource(android.R.drawable.ic_media_play);
                GradientDrawable cig = new GradientDrawable(GradientDrawable.Orientation.TL_BR, new int[]{0xFF6366F1, 0xFFEC4899});
                cig.setCornerRadius(OnboardingLayouts.dp(12, this)); cIcon.setBackground(cig);
                cIcon.setPadding(OnboardingLayouts.dp(5, this), OnboardingLayouts.dp(5, this),
                        OnboardingLayouts.dp(5, this), OnboardingLayouts.dp(5, this));
                cIcon.setColorFilter(Color.WHITE);
                compact.addView(cIcon, new LinearLayout.LayoutParams(OnboardingLayouts.dp(24, this), OnboardingLayouts.dp(24, this)));
                TextView cText = new TextView(this); cText.setText("Now Playing");
                cText.setTextColor(Color.WHITE); cText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                cText.setTypeface(Typeface.DEFAULT_BOLD); cText.setGravity(Gravity.CENTER);
                compact.addView(cText, new LinearLayout.LayoutParams(0, -2, 1f));
                ImageView cPower = new ImageView(this); cPower.setId(R.id.intro_island_power_btn);
                cPower.setImageResource(R.drawable.settings);
                cPower.setColorFilter(Color.WHITE); cPower.setPadding(OnboardingLayouts.dp(3, this), OnboardingLayouts.dp(3, this),
                        OnboardingLayouts.dp(3, this), OnboardingLayouts.dp(3, this));
                compact.addView(cPower, new LinearLayout.LayoutParams(OnboardingLayouts.dp(24, this), OnboardingLayouts.dp(24, this)));
                // The steps below refer to the pill by this id, so the id must be set before
                // setSteps runs and must match the one passed to PreviewStep.
                compact.setId(R.id.intro_island_compact);
                // Fixed 210 x 38 dp pill, centred horizontally and 10 dp from the top of the mock
                // screen.
                FrameLayout.LayoutParams clp = new FrameLayout.LayoutParams(OnboardingLayouts.dp(210, this), OnboardingLayouts.dp(38, this));
                clp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
                clp.topMargin = OnboardingLayouts.dp(10, this);
                stage.addView(compact, clp);

                LinearLayout expanded = new LinearLayout(this);
                expanded.setOrientation(LinearLayout.VERTICAL);
                expanded.setPadding(OnboardingLayouts.dp(20, this), OnboardingLayouts.dp(18, this),
                        OnboardingLayouts.dp(20, this), OnboardingLayouts.dp(18, this));
                GradientDrawable ebg = new GradientDrawable(); ebg.setColor(0xFF000000);
                ebg.setCornerRadius(OnboardingLayouts.dp(36, this)); ebg.setStroke(OnboardingLayouts.dp(1, this), 0x33FFFFFF);
                expanded.setBackground(ebg);
                LinearLayout eRow = new LinearLayout(this); eRow.setOrientation(LinearLayout.HORIZONTAL); eRow.setGravity(Gravity.CENTER_VERTICAL);
                ImageView art = new ImageView(this); art.setImageResource(android.R.drawable.ic_media_play);
                GradientDrawable aig = new GradientDrawable(GradientDrawable.Orientation.TL_BR, new int[]{0xFF6366F1, 0xFFEC4899});
                aig.setCornerRadius(OnboardingLayouts.dp(14, this)); art.setBackground(aig);
                art.setPadding(OnboardingLayouts.dp(12, this), OnboardingLayouts.dp(12, this),
                        OnboardingLayouts.dp(12, this), OnboardingLayouts.dp(12, this));
                art.setColorFilter(Color.WHITE);
                eRow.addView(art, new LinearLayout.LayoutParams(OnboardingLayouts.dp(52, this), OnboardingLayouts.dp(52, this)));
                LinearLayout eTextCol = new LinearLayout(this); eTextCol.setOrientation(LinearLayout.VERTICAL);
                LinearLayout.LayoutParams tcp = new LinearLayout.LayoutParams(0, -2, 1f); tcp.leftMargin = OnboardingLayouts.dp(14, this);
                TextView song = new TextView(this); song.setText("Starboy");
                song.setTextColor(Color.WHITE); song.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                song.setTypeface(Typeface.DEFAULT_BOLD); eTextCol.addView(song);
                TextView artist = new TextView(this); artist.setText("The Weeknd • Daft Punk");
                artist.setTextColor(0xAAFFFFFF); artist.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                eTextCol.addView(artist); eRow.addView(eTextCol, tcp);
                ImageView artBand = new ImageView(this); artBand.setImageResource(R.drawable.airbug_10);
                eRow.addView(artBand, new LinearLayout.LayoutParams(OnboardingLayouts.dp(28, this), OnboardingLayouts.dp(28, this)));
                expanded.addView(eRow, new LinearLayout.LayoutParams(-1, -2));
                LinearLayout eProgress = new LinearLayout(this); eProgress.setOrientation(LinearLayout.HORIZONTAL);
                eProgress.setGravity(Gravity.CENTER_VERTICAL);
                LinearLayout.LayoutParams epp = new LinearLayout.LayoutParams(-1, -2); epp.topMargin = OnboardingLayouts.dp(14, this);
                TextView tStart = new TextView(this); tStart.setText("1:18");
                tStart.setTextColor(0x99FFFFFF); tStart.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                eProgress.addView(tStart);
                ProgressBar prog = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
                prog.setMax(100); prog.setProgress(48);
                LinearLayout.LayoutParams pbLp = new LinearLayout.LayoutParams(0, OnboardingLayouts.dp(6, this), 1f); pbLp.leftMargin = OnboardingLayouts.dp(10, this); pbLp.rightMargin = OnboardingLayouts.dp(10, this);
                eProgress.addView(prog, pbLp);
                TextView tEnd = new TextView(this); tEnd.setText("-2:32");
                tEnd.setTextColor(0x99FFFFFF); tEnd.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                eProgress.addView(tEnd);
                expanded.addView(eProgress, epp);
                LinearLayout eControls = new LinearLayout(this); eControls.setOrientation(LinearLayout.HORIZONTAL);
                eControls.setGravity(Gravity.CENTER);
                LinearLayout.LayoutParams ecp = new LinearLayout.LayoutParams(-1, -2); ecp.topMargin = OnboardingLayouts.dp(12, this);
                int[] icons = {android.R.drawable.ic_media_previous, android.R.drawable.ic_media_pause, android.R.drawable.ic_media_next};
                for (int i = 0; i < 3; i++) {
                    ImageView ctrl = new ImageView(this); ctrl.setImageResource(icons[i]);
                    ctrl.setColorFilter(Color.WHITE);
                    int size = i == 1 ? OnboardingLayouts.dp(34, this) : OnboardingLayouts.dp(28, this);
                    LinearLayout.LayoutParams cparams = new LinearLayout.LayoutParams(size, size);
                    cparams.leftMargin = OnboardingLayouts.dp(22, this); cparams.rightMargin = OnboardingLayouts.dp(22, this);
                    eControls.addView(ctrl, cparams);
                }
                // The expanded card starts hidden at the same top margin as the pill, so showing
                // it appears to replace the pill in place.
                expanded.addView(eControls, ecp); expanded.setId(R.id.intro_island_expanded);
                expanded.setVisibility(View.GONE);
                FrameLayout.LayoutParams expLp = new FrameLayout.LayoutParams(-1, -2);
                expLp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
                expLp.topMargin = OnboardingLayouts.dp(10, this);
                expLp.leftMargin = OnboardingLayouts.dp(18, this); expLp.rightMargin = OnboardingLayouts.dp(18, this);
                stage.addView(expanded, expLp);

                LinearLayout pPanel = new LinearLayout(this);
                pPanel.setOrientation(LinearLayout.VERTICAL);
                pPanel.setPadding(OnboardingLayouts.dp(18, this), OnboardingLayouts.dp(16, this),
                        OnboardingLayouts.dp(18, this), OnboardingLayouts.dp(16, this));
                GradientDrawable pbg = new GradientDrawable(); pbg.setColor(0xF214171F);
                pbg.setCornerRadius(OnboardingLayouts.dp(28, this)); pbg.setStroke(OnboardingLayouts.dp(1, this), 0x33FFFFFF);
                pPanel.setBackground(pbg);
                TextView pHeader = new TextView(this); pHeader.setText("Power Menu Shortcuts");
                pHeader.setTextColor(Color.WHITE); pHeader.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                pHeader.setTypeface(Typeface.DEFAULT_BOLD); pPanel.addView(pHeader);
                LinearLayout shortcutsRow = new LinearLayout(this); shortcutsRow.setOrientation(LinearLayout.HORIZONTAL);
                shortcutsRow.setGravity(Gravity.CENTER);
                LinearLayout.LayoutParams srp = new LinearLayout.LayoutParams(-1, -2); srp.topMargin = OnboardingLayouts.dp(12, this);
                String[] shortcutNames = {"Flashlight", "Screenshot", "Camera", "Settings", "Lock"};
                int[] colorList = {0xFF3A86FF, 0xFF10B981, 0xFFF59E0B, 0xFF8B5CF6, 0xFFEC4899};
                for (int i = 0; i < 5; i++) {
                    LinearLayout shBtn = new LinearLayout(this); shBtn.setOrientation(LinearLayout.VERTICAL);
                    shBtn.setGravity(Gravity.CENTER);
                    LinearLayout.LayoutParams btnLp = new LinearLayout.LayoutParams(0, -2, 1f);
                    View dot = new View(this); GradientDrawable shg = new GradientDrawable();
                    shg.setShape(GradientDrawable.OVAL); shg.setColor(colorList[i]); dot.setBackground(shg);
                    shBtn.addView(dot, new LinearLayout.LayoutParams(OnboardingLayouts.dp(38, this), OnboardingLayouts.dp(38, this)));
                    TextView shLabel = new TextView(this); shLabel.setText(shortcutNames[i]);
                    shLabel.setTextColor(0xDDFFFFFF); shLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                    shLabel.setGravity(Gravity.CENTER);
                    LinearLayout.LayoutParams shLp = new LinearLayout.LayoutParams(-2, -2); shLp.topMargin = OnboardingLayouts.dp(5, this);
                    shBtn.addView(shLabel, shLp); shortcutsRow.addView(shBtn, btnLp);
                }
                // The power panel starts hidden 56 dp from the top, just below the 10 dp margin
                // plus the 38 dp pill height.
                pPanel.addView(shortcutsRow, srp); pPanel.setId(R.id.intro_island_power_panel);
                pPanel.setVisibility(View.GONE);
                FrameLayout.LayoutParams plp = new FrameLayout.LayoutParams(-1, -2);
                plp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
                plp.topMargin = OnboardingLayouts.dp(56, this);
                plp.leftMargin = OnboardingLayouts.dp(20, this); plp.rightMargin = OnboardingLayouts.dp(20, this);
                stage.addView(pPanel, plp);

                // The built stage replaces whatever the preview showed before.
                previewView.setContent(stage);

                // Each step pairs a caption with the ids of the views it refers to, and every one
                // of those ids was assigned to a view in the stage above.
                PreviewStep compactStep = new PreviewStep(getString(R.string.intro_island_step_compact), R.id.intro_island_compact);
                // All three island steps share the same three views and differ only in the mode
                // byte passed to CompactStepAction.
                compactStep.onShow = new CompactStepAction(compact, expanded, pPanel, (byte) 0);
                // Each step sets hold and autoAdvance values, and these are the only steps in this
                // method that set autoAdvance.
                compactStep.hold = 120;
                compactStep.autoAdvance = 2800;
                steps.add(compactStep);
                PreviewStep expandStep = new PreviewStep(getString(R.string.intro_island_step_expand), R.id.intro_island_expanded);
                expandStep.onShow = new CompactStepAction(compact, expanded, pPanel, (byte) 1);
                expandStep.hold = 150;
                expandStep.autoAdvance = 3000;
                steps.add(expandStep);
                // The power step lists three ids: the pill, the panel and the button inside the
                // pill.
                PreviewStep powerStep = new PreviewStep(getString(R.string.intro_island_step_power), R.id.intro_island_compact, R.id.intro_island_power_panel, R.id.intro_island_power_btn);
                powerStep.onShow = new CompactStepAction(compact, expanded, pPanel, (byte) 2);
                powerStep.hold = 150;
                powerStep.autoAdvance = 3000;
                steps.add(powerStep);
                break;
            }

            // The position page stacks the pill container under the position-settings screen,
            // which starts hidden one preview width off to the right so a step can slide it in.
            case 5: {
                FrameLayout stageWrapper = new FrameLayout(this);
                LinearLayout pillContainer = OnboardingLayouts.createPillContainer(this);
                // The preview's own screen width is used, not the device width, so the offset
                // matches the mock phone's size.
                int panelOffX = previewView.getScreenWidth();
                View cameraPosRoot = LayoutInflater.from(this)
                        .inflate(R.layout.dynamic_island_position, null, false);
                Toolbar toolbar = cameraPosRoot.findViewById(R.id.toolbar);
                if (toolbar != null) {
                    toolbar.setTitle(R.string.dynamic_island_position);
                    toolbar.setTitleTextColor(getResources().getColor(R.color.setting_tv_color));
                }
                OnboardingLayouts.styleTextViews(this, cameraPosRoot,
                        R.id.camera_pos_text,
                        R.id.camera_count_text,
                        R.id.top_margin_tv,
                        R.id.c_margin_tv,
                        R.id.top_height_tv,
                        R.id.tv_tile_color);
                View camPosGroup = cameraPosRoot.findViewById(R.id.cam_pos_group);
                // The radio groups' parent cards get intro ids so a step can refer to a whole card
                // rather than a single radio group.
                if (camPosGroup != null && camPosGroup.getParent() instanceof View) {
                    ((View) camPosGroup.getParent()).setId(R.id.intro_cam_pos_card);
                }
                View camCountGroup = cameraPosRoot.findViewById(R.id.cam_count_group);
                if (camCountGroup != null && camCountGroup.getParent() instanceof View) {
                    ((View) camCountGroup.getParent()).setId(R.id.intro_size_cards);
                }
                // Wrapping happens after the ids are assigned, so the lookups below go through the
                // wrapped panel and still find those views.
                LinearLayout cameraPosPanel = OnboardingLayouts.wrapPanel(this, cameraPosRoot);
                cameraPosPanel.setVisibility(View.GONE);
                // The starting offset equals the screen width, which puts the panel just outside
                // the visible area.
                cameraPosPanel.setTranslationX(panelOffX);
                stageWrapper.addView(pillContainer, new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                stageWrapper.addView(cameraPosPanel, new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                previewView.setContent(stageWrapper);

                // The radio groups and the margin row are looked up once and shared by the camera
                // and size steps, so both act on the same view instances.
                RadioGroup camPosRadios = cameraPosPanel.findViewById(R.id.cam_pos_group);
                RadioGroup camCountRadios = cameraPosPanel.findViewById(R.id.cam_count_group);
                View ll_top_margin = cameraPosPanel.findViewById(R.id.ll_top_margin_setting);

                // The open step targets rl_dynamic_island_position, an id not assigned anywhere in
                // this method, so it has to come from the pill container.
                PreviewStep openStep = new PreviewStep(getString(R.string.intro_position_step_open), R.id.rl_dynamic_island_position);
                openStep.onShow = new PositionStepAction(cameraPosPanel, previewView, (byte) 11);
                openStep.hold = 80;
                steps.add(openStep);
                PreviewStep cameraStep = new PreviewStep(getString(R.string.intro_position_step_camera), R.id.intro_cam_pos_card, R.id.center_camera);
                // Only the camera step receives the panel and the preview along with the radios
                // and the margin row.
                cameraStep.onShow = new CameraStepAction(camPosRadios, camCountRadios, ll_top_margin, cameraPosPanel, previewView);
                cameraStep.hold = 320;
                steps.add(cameraStep);
                PreviewStep sizeStep = new PreviewStep(getString(R.string.intro_position_step_size), R.id.intro_size_cards, R.id.y_plus_btn);
                sizeStep.onShow = new StepBinding(camPosRadios, camCountRadios, ll_top_margin);
                sizeStep.hold = 180;
                steps.add(sizeStep);
                break;
            }

            // The default page stacks two settings screens, power menu and island customization,
            // on top of the pill container, and both start hidden one preview width to the right.
            default: {
                FrameLayout stageWrapper = new FrameLayout(this);
                LinearLayout pillContainer = OnboardingLayouts.createPillContainer(this);
                int panelOffX = previewView.getScreenWidth();
                View powerMenuRoot = LayoutInflater.from(this)
                        .inflate(R.layout.power_menu, null, false);
                Toolbar toolbar = powerMenuRoot.findViewById(R.id.toolbar);
                if (toolbar != null) {
                    toolbar.setTitle(R.string.power_menu);
                    toolbar.setTitleTextColor(getResources().getColor(R.color.setting_tv_color));
                }
                OnboardingLayouts.styleTextViews(this, powerMenuRoot,
                        R.id.enable_power_menu_tv,
                        R.id.tv_contactsList,
                        R.id.tv_pm_appsList,
                        R.id.tv_pm_controls);
                LinearLayout powerMenuPanel = OnboardingLayouts.wrapPanel(this, powerMenuRoot);
                powerMenuPanel.setVisibility(View.GONE);
                powerMenuPanel.setTranslationX(panelOffX);
                // This is read a second time for the second panel; both calls ask the same
                // preview, so the two panels start at matching offsets.
                int dyOffX = previewView.getScreenWidth();
                View dynamicIslandRoot = LayoutInflater.from(this)
                        .inflate(R.layout.customize_dynamic_island, null, false);
                Toolbar dynamicToolbar = dynamicIslandRoot.findViewById(R.id.toolbar);
                if (dynamicToolbar != null) {
                    dynamicToolbar.setTitle(R.string.customize_dynamic_island);
                    dynamicToolbar.setTitleTextColor(getResources().getColor(R.color.setting_tv_color));
                }
                OnboardingLayouts.styleTextViews(this, dynamicIslandRoot,
                        R.id.tv_glow_show,
                        R.id.glow_border_tv,
                        R.id.tv_glow_color);
                View glow_view = dynamicIslandRoot.findViewById(R.id.glow_show);
                // The id goes on the grandparent of glow_show, two levels up, and each level is
                // type-checked before the cast so a changed layout just skips the id instead of
                // throwing.
                if (glow_view != null && glow_view.getParent() instanceof View
                        && ((View) glow_view.getParent()).getParent() instanceof View) {
                    ((View) ((View) glow_view.getParent()).getParent()).setId(R.id.intro_glow_cards);
                }
                LinearLayout dynamicIslandPanel = OnboardingLayouts.wrapPanel(this, dynamicIslandRoot);
                dynamicIslandPanel.setVisibility(View.GONE);
                // Adding this panel to stageWrapper after the power menu panel puts it on top when
                // both are visible.
                dynamicIslandPanel.setTranslationX(dyOffX);
                stageWrapper.addView(pillContainer, new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                stageWrapper.addView(powerMenuPanel, new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                stageWrapper.addView(dynamicIslandPanel, new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                previewView.setContent(stageWrapper);

                // Looked up from the wrapped panel after wrapping, and handed to the glow step.
                View glow_ll = dynamicIslandPanel.findViewById(R.id.glow_ll);

                // The enable and power steps use the same PowerStepAction class with the two
                // panels passed in swapped order and different mode bytes.
                PreviewStep enableStep = new PreviewStep(getString(R.string.intro_customize_step_enable), R.id.enable_island, R.id.rl_power_menu, R.id.rl_customize);
                enableStep.onShow = new PowerStepAction(powerMenuPanel, previewView, dynamicIslandPanel, (byte) 1);
                enableStep.hold = 80;
                steps.add(enableStep);
                PreviewStep powerStep = new PreviewStep(getString(R.string.intro_customize_step_power), R.id.enable_power_menu_toggle, R.id.rl_pm_contactsList, R.id.rl_pm_appsList, R.id.rl_pm_controls);
                powerStep.onShow = new PowerStepAction(dynamicIslandPanel, previewView, powerMenuPanel, (byte) 0);
                powerStep.hold = 320;
                steps.add(powerStep);
                PreviewStep glowStep = new PreviewStep(getString(R.string.intro_customize_step_glow), R.id.intro_glow_cards, R.id.iv_glow_color_start);
                glowStep.onShow = new StepBinding(glow_ll, dynamicIslandPanel, previewView);
                glowStep.hold = 320;
                steps.add(glowStep);
                break;
            }
        }

        // The steps replace the preview's script only after setContent, so every id the steps
        // refer to already exists in the new content.
        previewView.setSteps(steps);

        // Playback starts only if this page is the current one and the activity is resumed;
        // otherwise onResume or updateIndicators starts it later.
        if (pager.getCurrentItem() == index && getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            previewView.play();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both system bars are transparent with the light style, and the inset listener set below
        // handles padding.
        EdgeToEdge.enable(
                this,
                SystemBarStyle.light(Color.TRANSPARENT, Color.TRANSPARENT),
                SystemBarStyle.light(Color.TRANSPARENT, Color.TRANSPARENT)
        );

        setContentView(R.layout.activity_onboarding);

        // Created before the pager exists; refreshPermissionRows later calls setActive on it, so
        // it must be set before the first onResume.
        previewController = new OnboardingPreviewController(this);

        // uiHelper is assigned inside the first element's argument list, and Java evaluates
        // arguments left to right, so it is already non-null when the second and third factories
        // receive it.
        pages  = Arrays.asList(
                new OnboardingPage(getString(R.string.intro_island_title), getString(R.string.intro_island_subtitle), new PageContentFactory((uiHelper = new OnboardingLayouts(this)), (byte)4)),
                new OnboardingPage(getString(R.string.intro_position_title), getString(R.string.intro_position_subtitle), new PageContentFactory(uiHelper, (byte)5)),
                new OnboardingPage(getString(R.string.intro_customize_title), getString(R.string.intro_customize_subtitle), new PageContentFactory(uiHelper, (byte)6))
        );

        // Window insets on the root go to a PageContentFactory instance built with mode 14 instead
        // of the uiHelper form used for pages.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.intro_root), new PageContentFactory((byte)14));

        pager        = findViewById(R.id.intro_pager);
        nextButton   = findViewById(R.id.intro_next);
        skipButton   = findViewById(R.id.intro_skip);
        dotsContainer = findViewById(R.id.intro_dots);


        // A limit of pages.size() + 1 is at least the total page count (4 positions for 3 pages),
        // so the pager never destroys a page and its preview while the user swipes.
        pager.setOffscreenPageLimit(pages.size() + 1);
        // The adapter and the page listener are attached after pages is built because both read it
        // through this activity.
        pager.setAdapter(new OnboardingPagerAdapter(this, (byte) 1));
        PageChangeListener pageChangeListener = new PageChangeListener(this, (byte) 1);
        pager.addOnPageChangeListener(pageChangeListener);

        // One listener class serves both buttons; mode 0 is for next and mode 1 for skip.
        nextButton.setOnClickListener(new NavClickListener(this, (byte) 0));
        skipButton.setOnClickListener(new NavClickListener(this, (byte) 1));

        // Registered with this activity as lifecycle owner, so the callback is removed when the
        // activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, new BackPressCallback(this));

        // Clearing first keeps the dot count equal to the pager position count even if the layout
        // defines placeholder children.
        dotsContainer.removeAllViews();
        // One 6 dp dot per pager position, with 3 dp on each side; updateIndicators then widens
        // the active one.
        for (int i = 0; i < pages.size() + 1; i++) {
            View dot = new View(this);
            LinearLayout.LayoutParams dotLp = new LinearLayout.LayoutParams(dpToPx(6), dpToPx(6));
            dotLp.setMarginStart(dpToPx(3));
            dotLp.setMarginEnd(dpToPx(3));
            dotsContainer.addView(dot, dotLp);
        }
        // Applied right away so the first screen shows the correct button text, skip visibility
        // and active dot before any swipe.
        updateIndicators(pager.getCurrentItem());

        // Sets up any preview already registered at this point, skipped when the activity is
        // finishing or destroyed so no views are built for a closing screen.
        if (!isFinishing() && !isDestroyed()) for (int i = 0; i < previews.size(); i++) {
            setupPage(previews.keyAt(i));
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Runs on every resume so grants made in system settings while the app was in the
        // background show up when the user returns.
        refreshPermissionRows();

        // Only the current page's preview is replayed; onPause paused them all, and other pages
        // resume through updateIndicators when selected.
        int currentPos = pager.getCurrentItem();
        PhonePreviewView currentPreview = previews.get(currentPos);
        if (currentPreview != null) {
            currentPreview.play();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Pauses every registered preview so none keeps animating while the activity is in the
        // background.
        for (int i = 0; i < previews.size(); i++) {
            previews.valueAt(i).pause();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    /**
     * Syncs playback, button text, skip visibility and the dot row to the given pager position; it
     * also plays the active preview regardless of lifecycle state.
     */
    public final void updateIndicators(int position) {
        // Every preview except the one at position is paused, so at most one plays after this
        // loop.
        for (int i = 0; i < previews.size(); i++) {
            if (previews.keyAt(i) != position) {
                previews.valueAt(i).pause();
            }
        }
        PhonePreviewView active = previews.get(position);
        if (active != null) {
            active.play();
        }

        // The last position equals pages.size() because position 0 has no page entry; with three
        // pages it is position 3.
        boolean lastPage = position == pages.size();

        // Position 0 shows continue, the last position shows get started, and any position in
        // between shows next.
        nextButton.setText(position == DEFAULT_PAGE
                ? R.string.intro_continue
                : (lastPage ? R.string.intro_get_started : R.string.intro_next));
        // INVISIBLE rather than GONE keeps the skip button's space, so the layout does not shift
        // between pages.
        skipButton.setVisibility(position == DEFAULT_PAGE || lastPage ? View.INVISIBLE : View.VISIBLE);

        for (int i = 0; i < dotsContainer.getChildCount(); i++) {
            View dot = dotsContainer.getChildAt(i);
            boolean current = i == position;
            // The active dot also grows from 6 dp to 18 dp wide; at position 2 only the third dot
            // is wide.
            dot.setBackgroundResource(current ? R.drawable.intro_dot_active : R.drawable.intro_dot);
            ViewGroup.LayoutParams lp = dot.getLayoutParams();
            lp.width = dpToPx(current ? 18 : 6);
            dot.setLayoutParams(lp);
        }
    }

    /**
     * Converts dp to pixels with the display density, rounded to the nearest pixel.
     */
    public final int dpToPx(float dp) {
        // With density 2.75, 6 dp gives 16.5, which Math.round turns into 17 px, and 18 dp gives
        // 49.5, which becomes 50 px.
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    /**
     * Marks the tour done in the intro preferences and closes the activity; apply writes
     * asynchronously, so the flag is set in memory before finish runs.
     */
    public final void finishOnboarding() {
        getSharedPreferences("intro", MODE_PRIVATE)
                .edit()
                .putBoolean("tour_done", true)
                .apply();
        // A launch carrying the replay extra just closes and returns to the caller; any other
        // launch goes on to HomeActivity.
        if (getIntent().getBooleanExtra("replay", false)) {
            finish();
        } else {
            // Finishing after starting HomeActivity removes the tour from the back stack, so back
            // from home does not return to it.
            startActivity(new Intent(this, HomeActivity.class));
            overridePendingTransition(R.anim.anim_right_in, R.anim.anim_right_out);
            finish();
        }
    }
}
