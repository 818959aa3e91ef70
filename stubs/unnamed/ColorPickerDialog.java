// Stand-in for the colour-picker library (not served here): a dialog of colour cards from its
// "extra.*" arguments, the default colour ticked; OK hands the ticked colour to colorListener.
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ColorPickerDialog extends DialogFragment {
    public ColorSelectCallback colorListener;
    public final List<Integer> colors = new ArrayList<>();
    public int ticked;
    public GridLayout cards;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        ColorSwatch swatch = args.getParcelable("extra.color_swatch");
        ColorShape shape = args.getParcelable("extra.color_shape");
        colors.clear();
        for (int color : swatch.colors) colors.add(color);
        ticked = Color.parseColor(args.getString("extra.default_color"));
        if (!colors.contains(ticked)) colors.add(0, ticked);

        cards = new GridLayout(requireContext());
        cards.setColumnCount(5);
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        for (int color : colors) {
            TextView card = new TextView(requireContext());
            GradientDrawable background = new GradientDrawable();
            background.setShape(shape == ColorShape.SQUARE ? GradientDrawable.RECTANGLE : GradientDrawable.OVAL);
            background.setColor(color);
            background.setStroke(2, Color.GRAY);
            card.setBackground(background);
            card.setGravity(Gravity.CENTER);
            card.setTextColor(Color.WHITE);
            card.setOnClickListener(view -> tick(color));
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = size;
            params.height = size;
            params.setMargins(size / 6, size / 6, size / 6, size / 6);
            cards.addView(card, params);
        }
        tick(ticked);
        return new AlertDialog.Builder(requireContext())
                .setTitle(args.getString("extra.title"))
                .setView(cards)
                .setPositiveButton(args.getString("extra.positive_Button"), (dialog, which) -> {
                    if (colorListener != null) {
                        colorListener.onColorSelected(ticked, String.format(Locale.US, "#%06x", ticked & 0xFFFFFF));
                    }
                })
                .setNegativeButton(args.getString("extra.negative_button"), null)
                .create();
    }

    public void tick(int color) {
        ticked = color;
        for (int i = 0; i < cards.getChildCount(); i++) {
            ((TextView) cards.getChildAt(i)).setText(colors.get(i) == color ? "✓" : "");
        }
    }
}
