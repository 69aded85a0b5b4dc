/*
 * Shows a pull-to-refresh list of news rows loaded as a JSON array through the app's shared Volley
 * queue, and opens DetailNewsActivity for a tapped row. onCreateView wraps the fragment's
 * movieList in a new adapter and posts a check that fetches only while OpenCount is 0. A pull
 * resets OpenCount and fetches again. fetchNews's response listener refills movieList and the News
 * and ImagePath arrays at matching positions, then redraws and stops the spinner; its error
 * listener only stops the spinner. A row click reads both arrays at the clicked position, so it
 * needs at least one successful response first.
 */
package info.androidhive.materialdesign.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonArrayRequest;

import info.androidhive.materialdesign.R;
import info.androidhive.materialdesign.adapter.CustomListAdapter;
import info.androidhive.materialdesign.app.AppController;
import info.androidhive.materialdesign.app.Config;
import info.androidhive.materialdesign.model.Movie;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Must stay declared above url: it is not final, so it is no compile-time constant, and url
     * reads it during static initialization in declaration order; placed below url, the path would
     * end in "null".
     */
    private static String METHOD_NAME = "News";
    private final static String url = Config.URL + "/" + METHOD_NAME;
    /**
     * Belongs to this instance and outlives a single view, as movieList does. 0 means the next
     * view creation fetches, and only a successful response sets it to 1.
     */
    public int OpenCount;
    /**
     * Log lines from this fragment use MainActivity's simple name as their tag.
     */
    private static final String TAG = MainActivity.class.getSimpleName();
    private SwipeRefreshLayout swipeRefreshLayout;
    private ListView listView;
    private CustomListAdapter adapter;
    /**
     * This one list object is handed to the adapter and refilled in place, so
     * adapter.notifyDataSetChanged is enough to show new rows without a new adapter.
     */
    private List<Movie> movieList = new ArrayList<Movie>();

    /**
     * These arrays run parallel to movieList by index, so a row click reads its details and image
     * path at the same position. They stay null until the first successful response. A skipped
     * entry takes no slot, so each row is stored at the list's next position.
     */
    String[] News;
    String[] ImagePath;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_news, container, false);

        listView = (ListView) rootView.findViewById(R.id.list);
        // A recreated view gets a new adapter over the same movieList, so rows from an earlier
        // fetch show at once, without a request.
        adapter = new CustomListAdapter(inflater, movieList);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView,
                                    int position, long id) {
                // itemView is the clicked row, so these lookups find that row's own thumbnail and
                // title.
                ImageView img = (ImageView) itemView.findViewById(R.id.thumbnail);
                TextView tx = (TextView) itemView.findViewById(R.id.title);
                try {
                    // Fails when the thumbnail has not been loaded yet
                    BitmapDrawable drawable = (BitmapDrawable) img.getDrawable();
                    drawable.getBitmap();
                } catch (Exception ex) {
                    // The toast only warns; control falls through and the detail screen opens
                    // anyway.
                    Toast.makeText(getActivity(), "Imager not load", Toast.LENGTH_SHORT).show();
                }

                Intent intent = new Intent(getActivity(), DetailNewsActivity.class);
                // The title comes from the row's TextView, while details and image path come from
                // the arrays at the same position.
                intent.putExtra("TITLE", tx.getText().toString());
                intent.putExtra("DETAILS", News[position].toString());
                intent.putExtra("IMAGE_PATH", ImagePath[position].toString());
                startActivity(intent);

            }

        });

        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(this);
        // Posting to the view runs the check on the UI thread after inflation has returned, not
        // during it.
        swipeRefreshLayout.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (OpenCount == 0) {
                                            swipeRefreshLayout.setRefreshing(true);
                                            fetchNews();
                                        }
                                    }
                                }
                               );
        return rootView;
    }

    @Override
    public void onRefresh() {
        // Marks the data stale; if this fetch fails, OpenCount stays 0 and the next view creation
        // fetches again.
        OpenCount = 0;
        fetchNews();
    }

    private void fetchNews() {
        // Set for both callers; each of the two listeners below clears it.
        swipeRefreshLayout.setRefreshing(true);
        JsonArrayRequest movieReq = new JsonArrayRequest(url,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        Log.d(TAG, response.toString());
                        // Clearing first makes a refresh replace the rows instead of appending to
                        // them.
                        movieList.clear();

                        // Arrays are sized to the whole response, so a skipped entry leaves a null
                        // slot at the end: with 5 entries and entry 2 malformed, 4 rows fill slots
                        // 0 to 3 and slot 4 stays null.
                        News = new String[response.length()];
                        ImagePath = new String[response.length()];
                        // Set before parsing, so a response whose entries all fail still counts as
                        // loaded and is not fetched again on view recreation.
                        OpenCount = 1;

                        for (int i = 0; i < response.length(); i++) {
                            try {
                                JSONObject obj = response.getJSONObject(i);
                                Movie movie = new Movie();
                                movie.setTitle(obj.getString("TITLE"));
                                movie.setDescription(obj.getString("DETAILS"));
                                movie.setYear(obj.getString("NEWSDATE"));
                                movie.setThumbnailUrl(obj.getString("IMAGE_PATH"));
                                // movieList.size() is read before add, so the slot equals the
                                // position the movie is about to take. All four getString calls
                                // above run before this write, so a missing key throws before
                                // either array is touched.
                                News[movieList.size()] = obj.getString("DETAILS").toString();
                                ImagePath[movieList.size()] = obj.getString("IMAGE_PATH").toString();
                                movieList.add(movie);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // One notify after the whole loop, so the list redraws once per response.
                        adapter.notifyDataSetChanged();
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure, movieList, both arrays and OpenCount keep their previous values.
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        // The request runs asynchronously; fetchNews returns at once and both listeners run later
        // on the main thread.
        AppController.getInstance().addToRequestQueue(movieReq);
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }
}
