// Stand-in for the ads SDK (not served here): an ad request.
package unnamed;

public final class AdLoadRequest {
    public final RequestSpec spec;

    public AdLoadRequest(RequestSpec spec) {
        this.spec = spec;
    }
}
