/*
 * Lays out the image files from Utils.getFilePaths() in a three-column grid of fixed-width cells.
 * onCreateView sizes the columns in InitilizeGridLayout before building the GridViewImageAdapter,
 * which takes that width when it is constructed. The options handler only answers the setting and
 * refresh items, each with a toast.
 */
package info.androidhive.materialdesign.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.toolbox.ImageLoader;

import info.androidhive.materialdesign.R;
import info.androidhive.materialdesign.adapter.GridViewImageAdapter;
import info.androidhive.materialdesign.app.AppController;
import info.androidhive.materialdesign.helper.Utils;

import java.util.ArrayList;

public class GalleryFragment extends Fragment {
    private Utils utils;
    private ArrayList<String> imagePaths = new ArrayList<String>();
    private GridViewImageAdapter adapter;
    private GridView gridView;
    private int columnWidth;
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();
    // Log tag
    private String TAG = GalleryFragment.class.getSimpleName();
    // Photos json url
    private static final String url = "http://www.factory.example/Myphp/gallery.php?offset=0";
    // Tag used to cancel the request
    private String tag_string_req = "string_req";
    static int flag = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView =  inflater.inflate(R.layout.activity_gallery_gridview, container, false);
        gridView = (GridView) rootView.findViewById(R.id.grid_view);
        utils = new Utils(getContext());
        // Must run before the adapter is built, because it sets columnWidth, which is 0 until
        // then.
        InitilizeGridLayout();
        // Replaces the empty list the field was initialised with.
        imagePaths = utils.getFilePaths();
        // Gridview adapter
        adapter = new GridViewImageAdapter(getActivity(), imagePaths, columnWidth);
        // setting grid view adapter
        gridView.setAdapter(adapter);

        return rootView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        // Each handled item returns true to mark the click as consumed. Any other id falls through
        // to the default handling.
        if (id == R.id.action_setting) {
            Toast.makeText(getContext(), "setting action is selected!", Toast.LENGTH_SHORT).show();
            return true;
        } else if (id == R.id.action_refresh) {
            Toast.makeText(getContext(), "Refresh button action is selected!", Toast.LENGTH_SHORT).show();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    // Three fixed-width columns with 8dp padding and spacing
    private void InitilizeGridLayout() {
        Resources r = getResources();
        // 8dp converted to pixels for this screen's density, for example 24px at density 3.
        float padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                8.0F, r.getDisplayMetrics());

        // Four paddings are taken off the screen width: the two outer edges and the two gaps
        // between three columns. For example, a width of 1080px and padding of 24px give (1080 -
        // 96) / 3 = 328px per column.
        columnWidth = (int) ((utils.getScreenWidth() - ((3 + 1) * padding)) / 3.0F);

        gridView.setNumColumns(3);
        gridView.setColumnWidth(columnWidth);
        // NO_STRETCH keeps each column at exactly columnWidth, so the pixels dropped by the int
        // cast stay as spare space instead of widening the cells.
        gridView.setStretchMode(GridView.NO_STRETCH);
        gridView.setPadding((int) padding, (int) padding, (int) padding,
                (int) padding);
        gridView.setHorizontalSpacing((int) padding);
        gridView.setVerticalSpacing((int) padding);
    }
}
