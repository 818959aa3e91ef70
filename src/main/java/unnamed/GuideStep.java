package unnamed;

import java.util.ArrayList;

/**
 * One mock settings screen of the accessibility guide: its title, the caption under it and its
 * rows.
 */
public final class GuideStep {
    public final String title;
    public final CharSequence caption;
    public final ArrayList<GuideRow> rows = new ArrayList<>();

    public GuideStep(String title, CharSequence caption) {
        this.title = title;
        this.caption = caption;
    }
}
