package unnamed;

/**
 * A preview page of the first-run tour: its title, subtitle and the walkthrough it plays.
 */
public final class OnboardingPage {
    public final String title;
    public final String subtitle;
    public final PageContentFactory content;

    public OnboardingPage(String title, String subtitle, PageContentFactory content) {
        this.title = title;
        this.subtitle = subtitle;
        this.content = content;
    }
}
