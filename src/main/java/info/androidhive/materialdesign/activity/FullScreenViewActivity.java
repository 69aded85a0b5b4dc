/*
 * Shows the gallery images full screen in a swipeable ViewPager, opening at the image the caller
 * picked. The adapter gets its list from Utils.getFilePaths(), the same call the gallery grid
 * uses, and the "position" extra indexes that list. Without the extra, the pager starts at 0.
 */
package info.androidhive.materialdesign.activity;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import info.androidhive.materialdesign.R;
import info.androidhive.materialdesign.adapter.FullScreenImageAdapter;
import info.androidhive.materialdesign.helper.Utils;

public class FullScreenViewActivity extends AppCompatActivity {
    private Utils utils;
    private FullScreenImageAdapter adapter;
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_fullscreenview);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        Drawable drawable = ContextCompat.getDrawable(getApplicationContext(), R.drawable.abc_ic_ab_back_material);
        // SRC_ATOP tints the back arrow's opaque pixels white, so it shows against the black bar
        // set below.
        drawable.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.white), PorterDuff.Mode.SRC_ATOP);

        // Non-null here because the toolbar was installed as the action bar just above.
        getSupportActionBar().setHomeAsUpIndicator(drawable);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.black)));
        setTitle("Gallery");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        viewPager = (ViewPager) findViewById(R.id.pager);

        utils = new Utils(getApplicationContext());

        // get intent data
        Intent i = getIntent();

        // Selected image id
        int position = i.getIntExtra("position", 0);

        adapter = new FullScreenImageAdapter(FullScreenViewActivity.this,
                utils.getFilePaths());

        // The adapter is set first so the following setCurrentItem has pages to select.
        viewPager.setAdapter(adapter);

        // displaying selected image first
        viewPager.setCurrentItem(position);
    }
}
