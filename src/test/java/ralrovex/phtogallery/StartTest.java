/*
 * Checks that the process runs with GalleryApp as its application and that work posted through the
 * launcher's handler runs on the main thread. The task only records which looper it ran on; idle
 * then drains the main queue so the task has run before the assertion.
 */
package ralrovex.phtogallery;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

import ralrovex.phtogallery.crosspromotion.GalleryApp;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void appStartsAndLauncherRunsPostedWorkOnMainThread() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof GalleryApp);

        gallery_Activity activity = Robolectric.buildActivity(gallery_Activity.class).setup().get();
        AtomicBoolean ran = new AtomicBoolean();
        activity.getHandler().post(() -> ran.set(Looper.myLooper() == Looper.getMainLooper()));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ran.get());
    }
}
