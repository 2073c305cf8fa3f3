/*
 * Holds mutable static fields that any class can read and write without an instance; the folder
 * name starts as "Gallery".
 */
package ralrovex.phtogallery;

import android.graphics.Bitmap;

import java.util.ArrayList;

public class Glob {

    public static Bitmap bitmap = null;

    public static ArrayList temp = new ArrayList();

    public static int i;

    public static int j;

    public static String Edit_Folder_name = "Gallery";

    public static String final_pic_uri;
}
