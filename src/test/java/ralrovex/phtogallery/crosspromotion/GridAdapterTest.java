/*
 * Tests GridAdapter against a bare activity: filtering the app list by the primary flag, showing a
 * row only after its icon loads, and the intent a tap sends. Rows are built with getView, with no
 * recycled view, inside a fresh GridView parent. The icon test writes a real PNG to the cache
 * folder and loads it through a file URI, so the loader works on its own threads and the test
 * polls the main looper until the row becomes visible.
 */
package ralrovex.phtogallery.crosspromotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import ralrovex.phtogallery.R;

@RunWith(RobolectricTestRunner.class)
public class GridAdapterTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private GridAdapter adapter(boolean primary, AppModel... apps) {
        // The last argument picks which apps the adapter keeps, by their primary flag.
        return new GridAdapter(new ArrayList<>(Arrays.asList(apps)), activity, primary);
    }

    private View row(GridAdapter adapter, int position) {
        return adapter.getView(position, null, new GridView(activity));
    }

    private static String title(View row) {
        return ((TextView) row.findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void keepsAppsWhosePrimaryFlagMatches() {
        // The icon URIs are null; this test looks only at titles and counts.
        AppModel one = new AppModel(true, "One", null, "u1");
        AppModel two = new AppModel(false, "Two", null, "u2");
        AppModel three = new AppModel(true, "Three", null, "u3");
        GridAdapter primary = adapter(true, one, two, three);
        // Input order is kept: One comes before Three.
        assertEquals(2, primary.getCount());
        assertEquals("One", title(row(primary, 0)));
        assertEquals("Three", title(row(primary, 1)));
        GridAdapter secondary = adapter(false, one, two, three);
        assertEquals(1, secondary.getCount());
        assertEquals("Two", title(row(secondary, 0)));
    }

    @Test
    public void showsRowWhenItsIconHasLoaded() throws Exception {
        File icon = new File(activity.getCacheDir(), "icon.png");
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(icon)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        View row = row(adapter(true, new AppModel(true, "One", "file://" + icon.getAbsolutePath(), "u")), 0);
        ImageView image = row.findViewById(R.id.imageView);
        // A row starts hidden and stays so until its icon arrives.
        assertEquals(View.INVISIBLE, row.getVisibility());
        // Polls up to 200 times, 20 ms apart, about 4 seconds in all, and lets the loader's
        // main-thread callbacks run each time.
        for (int i = 0; i < 200 && row.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, row.getVisibility());
        assertTrue(image.getDrawable() instanceof BitmapDrawable);
        // A width of 8 shows that the image shown is the bitmap written above.
        assertEquals(8, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void tapOpensMarketPageOrElseTheUrl() {
        GridAdapter adapter = adapter(true,
                new AppModel(true, "Store", null, "https://store.example/details?id=some.pkg"),
                new AppModel(true, "Site", null, "https://site.example/app"));
        row(adapter, 0).performClick();
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        // The store details link becomes a market URI that keeps the same id query.
        assertEquals("market://details?id=some.pkg", market.getDataString());
        row(adapter, 1).performClick();
        Intent site = shadowOf(activity).getNextStartedActivity();
        assertNotNull(site);
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        // Any other URL is viewed unchanged.
        assertEquals("https://site.example/app", site.getDataString());
    }
}
