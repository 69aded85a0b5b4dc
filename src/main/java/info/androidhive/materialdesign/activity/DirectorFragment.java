/*
 * Shows a pull-to-refresh list of directors fetched as a JSON array, and opens a detail screen for
 * a tapped row. fetchNews queues a Volley request. Its success callback refills movieList, which
 * the CustomListAdapter was given, and builds the News array of HTML detail text at matching
 * positions, using English or other-language fields according to the stored language code.
 * onCreateView wires up the list, the row click handler and the refresh listener, then posts a
 * first fetch that depends on OpenCount. A tap sends the row's title, thumbnail bitmap, language
 * code and News entry to DetailDirectorsActivity.
 */
package info.androidhive.materialdesign.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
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

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import info.androidhive.materialdesign.R;
import info.androidhive.materialdesign.adapter.CustomListAdapter;
import info.androidhive.materialdesign.app.AppController;
import info.androidhive.materialdesign.app.Config;
import info.androidhive.materialdesign.helper.PrefManager;
import info.androidhive.materialdesign.model.Movie;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A {@link Fragment} showing the list of directors, refreshed by swiping down.
 */
public class DirectorFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * url below is built from this once, when the class is initialised, so reassigning it later
     * does not change the endpoint.
     */
    private static String METHOD_NAME = "Director";
    // Log tag
    private static final String TAG = MainActivity.class.getSimpleName();
    /**
     * Created in onCreateView from the root view's context, and read for the language code both
     * when rows are parsed and when a row is tapped.
     */
    PrefManager prefManager;
    // Directors json url
    private static final String url = Config.URL + "/" + METHOD_NAME;
    /**
     * The same list object is handed to the adapter in onCreateView and is only cleared and
     * refilled in place, never reassigned.
     */
    private List<Movie> movieList = new ArrayList<>();
    private ListView listView;
    private CustomListAdapter adapter;
    /**
     * Belongs to this instance, as movieList does. It is 0 until a response yields at least one
     * object, and the initial fetch in onCreateView runs only while it is still 0.
     */
    public int OpenCount =0;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Holds the HTML detail text for each row, indexed like movieList. It is null until the first
     * successful response, and each later response replaces it with a new array.
     */
    String[] News;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_news, container, false);
        // Inflate the layout for this fragment
        listView = (ListView) rootView.findViewById(R.id.list);
        adapter = new CustomListAdapter(inflater, movieList);
        listView.setAdapter(adapter);

        Context context = rootView.getContext();
        prefManager = new PrefManager(context);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Listener function for click event
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {

                // Title and thumbnail are read from the tapped row's own views, so the intent
                // carries what the row currently displays.
                ImageView img = itemView.findViewById(R.id.thumbnail);
                TextView toolbarTitle = itemView.findViewById(R.id.title);

                // Reading data from the ImageView and converting it to bitmap image
                Bitmap image;

                try {
                    // Fails when the thumbnail has no drawable, or has a drawable that is not a
                    // BitmapDrawable, for example while it is still loading. The catch then sends
                    // a null bitmap instead of ending the click.
                    image = ((BitmapDrawable) img.getDrawable()).getBitmap();
                } catch (Exception e) {
                    Toast.makeText(getActivity(), "Imager not load", Toast.LENGTH_SHORT).show();
                    image = null;
                }

                // Extras: "Flag" is the stored language code, EXTRA_TITLE is the row's visible
                // title and "Details" is its HTML. "Bitmap" is the thumbnail or null, put through
                // a separate Bundle and merged in.
                Intent intent = new Intent(getActivity(), DetailDirectorsActivity.class);
                intent.putExtra("Flag", prefManager.getLanguage().toString());
                intent.putExtra(DetailDirectorsActivity.EXTRA_TITLE, toolbarTitle.getText().toString());
                // Each row and its News entry are stored at the same list position, so a position
                // selects that director's HTML.
                intent.putExtra("Details", News[position].toString());
                Bundle bundle = new Bundle();
                bundle.putParcelable("Bitmap", image);
                intent.putExtras(bundle);
                startActivity(intent);
            }

        });

        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(this);

        // showing refresh animation before making http call
        swipeRefreshLayout.post(
                new Runnable() {
                    @Override
                    public void run() {
                        // If the view is recreated for an instance that already loaded rows,
                        // OpenCount is 1, so no request is sent and the kept movieList is shown
                        // again through the new adapter.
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
        // Reset so the fragment counts as unloaded until this response arrives. It goes back to 1
        // as soon as getJSONObject succeeds for any element, even if that element's fields then
        // fail to parse.
        OpenCount = 0;
        fetchNews();
    }

    /**
     * fetches json by making http calls
     */
    private void fetchNews() {
        // Turned on here as well, so a swipe shows the spinner just as the first fetch does. Both
        // callbacks below turn it off.
        swipeRefreshLayout.setRefreshing(true);

        JsonArrayRequest req = new JsonArrayRequest(url,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        Log.d(TAG, response.toString());
                        // Cleared before parsing, so a refresh replaces rows rather than appending
                        // to them. Volley delivers this callback on the main thread, so touching
                        // the list and views here is allowed.
                        movieList.clear();

                        // A fresh array sized to the response. An object that fails to parse takes
                        // no slot, so the slots past the last row stay null.
                        News = new String[response.length()];

                        // looping through json and adding to movies list
                        for (int i = 0; i < response.length(); i++) {
                            try {
                                JSONObject NewsObj = response.getJSONObject(i);

                                Movie movie = new Movie();


                                OpenCount = 1;
                                // Any code other than "E" takes the _DEV fields and headings. The
                                // Movie fields are reused, with the address as description and the
                                // designation as year.
                                if (prefManager.getLanguage().equals("E")) {

                                    movie.setTitle(NewsObj.getString("NAME_ENG"));
                                    movie.setDescription(NewsObj.getString("ADD_ENG"));
                                    movie.setYear(NewsObj.getString("DESIGNATION_ENG"));
                                    movie.setThumbnailUrl(NewsObj.getString("IMAGE_PATH"));
                                    // The index movieList.size() equals this row's index once it
                                    // is added below. For example, if object 1 failed to parse,
                                    // object 2 is written to slot 1, next to row 1.
                                    News[movieList.size()] = "<h2>" + NewsObj.getString("NAME_ENG") + "</h2>" + NewsObj.getString("DESIGNATION_ENG") + "<h3>Address</h3>" + NewsObj.getString("ADD_ENG") + "<h3>Mobile</h3>" + NewsObj.getString("MOBILE") + "<br>" + "<br>" + NewsObj.getString("REMARK_ENG");
                                } else {

                                    movie.setTitle(NewsObj.getString("NAME_DEV"));
                                    movie.setDescription(NewsObj.getString("ADD_DEV"));
                                    movie.setYear(NewsObj.getString("DESIGNATION_DEV"));
                                    movie.setThumbnailUrl(NewsObj.getString("IMAGE_PATH"));
                                    News[movieList.size()] = "<h2>" + NewsObj.getString("NAME_DEV") + "</h2>" + NewsObj.getString("DESIGNATION_DEV") + "<h3>पत्ता</h3>" + NewsObj.getString("ADD_DEV") + "<h3>मोबाईल नंबर</h3>" + NewsObj.getString("MOBILE") + "<br>" + "<br>" + NewsObj.getString("REMARK_DEV");

                                }

                                // adding movie to movies array, after the rows kept so far
                                movieList.add(movie);

                            } catch (JSONException e) {
                                // A failed object is logged and skipped, and the loop goes on with
                                // the next one.
                                e.printStackTrace();
                            }

                        }

                        // notifying list adapter about data changes
                        // so that it renders the list view with updated data
                        adapter.notifyDataSetChanged();
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                // On failure the current rows and News stay as they were and only the spinner
                // stops. OpenCount keeps its value, which is 0 after a swipe.
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(req);
    }

    /**
     * Requests the same url with GET as a plain string and prints at most its first 100
     * characters. It leaves movieList, News and the spinner untouched.
     */
    public void HttpPOSTRequestWithParam() {
        StringRequest postRequest = new StringRequest(
                Request.Method.GET,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // response
                        System.out.println(response.substring(0, Math.min(100, response.length())));
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // error
                        System.out.println("Something went wrong!");
                        error.printStackTrace();
                    }
                }
        );
        // Goes to a fresh queue made from the fragment's context, not to the AppController queue
        // that fetchNews uses.
        Volley.newRequestQueue(getContext()).add(postRequest);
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
