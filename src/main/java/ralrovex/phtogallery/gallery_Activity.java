/*
 * Exposes one handler tied to the main looper, so work posted from any thread runs on the UI
 * thread.
 */
package ralrovex.phtogallery;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * The launcher activity. It owns a Handler on the main thread, on which FileUtils.postOpenUrl
 * posts its work.
 */
public class gallery_Activity extends Activity {

    private final Handler handler = new Handler(Looper.getMainLooper());

    public Handler getHandler() {
        return handler;
    }
}
