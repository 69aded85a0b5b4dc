/*
 * Binds a list of Movie objects to list_row views for an AdapterView, reusing recycled rows. Each
 * getView call takes the item at that position and sets its thumbnail URL, title, description and
 * year. The thumbnail is fetched through the shared Volley image loader from AppController.
 */
package info.androidhive.materialdesign.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import info.androidhive.materialdesign.R;
import info.androidhive.materialdesign.app.AppController;
import info.androidhive.materialdesign.model.Movie;

import java.util.List;

/**
 * Rows of the news and directors lists: thumbnail, title, description and year. The thumbnail is
 * a NetworkImageView, so a loaded image ends as a BitmapDrawable. Written for this project: the
 * first commit lacked it.
 */
public class CustomListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<Movie> movieItems;
    /**
     * Taken at construction, so AppController must already be created; this one loader and its
     * bitmap cache are shared with every other caller of getImageLoader.
     */
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();

    public CustomListAdapter(LayoutInflater inflater, List<Movie> movieItems) {
        this.inflater = inflater;
        this.movieItems = movieItems;
    }

    @Override
    public int getCount() {
        return movieItems.size();
    }

    @Override
    public Object getItem(int location) {
        return movieItems.get(location);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = inflater.inflate(R.layout.list_row, parent, false);

        NetworkImageView thumbNail = (NetworkImageView) convertView.findViewById(R.id.thumbnail);
        TextView title = (TextView) convertView.findViewById(R.id.title);
        TextView description = (TextView) convertView.findViewById(R.id.description);
        TextView year = (TextView) convertView.findViewById(R.id.year);

        Movie m = movieItems.get(position);
        // Setting the URL on every bind lets a recycled NetworkImageView drop the request for its
        // earlier row and load this row's image instead.
        thumbNail.setImageUrl(m.getThumbnailUrl(), imageLoader);
        title.setText(m.getTitle());
        description.setText(m.getDescription());
        year.setText(m.getYear());

        return convertView;
    }
}
