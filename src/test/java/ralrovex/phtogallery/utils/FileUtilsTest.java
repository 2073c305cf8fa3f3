/*
 * Tests the FileUtils helpers one by one: posting a URL to view, moving a file, checking a folder
 * for write access, nullable string streams, bitmap scaling, CRC64 of a path and the second-last
 * URI segment. The file tests work in fresh temporary folders, so they share no state. postOpenUrl
 * needs a gallery_Activity, whose main-thread handler runs the posted work only when the looper
 * idles.
 */
package ralrovex.phtogallery.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.nio.file.Files;

import ralrovex.phtogallery.R;
import ralrovex.phtogallery.gallery_Activity;

@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {

    private static final byte[] BYTES = {7, 8, 9};

    @Test
    public void postOpenUrlViewsUrlOrShowsError() {
        gallery_Activity activity = Robolectric.buildActivity(gallery_Activity.class).setup().get();
        String url = "https://media.example/clip.mp4";
        FileUtils.postOpenUrl(activity, url);
        // Nothing starts until the main looper runs the posted task.
        assertNull(shadowOf(activity).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(url, intent.getDataString());

        // From here Robolectric starts an activity only if one resolves the intent, so the player
        // below must be registered.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ComponentName player = new ComponentName("some.player", "some.player.Play");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("https");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(player);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(player, filter);
        FileUtils.postOpenUrl(activity, url);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(url, shadowOf(activity).getNextStartedActivity().getDataString());
        // Viewing succeeds, so no error toast appears.
        assertNull(ShadowToast.getLatestToast());

        // No activity handles rtsp, so the start fails and the video error toast shows instead.
        FileUtils.postOpenUrl(activity, "rtsp://media.example/clip");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.video_err), ShadowToast.getTextOfLatestToast());
    }

    private File dir() throws Exception {
        return Files.createTempDirectory("files").toFile();
    }

    @Test
    public void moveFileCopiesIntoNewFolderAndDeletesOnlyWhenAsked() throws Exception {
        File source = new File(dir(), "a.jpg");
        Files.write(source.toPath(), BYTES);
        // Neither folder exists yet; moveFile creates both levels.
        File target = new File(dir(), "new/sub");

        assertTrue(FileUtils.moveFile(source.getPath(), target.getPath(), false));
        assertArrayEquals(BYTES, Files.readAllBytes(new File(target, "a.jpg").toPath()));
        // Without the delete flag the source stays where it was.
        assertTrue(source.exists());

        // Moving a file into the folder it is already in returns false and keeps the source, even
        // with delete set.
        assertFalse(FileUtils.moveFile(source.getPath(), source.getParent(), true));
        assertTrue(source.exists());

        File other = new File(dir(), "other");
        assertTrue(FileUtils.moveFile(source.getPath(), other.getPath(), true));
        assertArrayEquals(BYTES, Files.readAllBytes(new File(other, "a.jpg").toPath()));
        // With the flag set, the source is removed after the copy.
        assertFalse(source.exists());
    }

    @Test
    public void canWriteDirectoryTellsWritableFromMissing() throws Exception {
        File dir = dir();
        assertTrue(FileUtils.canWriteDirectory(dir.getPath()));
        // The write check leaves nothing behind in the folder.
        assertEquals(0, dir.list().length);
        // A folder that does not exist counts as not writable.
        assertFalse(FileUtils.canWriteDirectory(new File(dir, "missing").getPath()));
    }

    @Test
    public void nullableUtfSurvivesRoundTrip() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        FileUtils.writeNullableUTF(out, "album");
        // Null is written too, and it reads back as null, in order after the string.
        FileUtils.writeNullableUTF(out, null);
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()));
        assertEquals("album", FileUtils.readNullableUTF(in));
        assertNull(FileUtils.readNullableUTF(in));
    }

    @Test
    public void scaleBitmapFitsLongerSideAndKeepsSmallOnes() {
        Bitmap wide = FileUtils.scaleBitmap(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888), 100);
        assertEquals(100, wide.getWidth());
        // 400x300 with a limit of 100: the longer side becomes 100 and the other scales by the
        // same factor, 300 * 100 / 400 = 75.
        assertEquals(75, wide.getHeight());
        Bitmap tall = FileUtils.scaleBitmap(Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888), 100);
        assertEquals(75, tall.getWidth());
        assertEquals(100, tall.getHeight());
        Bitmap small = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
        // When both sides are under the limit, the same bitmap object comes back and no new one is
        // made.
        assertSame(small, FileUtils.scaleBitmap(small, 100));
    }

    @Test
    public void crc64AndPathSegments() {
        // Empty and null input both give 0.
        assertEquals(0, FileUtils.computeCrc64(""));
        assertEquals(0, FileUtils.computeCrc64(null));
        // The same path always gives the same value, and a one-letter change gives a different
        // one.
        assertEquals(FileUtils.computeCrc64("/a/b.jpg"), FileUtils.computeCrc64("/a/b.jpg"));
        assertNotEquals(FileUtils.computeCrc64("/a/b.jpg"), FileUtils.computeCrc64("/a/c.jpg"));

        assertEquals("b", FileUtils.getSecondLastPathSegment(Uri.parse("content://x/a/b/c.jpg")));
        // A path with a single segment has no second-last segment, so the result is the empty
        // string.
        assertEquals("", FileUtils.getSecondLastPathSegment(Uri.parse("content://x/c.jpg")));
    }
}
