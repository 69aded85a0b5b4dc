/*
 * Loads a plant list as a JSON array through the app's shared Volley queue, shows it in a
 * RecyclerView and opens SugarPlant for a tapped plant. items and adapter are static, so all
 * instances share one list and the most recent adapter. onCreateView makes a progress dialog,
 * starts the load only when there is no saved state and this instance has not loaded yet, then
 * attaches a new adapter over the shared items. The response refills items and notifies the
 * current adapter; the language preference picks which name field fills each row.
 */
package info.androidhive.materialdesign.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonArrayRequest;

import info.androidhive.materialdesign.R;
import info.androidhive.materialdesign.adapter.PlantViewAdapter;
import info.androidhive.materialdesign.app.AppController;
import info.androidhive.materialdesign.helper.PrefManager;
import info.androidhive.materialdesign.model.ViewModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlantsFragment extends Fragment implements PlantViewAdapter.OnItemClickListener {

    RecyclerView mRecyclerView;
    /**
     * Re-created in every onCreateView and dismissed in onDestroyView.
     */
    private ProgressDialog pDialog;
    private final static String url = "http://www.plants-api.example/Myphp/Plants.php?offset=0";
    ArrayList<String> dataList;
    /**
     * Static, so a new fragment instance starts with the rows an earlier instance loaded in the
     * same process.
     */
    private static List<ViewModel> items = new ArrayList<ViewModel>();
    /**
     * Static and reassigned by every setRecyclerAdapter call, so the response notifies whichever
     * adapter was attached last.
     */
    public static PlantViewAdapter adapter = null;
    PrefManager prefManager;
    /**
     * Per instance: 0 until the first load, then 1, so recreating the view of the same instance
     * does not request again.
     */
    int cnt = 0;
    Activity context = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_plants, container, false);
        // Kept for the dialog, the preferences and the intent in onItemClick.
        context = getActivity();

        pDialog = new ProgressDialog(context);
        // Not cancelable, so the back key cannot dismiss it while loading.
        pDialog.setCancelable(false);

        prefManager = new PrefManager(context);

        // A restored fragment does not fetch and shows the static items as they stand. cnt is set
        // before the request, so a failed load is not retried on view recreation.
        if (savedInstanceState == null && cnt != 1) {
            cnt = 1;
            // Safe to call before the adapter exists: Volley delivers the response on the main
            // thread, which is still busy in onCreateView, so adapter is assigned below before the
            // callback can run.
            LoadPlantsData();
        }

        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recviewPlant);
        mRecyclerView.setHasFixedSize(true);
        setRecyclerAdapter(mRecyclerView);

        RecyclerView.LayoutManager lmr = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(lmr);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Dismissed, not hidden, because the dialog belongs to this view's activity and
        // onCreateView builds a new one each time.
        pDialog.dismiss();
        super.onDestroyView();
    }

    private void showProgressDialog() {
        if (!pDialog.isShowing()) {
            // Set after show because the dialog builds its own content on first show, which would
            // replace a layout set earlier.
            pDialog.show();
            pDialog.setContentView(R.layout.custom_progressdialog);
        }
    }

    private void hideProgressDialog() {
        if (pDialog.isShowing())
            pDialog.hide();
    }

    private void LoadPlantsData() {

        showProgressDialog();
        JsonArrayRequest movieReq = new JsonArrayRequest(url,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        Log.d("Plants", response.toString());
                        // Clearing first makes a reload replace the shared rows instead of
                        // appending to them.
                        items.clear();

                        for (int i = 0; i < response.length(); i++) {
                            try {
                                JSONObject obj = response.getJSONObject(i);
                                // Checked per entry; "E" takes plant_name, any other value
                                // plant_name_dev. A missing key throws and skips that entry only.
                                if (prefManager.getLanguage().equals("E"))
                                    items.add(new ViewModel(obj.getString("plant_name"), obj.getString("image"), obj.getString("plant_cd")));
                                else
                                    items.add(new ViewModel(obj.getString("plant_name_dev"), obj.getString("image"), obj.getString("plant_cd")));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        adapter.notifyDataSetChanged();
                        hideProgressDialog();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("Plants", "Error: " + error.getMessage());
                hideProgressDialog();
            }
        });
        AppController.getInstance().addToRequestQueue(movieReq);
    }

    private void setRecyclerAdapter(RecyclerView recyclerView) {
        // The adapter wraps the shared items directly and reports taps back to this fragment's
        // onItemClick.
        adapter = new PlantViewAdapter(items);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onItemClick(View view, ViewModel viewModel) {

        Intent intent = new Intent(context, SugarPlant.class);
        // SugarPlant gets the ViewModel's getPossition value as PLANTCODE and its getText value as
        // TITLE, both as strings.
        intent.putExtra("PLANTCODE", String.valueOf(viewModel.getPossition().toString()));
        intent.putExtra("TITLE", String.valueOf(viewModel.getText().toString()));
        startActivity(intent);
    }

}
