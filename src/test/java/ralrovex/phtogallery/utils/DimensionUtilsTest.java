/*
 * Checks that dp and sp conversions multiply by the display's density and scaled density and keep
 * the sign of negative input. The test sets the densities to 2 and 3, so 7 dp gives 14 px and 7 sp
 * gives 21 px, and puts the original values back afterwards.
 */
package ralrovex.phtogallery.utils;

import static org.junit.Assert.assertEquals;

import android.util.DisplayMetrics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DimensionUtilsTest {

    @Test
    public void convertsByDisplayMetricsAndMirrorsNegatives() {
        // The metrics are fixed when the class loads, so the test sets its densities there.
        DisplayMetrics metrics = DimensionUtils.getDisplayMetrics();
        float density = metrics.density;
        float scaledDensity = metrics.scaledDensity;
        metrics.density = 2f;
        metrics.scaledDensity = 3f;
        try {
            assertEquals(2f, DimensionUtils.getDensity(), 0f);
            assertEquals(14, DimensionUtils.dpToPx(7));
            assertEquals(-14, DimensionUtils.dpToPx(-7));
            assertEquals(21, DimensionUtils.spToPx(7));
            assertEquals(-21, DimensionUtils.spToPx(-7));
        } finally {
            metrics.density = density;
            metrics.scaledDensity = scaledDensity;
        }
    }
}
