/*
 * Builds a step-by-step guide that shows, on a drawn phone mock-up, how to switch on the app's
 * accessibility service. onCreate fills the ordered steps list once, so there are two or three
 * steps. An accessibility-menu step comes first only when isSamsung finds no handler, followed by
 * the app-list step and then the service-toggle step. showStep rebuilds everything for
 * steps[currentStep] each time it runs: the label, caption, button text, dots and the whole mock.
 * The three click listeners get this activity, so they can reach currentStep and showStep.
 */
package com.talvelor.activites;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.roshan.apps.dynamic.notch.R;

import java.util.ArrayList;

import unnamed.GuideClickListener;
import unnamed.GuideRow;
import unnamed.GuideStep;

public class AccessibilityGuideActivity extends AppCompatActivity {

    public static final int INITIAL_VALUE = 0;

    /**
     * Ordered guide pages, filled only in onCreate; currentStep indexes into this list, so it must
     * stay between 0 and size minus one or showStep throws.
     */
    public final ArrayList<GuideStep> steps = new ArrayList<>();

    public int currentStep;
    /**
     * Screen density from the display metrics; it stays zero until onCreate sets it, and until
     * then every toPx result would be 0.
     */
    public float density;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_accessibility_guide);
        density = getResources().getDisplayMetrics().density;

        final String appName = getString(R.string.app_name);
        final boolean samsung = isSamsung();
        // One label serves as the highlighted accessibility-step row, the next page's title and an
        // argument of its caption, so those always read the same.
        final String appsList = getString(samsung
                ? R.string.guide_installed_apps : R.string.guide_downloaded_apps);

        if (!samsung) {
            final GuideStep accessibility = new GuideStep(getString(R.string.guide_accessibility),
                    formatHighlightedHtml(getString(R.string.guide_find_list, appsList)));
            final java.util.ArrayList<GuideRow> accessibilityRows = accessibility.rows;
            // Any colour other than transparent draws a rounded icon; -1 means no switch; only the
            // app-list row is highlighted so it stands out as the one to tap.
            accessibilityRows.add(new GuideRow(getString(R.string.guide_interaction),
                    null, 0xFF22B59A, -1, false));
            accessibilityRows.add(new GuideRow(getString(R.string.guide_advanced),
                    null, 0xFFF59A23, -1, false));
            accessibilityRows.add(new GuideRow(appsList,
                    null, 0xFFE2697A, -1, true));
            accessibilityRows.add(new GuideRow(getString(R.string.guide_about),
                    null, 0xFF8F94A6, -1, false));
            steps.add(accessibility);
        }

        final GuideStep appsListStep = new GuideStep(appsList,
                formatHighlightedHtml(getString(R.string.guide_find_app, appName)));
        final java.util.ArrayList<GuideRow> appRows = appsListStep.rows;
        // The app's own row sits between two generic rows, all marked off and without icons, so
        // the highlighted middle row is the one to pick.
        appRows.add(new GuideRow(getString(R.string.guide_other_app),
                getString(R.string.guide_off), Color.TRANSPARENT, -1, false));
        appRows.add(new GuideRow(appName,
                getString(R.string.guide_off), Color.TRANSPARENT, -1, true));
        appRows.add(new GuideRow(getString(R.string.guide_other_app),
                getString(R.string.guide_off), Color.TRANSPARENT, -1, false));
        steps.add(appsListStep);

        final GuideStep service = new GuideStep(appName,
                formatHighlightedHtml(getString(R.string.guide_turn_on)));
        final java.util.ArrayList<GuideRow> serviceRows = service.rows;
        // Switch state 1 draws an on switch and 0 an off one, so the highlighted main toggle
        // appears on and the shortcut row appears off.
        serviceRows.add(new GuideRow(getString(R.string.guide_use_app, appName),
                null, Color.TRANSPARENT, 1, true));
        serviceRows.add(new GuideRow(getString(R.string.guide_shortcut, appName),
                null, Color.TRANSPARENT, 0, false));
        steps.add(service);

        // Each listener gets this activity plus its own byte code, one each for close, root and
        // next.
        findViewById(R.id.guide_close).setOnClickListener(new GuideClickListener(this, (byte) 0));
        findViewById(R.id.guide_root).setOnClickListener(new GuideClickListener(this, (byte) 1));
        findViewById(R.id.guide_next).setOnClickListener(new GuideClickListener(this, (byte) 2));
        showStep(false);
    }

    /**
     * True when some installed activity resolves this vendor-specific action; the result picks the
     * list label and decides whether the extra first step is added.
     */
    private boolean isSamsung() {
        final Intent intent = new Intent("com.samsung.accessibility.installed_service");
        return intent.resolveActivity(getPackageManager()) != null;
    }

    /**
     * Parses the string as HTML in legacy mode (flag 0), then lays an accent-colour span over the
     * exact range of each bold span; italic or bold-italic spans stay uncoloured because only
     * Typeface.BOLD matches.
     */
    public final SpannableString formatHighlightedHtml(final String source) {
        final Spanned html = Html.fromHtml(source, 0);
        final SpannableString string = new SpannableString(html);
        final int color = getColor(R.color.colorAccent);
        for (final StyleSpan span : string.getSpans(0, string.length(), StyleSpan.class)) {
            if (span.getStyle() == Typeface.BOLD) {
                string.setSpan(new ForegroundColorSpan(color), string.getSpanStart(span),
                        string.getSpanEnd(span), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return string;
    }

    /**
     * Multiplies by density and rounds to the nearest pixel: with density 2.75, 8 dp gives 22 px
     * and 6 dp gives 16.5, which rounds to 17.
     */
    public final int toPx(final int dp) {
        return Math.round(dp * density);
    }

    public final void showStep(final boolean animate) {
        // Fetching the step first means an out-of-range index fails before any view changes; the
        // label is one-based, so index 0 shows as step 1, and the last index turns the next button
        // into done.
        final GuideStep step = steps.get(currentStep);
        ((TextView) findViewById(R.id.guide_step))
                .setText(getString(R.string.guide_step, currentStep + 1));
        ((TextView) findViewById(R.id.guide_caption)).setText(step.caption);
        ((TextView) findViewById(R.id.guide_next)).setText(currentStep == steps.size() - 1
                ? R.string.guide_done : R.string.guide_next);

        final LinearLayout dots = findViewById(R.id.guide_dots);
        // Dots are rebuilt every call: the current one is 22 dp wide, the others 8 dp, and each
        // has a 6 dp end margin; with three steps on index 1 the widths are 8, 22, 8.
        dots.removeAllViews();
        for (int item = 0; item < steps.size(); item++) {
            final View dot = new View(this);
            final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    toPx(item == currentStep ? 22 : 8), toPx(8));
            params.setMarginEnd(toPx(6));
            dot.setBackgroundResource(item == currentStep
                    ? R.drawable.guide_dot_on : R.drawable.guide_dot);
            dots.addView(dot, params);
        }

        final FrameLayout mock = findViewById(R.id.guide_mock);
        final FrameLayout phone = new FrameLayout(this);
        // Clipping is off here and on the screen layout so highlighted rows, which have negative
        // side margins, can draw past the screen's bounds.
        phone.setClipChildren(false);
        phone.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        final View frame = new View(this);
        frame.setBackgroundResource(R.drawable.guide_phone_frame);
        // The frame is a fixed 400 dp tall with 56 dp side margins; the screen layout uses the
        // same margins so its content sits inside the frame.
        final FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, toPx(400));
        frameParams.leftMargin = toPx(56);
        frameParams.rightMargin = toPx(56);
        phone.addView(frame, frameParams);

        final LinearLayout screen = new LinearLayout(this);
        screen.setOrientation(LinearLayout.VERTICAL);
        screen.setClipChildren(false);
        screen.setClipToPadding(false);
        screen.setPadding(toPx(18), toPx(18), toPx(18), 0);
        final FrameLayout.LayoutParams screenParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        screenParams.leftMargin = toPx(56);
        screenParams.rightMargin = toPx(56);
        phone.addView(screen, screenParams);

        final LinearLayout header = new LinearLayout(this);
        header.setGravity(Gravity.CENTER_VERTICAL);
        final ImageView back = new ImageView(this);
        back.setImageResource(R.drawable.ic_guide_back);
        header.addView(back, new LinearLayout.LayoutParams(toPx(18), toPx(18)));
        final TextView title = createTextView(step.title, 16,
                R.color.body_text_primary, true);
        title.setPadding(toPx(10), 0, 0, 0);
        header.addView(title);
        screen.addView(header, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, toPx(40)));

        for (final GuideRow row : step.rows) {
            final LinearLayout line = new LinearLayout(this);
            line.setGravity(Gravity.CENTER_VERTICAL);
            final LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Highlighted rows get elevation, extra padding and minus 30 dp side margins; against
            // the screen's 18 dp padding, they reach 12 dp past its edges like a lifted card.
            if (row.highlighted) {
                line.setBackgroundResource(R.drawable.guide_highlight_bg);
                line.setElevation(toPx(4));
                line.setPadding(toPx(18), toPx(12), toPx(18), toPx(12));
                lineParams.leftMargin = -toPx(30);
                lineParams.rightMargin = -toPx(30);
                lineParams.topMargin = toPx(6);
                lineParams.bottomMargin = toPx(6);
            } else {
                line.setPadding(0, toPx(9), 0, toPx(9));
            }
            line.setLayoutParams(lineParams);

            // Transparent means no icon; any other colour gives a rounded square, 32 dp when
            // highlighted and 24 dp otherwise, followed by a 12 dp gap.
            if (row.color != Color.TRANSPARENT) {
                final View icon = new View(this);
                final GradientDrawable drawable = new GradientDrawable();
                drawable.setCornerRadius(toPx(8));
                drawable.setColor(row.color);
                icon.setBackground(drawable);
                final LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(
                        toPx(row.highlighted ? 32 : 24), toPx(row.highlighted ? 32 : 24));
                iconParams.setMarginEnd(toPx(12));
                line.addView(icon, iconParams);
            }

            final LinearLayout text = new LinearLayout(this);
            text.setOrientation(LinearLayout.VERTICAL);
            text.addView(createTextView(row.title, row.highlighted ? 17 : 14,
                    R.color.body_text_primary, false));
            if (row.subtitle != null) {
                text.addView(createTextView(row.subtitle, 13, R.color.body_text_secondary, false));
            }
            line.addView(text, new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.WRAP_CONTENT, 1));

            // A negative switch state shows no switch
            if (row.switchState >= 0) {
                final ImageView switchView = new ImageView(this);
                switchView.setImageResource(row.switchState == 1
                        ? R.drawable.guide_switch_on : R.drawable.guide_switch_off);
                line.addView(switchView, new LinearLayout.LayoutParams(toPx(44), toPx(24)));
            }
            screen.addView(line);
        }

        // The old mock is removed before the new one is added, so repeated calls never stack
        // phones.
        mock.removeAllViews();
        mock.addView(phone);

        if (animate) {
            phone.setAlpha(0f);
            // Starts fully transparent and 40 dp to the right, then eases into place at full
            // opacity over 260 ms.
            phone.setTranslationX(toPx(40));
            phone.animate().alpha(1f).translationX(0f).setDuration(260).start();
        }
    }

    /**
     * Makes a single-line label that ends in an ellipsis when too long; textSize is in sp, the
     * default unit of setTextSize, and color is a resource id resolved here.
     */
    public final TextView createTextView(final String text, final int textSize, final int color,
            final boolean bold) {
        final TextView view = new TextView(this);
        view.setText(text);
        view.setTextSize(textSize);
        view.setTextColor(getColor(color));
        view.setSingleLine(true);
        view.setEllipsize(TextUtils.TruncateAt.END);
        if (bold) view.setTypeface(view.getTypeface(), Typeface.BOLD);
        return view;
    }
}
