package unnamed;

/**
 * A row of a mock settings screen: an icon colour (transparent for none), a switch state (-1 for
 * none, 1 on, 0 off) and whether the row is the one to tap.
 */
public final class GuideRow {
    public final String title;
    public final String subtitle;
    public final int color;
    public final int switchState;
    public final boolean highlighted;

    public GuideRow(String title, String subtitle, int color, int switchState, boolean highlighted) {
        this.title = title;
        this.subtitle = subtitle;
        this.color = color;
        this.switchState = switchState;
        this.highlighted = highlighted;
    }
}
