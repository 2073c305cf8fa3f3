/*
 * Compares folders by name alone and ignores case, so "alpha" sorts before "Beta".
 */
package ralrovex.phtogallery;

import java.io.File;
import java.util.Comparator;

/**
 * Orders the folders that PasteActivity lists by name, ignoring case.
 */
class FolderComparator implements Comparator<File> {

    @Override
    public int compare(File first, File second) {
        return first.getName().compareToIgnoreCase(second.getName());
    }

}
