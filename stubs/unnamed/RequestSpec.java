// Stand-in for the ads SDK (not served here): the builder of an ad request.
package unnamed;

public final class RequestSpec {
    public final byte kind;

    public RequestSpec(byte kind) {
        this.kind = kind;
    }
}
