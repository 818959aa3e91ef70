/*
 * Builds view trees in code for the tour's phone previews. It makes a mock home screen with a
 * black pill and four labelled rows, wraps inflated settings screens in opaque panels, and
 * animates those panels in and out of the preview. Rows take the real screen's view ids, so
 * lookups by id work on the mock too. Every size goes through dp, so the mock scales with screen
 * density.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.roshan.apps.dynamic.notch.R;
import com.talvelor.activites.OnboardingActivity;
import com.talvelor.views.PhonePreviewView;

/**
 * Builds the mock screens the tour's previews show.
 */
public final class OnboardingLayouts {
    public final OnboardingActivity activity;

    public OnboardingLayouts(OnboardingActivity activity) {
        this.activity = activity;
    }

    /**
     * Converts dp to pixels and rounds to the nearest int; for example, 16 at density 2.75 gives
     * 44.
     */
    public static int dp(int value, Context context) {
        return Math.round(value * context.getResources().getDisplayMetrics().density);
    }

    /** The app's home screen: the island pill on top, then the rows the steps tap. */
    public static LinearLayout createPillContainer(Context context) {
        LinearLayout home = new LinearLayout(context);
        home.setOrientation(LinearLayout.VERTICAL);
        home.setBackgroundColor(0xFFF4F6FA);
        home.setPadding(dp(20, context), dp(12, context), dp(20, context), 0);
        View pill = new View(context);
        GradientDrawable black = new GradientDrawable();
        black.setColor(0xFF000000);
        black.setCornerRadius(dp(16, context));
        pill.setBackground(black);
        LinearLayout.LayoutParams pillParams = new LinearLayout.LayoutParams(dp(120, context), dp(32, context));
        pillParams.gravity = Gravity.CENTER_HORIZONTAL;
        pillParams.bottomMargin = dp(24, context);
        home.addView(pill, pillParams);
        // ids and labels are parallel arrays that the loop indexes together, so both must keep the
        // same length and order.
        int[] ids = {R.id.enable_island, R.id.rl_dynamic_island_position, R.id.rl_power_menu, R.id.rl_customize};
        int[] labels = {R.string.enable_island, R.string.dynamic_island_position, R.string.power_menu, R.string.customize_dynamic_island};
        for (int i = 0; i < ids.length; i++) {
            TextView row = new TextView(context);
            // Reusing the real screen's ids lets findViewById on the mock resolve the same rows a
            // preview step names.
            row.setId(ids[i]);
            row.setText(labels[i]);
            row.setTextSize(16);
            row.setTextColor(0xFF1C1F26);
            row.setBackgroundColor(0xFFFFFFFF);
            row.setPadding(dp(16, context), dp(16, context), dp(16, context), dp(16, context));
            LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rowParams.bottomMargin = dp(8, context);
            home.addView(row, rowParams);
        }
        return home;
    }

    /** The app's medium font on each of these TextViews that the screen holds. */
    public static void styleTextViews(Context context, View root, int... ids) {
        // The font is loaded from assets again on every call, and createFromAsset throws if the
        // asset is absent.
        Typeface medium = Typeface.createFromAsset(context.getAssets(), "roboto_medium.ttf");
        for (int id : ids) {
            View view = root.findViewById(id);
            // Ids that are not found, or that point to something other than a TextView, are
            // skipped without error.
            if (view instanceof TextView) ((TextView) view).setTypeface(medium);
        }
    }

    /** A full-size opaque panel holding an inflated settings screen. */
    public static LinearLayout wrapPanel(Context context, View screen) {
        LinearLayout panel = new LinearLayout(context);
        panel.setBackgroundColor(0xFFFFFFFF);
        // The wrapped screen fills the panel in both directions, so the panel's size comes from
        // wherever it is added.
        panel.addView(screen, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return panel;
    }

    /** Slides a panel into the preview's screen, or out to its right and then hides it. */
    public static void slide(View panel, PhonePreviewView preview, boolean in) {
        if (in) {
            panel.setVisibility(View.VISIBLE);
            // Sliding in makes the panel visible first, then brings translationX back to 0 over
            // 350 ms, so it ends aligned over the screen.
            panel.animate().translationX(0f).setDuration(350L).start();
        } else if (panel.getVisibility() == View.VISIBLE) {
            // The panel moves one preview screen width to the right and is set to GONE only after
            // the move ends, so it stays visible while it travels.
            panel.animate().translationX(preview.getScreenWidth()).setDuration(350L)
                    .withEndAction(() -> panel.setVisibility(View.GONE)).start();
        }
    }
}
