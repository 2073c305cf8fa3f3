/*
 * Holds per-image arrays of ids, thumbnail ids, orientations and timestamps.
 */
package ralrovex.phtogallery.cache;

public class ImageList {
    public long[] ids;
    public long[] thumbids;
    public int[] orientation;
    public long[] timestamp;
}
