/*
 * Supplies grid rows for a list of promoted apps. The constructor keeps only the apps whose
 * primary flag matches the requested one, and getView binds each to a row with its title, a
 * pulsing scale animation, an image fetched through the application's shared image loader, and a
 * click handler that opens the app's store listing. Rows reuse a HolderGroup kept in the view tag,
 * so view lookups by id happen only when a row is first inflated.
 */
package ralrovex.phtogallery.crosspromotion;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;

import ralrovex.phtogallery.R;

public class GridAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<AppModel> arrayList = new ArrayList<>();
    /**
     * Copies the matching entries in list order into the adapter's own list, so later changes to
     * the caller's list are not seen here.
     */
    public GridAdapter(ArrayList<AppModel> list, Context mContext,Boolean isPrimary){
        this.mContext = mContext;
        for(int i = 0;i<list.size();i++){
            if(list.get(i).isPrimary()==isPrimary){
                arrayList.add(list.get(i));
            }
        }
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A row is inflated and its views looked up only when there is no convertView; a recycled
        // row brings its holder back through its tag.
        HolderGroup holder;
        if (convertView == null) {
            LayoutInflater mInflater = (LayoutInflater)
                    mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.row_grid, null);
            holder = new HolderGroup();
            holder.tvTitle = convertView.findViewById(R.id.title);
            holder.iv = convertView.findViewById(R.id.imageView);
            holder.llRow = convertView.findViewById(R.id.ll_row);
            convertView.setTag(holder);
        } else
            holder = (HolderGroup) convertView.getTag();

        holder.tvTitle.setText(arrayList.get(position).getAppName());

        // Restarts the pulse on every bind, replacing whatever animation a recycled row still
        // carries.
        animate(holder.llRow);

        // Only a non-empty image address starts a load; the listener sets the bitmap and makes the
        // row visible once loading completes.
        if(!TextUtils.isEmpty(arrayList.get(position).getAppImage())){
            ((GalleryApp) mContext.getApplicationContext()).getImageLoader().displayImage(arrayList.get(position).getAppImage(),holder.iv, ((GalleryApp) mContext.getApplicationContext()).getDisplayImageOptions(), new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {
                    Log.e("started","started");
                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {
                    Log.e("failed","failed");
                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    holder.iv.setImageBitmap(bitmap);
                    holder.llRow.setVisibility(View.VISIBLE);
                    Log.e("complete","complete");
                }

                @Override
                public void onLoadingCancelled(String s, View view) {
                    Log.e("caceled","caceled");
                }
            });
        } else {
            // A recycled row drops the previous app's picture and any load still on its way.
            ((GalleryApp) mContext.getApplicationContext()).getImageLoader().cancelDisplayTask(holder.iv);
            holder.iv.setImageDrawable(null);
        }
        // A fresh listener on each bind makes the click use this row's current position, not the
        // one the row was first created for.
        holder.llRow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    // Builds a store-app link from the text after the first "id=" in the app's
                    // URL; a URL without "id=" throws on the index and lands in the fallback
                    // below.
                    mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + arrayList.get(position).getAppUrl().split("id=")[1])));
                } catch (Exception e1) {
                    try {
                        e1.printStackTrace();
                        // Fall back to opening the store page URL itself
                        mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(arrayList.get(position).getAppUrl())));
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                }
            }
        });
        return convertView;
    }

    /**
     * Pulses the view: it scales from 70% to full size around its centre over one second, then
     * back, repeating forever.
     */
    private void animate(View v) {
        ScaleAnimation a = new ScaleAnimation(0.7f, 1.0f, 0.7f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        a.setDuration(1000);
        a.setRepeatCount(Animation.INFINITE);
        a.setRepeatMode(Animation.REVERSE);
        a.setInterpolator(new AccelerateInterpolator());
        a.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        v.setAnimation(a);

    }

    /**
     * Caches a row's views so reused rows skip findViewById.
     */
    class HolderGroup {
        private LinearLayout llRow;
        private TextView tvTitle;
        private ImageView iv;
    }
}
