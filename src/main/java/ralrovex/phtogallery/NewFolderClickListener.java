/*
 * Handles the OK button of the new-folder dialog. It trims the typed name and creates that
 * directory inside the path shown in PasteActivity's static currentPath label. On success it
 * closes the dialog and reloads the folder list; an empty name or a failed creation shows an error
 * toast and leaves the dialog to close.
 */
package ralrovex.phtogallery;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import java.io.File;

class NewFolderClickListener implements DialogInterface.OnClickListener {

    final PasteActivity activity;
    final EditText nameInput;

    NewFolderClickListener(PasteActivity activity, EditText nameInput) {
        this.activity = activity;
        this.nameInput = nameInput;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String name = nameInput.getText().toString().trim();
        if (!name.isEmpty()) {
            String currentPath = PasteActivity.currentPath.getText().toString();
            // File.mkdir returns false if the folder already exists or the parent cannot be
            // written, so a duplicate name also ends in the error toast.
            if (new File(currentPath, name).mkdir()) {
                dialog.dismiss();
                activity.refreshFolders();
            } else {
                Toast.makeText(activity, R.string.new_folder_error, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activity, R.string.new_folder_error, Toast.LENGTH_SHORT).show();
        }
    }

}
