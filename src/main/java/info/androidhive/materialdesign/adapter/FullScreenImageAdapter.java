/*
 * Feeds a ViewPager one ImageView per file path, decoding the file at instantiateItem and removing
 * the view at destroyItem. The view itself is the page key, which is why isViewFromObject compares
 * by identity.
 */
package info.androidhive.materialdesign.adapter;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

/**
 * One page per gallery image file, each shown whole. Written for this project: the first commit
 * lacked it.
 */
public class FullScreenImageAdapter extends PagerAdapter {
    private Activity _activity;
    private ArrayList<String> _imagePaths;

    public FullScreenImageAdapter(Activity activity, ArrayList<String> imagePaths) {
        this._activity = activity;
        this._imagePaths = imagePaths;
    }

    @Override
    public int getCount() {
        return _imagePaths.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imgDisplay = new ImageView(_activity);
        imgDisplay.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // No inSampleSize is set, so the image is decoded at full resolution; a file that cannot
        // be decoded gives a null bitmap and an empty page.
        imgDisplay.setImageBitmap(BitmapFactory.decodeFile(_imagePaths.get(position)));
        container.addView(imgDisplay);
        return imgDisplay;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
