/*
 * Lets the user pick a destination folder and copy into it the file whose path arrives in the
 * "file_path" intent extra. A stack of DirectoryState entries drives navigation: when the stack is
 * empty the top level lists the writable storage roots, and otherwise the directory of the top
 * entry is listed. Tapping a row pushes an entry and back pops one; both then call refreshFolders.
 * refreshFolders rebuilds currentFolders for FolderAdapter and updates the static currentPath
 * label and the two buttons. That label's text is the target directory read by the paste action
 * and by NewFolderClickListener.
 */
package ralrovex.phtogallery;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Stack;

import ralrovex.phtogallery.utils.DimensionUtils;
import ralrovex.phtogallery.utils.FileUtils;

public class PasteActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private BaseAdapter adapter;
    /**
     * Filled by loadStorageRoots and shown unsorted, in load order, whenever history is empty.
     */
    private final List<File> storageRoots = new LinkedList<>();
    /**
     * Each entry is a folder the user entered, plus the scroll position the list had before
     * entering it; the top entry is the folder on screen.
     */
    private final Stack<DirectoryState> history = new Stack<>();
    /**
     * Backing list of FolderAdapter, cleared and refilled in place by refreshFolders so the
     * adapter always reads the same list object.
     */
    private final List<File> currentFolders = new ArrayList<>();
    private ListView listView;
    /**
     * Static so NewFolderClickListener can read the directory on screen; it shows "/" at the top
     * level, where both buttons are disabled.
     */
    public static TextView currentPath;
    private View newFolderButton;
    private View pasteButton;
    /**
     * Orders the children of a folder; it is not applied to the storage roots.
     */
    private Comparator<File> folderComparator = new FolderComparator();
    private String file_path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paste);

        file_path = getIntent().getStringExtra("file_path");

        // initViews must come before refreshFolders, which touches the adapter, the label and both
        // buttons; loadStorageRoots must also come first so the top level has entries.
        initViews();
        loadStorageRoots();
        refreshFolders();
    }

    private void initViews() {
        listView = findViewById(R.id.paste_grid);
        adapter = new FolderAdapter(getLayoutInflater());
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(this);

        currentPath = findViewById(R.id.paste_dir);
        newFolderButton = findViewById(R.id.new_folder);
        pasteButton = findViewById(R.id.paste_here);
        newFolderButton.setOnClickListener(this);
        pasteButton.setOnClickListener(this);

        findViewById(R.id.paste_back).setOnClickListener(this);

        TextView pasteButText = findViewById(R.id.paste_here_text);
        TextView newButText = findViewById(R.id.new_folder_text);
        setIconText(newButText, R.drawable.new_folder);
        setIconText(pasteButText, R.drawable.paste);
    }

    private void setIconText(TextView button, int drawableId) {
        // setCompoundDrawables draws the drawable at the bounds it already has, so the bounds are
        // set to a 20dp square before attaching it to the left of the text.
        final int iconSize = DimensionUtils.dpToPx(20);

        Drawable icon = getResources().getDrawable(drawableId);
        icon.setBounds(0, 0, iconSize, iconSize);

        button.setCompoundDrawables(icon, null, null, null);

        button.setCompoundDrawablePadding(DimensionUtils.dpToPx(10));
    }

    @Override
    public void onBackPressed() {
        // At the top level back closes the activity; otherwise it pops the current folder, lists
        // the parent, and restores the scroll position that was saved when the popped folder was
        // entered.
        if (history.isEmpty())
            super.onBackPressed();
        else {
            DirectoryState dir = history.pop();
            refreshFolders();
            listView.setSelectionFromTop(dir.position, dir.offset);
        }
    }

    /**
     * getVolumePaths is looked up by reflection; any failure is printed and leaves paths null.
     * Only paths that FileUtils.canWriteDirectory accepts are kept, and if none remain the
     * external storage directory is used as the single root.
     */
    private void loadStorageRoots() {
        storageRoots.clear();

        StorageManager storageManager = (StorageManager) getSystemService(STORAGE_SERVICE);
        String[] paths = null;
        try {
            Method getVolumePaths = storageManager.getClass().getMethod("getVolumePaths");
            paths = (String[]) getVolumePaths.invoke(storageManager);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (paths != null) {
            for (String path : paths) {
                if (FileUtils.canWriteDirectory(path))
                    storageRoots.add(new File(path));
            }
        }
        if (storageRoots.isEmpty())
            storageRoots.add(Environment.getExternalStorageDirectory());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes currentFolders because the adapter's rows are exactly that list.
        File folder = currentFolders.get(position);

        // Saves the first visible row and its pixel offset from the list top, with 0 when no child
        // view exists, so onBackPressed can return to the same spot.
        int index = listView.getFirstVisiblePosition();
        View topView = listView.getChildAt(0);
        int top = (topView == null) ? 0 : topView.getTop();

        history.push(new DirectoryState(index, top, folder));
        refreshFolders();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.new_folder:
                View nameInputView = getLayoutInflater().inflate(R.layout.layout_paste_edit, null);
                EditText nameInput = nameInputView.findViewById(R.id.edit);
                nameInput.setHint(R.string.new_folder);
                new AlertDialog.Builder(this)
                        .setView(nameInputView)
                        .setPositiveButton(android.R.string.ok, new NewFolderClickListener(this, nameInput))
                        .setNegativeButton(android.R.string.cancel, null)
                        .show();
                break;
            case R.id.paste_here:
                // The paste button is enabled only inside a folder, so the label holds a real path
                // here, never "/".
                String dir = currentPath.getText().toString();
                // paste file to dir
                try {
                    File source = new File(file_path);
                    // The copy keeps the source file's name; a file with that name already in dir
                    // is overwritten.
                    File dest = new File(dir + "/" + source.getName());
                    // copying a file onto itself would truncate it
                    if (!source.getCanonicalPath().equals(dest.getCanonicalPath())) {
                        copy(source, dest);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // A failed copy keeps the screen open, so another folder can be chosen.
                    Toast.makeText(this, R.string.paste_error, Toast.LENGTH_SHORT).show();
                    break;
                }
                // The activity closes once the copy succeeded.
                finish();
                break;
            case R.id.paste_back:
                onBackPressed();
                break;

        }
    }

    /**
     * Copies in 1024-byte chunks until read returns -1 at end of stream; a 2500-byte file is
     * written as 1024, 1024 and 452 bytes. The nested finally blocks close the output before the
     * input, and the input is closed even if opening the output throws.
     */
    public static void copy(File src, File dst) throws IOException {
        InputStream in = new FileInputStream(src);
        try {
            OutputStream out = new FileOutputStream(dst);
            try {
                // Transfer bytes from in to out
                byte[] buf = new byte[1024];
                int len;
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }

    /**
     * With an empty history it lists the roots and disables both buttons. Otherwise it lists the
     * visible subdirectories of the top entry's directory, sorted. listFiles returns null for an
     * unreadable folder, which leaves the list empty. notifyDataSetChanged runs last so the
     * ListView redraws from the rebuilt list.
     */
    public void refreshFolders() {
        currentFolders.clear();

        boolean enabled = !history.isEmpty();
        if (!enabled) {
            currentFolders.addAll(storageRoots);
            currentPath.setText("/");
            newFolderButton.setEnabled(false);
            pasteButton.setEnabled(false);
        } else {
            File folder = history.peek().directory;
            currentPath.setText(folder.getAbsolutePath());
            File[] folders = folder.listFiles();
            if (folders != null && folders.length != 0) {
                for (File file : folders)
                    if (!file.isHidden() && file.isDirectory())
                        currentFolders.add(file);
            }
            Collections.sort(currentFolders, folderComparator);
            newFolderButton.setEnabled(true);
            pasteButton.setEnabled(true);
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * One navigation step: the ListView position and offset to restore on back, and the directory
     * that was entered.
     */
    private class DirectoryState {

        int position;
        int offset;
        File directory;

        public DirectoryState(int position, int offset, File directory) {
            this.position = position;
            this.offset = offset;
            this.directory = directory;
        }

    }

    /**
     * Exposes currentFolders to the ListView; item ids are simply positions, and each row shows
     * only the folder's name.
     */
    private final class FolderAdapter extends BaseAdapter {

        private LayoutInflater inflater;

        FolderAdapter(LayoutInflater inflater) {
            this.inflater = inflater;
        }

        @Override
        public int getCount() {
            return currentFolders.size();
        }

        @Override
        public Object getItem(int position) {
            return getFolder(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public File getFolder(int position) {
            return currentFolders.get(position);
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            ViewHolder holder;
            // A null view means no recycled row is available, so one is inflated without attaching
            // it to the parent and its title view is cached in the tag for reuse.
            if (view == null) {
                view = inflater.inflate(R.layout.activity_paste_item, parent, false);
                holder = new ViewHolder();
                holder.title = view.findViewById(R.id.paste_item_title);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            File folder = getFolder(position);
            holder.title.setText(folder.getName());

            return view;
        }

    }

    /**
     * Caches the row's title TextView so recycled rows skip findViewById.
     */
    private static class ViewHolder {

        public TextView title;

    }
}
