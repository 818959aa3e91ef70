package unnamed;

/**
 * A seek line's listener; target is its media card, a MediaCardHolder.
 */
public final class SeekCallback implements OnSeekListener {
    public final Object target;

    public SeekCallback(Object target) {
        this.target = target;
    }
}
