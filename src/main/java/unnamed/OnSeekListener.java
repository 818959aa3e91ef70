package unnamed;

/**
 * What a MusicSeekLine seeks: SeekCallback carries the media card it belongs to.
 */
public interface OnSeekListener {
}
