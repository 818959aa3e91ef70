package unnamed;

/**
 * Applies an animation's progress, 0 to 1.
 */
public interface ProgressCallback {
    void apply(float progress);
}
