/*
 * Runnable that opens a URL with an ACTION_VIEW intent from the stored context; when no activity
 * can handle it, a short toast with the video_err string appears instead, and other exceptions are
 * not caught.
 */
package ralrovex.phtogallery.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import ralrovex.phtogallery.R;

final class IntentLauncher implements Runnable {
	final String url;
	final Context context;
	
	IntentLauncher(String url,Context context) {
		this.url = url;
		this.context = context;
	}
	
	public void run() {
		try {
			Intent intent =  new Intent(Intent.ACTION_VIEW , Uri.parse(url));
	        intent.setData(Uri.parse(url));
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(context, context.getResources().getString(R.string.video_err), Toast.LENGTH_SHORT).show();
	    }
	}
}
