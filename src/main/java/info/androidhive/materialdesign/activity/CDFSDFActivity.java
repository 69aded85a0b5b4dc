/*
 * Fetches one farmer's transaction rows for one season from a SOAP web service and shows them in a
 * list grouped by SERVENO, with the season and the grand total of NET_AMT as headers above the
 * list. onCreate, and each season picked from the options menu, start a worker thread that runs
 * LoadData and then posts SetText to the UI thread, with the progress dialog covering the wait.
 * LoadData fills the shared fields tot_amount, exFlag and the three string lists, and SetText
 * reads exFlag to choose between the grouped list and an error list. Labels and fonts follow the
 * PrefManager language: "E" gives English text and a sans-serif font, and any other value gives
 * the other language's text and the asset font.
 */
package info.androidhive.materialdesign.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import info.androidhive.materialdesign.R;
import info.androidhive.materialdesign.app.Config;
import info.androidhive.materialdesign.helper.DatabaseHandler;
import info.androidhive.materialdesign.helper.PrefManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class CDFSDFActivity extends AppCompatActivity {
    TextView TxCaption, TxSeason;
    /**
     * Set true by LoadData, on the worker thread, when a load fails or no season is stored, and by
     * fnSummery when setting the adapter throws; SetText reads it on the UI thread to pick the
     * success or error display.
     */
    boolean exFlag;
    private static String NAMESPACE = "http://smmobile.org/";
    private static String METHOD_NAME1 = "CDFSDFDetails";
    private static String SOAP_ACTION = "http://smmobile.org/CDFSDFDetails";
    private static String URL = Config.URL;
    private ProgressDialog pDialog;
    RecyclerView mRecyclerView;
    Typeface face = null;
    List Season = null;
    String str_info = null;
    /**
     * First holds the SERVENO of each result row, by row index, and is then replaced by its
     * distinct values, one per group.
     */
    private String[] SERVENO;
    /**
     * dataLisCaption has one caption per group, or one error caption; dataListServe holds the
     * group texts in the same index order; dataListDetail has one text per row and backs the error
     * display.
     */
    ArrayList<String> dataLisCaption, dataListDetail, dataListServe;
    /**
     * Sum of NET_AMT over all rows of the last load; reset to zero at the start of every LoadData.
     */
    double tot_amount = 0.00;
    PrefManager prefManager;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        exFlag = false;
        // permitAll lifts every StrictMode thread check, such as disk or network access, for the
        // thread running onCreate.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitAll().build();
        StrictMode.setThreadPolicy(policy);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cdfsdf);
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        toolbar.setTitle("CDF SDF");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // setStatusBarColor and setNavigationBarColor exist only from API 21 on, so older devices
        // keep their default bar colours.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.cdfsdf1));
            getWindow().setStatusBarColor(getResources().getColor(R.color.cdfsdf1));
        }
        toolbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.cdfsdf)));
        mRecyclerView = (RecyclerView) findViewById(R.id.globrecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        TxCaption = (TextView) findViewById(R.id.globtextcaption);
        TxSeason = (TextView) findViewById(R.id.globtextseason);
        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);
        pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pDialog.setIndeterminate(true);
        // The dialog is shown before the loader thread starts, so it covers the whole first load;
        // its message is set below while it is already showing.
        showProgressDialog();
        prefManager=new PrefManager(this);
        if(prefManager.getLanguage().equals("E"))
        {
            setTitle("CDF-SDF");
            face = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL);
            TxCaption.setTypeface(face);
            TxCaption.setTextSize(20);
            TxSeason.setTypeface(face);
            TxSeason.setTextSize(16);
        }
        else {
            setTitle("खते व बी-बियाणे");
            face = Typeface.createFromAsset(getAssets(),"fonts/Akrutidev_priya.ttf");
            TxCaption.setTypeface(face);
            TxCaption.setTextSize(25);
            TxSeason.setTypeface(face);
            TxSeason.setTextSize(20);
        }
        if(prefManager.getLanguage().equals("E"))
        {
            pDialog.setMessage("Loading...");
        }
        else
        {
            pDialog.setMessage("कृपया प्रतिक्षा करा ....");
        }
        // HttpTransportSE.call blocks, so LoadData runs off the main thread, and the view updates
        // are posted back with runOnUiThread because views may only be touched on the main thread.
        new Thread(new Runnable() {
            public void run() {
                // Data is loaded and shown on every creation, a recreated activity included, since
                // nothing of it is kept in the saved state.
                LoadData();
                runOnUiThread(new Runnable() {
                    public void run() {
                        SetText();
                        hideProgressDialog();
                    }
                });
            }
        }).start();
    }

    /**
     * Registers a global-layout listener on the decor view that finds views by the overflow
     * button's content description and tints the first match with the given colour; the listener
     * stays registered, so it runs on every layout pass.
     */
    public static void setOverflowButtonColor(final Activity activity, final int color) {
        final String overflowDescription = activity.getString(R.string.abc_action_menu_overflow_description);
        final ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        final ViewTreeObserver viewTreeObserver = decorView.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                final ArrayList<View> outViews = new ArrayList<View>();
                decorView.findViewsWithText(outViews, overflowDescription,
                        View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
                // No match yet, for example before the menu is laid out, so the tint is left for a
                // later layout pass.
                if (outViews.isEmpty()) {
                    return;
                }
                // The cast assumes the first match is an AppCompatImageView; any other view type
                // throws ClassCastException inside the listener.
                AppCompatImageView overflowViewImage = (AppCompatImageView) outViews.get(0);
                overflowViewImage.setColorFilter(color);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // One menu entry is added per season from the local database, titled by the entry's
        // toString; that title is what onOptionsItemSelected stores as the season.
        DatabaseHandler db = new DatabaseHandler(this);
        Season = db.getSeason();
        for (int i = 0; i < Season.size(); i++) {
            menu.add(Season.get(i).toString());
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any item with a title counts as a season choice.
        if (item.getTitle() != null) {
            pDialog.show();
            // The season is stored before the thread starts, because LoadData reads it back
            // through prefManager.getSeason.
            prefManager.setSeason(item.getTitle().toString());
            new Thread(new Runnable() {
                public void run() {
                    LoadData();
                    runOnUiThread(new Runnable() {
                        public void run() {
                            SetText();
                            hideProgressDialog();
                        }
                    });
                }
            }).start();
        }
        return super.onOptionsItemSelected(item);
    }

    public void fnSummery() {
        try {
            exFlag = false;
            // Captions and group texts are passed as parallel lists: caption j heads group text j.
            mRecyclerView.setAdapter(new GlobAdapter(CDFSDFActivity.this, dataLisCaption, dataListServe));
        } catch (Exception ex) {
            exFlag = true;
            Toast.makeText(CDFSDFActivity.this, ex.getMessage(), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Runs on the UI thread after LoadData and shows either the headers and grouped list, or an
     * error caption with the error list, using the lists as LoadData left them.
     */
    public void SetText() {
        try {
            if (!exFlag) {
                if(prefManager.getLanguage().equals("E")) {
                    TxSeason.setText("Season : " + prefManager.getSeason());
                    // "%.2f" rounds the total to two decimals, e.g. 1250.5 shows as "1250.50",
                    // with the separator of the default locale.
                    TxCaption.setText("Total CDF-SDF Amount : " + String.format("%.2f", tot_amount));
                }
                else {
                    TxSeason.setText("हंगाम : " + prefManager.getSeason());
                    TxCaption.setText("एकूण खते बी-बियाणे रक्कम  : " + String.format("%.2f", tot_amount));
                }
                fnSummery();
            } else {
                if (prefManager.getLanguage().equals("E")) {
                    TxCaption.setText("Sorry to fetch data");
                    TxSeason.setText("Season : " + prefManager.getSeason());
                    // The error display pairs captions with dataListDetail, which the no-season,
                    // null-body and exception paths each fill with a single entry at index 0.
                    mRecyclerView.setAdapter(new GlobAdapter(CDFSDFActivity.this, dataLisCaption, dataListDetail));
                } else {
                    TxCaption.setText("आपली माहिती उपलब्ध नाही.");
                    TxSeason.setText("हंगाम : " + prefManager.getSeason());
                    mRecyclerView.setAdapter(new GlobAdapter(CDFSDFActivity.this, dataLisCaption, dataListDetail));
                }
            }
        } catch (Exception ex) {
            str_info = "Error " + ex.getMessage() + "\nPlease retry.";
            Toast.makeText(getApplicationContext(), str_info, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing here removes the dialog window together with the activity, so that the window
        // is not leaked.
        pDialog.dismiss();
        super.onDestroy();
    }

    private void showProgressDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    /**
     * hide() rather than dismiss() keeps the dialog so that onOptionsItemSelected can show it
     * again; onDestroy dismisses it.
     */
    private void hideProgressDialog() {
        if (pDialog.isShowing())
            pDialog.hide();
    }

    public void LoadData() {
        // Reset first, so rows from an earlier season are not added to this total.
        tot_amount = 0.00;
        String farmer_code = prefManager.getFarmerCode();
        String season_cd = prefManager.getSeason();
        // With no stored season no request is sent; the error display gets one caption and one
        // detail entry.
        if (season_cd == null) {
            exFlag = true;
            dataLisCaption = new ArrayList<String>();
            dataListDetail = new ArrayList<String>();
            dataLisCaption.add(0, "E\u00de\u00f2{\u00c9\u00aa\u00c9\u00c9 \u00bd\u00c6\u00feM\u00c9\u00c9\u00a8\u00c9 i\u00c9{\u00c9\u00c9\u00ba\u00c9\u00d6x\u00c9 {\u00c9\u00bd\u00fe\u00c9.");
            dataListDetail.add(0, "\n\u00ba\u00c9\u00e4]\u00f5\u00d3M\u00c9\u00a8\u00c9v\u00aa\u00c9\u00e4 V\u00c9\u00c9>\u00f0x\u00c9 \u00bd\u00c6\u00feM\u00c9\u00c9\u00a8\u00c9 \u00a8\u00c9\u00c9\u00bd\u00fe\u00d2i\u00c9\u00d2 P\u00c9\u00e4h\u00c9\u00e4\u00b4\u00c9\u00ae\u00fai\u00c9\u00d2 \u00ceC\u00b1\u00c9E\u00f2 E\u00f2\u00ae\u00fa\u00c9");
            return;
        }
        final SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME1);
        // The request carries farmer_cd and season_cd, both read from PrefManager just above.
        request.addProperty(METHOD_NAME1, null);
        request.addProperty("farmer_cd", farmer_code);
        request.addProperty("season_cd", season_cd);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        // dotNet makes ksoap2 encode the envelope the way .NET web services expect.
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        try {
            exFlag = false;
            // Fresh lists on each call, so a reload replaces the previous season's entries rather
            // than adding to them.
            dataListServe = new ArrayList<String>();
            dataListDetail = new ArrayList<String>();
            dataLisCaption = new ArrayList<String>();
            HttpTransportSE httpTransport = new HttpTransportSE(URL);
            // A network or parse failure throws here, and the catch below turns it into the error
            // display.
            httpTransport.call(SOAP_ACTION, envelope);
            Object response = envelope.bodyIn;
            String responsedata = "";
            if (response != null) {
                SoapObject root = (SoapObject) response;
                // The body's first property is the method result, a .NET DataSet whose diffgram
                // holds NewDataSet, and its children are the rows; a different shape throws
                // ClassCastException, which is handled as a failure.
                root = (SoapObject) root.getProperty(0); //Result
                root = (SoapObject) root.getProperty("diffgram");
                root = (SoapObject) root.getProperty("NewDataSet");
                SoapObject childRoot;
                // One slot per child; the slot of a child that is not a SoapObject stays null.
                SERVENO = new String[root.getPropertyCount()];
                for (int i1 = 0; i1 < root.getPropertyCount(); i1++) {
                    Object child = root.getProperty(i1);
                    if (child instanceof SoapObject) {
                        childRoot = (SoapObject) child;
                        if(prefManager.getLanguage().equals("E"))
                        {
                            responsedata = "Trans No. :\t" + childRoot.getProperty("TRANS_NO").toString() + "\nDate :\t" + childRoot.getProperty("TRANS_DATE").toString() +
                                    "\nServe No. :\t" + childRoot.getProperty("SERVENO").toString() + "\nArea. :\t" + childRoot.getProperty("TOT_AREA").toString() +
                                    "\nScheme :\t" + childRoot.getProperty("SCHEME_ENG").toString() + "\nItem :\t" + childRoot.getProperty("ITEM_ENG").toString() +
                                    "\nQuantity :\t" + childRoot.getProperty("QTY").toString() + "\nRate :\t" + childRoot.getProperty("T_RATE").toString() +
                                    "\nAmount :\t" + childRoot.getProperty("CREDIT_AMT").toString() +
                                    "\nSubsidy :\t" + childRoot.getProperty("TOT_SUBSIDY").toString() + "\nFine :\t" + childRoot.getProperty("FINE_AMT").toString() +
                                    "\nDebit :\t" + childRoot.getProperty("DEBIT_AMT").toString() + "\nNet Amount :\t" + childRoot.getProperty("NET_AMT").toString();
                        }
                        else {
                            responsedata = "\u00b4\u00aa\u00c9\u00b4\u00c9\u00bd\u00fe\u00c9\u00ae\u00fa x\u00c9\u00c6. :\t" + childRoot.getProperty("TRANS_NO").toString() + "\ni\u00c9\u00c9\u00ae\u00fa\u00d2J\u00c9:\t" + childRoot.getProperty("TRANS_DATE").toString() +
                                    "\n\u00ba\u00c9\u00b4\u00bd\u00e6\u00fe x\u00c9\u00c6\u00a4\u00c9\u00ae\u00fa :\t" + childRoot.getProperty("SERVENO").toString() + "\nI\u00c9\u00e4j\u00c9 :\t" + childRoot.getProperty("TOT_AREA").toString() +
                                    "\n\u00baE\u00f2\u00d2\u00a8\u00c9 :\t" + childRoot.getProperty("SCHEME_DEV").toString() + "\n+\u00c9\u00aa\u00c9]\u00f5\u00a8\u00c9 :\t" + childRoot.getProperty("ITEM_DEV").toString() +
                                    "\nx\u00c9M\u00c9 :\t" + childRoot.getProperty("QTY").toString() + "\nn\u00f9\u00ae\u00fa  :\t" + childRoot.getProperty("T_RATE").toString() +
                                    "\n\u00ae\u00faCE\u00f2\u00a8\u00c9:\t" + childRoot.getProperty("CREDIT_AMT").toString() + "\n\u00ba\u00c9\u00a4\u00c9\u00ca\u00ba\u00c9b\u00f7\u00d2 \u00ae\u00faCE\u00f2\u00a8\u00c9:\t" + childRoot.getProperty("TOT_SUBSIDY").toString() +
                                    "\nn\u00c6\u00f9b\u00f7 \u00ae\u00faCE\u00f2\u00a8\u00c9 :\t" + childRoot.getProperty("FINE_AMT").toString() + "\nx\u00c9\u00c9\u00b4\u00c9\u00e4 \u00ae\u00faCE\u00f2\u00a8\u00c9 :\t" + childRoot.getProperty("DEBIT_AMT").toString() +
                                    "\nBE\u00da\u00f2h\u00c9 \u00cax\u00c9\u00b4\u00b4\u00c9\u00b3\u00fd \u00ae\u00faCE\u00f2\u00a8\u00c9 :\t" + childRoot.getProperty("NET_AMT").toString();
                        }
                        dataListDetail.add(responsedata);
                        // A NET_AMT that is not a number throws NumberFormatException, which sends
                        // the whole load to the catch path with exFlag set.
                        tot_amount = tot_amount + Double.parseDouble(childRoot.getProperty("NET_AMT").toString());
                        SERVENO[i1] = childRoot.getProperty("SERVENO").toString();
                    }
                }
                // Group the rows by distinct survey number
                Set<String> keys = new HashSet<String>(Arrays.asList(SERVENO));
                // HashSet iteration order is unspecified, so groups may not appear in row order;
                // e.g. rows with SERVENO "12", "15", "12" give two groups, "12" and "15", in
                // either order.
                SERVENO = keys.toArray(new String[keys.size()]);
                responsedata = "";
                dataListServe = new ArrayList<String>();
                String areadata = "";
                // Each distinct SERVENO rescans every row, so the work grows as groups times rows.
                for (int j = 0; j < SERVENO.length; j++) {
                    // Per-group sum of NET_AMT; e.g. two rows of group "12" with 100.5 and 50 give
                    // 150.5.
                    double fine_amount = 0.00;
                    for (int i1 = 0; i1 < root.getPropertyCount(); i1++) {
                        Object child = root.getProperty(i1);
                        if (child instanceof SoapObject) {
                            childRoot = (SoapObject) child;
                            if (SERVENO[j].equals(childRoot.getProperty("SERVENO").toString())) {
                                fine_amount = fine_amount + Double.parseDouble(childRoot.getProperty("NET_AMT").toString());
                                if (prefManager.getLanguage().equals("E")) {
                                    responsedata = responsedata + "\n\nDate :\t" + childRoot.getProperty("TRANS_DATE").toString() +
                                            "\nScheme :\t" + childRoot.getProperty("SCHEME_ENG").toString() + "\nItem :\t" + childRoot.getProperty("ITEM_ENG").toString() +
                                            "\nQuantity :\t" + childRoot.getProperty("QTY").toString() + "\nRate :\t" + childRoot.getProperty("T_RATE").toString() +
                                            "\nAmount :\t" + childRoot.getProperty("CREDIT_AMT").toString() + "\nSubsidy :\t" + childRoot.getProperty("TOT_SUBSIDY").toString() +
                                            "\nNet Amount :\t" + childRoot.getProperty("NET_AMT").toString();
                                    // areadata ends up as TOT_AREA of the last row in the group.
                                    areadata = (childRoot.getProperty("TOT_AREA").toString());
                                    responsedata = responsedata + "\n.........................................";
                                }
                                else {
                                    responsedata = responsedata + "\n\ni\u00c9\u00c9\u00ae\u00fa\u00d2J\u00c9 :\t" + childRoot.getProperty("TRANS_DATE").toString() + "\n\u00baE\u00f2\u00d2\u00a8\u00c9 :\t" + childRoot.getProperty("SCHEME_DEV").toString() +
                                            "\n+\u00c9\u00aa\u00c9]\u00f5\u00a8\u00c9:\t" + childRoot.getProperty("ITEM_DEV").toString() + "\nx\u00c9M\u00c9  :\t" + childRoot.getProperty("QTY").toString() + "\nn\u00f9\u00ae\u00fa  :\t" + childRoot.getProperty("T_RATE").toString() +
                                            "\n\u00ae\u00faCE\u00f2\u00a8\u00c9 :\t" + childRoot.getProperty("CREDIT_AMT").toString() + "\n\u00ba\u00c9\u00a4\u00c9\u00ca\u00ba\u00c9b\u00f7\u00d2 \u00ae\u00faCE\u00f2\u00a8\u00c9:\t" + childRoot.getProperty("TOT_SUBSIDY").toString() +
                                            "\n\u00cax\u00c9\u00b4\u00b4\u00c9\u00b3\u00fd \u00ae\u00faCE\u00f2\u00a8\u00c9 :\t" + childRoot.getProperty("NET_AMT").toString();
                                    areadata = (childRoot.getProperty("TOT_AREA").toString());
                                    responsedata = responsedata + "\n.........................................";
                                }
                            }
                        }
                    }
                    if (prefManager.getLanguage().equals("E")) {
                        // String.valueOf prints the double as is, so 150.5 shows as "150.5" and
                        // not with two decimals as the header total does.
                        dataLisCaption.add(j, "Serve No. : " + SERVENO[j].toString() + "\t   " + "Total Area : " + areadata + "\n" + "Amount (Rs" + String.valueOf(fine_amount) + ")");
                    }
                    else {
                        dataLisCaption.add(j, "\u00ba\u00c9\u00b4\u00bd\u00e6\u00fe x\u00c9\u00c6\u00a4\u00c9\u00ae\u00fa. : " + SERVENO[j].toString() + "\t   " + "I\u00c9\u00e4j\u00c9   : " + areadata + "\n" + "\u00ae\u00faCE\u00f2\u00a8\u00c9 (\u0930\u0941.  " + String.valueOf(fine_amount) + ")");
                    }
                    // Inserted at index j, so group text j stays aligned with caption j.
                    dataListServe.add(j, responsedata);
                    responsedata = "";
                }
            } else {
                // A null body is a failure, so SetText takes the error path with one Error entry.
                exFlag = true;
                // With exFlag set, SetText shows the caption "Error" with the "No Response"
                // detail.
                dataListDetail.add(0, "No Response");
                dataListServe.add(0, "No Response");
                dataLisCaption.add(0, "Error");
            }
        } catch (Exception e) {
            // Detail and group lists are emptied, so the message added below is their only entry.
            dataListDetail.clear();
            dataListServe.clear();
            exFlag = true;
            String ex = e.toString();
            try {
                // A null message makes isEmpty throw NullPointerException, which the inner catch
                // handles by building the message from e.toString(); an empty message adds no
                // entries.
                if (!e.getMessage().isEmpty()) {
                    // Config.ExceptionMessage returns the caption at index 0 and the detail text
                    // at index 1, as used here.
                    String[] kk = Config.ExceptionMessage(e.getMessage(),prefManager.getLanguage(),prefManager.getSeason(),"CDF-SDF","J\u00c9i\u00c9\u00e4 \u00b4\u00c9 \u00a4\u00c9\u00d2-\u00a4\u00c9\u00d2\u00aa\u00c9\u00c9h\u00c9\u00f5\u00f5","Cane Development",">\u00f0\u00ba\u00c9 \u00ca\u00b4\u00c9E\u00f2\u00c9\u00ba\u00c9");
                    dataLisCaption.add(0, kk[0]);
                    dataListDetail.add(0, kk[1]);
                    dataListServe.add(0,kk[1]);
                }
            } catch (Exception ex2) {
                // e.toString() includes the exception class name, so this fallback text is never
                // empty.
                String[] kk = Config.ExceptionMessage(ex,prefManager.getLanguage(), prefManager.getSeason(),"CDF-SDF","J\u00c9i\u00c9\u00e4 \u00b4\u00c9 \u00a4\u00c9\u00d2-\u00a4\u00c9\u00d2\u00aa\u00c9\u00c9h\u00c9\u00f5\u00f5","Cane Development",">\u00f0\u00ba\u00c9 \u00ca\u00b4\u00c9E\u00f2\u00c9\u00ba\u00c9");
                dataLisCaption.add(0, kk[0]);
                dataListDetail.add(0, kk[1]);
                dataListServe.add(0,kk[1]);
            }
        }
    }
}
