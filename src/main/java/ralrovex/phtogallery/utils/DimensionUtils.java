/*
 * Converts dp and sp values to whole pixels using system display metrics read once at class load,
 * remembering each result per input value in a sparse array.
 */
package ralrovex.phtogallery.utils;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.SparseIntArray;
import android.util.TypedValue;

public class DimensionUtils {

	private static final SparseIntArray dpCache = new SparseIntArray();
	private static final SparseIntArray spCache = new SparseIntArray();

	private static final DisplayMetrics metrics = Resources.getSystem()
			.getDisplayMetrics();

	/**
	 * Negative input is converted as positive and negated, so cache keys stay non-negative and -1
	 * can mark a missing entry; at density 2.0, -4 gives -8.
	 */
	public static int dpToPx(int dp) {
		if (dp < 0) {
			return -dpToPx(-dp);
		}
		int pixel = dpCache.get(dp, -1);
		if (pixel < 0) {
			pixel = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
					dp, metrics);
			dpCache.put(dp, pixel);
		}
		return pixel;
	}

	public static float getDensity() {
		return metrics.density;
	}

	public static DisplayMetrics getDisplayMetrics() {
		return metrics;
	}

	public static int spToPx(int sp) {
		if (sp < 0) {
			return -spToPx(-sp);
		}
		int pixel = spCache.get(sp, -1);
		if (pixel < 0) {
			pixel = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_SP, sp, metrics);
			spCache.put(sp, pixel);
		}
		return pixel;
	}
}
