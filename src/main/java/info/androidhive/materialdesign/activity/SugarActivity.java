/*
 * Shows a farmer's sugar allocation and issue slips in two modes, member by year and tonnage by
 * season, switched with two buttons. Each load calls a SOAP service on a worker thread, fills
 * totals and paired caption and detail lists, and hands off to the UI thread. SetMemberText or
 * SetTonnageText then writes a summary into the two text views and binds the lists to a
 * GlobAdapter on the RecyclerView. A Load call must finish before its matching Set call reads the
 * fields it fills. The progress dialog is shown before each load and hidden after rendering.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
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
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * The activity is itself the click listener for both mode buttons, so onClick tells them apart by
 * view id.
 */
public class SugarActivity extends AppCompatActivity implements OnClickListener {
    Button btntonnage, btnmember;

    /**
     * The first two totals belong to member mode and the last two to tonnage mode. Remaining is
     * always allocation minus issued: with 50 allocated and slips of 10 and 15, remaining is 25. A
     * tonnage allocation of 0 also tells onClick that tonnage data has not been loaded yet.
     */
    double tot_qtyalloc = 0., tot_qtyissue = 0., tot_qtytnalloc = 0., tot_qtytnissue = 0.;
    /**
     * Member and tonnage keep separate error flags, so a failure in one does not hide the other.
     */
    boolean exFlag, exTonFlag;
    /**
     * "M" selects member mode and "T" selects tonnage mode. onClick sets it, and the menu handler
     * reads it to decide which data to reload and render.
     */
    public String BDflag = "M";
    /**
     * Each instance has its own dialog, made in onCreate and dismissed in onDestroy.
     */
    private ProgressDialog pDialog;
    /**
     * Entry i of a caption list pairs with entry i of the matching detail list in GlobAdapter.
     * Each load replaces both lists, so rows from an earlier request never remain.
     */
    ArrayList<String> dataListMemDetail, dataListTonDetail, dataLisMemCaption, dataLisTonCaption;
    TextView TxCaption, TxSeason;
    RecyclerView mRecyclerView;
    Typeface face = null;
    /**
     * Filled from the local database each time the options menu is built.
     */
    List Year = null;
    String str_info = null;
    PrefManager prefManager;
    /**
     * Both stay empty until a tonnage load reads row 0 of the response, and they keep that value
     * through later failed loads.
     */
    String tonnage = "", seasondetails = "";
    // Server
    private static String URL = Config.URL;
    private static String NAMESPACE = "http://smmobile.org/";
    private static String METHOD_NAME1 = "SugarDetails";
    private static String SOAP_ACTION1 = "http://smmobile.org/SugarDetails";
    private static String METHOD_NAME2 = "TonnageSugarDetails";
    private static String SOAP_ACTION2 = "http://smmobile.org/TonnageSugarDetails";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        exFlag = false;
        // Permits everything under StrictMode for this thread before the content view is set up.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tonnage);
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        toolbar.setTitle("Title");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The window's status and navigation bar colour setters exist only from API 21, hence the
        // version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.sugar1));
            getWindow().setStatusBarColor(getResources().getColor(R.color.sugar1));
        }
        toolbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.sugar)));
        btnmember = (Button) findViewById(R.id.buttonServe);
        btntonnage = (Button) findViewById(R.id.buttonVerity);
        mRecyclerView = (RecyclerView) findViewById(R.id.globrecyclerView);
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        TxCaption = (TextView) findViewById(R.id.globtextcaption);
        TxSeason = (TextView) findViewById(R.id.globtextseason);
        TxCaption.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.sugar)));
        TxSeason.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.sugar)));
        // Not cancelable, so the user cannot close the spinner while a load is running. Only
        // hideProgressDialog removes it.
        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);
        pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pDialog.setIndeterminate(true);
        btnmember.setOnClickListener(this);
        btntonnage.setOnClickListener(this);
        prefManager = new PrefManager(this);
        // The language preference "E" gives English labels in a system sans-serif font. Any other
        // value gives Devanagari labels with a font from assets and larger text sizes.
        if (prefManager.getLanguage().equals("E")) {
            btnmember.setText("Member");
            btntonnage.setText("Tonnage");
            setTitle("Sugar");
            pDialog.setMessage("Loading...");
            face = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL);
            TxCaption.setTypeface(face);
            TxCaption.setTextSize(20.F);
            TxSeason.setTypeface(face);
            TxSeason.setTextSize(16.F);
        } else {
            btnmember.setText("सभासद");
            btntonnage.setText("टनेज");
            setTitle("साखर माहिती");
            pDialog.setMessage("कृपया प्रतिक्षा करा...");
            face = Typeface.createFromAsset(getAssets(), "fonts/Akrutidev_priya.ttf");
            TxCaption.setTypeface(face);
            TxCaption.setTextSize(25.F);
            TxSeason.setTypeface(face);
            TxSeason.setTextSize(20.F);
        }

        // The first screen is always member mode for the stored year. The network work runs off
        // the main thread, and the views are only touched inside runOnUiThread.
        showProgressDialog();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Data is fetched on every creation, a recreated activity included, since the
                // lists are not kept in the saved state.
                LoadMemberData();

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SetMemberText();
                        hideProgressDialog();
                    }
                });
            }
        }).start();
    }

    /**
     * Tints the action bar's overflow button. After every layout pass it searches the decor view
     * for a view whose content description equals the overflow description. It returns quietly if
     * none exists yet, and otherwise casts the first match to AppCompatImageView and applies the
     * colour filter.
     */
    public static void setOverflowButtonColor(final Activity activity, final int color) {
        final String overflowDescription = activity.getString(R.string.abc_action_menu_overflow_description);
        final ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        final ViewTreeObserver viewTreeObserver = decorView.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                final ArrayList<View> outViews = new ArrayList<View>();
                decorView.findViewsWithText(outViews, overflowDescription, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
                if (outViews.isEmpty()) {
                    return;
                }
                AppCompatImageView overflow = (AppCompatImageView) outViews.get(0);
                overflow.setColorFilter(color);
            }
        });
    }

    /**
     * Adds one menu item per stored year, titled with that year, in the order the database returns
     * them.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        DatabaseHandler db = new DatabaseHandler(this);
        Year = db.getYear();
        for (int i = 0; i < Year.size(); i++) {
            menu.add(Year.get(i).toString());
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only member mode stores the chosen title as the year, which LoadMemberData then sends.
        // In tonnage mode the reload ignores the title, because LoadTonnageData sends only the
        // farmer code.
        if (item.getTitle() != null) {
            if (BDflag.equals("M")) {
                prefManager.setYear(item.getTitle().toString());
            }
            pDialog.show();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (BDflag.equals("M"))
                        LoadMemberData();
                    else
                        LoadTonnageData();

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (BDflag.equals("M"))
                                SetMemberText();
                            else
                                SetTonnageText();

                            hideProgressDialog();
                        }
                    });
                }
            }).start();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        // Both buttons reuse the current mode flag, which a later menu selection relies on.
        switch (v.getId()) {
            case R.id.buttonServe:
                // Shows the member data already held in the fields without calling the service
                // again.
                BDflag = "M";
                SetMemberText();
                break;
            case R.id.buttonVerity:
                BDflag = "T";
                // Tonnage is fetched only while its allocation total is still 0. After a failed
                // load, or a load whose allocation really is 0, the next click fetches again.
                if (tot_qtytnalloc == 0.) {
                    pDialog.show();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            if (tot_qtytnalloc == 0.)
                                LoadTonnageData();

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    SetTonnageText();
                                    hideProgressDialog();
                                }
                            });
                        }
                    }).start();
                } else {
                    SetTonnageText();
                }
                break;
            default:
                break;

        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing here stops the dialog window from outliving the activity.
        pDialog.dismiss();
        super.onDestroy();
    }

    /**
     * Guarding on isShowing avoids showing a dialog that is already visible.
     */
    private void showProgressDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    /**
     * hide keeps the dialog object, so the same instance can be shown again for later loads.
     */
    private void hideProgressDialog() {
        if (pDialog.isShowing())
            pDialog.hide();
    }

    /**
     * Renders member mode from the fields LoadMemberData set. With exFlag set, the caption becomes
     * an error line, but the list is still bound because the load put its error caption and detail
     * into the lists. Otherwise the totals use two decimals: an allocation of 50 and 12.5 issued
     * show "Remaining Quantity : 37.50". Any exception while rendering becomes a short toast.
     */
    public void SetMemberText() {
        try {
            if (exFlag == true) {
                if (prefManager.getLanguage().equals("E")) {
                    TxCaption.setText("Sorry to fetch data");
                    TxSeason.setText("Year : " + prefManager.getYear());
                    mRecyclerView.setAdapter(new GlobAdapter(SugarActivity.this, dataLisMemCaption, dataListMemDetail));
                } else {
                    TxCaption.setText("आपली माहिती उपलब्ध नाही.");
                    TxSeason.setText("वर्ष : " + prefManager.getYear());
                    mRecyclerView.setAdapter(new GlobAdapter(SugarActivity.this, dataLisMemCaption, dataListMemDetail));
                }
            } else {
                exFlag = false;
                if (prefManager.getLanguage().equals("E")) {
                    TxSeason.setText("Year : " + prefManager.getYear());
                    TxCaption.setText("Allocated : " + String.format("%.2f", tot_qtyalloc) + "\t Issue Quantity : "
                            + String.format("%.2f", tot_qtyissue) + "\n Remaining Quantity : "
                            + String.format("%.2f", tot_qtyalloc - tot_qtyissue));
                    mRecyclerView.setAdapter(new GlobAdapter(SugarActivity.this, dataLisMemCaption, dataListMemDetail));
                } else {
                    TxSeason.setText("वर्ष : " + prefManager.getYear());
                    TxCaption.setText("एकूण कोटा : " + String.format("%.2f", tot_qtyalloc) + "\t उच्चल साखर : "
                            + String.format("%.2f", tot_qtyissue) + "\n शिल्लक साखर : "
                            + String.format("%.2f", tot_qtyalloc - tot_qtyissue));
                    mRecyclerView.setAdapter(new GlobAdapter(SugarActivity.this, dataLisMemCaption, dataListMemDetail));
                }
            }
        } catch (Exception e) {
            str_info = "Error " + e.getMessage() + "\nPlease retry.";
            Toast.makeText(getApplicationContext(), str_info, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fetches member sugar data for the stored farmer code and year. It resets both member totals
     * first, so a failed load leaves them at 0. A null year skips the service call, sets the error
     * flag and fills each list with one fixed message.
     */
    public void LoadMemberData() {
        SoapObject request = null;
        SoapSerializationEnvelope envelope = null;
        tot_qtyalloc = 0.;
        tot_qtyissue = 0.;
        String str_farmid = prefManager.getFarmerCode();
        String str_season = prefManager.getYear();
        if (str_season == null) {
            exFlag = true;
            dataLisMemCaption = new ArrayList<String>();
            dataListMemDetail = new ArrayList<String>();
            dataLisMemCaption.add(0,
                    "E\u00de\u00f2{\u00c9\u00aa\u00c9\u00c9 +\u00c9\u00ccl\u00c9E\u00f2 \u00b4\u00c9\u00b9\u00c9\u00c7 i\u00c9{\u00c9\u00c9\u00ba\u00c9\u00d6x\u00c9 {\u00c9\u00bd\u00fe\u00c9.");
            dataListMemDetail.add(
                    0,
                    "\n\u00ba\u00c9\u00e4]\u00f5\u00d3M\u00c9\u00a8\u00c9v\u00aa\u00c9\u00e4 V\u00c9\u00c9>\u00f0x\u00c9 +\u00c9\u00ccl\u00c9E\u00f2 \u00b4\u00c9\u00b9\u00c9\u00c7 \u00a8\u00c9\u00c9\u00bd\u00fe\u00d2i\u00c9\u00d2 P\u00c9\u00e4h\u00c9\u00e4\u00b4\u00c9\u00ae\u00fai\u00c9\u00d2 \u00ceC\u00b1\u00c9E\u00f2 E\u00f2\u00ae\u00fa\u00c9");
        } else {
            // The service takes the farmer code and the year as named properties.
            request = new SoapObject(NAMESPACE, METHOD_NAME1);
            request.addProperty("farmer_cd", str_farmid);
            request.addProperty("year_detail", str_season);

            envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

            envelope.setOutputSoapObject(request);
            // ksoap2's dotNet flag makes the envelope follow .NET web service conventions.
            envelope.dotNet = true;

            try {
                exFlag = false;
                // The lists are created before the call, so the catch block below always has lists
                // to put its error rows into.
                dataListMemDetail = new ArrayList<String>();
                dataLisMemCaption = new ArrayList<String>();
                HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
                androidHttpTransport.call(SOAP_ACTION1, envelope);
                SoapObject result = (SoapObject) envelope.bodyIn;
                if (result != null) {
                    // The rows sit under the first body property, inside diffgram and then
                    // NewDataSet. Each child of NewDataSet is one row.
                    SoapObject response = (SoapObject) ((SoapObject) ((SoapObject) result
                            .getProperty(0)).getProperty("diffgram"))
                            .getProperty("NewDataSet");
                    for (int i = 0; i < response.getPropertyCount(); i++) {
                        Object property = response.getProperty(i);
                        if (property instanceof SoapObject) {
                            SoapObject objSoap = (SoapObject) property;
                            // Row 0 carries only the allocation. Rows 1 and on are issue slips,
                            // appended to caption and detail together so that they stay aligned,
                            // also when a child that is not a SoapObject is skipped.
                            if (i == 0) {
                                // A value that cannot be parsed as a number throws
                                // NumberFormatException. The catch below handles it and turns the
                                // whole load into an error.
                                tot_qtyalloc = Double.parseDouble(objSoap.getProperty("ALLOCATE_QTY").toString());
                            } else {
                                String SoapResponse = "";
                                if (prefManager.getLanguage().equals("E")) {
                                    SoapResponse = "\nSlip No. :\t" + objSoap.getProperty("ISSUE_NO").toString() + "\nDate :\t"
                                            + objSoap.getProperty("ISSUE_DATE").toString() + "\nQuantity :\t"
                                            + objSoap.getProperty("ISSUE_QTY").toString() + "\nRate :\t"
                                            + objSoap.getProperty("ISSUE_RATE").toString() + "\nAmount :\t"
                                            + objSoap.getProperty("ISSUE_AMT").toString();
                                    // The caption language follows the same preference as the
                                    // detail text, using the COUNTER_ENG or COUNTER_DEV column.
                                    dataLisMemCaption.add(objSoap.getProperty("COUNTER_ENG").toString());
                                } else {
                                    SoapResponse = "\n\u00ce\u00ba\u00b1\u00c9{\u00c9 x\u00c9\u00c6\u00a4\u00c9\u00ae\u00fa :\t" + objSoap.getProperty("ISSUE_NO").toString() + "\ni\u00c9\u00c9\u00ae\u00fa\u00d2J\u00c9 :\t"
                                            + objSoap.getProperty("ISSUE_DATE").toString() + "\nx\u00c9M\u00c9  :\t" + objSoap.getProperty("ISSUE_QTY").toString()
                                            + "\nn\u00f9\u00ae\u00fa  :\t" + objSoap.getProperty("ISSUE_RATE").toString() + "\n\u00ae\u00faCE\u00f2\u00a8\u00c9 :\t"
                                            + objSoap.getProperty("ISSUE_AMT").toString();
                                    dataLisMemCaption.add(objSoap.getProperty("COUNTER_DEV").toString());
                                }
                                dataListMemDetail.add(SoapResponse);
                                // Issued quantity is the running sum of ISSUE_QTY over the slips:
                                // slips of 10 and 2.5 give 12.5.
                                tot_qtyissue += Double.parseDouble(objSoap.getProperty("ISSUE_QTY").toString());
                            }
                        }
                    }
                    str_info = "";
                } else {
                    // An empty body adds one error row but leaves exFlag false. SetMemberText then
                    // shows totals of 0.00 with this row in the list.
                    dataListMemDetail.add(0, "Sorry there is No Response.Please retry");
                    dataLisMemCaption.add(0, "Error");
                }

            } catch (Exception e) {
                // If the message is null, calling isEmpty throws, and the inner catch builds the
                // rows from e.toString() instead. An empty message adds no rows at all.
                exFlag = true;
                String str_exception = e.toString();
                try {
                    if (!e.getMessage().isEmpty()) {
                        // Config.ExceptionMessage returns the caption at index 0 and the detail at
                        // index 1. Both are inserted at the front of their lists so that they stay
                        // paired.
                        String[] str_data = Config.ExceptionMessage(e.getMessage(), prefManager.getLanguage(),"", "Member Sugar",
                                "\u00ba\u00c9\u00a6\u00c9\u00c9\u00ba\u00c9n\u00f9 \u00ba\u00c9\u00c9J\u00c9\u00ae\u00fa", "Marketing", "\u00ba\u00c9\u00c9J\u00c9\u00ae\u00fa \u00ca\u00b4\u00c9G\u00f2\u00d2 ");
                        dataLisMemCaption.add(0, str_data[0]);
                        dataListMemDetail.add(0, str_data[1]);
                    }
                } catch (Exception ex) {
                    String[] str_data = Config.ExceptionMessage(str_exception, prefManager.getLanguage(),"", "Member Sugar",
                            "\u00ba\u00c9\u00a6\u00c9\u00c9\u00ba\u00c9n\u00f9 \u00ba\u00c9\u00c9J\u00c9\u00ae\u00fa", "Marketing", "\u00ba\u00c9\u00c9J\u00c9\u00ae\u00fa \u00ca\u00b4\u00c9G\u00f2\u00d2 ");
                    dataLisMemCaption.add(0, str_data[0]);
                    dataListMemDetail.add(0, str_data[1]);
                }
            }
        }
    }

    /**
     * Renders tonnage mode like SetMemberText, but the numbers use String.valueOf rather than two
     * decimals, so 12.5 prints as "12.5". In the error branch, English shows the season read from
     * the last successful response, and the other language reads it from preferences.
     */
    public void SetTonnageText() {
        try {
            if (exTonFlag == true) {
                if (prefManager.getLanguage().equals("E")) {
                    TxCaption.setText("Sorry to fetch data");
                    TxSeason.setText("Season : " + seasondetails);
                    mRecyclerView.setAdapter(new GlobAdapter(SugarActivity.this, dataLisTonCaption, dataListTonDetail));
                } else {
                    TxCaption.setText("आपली माहिती उपलब्ध नाही.");
                    TxSeason.setText("हंगाम : " + prefManager.getSeason());
                    mRecyclerView.setAdapter(new GlobAdapter(SugarActivity.this, dataLisTonCaption, dataListTonDetail));
                }
            } else {
                exTonFlag = false;
                if (prefManager.getLanguage().equals("E")) {
                    TxSeason.setText("Season : " + seasondetails);
                    TxCaption.setText("Tonnage : " + tonnage + "\tAllocate Quantity : " + String.valueOf(tot_qtytnalloc)
                            + "\nRemaining Sugar: " + String.valueOf(tot_qtytnalloc - tot_qtytnissue));
                    mRecyclerView.setAdapter(new GlobAdapter(SugarActivity.this, dataLisTonCaption, dataListTonDetail));
                } else {
                    TxSeason.setText("हंगाम : " + seasondetails);
                    TxCaption.setText("टनेज : " + tonnage + "\tएकूण कोटा : " + String.valueOf(tot_qtytnalloc)
                            + "\nशिल्लक कोटा: " + String.valueOf(tot_qtytnalloc - tot_qtytnissue));
                    mRecyclerView.setAdapter(new GlobAdapter(SugarActivity.this, dataLisTonCaption, dataListTonDetail));
                }
            }
        } catch (Exception e) {
            str_info = "Error " + e.getMessage() + "\nPlease retry.";
            Toast.makeText(getApplicationContext(), str_info, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fetches tonnage sugar data for the stored farmer code, with no year or season check before
     * the call. Both tonnage totals are reset first, so a failure leaves the allocation at 0 and
     * the next Tonnage click tries again.
     */
    public void LoadTonnageData() {
        SoapObject request = null;
        SoapSerializationEnvelope envelope = null;
        tot_qtytnalloc = 0.;
        tot_qtytnissue = 0.;
        String str_farmid = prefManager.getFarmerCode();
        request = new SoapObject(NAMESPACE, METHOD_NAME2);
        request.addProperty("TonnageSugarDetails", null);
        request.addProperty("farmer_cd", str_farmid);

        envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

        envelope.setOutputSoapObject(request);
        envelope.dotNet = true;

        try {
            // Cleared before the call, so a success after an earlier failure renders normally.
            exTonFlag = false;
            dataListTonDetail = new ArrayList<String>();
            dataLisTonCaption = new ArrayList<String>();
            HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
            androidHttpTransport.call(SOAP_ACTION2, envelope);
            SoapObject result = (SoapObject) envelope.bodyIn;
            if (result != null) {
                SoapObject response = (SoapObject) ((SoapObject) ((SoapObject) result
                        .getProperty(0)).getProperty("diffgram"))
                        .getProperty("NewDataSet");
                for (int i = 0; i < response.getPropertyCount(); i++) {
                    Object property = response.getProperty(i);
                    if (property instanceof SoapObject) {
                        SoapObject objSoap = (SoapObject) property;
                        // Row 0 holds the allocation together with the tonnage and season. The
                        // remaining rows are slips, appended the same way as in the member
                        // load.
                        if (i == 0) {
                            // Apart from the allocation, row 0 supplies the tonnage and season
                            // strings that SetTonnageText shows in its summary and season lines.
                            tot_qtytnalloc = Double.parseDouble(objSoap.getProperty("ALLOCATE_QTY").toString());
                            tonnage = objSoap.getProperty("TONNAGE").toString();
                            seasondetails = objSoap.getProperty("SEASON").toString();
                        } else {
                            String SoapResponse = "";
                            if (prefManager.getLanguage().equals("E")) {
                                SoapResponse = "\nSlip No. :\t" + objSoap.getProperty("ISSUE_NO").toString() + "\nDate :\t"
                                        + objSoap.getProperty("ISSUE_DATE").toString() + "\nQuantity :\t"
                                        + objSoap.getProperty("ISSUE_QTY").toString() + "\nRate :\t"
                                        + objSoap.getProperty("ISSUE_RATE").toString() + "\nAmount :\t"
                                        + objSoap.getProperty("ISSUE_AMT").toString();
                                dataLisTonCaption.add(objSoap.getProperty("COUNTER_ENG").toString());
                            } else {
                                SoapResponse = "\n\u00ce\u00ba\u00b1\u00c9{\u00c9 x\u00c9\u00c6\u00a4\u00c9\u00ae\u00fa. :\t" + objSoap.getProperty("ISSUE_NO").toString() + "\ni\u00c9\u00c9\u00ae\u00fa\u00d2J\u00c9:\t"
                                        + objSoap.getProperty("ISSUE_DATE").toString() + "\nx\u00c9M\u00c9 :\t" + objSoap.getProperty("ISSUE_QTY").toString()
                                        + "\nn\u00f9\u00ae\u00fa  :\t" + objSoap.getProperty("ISSUE_RATE").toString() + "\n\u00ae\u00faCE\u00f2\u00a8\u00c9 :\t"
                                        + objSoap.getProperty("ISSUE_AMT").toString();
                                dataLisTonCaption.add(objSoap.getProperty("COUNTER_DEV").toString());
                            }
                            dataListTonDetail.add(SoapResponse);
                            // Summed the same way as in member mode. Remaining sugar is the
                            // allocation minus this total.
                            tot_qtytnissue += Double.parseDouble(objSoap.getProperty("ISSUE_QTY").toString());
                        }
                    }
                }

            } else {
                // As in the member load, an empty body adds one error row without setting the
                // error flag.
                dataListTonDetail.add(0, "Sorry there is No Response.Please retry");
                dataLisTonCaption.add(0, "Error");
            }

        } catch (Exception e) {
            // Any failure, including a parse error in a row, discards the summary branch of
            // SetTonnageText in favour of the error caption.
            exTonFlag = true;
            // A null message is passed on as "null", which gets the general error text.
            String str_exception = String.valueOf(e.getMessage());
            // Unlike the member load, this passes the stored season to Config.ExceptionMessage and
            // adds its two strings without a null-message fallback.
            String[] str_data = Config.ExceptionMessage(str_exception, prefManager.getLanguage(),prefManager.getSeason(), "Tonnage Sugar",
                    "]\u00f5x\u00c9\u00e4V\u00c9 \u00ba\u00c9\u00c9J\u00c9\u00ae\u00fa", "Marketing", "\u00ba\u00c9\u00c9J\u00c9\u00ae\u00fa \u00ca\u00b4\u00c9G\u00f2\u00d2 ");
            dataLisTonCaption.add(0, str_data[0]);
            dataListTonDetail.add(0, str_data[1]);
        }
    }
}
