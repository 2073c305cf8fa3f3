/*
 * Exposes instances of the generated R resource classes as static constants, one field per
 * resource type.
 */
package ralrovex.phtogallery.app;

import ralrovex.phtogallery.R;

public class  Res
{
	public static final R.array array = new R.array();
	public static final R.attr attr = new R.attr();
	public static final R.drawable drawable = new R.drawable();
	public static final R.id id = new R.id();
	public static final R.layout layout = new R.layout();
	public static final R.string string = new R.string();
	public static final R.xml xml = new R.xml();
}
