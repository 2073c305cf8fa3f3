/*
 * Checks that SettingsContainer copies stored preferences into its static fields only on the first
 * defineSettings call, and uses defaults for keys never written. It also checks that reset
 * restores every default, both in the fields and in the stored preferences. The test writes
 * preferences, loads them, changes one stored value, loads again, and then resets.
 */
package ralrovex.phtogallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class SettingsContainerTest {

    @Test
    public void loadsStoredOrDefaultOnceAndResetsToDefaults() throws Exception {
        // The loaded flag lives for the process; clear it so this test does not depend on others.
        Field defined = SettingsContainer.class.getDeclaredField("sDefined");
        defined.setAccessible(true);
        // The field is static, so the receiver passed is null.
        defined.setBoolean(null, false);

        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        preferences.edit()
                .putInt(SettingsContainer.KEY_ANIMATION_SPEED, 5)
                .putBoolean(SettingsContainer.KEY_AUTO_ROTATE, true)
                .putString(SettingsContainer.KEY_SORT_METHOD, "2")
                .commit();

        SettingsContainer.defineSettings(context);
        assertEquals(5, SettingsContainer.sAnimationSpeed);
        assertTrue(SettingsContainer.sAutoRotate);
        assertEquals(2, SettingsContainer.sSortMethod);
        // Keys that were never written keep their default values.
        assertEquals(SettingsContainer.sGridRowsPort_def, SettingsContainer.sGridRowsPort);
        assertEquals(SettingsContainer.sShowDialog_def, SettingsContainer.sShowDialog);

        preferences.edit().putInt(SettingsContainer.KEY_ANIMATION_SPEED, 7).commit();
        SettingsContainer.defineSettings(context);
        // Still 5: the second call changes nothing because the loaded flag is already set.
        assertEquals(5, SettingsContainer.sAnimationSpeed);

        SettingsContainer.reset();
        assertEquals(SettingsContainer.sAnimationSpeed_def, SettingsContainer.sAnimationSpeed);
        assertFalse(SettingsContainer.sAutoRotate);
        assertEquals(SettingsContainer.sSortMethod_def, SettingsContainer.sSortMethod);
        // reset also writes the defaults back to storage, with the sort method stored as the
        // string "0".
        assertEquals(SettingsContainer.sAnimationSpeed_def, preferences.getInt(SettingsContainer.KEY_ANIMATION_SPEED, -1));
        assertFalse(preferences.getBoolean(SettingsContainer.KEY_AUTO_ROTATE, true));
        assertEquals("0", preferences.getString(SettingsContainer.KEY_SORT_METHOD, null));
    }
}
