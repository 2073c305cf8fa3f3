/*
 * Keeps the app's settings as static fields: preference keys, default values, and the current
 * values. defineSettings fills the current values once from the default SharedPreferences, using
 * the defaults for missing keys. reset writes every default both to the preferences and to the
 * static fields. reset needs sPreferences, so defineSettings must run first.
 */
package ralrovex.phtogallery;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SettingsContainer {

    /**
     * Keys in the default SharedPreferences; the sort method is stored as a String, and each other
     * key as an int or a boolean matching its field.
     */
    public static final String KEY_ANIMATION_SPEED = "animationSpeed";
    public static final String KEY_GRID_SPACING_X = "gridSpacingX";
    public static final String KEY_GRID_SPACING_Y = "gridSpacingY";
    public static final String KEY_GRID_ROWS_PORT = "gridRowsPort";
    public static final String KEY_GRID_ROWS_LAND = "gridRowsLand";
    public static final String KEY_SLOPE_POWER = "slopePower";
    public static final String KEY_AUTO_ROTATE = "autoRotate";
    public static final String KEY_SLIDESHOW_SPEED = "slideshowSpeed";
    public static final String KEY_BOLD_STACK_FRAME = "boldStackFrame";
    public static final String KEY_SHOW_STATUS_BAR = "showStatusBar";
    public static final String KEY_SHOW_CAMERA_BUTTON = "showCameraButton";
    public static final String KEY_SHOW_SCALE_BUTTONS = "showScaleButtons";
    public static final String KEY_DYNAMIC_BACKGROUND = "dynamicBackground";
    public static final String KEY_IMAGE_QUALITY = "imageQuality";
    public static final String KEY_COMPACT_SHARE = "compactShare";
    public static final String KEY_THREADS_COUNT = "threadsCount";
    public static final String KEY_CACHE_THUMBNAILS = "cacheThumbnails";
    public static final String KEY_DEFAULT_PLAYER = "defaultPlayer";
    public static final String KEY_SORT_METHOD = "sortMethod";
    public static final String KEY_SHOW_DIALOG = "showDialog";

    /**
     * Used when a key is absent in defineSettings and written back by reset.
     */
    public static final int sAnimationSpeed_def = 2;
    public static final int sGridSpacingX_def = 2;
    public static final int sGridSpacingY_def = 2;
    public static final int sGridRowsPort_def = 4;
    public static final int sGridRowsLand_def = 3;
    public static final int sSlopePower_def = 3;
    public static final boolean sAutoRotate_def = false;
    public static final int sSlideshowSpeed_def = 2;
    public static final boolean sBoldStackFrame_def = true;
    public static final boolean sShowStatusBar_def = false;
    public static final boolean sShowCameraButton_def = true;
    public static final boolean sShowScaleButtons_def = true;
    public static final boolean sDynamicBackground_def = true;
    public static final int sImageQuality_def = 1;
    public static final int sThreadsCount_def = 0;
    public static final boolean sCacheThumbnails_def = false;
    public static final boolean sDefaultPlayer_def = false;
    public static final boolean sCompactShare_def = false;
    public static final int sSortMethod_def = 0;
    public static final boolean sShowDialog_def = true;

    /**
     * Zero or false until defineSettings runs; callers read and may change these fields directly.
     */
    public static int sAnimationSpeed = 0;
    public static int sGridSpacingX = 0;
    public static int sGridSpacingY = 0;
    public static int sGridRowsPort = 0;
    public static int sGridRowsLand = 0;
    public static int sSlopePower = 0;
    public static boolean sAutoRotate = false;
    public static int sSlideshowSpeed = 0;
    public static boolean sBoldStackFrame = false;
    public static boolean sShowStatusBar = false;
    public static boolean sShowCameraButton = false;
    public static boolean sShowScaleButtons = false;
    public static boolean sDynamicBackground = false;
    public static int sImageQuality = 0;

    // whether the settings have been loaded
    private static boolean sDefined = false;
    /**
     * Set by defineSettings; reset calls edit on it, so it must not be null then.
     */
    public static SharedPreferences sPreferences = null;
    /**
     * No initializer, so it reads 0 until defineSettings loads it.
     */
    public static int sThreadsCount;
    public static boolean sCacheThumbnails = false;
    public static boolean sDefaultPlayer = false;
    public static boolean sCompactShare = false;
    public static int sSortMethod;
    public static boolean sShowDialog = false;

    /**
     * sDefined is set first, so any later call returns at once, even with another context, and
     * values changed in the preferences afterwards are not read again. SharedPreferences.getInt
     * and getBoolean throw ClassCastException if a key holds another type.
     */
    public static void defineSettings(Context context) {
        if (!sDefined) {
            sDefined = true;

            sPreferences = PreferenceManager.getDefaultSharedPreferences(context);

            sAnimationSpeed = sPreferences.getInt(KEY_ANIMATION_SPEED, sAnimationSpeed_def);
            sGridSpacingX = sPreferences.getInt(KEY_GRID_SPACING_X, sGridSpacingX_def);
            sGridSpacingY = sPreferences.getInt(KEY_GRID_SPACING_Y, sGridSpacingY_def);
            sGridRowsPort = sPreferences.getInt(KEY_GRID_ROWS_PORT, sGridRowsPort_def);
            sGridRowsLand = sPreferences.getInt(KEY_GRID_ROWS_LAND, sGridRowsLand_def);
            sSlopePower = sPreferences.getInt(KEY_SLOPE_POWER, sSlopePower_def);
            sAutoRotate = sPreferences.getBoolean(KEY_AUTO_ROTATE, sAutoRotate_def);
            sSlideshowSpeed = sPreferences.getInt(KEY_SLIDESHOW_SPEED, sSlideshowSpeed_def);
            sBoldStackFrame = sPreferences.getBoolean(KEY_BOLD_STACK_FRAME, sBoldStackFrame_def);
            sShowStatusBar = sPreferences.getBoolean(KEY_SHOW_STATUS_BAR, sShowStatusBar_def);
            sShowCameraButton = sPreferences.getBoolean(KEY_SHOW_CAMERA_BUTTON, sShowCameraButton_def);
            sShowScaleButtons = sPreferences.getBoolean(KEY_SHOW_SCALE_BUTTONS, sShowScaleButtons_def);
            sDynamicBackground = sPreferences.getBoolean(KEY_DYNAMIC_BACKGROUND, sDynamicBackground_def);
            sImageQuality = sPreferences.getInt(KEY_IMAGE_QUALITY, sImageQuality_def);
            sThreadsCount = sPreferences.getInt(KEY_THREADS_COUNT, sThreadsCount_def);
            sCacheThumbnails = sPreferences.getBoolean(KEY_CACHE_THUMBNAILS, sCacheThumbnails_def);
            sDefaultPlayer = sPreferences.getBoolean(KEY_DEFAULT_PLAYER, sDefaultPlayer_def);
            sCompactShare = sPreferences.getBoolean(KEY_COMPACT_SHARE, sCompactShare_def);
            // Read as a String and parsed, so a missing key gives "0" and then 0; a stored value
            // that is not a number makes parseInt throw NumberFormatException.
            sSortMethod = Integer.parseInt(sPreferences.getString(KEY_SORT_METHOD, Integer.toString(sSortMethod_def)));
            sShowDialog = sPreferences.getBoolean(KEY_SHOW_DIALOG, sShowDialog_def);
        }
    }

    /**
     * Each setting is put into one editor and also assigned to its static field, so in-memory
     * values match the stored ones without calling defineSettings again, which would do nothing
     * anyway once sDefined is true.
     */
    public static void reset() {
        SharedPreferences.Editor editor = sPreferences.edit();
        editor.putInt(KEY_ANIMATION_SPEED, sAnimationSpeed_def);
        sAnimationSpeed = sAnimationSpeed_def;

        editor.putInt(KEY_GRID_SPACING_X, sGridSpacingX_def);
        sGridSpacingX = sGridSpacingX_def;

        editor.putInt(KEY_GRID_SPACING_Y, sGridSpacingY_def);
        sGridSpacingY = sGridSpacingY_def;

        editor.putInt(KEY_GRID_ROWS_PORT, sGridRowsPort_def);
        sGridRowsPort = sGridRowsPort_def;

        editor.putInt(KEY_GRID_ROWS_LAND, sGridRowsLand_def);
        sGridRowsLand = sGridRowsLand_def;

        editor.putInt(KEY_SLOPE_POWER, sSlopePower_def);
        sSlopePower = sSlopePower_def;

        editor.putBoolean(KEY_AUTO_ROTATE, sAutoRotate_def);
        sAutoRotate = sAutoRotate_def;

        editor.putInt(KEY_SLIDESHOW_SPEED, sSlideshowSpeed_def);
        sSlideshowSpeed = sSlideshowSpeed_def;

        editor.putBoolean(KEY_BOLD_STACK_FRAME, sBoldStackFrame_def);
        sBoldStackFrame = sBoldStackFrame_def;

        editor.putBoolean(KEY_SHOW_STATUS_BAR, sShowStatusBar_def);
        sShowStatusBar = sShowStatusBar_def;

        editor.putBoolean(KEY_SHOW_CAMERA_BUTTON, sShowCameraButton_def);
        sShowCameraButton = sShowCameraButton_def;

        editor.putBoolean(KEY_SHOW_SCALE_BUTTONS, sShowScaleButtons_def);
        sShowScaleButtons = sShowScaleButtons_def;

        editor.putBoolean(KEY_DYNAMIC_BACKGROUND, sDynamicBackground_def);
        sDynamicBackground = sDynamicBackground_def;

        editor.putInt(KEY_IMAGE_QUALITY, sImageQuality_def);
        sImageQuality = sImageQuality_def;

        editor.putInt(KEY_THREADS_COUNT, sThreadsCount_def);
        sThreadsCount = sThreadsCount_def;

        editor.putBoolean(KEY_CACHE_THUMBNAILS, sCacheThumbnails_def);
        sCacheThumbnails = sCacheThumbnails_def;

        editor.putBoolean(KEY_DEFAULT_PLAYER, sDefaultPlayer_def);
        sDefaultPlayer = sDefaultPlayer_def;

        editor.putBoolean(KEY_COMPACT_SHARE, sCompactShare_def);
        sCompactShare = sCompactShare_def;

        // Stored as a String because defineSettings reads this key with getString; an int stored
        // here would make that read throw ClassCastException.
        editor.putString(KEY_SORT_METHOD, Integer.toString(sSortMethod_def));
        sSortMethod = sSortMethod_def;

        editor.putBoolean(KEY_SHOW_DIALOG, sShowDialog_def);
        sShowDialog = sShowDialog_def;

        // commit writes all the puts above at once and synchronously on the calling thread, so the
        // defaults are saved before reset returns.
        editor.commit();
    }

}
