package unnamed;

/**
 * Follows a phone preview's steps.
 */
public interface OnStepListener {
}
