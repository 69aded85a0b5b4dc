/*
 * Shows the details page for one plant. onCreate takes the title and plant code from the launching
 * intent, styles the toolbar, builds the request URL from the plant code, shows a progress dialog
 * and starts the load. LoadDataInBackground queues a Volley request. Its response listener picks
 * the English or the other-language text according to the stored language setting, keeps it in
 * myData and calls Setdata, which renders it in the WebView and hides the dialog. A network error
 * or a JSON error also hides the dialog.
 */
package info.androidhive.materialdesign.activity;

import android.app.ProgressDialog;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonArrayRequest;

import info.androidhive.materialdesign.R;
import info.androidhive.materialdesign.app.AppController;
import info.androidhive.materialdesign.helper.PrefManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SugarPlant extends AppCompatActivity  {
    WebView webView = null;
    private ProgressDialog pDialog;
    /**
     * Set in onCreate and read later by the background task, so onCreate must run before
     * LoadDataInBackground.
     */
    private static String myurl;
    /**
     * Static, and overwritten on each onCreate by the "PLANTCODE" extra; it is appended to the
     * query string as it is.
     */
    public static String possition = "0";
    public static String toolbartitle = "";
    /**
     * Holds the text chosen from the reply; Setdata reads it, so it must be set before Setdata
     * runs.
     */
    private static String myData = null;
    private static String myDatadev = null;
    PrefManager prefManager;

    TextView t;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sugarplant);

        toolbartitle = getIntent().getStringExtra("TITLE");
        possition = getIntent().getStringExtra("PLANTCODE");


        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(toolbartitle);
        toolbar.setTitleTextColor(getResources().getColor(R.color.account));
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(
                getResources().getColor(R.color.white)));
        Drawable upArrow = ContextCompat.getDrawable(getApplicationContext(),R.drawable.abc_ic_ab_back_material);
        upArrow.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.account), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);


        prefManager = new PrefManager(this);

        // Progress dialog
        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);
        // The plant code goes straight into the query string: a code of 12 gives a URL ending in
        // "plantcode=12".
        myurl = "http://sugarmill.example/myphp/plantdetails.php?plantcode=" + possition.toString();
        showProgressDialog();


        LoadDataInBackground();

    }

    @Override
    protected void onDestroy() {
        // Uses dismiss rather than hide so the dialog's window is released along with the
        // activity.
        pDialog.dismiss();
        super.onDestroy();
    }

//	 Showing progress dialog
    private void showProgressDialog() {
        // Display spinner
        if (!pDialog.isShowing()) {
            pDialog.show();
            // Called after show so that the custom layout replaces the dialog's default progress
            // content.
            pDialog.setContentView(R.layout.custom_progressdialog);

        }
    }

//	 Removing dialog
    private void hideProgressDialog() {
        if (pDialog.isShowing()) {
            // hide keeps the dialog object, so a later showProgressDialog can show the same
            // instance again.
            pDialog.hide();
        }
    }

    private void LoadDataInBackground() {

        new AsyncTask<Void, Void, String>() {

            @Override
            protected String doInBackground(Void... voids) {

                String url = myurl;

                // This method only builds the request and queues it. Volley performs the request
                // and calls the listeners later, so the method returns at once with whatever
                // myData held at that moment. The page is drawn from the listener, not from
                // onPostExecute.
                JsonArrayRequest req = new JsonArrayRequest(url,

                        new Response.Listener<JSONArray>() {
                            @Override
                            public void onResponse(JSONArray response) {
                                Log.d("Plants", response.toString());


                                myData = null;



                                try {

                                    // Only the first element of the array is used. An empty array
                                    // throws JSONException, which the catch below turns into a
                                    // hidden dialog and a toast.
                                    JSONObject obj = response.getJSONObject(0);
                                    // A language value of "E" selects the "details" field; any
                                    // other value selects "details_dev".
                                    if(prefManager.getLanguage().equals("E")){

                                        myData = obj.getString("details").toString();



                                    }
                                    else{

                                        myData = obj.getString("details_dev").toString();



                                    }

                                    Setdata();

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    hideProgressDialog();
                                    Toast.makeText(SugarPlant.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                                }






                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        VolleyLog.d("Plants", "Error: " + error.getMessage());
                        hideProgressDialog();
                    }
                });


// Adding request to request queue
                AppController.getInstance().

                        addToRequestQueue(req);
                return myData;
            }



            // Left empty, because rendering is already done by the response listener through
            // Setdata.
            @Override
            protected void onPostExecute(String aVoid) {

        }

        }.execute(null, null, null);




    }

    public void  Setdata() {


        webView=(WebView)findViewById(R.id.webView1);


        // The single %s in the template receives myData; if myData is null, String.format writes
        // the word "null".
        String summary = "<html><body style=\"text-align:justify\"><font size='2'> %s</font> </body>"
                + "</Html>";




        // loadDataWithBaseURL takes the text as it is, so a '#' or '%' in it is shown, not read as
        // a URL escape or fragment.
        webView.loadDataWithBaseURL(null, String.format(summary, myData), "text/html; charset=utf-8", "UTF-8", null);
        // Built-in zoom with on-screen controls lets long texts be enlarged, since the template
        // sets a small font size.
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(true);
        hideProgressDialog();


    }

}
