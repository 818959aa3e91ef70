package unnamed;

/**
 * One step of a phone preview: the caption, the views its gesture lands on, what it shows first,
 * the pause before the gesture (hold) and how long the step stays (autoAdvance), in ms.
 */
public final class PreviewStep {
    public final String label;
    public final int[] targetIds;
    public Runnable onShow;
    public long hold;
    public long autoAdvance = 2600;

    public PreviewStep(String label, int... targetIds) {
        this.label = label;
        this.targetIds = targetIds;
    }
}
