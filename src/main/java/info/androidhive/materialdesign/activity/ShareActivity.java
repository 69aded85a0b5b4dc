/*
 * Shows the farmer's share holdings, the number of shares and total amount, in a RecyclerView.
 * onCreate sets the toolbar, title and spinner text by language, then starts a plain background
 * thread that runs LoadData and posts SetText and the spinner hide back to the UI thread. LoadData
 * calls the SharesDetails SOAP method with the farmer code and fills two parallel lists, captions
 * and detail texts, with one entry per row. On a null response or an exception, it puts a single
 * error entry at the front instead. SetText passes both lists to GlobAdapter.
 */
package info.androidhive.materialdesign.activity;

import android.app.ProgressDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import info.androidhive.materialdesign.R;
import info.androidhive.materialdesign.app.Config;
import info.androidhive.materialdesign.helper.PrefManager;

import java.util.ArrayList;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class ShareActivity extends AppCompatActivity {
    private static String URL = Config.URL;
    private static String NAMESPACE = "http://mobileservice.example/";

    private static String METHOD_NAME1 = "SharesDetails";
    private static String SOAP_ACTION = "http://mobileservice.example/SharesDetails";

    /**
     * Parallel lists: the caption at index i belongs to the detail at index i; LoadData replaces
     * both on each call.
     */
    ArrayList<String> dataListDetail;
    ArrayList<String> dataListDetailCaption;
    private ProgressDialog pDialog;
    /**
     * Set to empty after a parsed response, and to the error text when SetText fails.
     */
    String str_info = null;
    PrefManager prefManager;
    /**
     * Set true when the last LoadData ended in an exception, false when it started.
     */
    boolean exFlag;
    RecyclerView mRecyclerView;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        exFlag = false;
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        toolbar.setTitle("Title");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.share1));
            getWindow().setStatusBarColor(getResources().getColor(R.color.share1));
        }
        toolbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.share)));

        prefManager = new PrefManager(this);
        if (prefManager.getLanguage().equals("E"))
            setTitle("Shares");
        else
            setTitle("शेअर्स");

        mRecyclerView = (RecyclerView) findViewById(R.id.sharerecyclerView);
        // Tells the RecyclerView that adapter changes do not alter its own size, so it can skip
        // relayout of itself.
        mRecyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);

        // Each instance has its own dialog, dismissed in onDestroy.
        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);
        pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pDialog.setIndeterminate(true);
        if (prefManager.getLanguage().equals("E"))
            pDialog.setMessage("Loading...");
        else
            pDialog.setMessage("कृपया प्रतिक्षा करा ....");

        // Shown before the thread starts; hidden only after SetText has run on the UI thread.
        showProgressDialog();
        // Data is loaded on every creation, a recreated activity included, since the rows are not
        // kept in the saved state.
        final Thread background = new Thread(new Runnable() {
            @Override
            public void run() {
                LoadData();

                // View and adapter work must run on the main thread. SetText runs first so the
                // list is in place before the spinner goes.
                runOnUiThread(new Runnable() {
                    @Override
                       public void run() {
                        SetText();
                        hideProgressDialog();
                    }
                });

            }
        });
        background.start();
    }

    /**
     * Any exception from building the adapter becomes a short toast such as "Error
     * <message>\nPlease retry." and the list stays without an adapter.
     */
    public void SetText() {
        try {
            mRecyclerView.setAdapter(new GlobAdapter(this, dataListDetailCaption, dataListDetail));
        } catch (Exception e) {
            str_info = "Error " + e.getMessage() + "\nPlease retry.";
            Toast.makeText(getApplicationContext(), str_info, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        pDialog.dismiss();
        super.onDestroy();
    }

    private void showProgressDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    private void hideProgressDialog() {
        if (pDialog.isShowing())
            pDialog.hide();
    }

    /**
     * Runs on the background thread; its results reach the UI only through the two list fields
     * read later by SetText.
     */
    public void LoadData() {
        String cmd;
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME1);

        String luser_code = prefManager.getFarmerCode();
        request.addProperty("SharesDetails", null);
        request.addProperty("farmer_cd", luser_code);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.setOutputSoapObject(request);
        envelope.dotNet = true;
        try {
            // Both lists are created before the network call, so the catch block's clear() works
            // even when call() throws.
            exFlag = false;
            dataListDetail = new ArrayList<String>();
            dataListDetailCaption = new ArrayList<String>();
            HttpTransportSE httpTransport = new HttpTransportSE(URL);
            httpTransport.call(SOAP_ACTION, envelope);
            SoapObject response = (SoapObject) envelope.bodyIn;
            if (response != null) {
                SoapObject soapPrimitive = (SoapObject) response.getProperty(0);
                SoapObject soapObject = (SoapObject) soapPrimitive.getProperty("diffgram");
                SoapObject rsBill = (SoapObject) soapObject.getProperty("NewDataSet");

                // Each SoapObject child adds one caption and one detail. For example, NOOFSHARES
                // 10 and DEBIT 1000 in English give "\nNo. of Shares :\t10\nTotal Share Amount
                // :\t1000" with the caption "Shares".
                for (int i = 0; i < rsBill.getPropertyCount(); i++) {
                    Object property = rsBill.getProperty(i);
                    if (property instanceof SoapObject) {
                        SoapObject rsBill1 = (SoapObject) property;
                        if (prefManager.getLanguage().equals("E")) {
                            cmd = "\nNo. of Shares :\t" + rsBill1.getProperty("NOOFSHARES").toString() + "\nTotal Share Amount :\t" + rsBill1.getProperty("DEBIT").toString();
                            dataListDetailCaption.add("Shares");
                        } else {
                            cmd = "\nBE\u00da\u00f2h\u00c9 \u00b6\u00c9\u00e4+\u00ba\u00c9\u00c7 \u00ba\u00c9\u00c6J\u00aa\u00c9\u00c9 :\t" + rsBill1.getProperty("NOOFSHARES").toString() + "\n\u00b6\u00c9\u00e4+\u00ba\u00c9\u00c7 \u00ae\u00faCE\u00f2\u00a8\u00c9 :\t" + rsBill1.getProperty("DEBIT").toString();
                            dataListDetailCaption.add("\u00b6\u00c9\u00e4+\u00ba\u00c9\u00c7 ");
                        }
                        // Caption and detail are appended in one pass, keeping the two lists the
                        // same length even when a child is skipped.
                        dataListDetail.add(cmd);
                    }
                }
                str_info = "";
            } else {
                // Toasts are posted to the UI thread because this method runs on the background
                // thread; the lists then hold a single error row.
                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(getApplicationContext(), "No Response", Toast.LENGTH_LONG).show();
                    }
                });
                dataListDetail.add(0, "Sorry there is No Response.Please retry");
                dataListDetailCaption.add(0, "Error");
            }

        } catch (Exception e) {
            // Partial rows added before the failure are cleared so only the error entry is shown.
            exFlag = true;
            dataListDetail.clear();
            dataListDetailCaption.clear();
            String GetMessage = e.toString();
            // getMessage may be null, making isEmpty throw; the inner catch then falls back to
            // e.toString(). An empty message adds nothing, leaving both lists empty.
            try {
                String str_message = e.getMessage();
                if (!str_message.isEmpty()) {
                    // The returned array is used as caption at index 0 and detail at index 1,
                    // built from the message, the language and the label strings passed.
                    String[] wData = Config.ExceptionMessage(str_message, prefManager.getLanguage(), "", "Shares", "\u00b6\u00c9\u00e4+\u00ba\u00c9\u00c7 ", "Share", "\u00b6\u00c9\u00e4+\u00ba\u00c9\u00c7");
                    dataListDetailCaption.add(0, wData[0]);
                    dataListDetail.add(0, wData[1]);
                }
            } catch (Exception e1) {
                String[] wData = Config.ExceptionMessage(GetMessage, prefManager.getLanguage(), "", "Shares", "\u00b6\u00c9\u00e4+\u00ba\u00c9\u00c7 ", "Share", "\u00b6\u00c9\u00e4+\u00ba\u00c9\u00c7");
                dataListDetailCaption.add(0, wData[0]);
                dataListDetail.add(0, wData[1]);
            }
        }
    }
}
