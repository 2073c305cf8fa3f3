/*
 * Creates the shared image loader and its display options once, when the process starts, and hands
 * both out through getters. Both fields stay null until onCreate has run.
 */
package ralrovex.phtogallery.crosspromotion;

import android.app.Application;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The application: sets up the image loader once, which GridAdapter uses for the app icons.
 */
public class GalleryApp extends Application {

    private ImageLoader imageLoader;
    private DisplayImageOptions displayImageOptions;

    @Override
    public void onCreate() {
        super.onCreate();
        imageLoader = ImageLoader.getInstance();
        // init must run before the loader displays any image; the default configuration takes this
        // application as its context.
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        // Icons are cached in memory and on disk, so showing the same URI again need not fetch it
        // again.
        displayImageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public DisplayImageOptions getDisplayImageOptions() {
        return displayImageOptions;
    }
}
