/*
 * Builds square ImageViews of side imageWidth for a GridView, each showing a downsampled decode of
 * one file. decodeFile reads the bounds first and then picks a power-of-two sample size. Each
 * view's click listener opens FullScreenViewActivity with the tapped index as "position".
 */
package info.androidhive.materialdesign.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import info.androidhive.materialdesign.activity.FullScreenViewActivity;

import java.util.ArrayList;

/**
 * Square gallery thumbnails decoded from the image files; a tap opens FullScreenViewActivity at
 * that "position". Written for this project: the first commit lacked it.
 */
public class GridViewImageAdapter extends BaseAdapter {
    private Activity _activity;
    private ArrayList<String> _filePaths;
    private int imageWidth;

    public GridViewImageAdapter(Activity activity, ArrayList<String> filePaths, int imageWidth) {
        this._activity = activity;
        this._filePaths = filePaths;
        this.imageWidth = imageWidth;
    }

    @Override
    public int getCount() {
        return _filePaths.size();
    }

    @Override
    public Object getItem(int position) {
        return _filePaths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        if (convertView == null) {
            imageView = new ImageView(_activity);
        } else {
            imageView = (ImageView) convertView;
        }

        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(new GridView.LayoutParams(imageWidth, imageWidth));
        imageView.setImageBitmap(decodeFile(_filePaths.get(position), imageWidth));

        // The listener is replaced on each bind, so a recycled view opens the position it now
        // shows, not the one it was created for.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(_activity, FullScreenViewActivity.class);
                i.putExtra("position", position);
                _activity.startActivity(i);
            }
        });
        return imageView;
    }

    // Halves the sample size while the image stays at least size pixels on both sides
    private static Bitmap decodeFile(String filePath, int size) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        // With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixels are
        // allocated.
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, o);

        int scale = 1;
        // Example: a 1600x1200 image with size 300 gives 800 and 600, so scale becomes 2. Then 400
        // and 300 give scale 4. Then 200 is below 300, so the loop stops and the image decodes at
        // 400x300.
        while (o.outWidth / scale / 2 >= size && o.outHeight / scale / 2 >= size)
            scale *= 2;

        o.inJustDecodeBounds = false;
        o.inSampleSize = scale;
        return BitmapFactory.decodeFile(filePath, o);
    }
}
