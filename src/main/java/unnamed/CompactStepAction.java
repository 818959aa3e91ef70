package unnamed;

import android.view.View;

/**
 * Shows one island state: the compact pill (0), the expanded card (1), the pill with the power
 * panel (2).
 */
public final class CompactStepAction implements Runnable {
    public final View compact;
    public final View expanded;
    public final View powerPanel;
    public final byte mode;

    public CompactStepAction(View compact, View expanded, View powerPanel, byte mode) {
        this.compact = compact;
        this.expanded = expanded;
        this.powerPanel = powerPanel;
        this.mode = mode;
    }

    @Override
    public void run() {
        compact.setVisibility(mode == 1 ? View.GONE : View.VISIBLE);
        expanded.setVisibility(mode == 1 ? View.VISIBLE : View.GONE);
        powerPanel.setVisibility(mode == 2 ? View.VISIBLE : View.GONE);
    }
}
