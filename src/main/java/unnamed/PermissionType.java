package unnamed;

/**
 * The permissions the tour's first page asks for; OnboardingActivity.isPermissionGranted switches
 * on this order.
 */
public enum PermissionType {
    ACCESSIBILITY, NOTIFICATION_ACCESS, POST_NOTIFICATIONS
}
