// Stand-in for the ads SDK's consent helper (not served here): the type of a field nothing uses.
package unnamed;

public final class ConsentHelper {
}
