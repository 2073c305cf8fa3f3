/*
 * Drives PasteActivity under Robolectric over an external storage folder that holds two folders,
 * one hidden folder and a five-byte photo, and checks browsing, folder creation and pasting
 * through the views. setUp launches the activity with the photo's path in the file_path extra. The
 * helpers read the listed names and the path label, and open a folder by clicking its row. Each
 * test starts at the "/" listing, so it must open the storage folder before any folder or button
 * can be used.
 */
package ralrovex.phtogallery;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PasteActivityTest {

    /**
     * Five known bytes, so a copy can be compared byte for byte with its source.
     */
    private static final byte[] PHOTO = {1, 2, 3, 4, 5};

    private File root;
    private File photo;
    private PasteActivity activity;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        root = Environment.getExternalStorageDirectory();
        new File(root, "Beta").mkdirs();
        new File(root, "alpha").mkdirs();
        // Dot-prefixed; the listing checks show that it is left out.
        new File(root, ".hidden").mkdirs();
        photo = new File(root, "photo.jpg");
        Files.write(photo.toPath(), PHOTO);

        // The activity reads the file to paste from this extra.
        Intent intent = new Intent().putExtra("file_path", photo.getAbsolutePath());
        activity = Robolectric.buildActivity(PasteActivity.class, intent).setup().get();
        list = activity.findViewById(R.id.paste_grid);
    }

    private List<String> shownNames() {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            names.add(((File) list.getAdapter().getItem(i)).getName());
        return names;
    }

    private String shownPath() {
        return ((TextView) activity.findViewById(R.id.paste_dir)).getText().toString();
    }

    private void open(String name) {
        // Clicks by index in the current listing; a name that is not shown gives index -1.
        list.performItemClick(null, shownNames().indexOf(name), 0);
    }

    @Test
    public void browsesFoldersAndGoesBack() {
        // The first screen shows "/" with a single entry, the storage folder, and both actions
        // stay disabled until a real folder is opened.
        assertEquals("/", shownPath());
        assertEquals(1, list.getAdapter().getCount());
        assertFalse(activity.findViewById(R.id.new_folder).isEnabled());
        assertFalse(activity.findViewById(R.id.paste_here).isEnabled());

        open(root.getName());
        assertEquals(root.getAbsolutePath(), shownPath());
        // Case-insensitive order puts alpha before Beta; the hidden folder and the photo file are
        // not listed.
        assertEquals(List.of("alpha", "Beta"), shownNames());
        assertTrue(activity.findViewById(R.id.new_folder).isEnabled());
        assertTrue(activity.findViewById(R.id.paste_here).isEnabled());

        open("alpha");
        assertEquals(List.of(), shownNames());
        // The on-screen back button goes up one level, from alpha back to the storage folder.
        activity.findViewById(R.id.paste_back).performClick();
        assertEquals(List.of("alpha", "Beta"), shownNames());

        // From the storage folder, back returns to "/", and back again at "/" finishes the
        // activity.
        activity.onBackPressed();
        assertEquals("/", shownPath());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    private void newFolder(String name) {
        activity.findViewById(R.id.new_folder).performClick();
        // Takes the dialog the button just opened, types the name into it and confirms.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.edit)).setText(name);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs whatever the confirm click posted to the main looper before the caller checks the
        // result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void newFolderCreatesNamedFolderOrShowsError() {
        open(root.getName());
        newFolder("gamma");
        assertTrue(new File(root, "gamma").isDirectory());
        assertEquals(List.of("alpha", "Beta", "gamma"), shownNames());
        // A good name creates the folder, adds it to the sorted list and shows no toast.
        assertNull(ShadowToast.getLatestToast());

        String error = activity.getString(R.string.new_folder_error);
        // A blank name and a name already taken both give the same error toast and leave the list
        // unchanged.
        newFolder("  ");
        assertEquals(error, ShadowToast.getTextOfLatestToast());
        // Clears the last toast, so the next check proves that the duplicate name raised its own
        // error.
        ShadowToast.reset();
        newFolder("alpha");
        assertEquals(error, ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("alpha", "Beta", "gamma"), shownNames());
    }

    @Test
    public void pasteCopiesFileIntoShownFolderAndCloses() throws Exception {
        open(root.getName());
        open("alpha");
        activity.findViewById(R.id.paste_here).performClick();
        // The copy keeps the file name and bytes inside the opened folder, and the activity closes
        // once it succeeds.
        assertArrayEquals(PHOTO, Files.readAllBytes(new File(root, "alpha/photo.jpg").toPath()));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pasteIntoOwnFolderKeepsFile() throws Exception {
        open(root.getName());
        // Pasting into the photo's own folder still counts as success and leaves its bytes intact.
        activity.findViewById(R.id.paste_here).performClick();
        assertArrayEquals(PHOTO, Files.readAllBytes(photo.toPath()));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failedPasteShowsErrorAndStays() {
        // With the source removed, the copy has nothing to read and fails.
        photo.delete();
        open(root.getName());
        open("alpha");
        activity.findViewById(R.id.paste_here).performClick();
        assertEquals(activity.getString(R.string.paste_error), ShadowToast.getTextOfLatestToast());
        // On failure the activity stays open.
        assertFalse(activity.isFinishing());
    }
}
