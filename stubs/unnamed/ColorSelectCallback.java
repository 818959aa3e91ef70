// Stand-in for the colour-picker library (not served here): hands the picked colour on.
package unnamed;

public final class ColorSelectCallback {

    public interface Listener {
        void onColorSelected(int color, String hex);
    }

    public final Listener listener;

    public ColorSelectCallback(Listener listener) {
        this.listener = listener;
    }

    public void onColorSelected(int color, String hex) {
        listener.onColorSelected(color, hex);
    }
}
