/*
 * Plain data holder for an album's count, id, cover id, name and image path.
 */
package ralrovex.phtogallery.Model;

public class Album {

    public int count;
    public String id;
    public long coverId;
    public String name;
    public String strImagePath;
}
