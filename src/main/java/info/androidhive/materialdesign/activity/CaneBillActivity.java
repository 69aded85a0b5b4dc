/*
 * Shows a farmer's cane bills and bill deductions for one season, fetched from a SOAP web service,
 * as a RecyclerView list with a total in the caption. onCreate builds the screen with English or
 * Devanagari texts, chosen by the stored language, and starts a worker thread that runs LoadData
 * and then SetBillText on the UI thread. The two buttons switch between the bill and deduction
 * views through BDflag, and deductions are fetched on the first deduction tap. The options menu
 * lists seasons from the local database; picking one stores it and reloads both lists. The Load
 * methods fill the shared caption/detail lists, totals and error flags on worker threads, and the
 * Set methods must run after them on the UI thread to draw that state.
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

public class CaneBillActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Both requests go to the same endpoint from Config; action 1 pairs with BillDetails and
     * action 2 with BillDeductionDetails, and each action must match its method name for the
     * service to route the call.
     */
    private static String URL = Config.URL;
    private static String NAMESPACE = "http://service.example/";
    private static String SOAP_ACTION1 = "http://service.example/BillDetails";
    private static String SOAP_ACTION2 = "http://service.example/BillDeductionDetails";
    private static String METHOD_NAME1 = "BillDetails";
    private static String METHOD_NAME2 = "BillDeductionDetails";

    /**
     * Each instance has its own dialog, made in onCreate and dismissed in onDestroy.
     */
    private ProgressDialog pDialog;
    private String[] REGISTRATION_NO;
    private String[] SERVENO;
    private String[] REG_DATE;
    private String[] VILLAGE_ENG;
    private String[] CANEAREA;
    private String[] CANECATEGORY_ENG;
    private String[] CANETYPE_ENG;

    /**
     * btnserve switches to the bill view and btnverity to the deduction view; onClick tells them
     * apart by view id.
     */
    Button btnserve, btnverity;
    TextView TxCaption, TxSeason;
    RecyclerView mRecyclerView;
    PrefManager prefManager;

    /**
     * face is set in onCreate from the language; Season holds the raw season list read from the
     * database each time the menu is built.
     */
    Typeface face = null;
    List Season = null;

    /**
     * Remembered so that a season reload redraws whichever view was on screen.
     */
    public String BDflag = "B"; // B :Bill D:Deduction

    /**
     * Parallel lists: entry i of a caption list is the heading of the row whose text is entry i of
     * the matching detail list, and both go to GlobAdapter together. Each load replaces them with
     * new lists.
     */
    ArrayList<String> dataLisBillCaption, dataListBillDetail;
    ArrayList<String> dataLisDedCaption, dataListDedDetail;

    /**
     * Set true by a failed or impossible load and read by SetBillText or SetDeductionText to
     * choose the error caption instead of the total.
     */
    boolean exFlag = false;
    boolean exDedFlag = false;

    /**
     * Running sums of NETAMT over bill rows and DEBIT over deduction rows. onClick also reads
     * tot_dedamt == 0.0 as "deductions not loaded yet".
     */
    double tot_netamt = 0.0;
    double tot_dedamt = 0.0;
    /**
     * Last error text shown in a toast; a load that gets a reply resets it to empty.
     */
    String str_info = null;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // Cleared before the first load so SetBillText starts from the success path.
        exFlag = false;
        // The permit-all policy turns off StrictMode checks such as network use on the main
        // thread; the loads in this class still run on worker threads.
        StrictMode.ThreadPolicy policy =
                new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tonnage);

        // The toolbar's navigation icon closes the screen instead of moving up a hierarchy.
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        toolbar.setTitle("Title");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // just change the color of the status bar, if android version >= 5.0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On 5.0 and later both the navigation bar and the status bar take the bill1 color.
            getWindow().setNavigationBarColor(getResources().getColor(R.color.bill1));
            getWindow().setStatusBarColor(getResources().getColor(R.color.bill1));
        }

        ColorDrawable colorDrawable = new ColorDrawable(
                getResources().getColor(R.color.bill));
        //Set BackgroundDrawable
        toolbar.setBackgroundDrawable(colorDrawable);

        // Set recycle view
        btnserve = (Button) this.findViewById(R.id.buttonServe);
        btnverity = (Button) this.findViewById(R.id.buttonVerity);
        mRecyclerView = (RecyclerView) findViewById(R.id.globrecyclerView);
        // Fixed size lets the RecyclerView skip measuring itself again when a new adapter is set.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        TxCaption = (TextView) findViewById(R.id.globtextcaption);
        TxSeason = (TextView) findViewById(R.id.globtextseason);

        ColorDrawable hcolorDrawable = new ColorDrawable(
                this.getResources().getColor(R.color.bill));
        //Set BackgroundDrawable
        TxCaption.setBackgroundDrawable(hcolorDrawable);
        TxSeason.setBackgroundDrawable(new ColorDrawable(
                this.getResources().getColor(R.color.bill)));

        // A spinner that cannot be cancelled, shown before the first load so the user cannot act
        // on empty lists; it is hidden once the bills are drawn.
        pDialog = new ProgressDialog(this);
        pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pDialog.setCancelable(false);
        pDialog.setIndeterminate(true);
        showProgressDialog();
        btnserve.setOnClickListener(this);
        btnverity.setOnClickListener(this);

        prefManager = new PrefManager(this);
        // "E" selects English texts and a system sans-serif font; any other value selects
        // Devanagari texts and a font loaded from the app's assets, with larger text sizes.
        if (prefManager.getLanguage().equals("E")) {
            setTitle("Cane Bill");
            btnserve.setText("Bill");
            btnverity.setText("Deduction");
            face = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL);
            TxCaption.setTypeface(face);
            TxCaption.setTextSize(20);
            TxSeason.setTypeface(face);
            TxSeason.setTextSize(16);
        } else {
            setTitle("ऊस बिल");
            btnserve.setText("बिल माहिती");
            btnverity.setText("कपाती माहिती");

            // Input Devnagari Font
            face =
                    Typeface.createFromAsset(getAssets(), "fonts/Akrutidev_priya.ttf");
            TxCaption.setTypeface(face);
            TxCaption.setTextSize(25);
            TxSeason.setTypeface(face);
            TxSeason.setTextSize(20);
        }
        // The message is set after showProgressDialog, so it takes effect on the dialog already
        // shown.
        if (prefManager.getLanguage().equals("E")) {
            pDialog.setMessage("Loading...");
        } else {
            pDialog.setMessage("कृपया प्रतिक्षा करा ....");
        }

        // Load bills in the background, then show them on the UI thread
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {

                // Loading and display run on every creation, a recreated activity included, since
                // the lists are not kept in the saved state.
                LoadData();

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SetBillText();
                        hideProgressDialog();
                    }
                });
            }
        });
        t.start();
    }

    /**
     * Set overflow button color
     *
     * @param activity
     * @param color
     */
    @SuppressWarnings("deprecation")
    public static void setOverflowButtonColor(final Activity activity, final int color) {
        // Finds the overflow button by the content description the support library gives it, since
        // that view has no id of its own.
        final String overflowDescription = activity.getString(R.string.abc_action_menu_overflow_description);
        final ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        final ViewTreeObserver viewTreeObserver = decorView.getViewTreeObserver();
        // The listener runs after every layout pass, because the overflow view may not exist yet
        // when this method is called; it stays registered and sets the color again on each pass.
        viewTreeObserver.addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        final ArrayList<View> outViews = new ArrayList<View>();
                        decorView.findViewsWithText(outViews, overflowDescription,
                                View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
                        // Before the toolbar has laid out its menu no view matches, and that pass
                        // does nothing.
                        if (outViews.isEmpty()) {
                            return;
                        }
                        // The cast needs the first match to be an AppCompatImageView;
                        // setColorFilter then tints its icon with the given color.
                        AppCompatImageView overflow = (AppCompatImageView) outViews.get(0);
                        overflow.setColorFilter(color);
                    }
                });
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {

        // Adding the seasons as menu items to the Toolbar
        DatabaseHandler db = new DatabaseHandler(this);
        Season = db.getSeason();
        for (int i = 0; i < Season.size(); i++) {
            menu.add(Season.get(i).toString());
        }

        // Returning true makes the menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any item with a title is taken as a season choice, including items added by the system.
        if (item.getTitle() != null) {
            pDialog.show();
            // The season is stored before the thread starts, so both loads read the new value from
            // PrefManager.
            prefManager.setSeason(item.getTitle().toString());
            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    // Both lists are reloaded so that switching view afterwards shows the same
                    // season; LoadDeductionData also resets tot_dedamt, so a later deduction tap
                    // uses these results.
                    LoadData();
                    LoadDeductionData();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (BDflag.equals("B")) {
                                SetBillText();
                            } else {
                                SetDeductionText();
                            }
                            hideProgressDialog();
                        }
                    });
                }
            });
            t.start();
        }
        // The superclass still gets the item, so the default handling runs as well.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.buttonServe) {
            // The bill view is redrawn from lists already in memory; no network call.
            BDflag = "B";
            SetBillText();
        } else if (id == R.id.buttonVerity) {
            BDflag = "D";
            // load deductions only when none are loaded yet
            if (tot_dedamt == 0.0) {
                // tot_dedamt also stays 0.0 after a failed load or when a season's DEBIT values
                // add up to zero, so in those cases every tap fetches again.
                pDialog.show();
                Thread t = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again on the worker thread, so a deduction load already finished
                        // by a season reload is not repeated.
                        if (tot_dedamt == 0.0) {
                            LoadDeductionData();
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                SetDeductionText();
                                hideProgressDialog();
                                // A failed deduction load repeats its caption as a toast.
                                if (exDedFlag) {
                                    Toast.makeText(getApplicationContext(), TxCaption.getText(), Toast.LENGTH_LONG).show();
                                }

                            }
                        });
                    }
                });
                t.start();
            } else {
                // Deductions are cached from an earlier load and are only redrawn.
                SetDeductionText();
            }
        }
    }

    public void SetBillText() {
        try {
            // On failure the list still shows what LoadData put in it, usually one caption/detail
            // pair describing the error, while the caption shows a fixed "no data" text.
            if (exFlag) {
                if (prefManager.getLanguage().equals("E")) {
                    TxCaption.setText("Sorry to fetch data");
                    TxSeason.setText("Season : " + prefManager.getSeason());
                    // A new adapter is built on each call so that it wraps the lists most recently
                    // assigned by LoadData.
                    GlobAdapter mAdapter = new GlobAdapter(this, dataLisBillCaption, dataListBillDetail);
                    mRecyclerView.setAdapter(mAdapter);
                } else {
                    TxCaption.setText("आपली माहिती उपलब्ध नाही.");
                    TxSeason.setText("हंगाम : " + prefManager.getSeason());
                    GlobAdapter mAdapter = new GlobAdapter(this, dataLisBillCaption, dataListBillDetail);
                    mRecyclerView.setAdapter(mAdapter);
                }
            } else {
                exFlag = false;
                if (prefManager.getLanguage().equals("E")) {
                    String season = prefManager.getSeason();
                    TxSeason.setText("Season : " + season);
                    // %.2f gives two decimals using the device locale, e.g. a total of 2480.25
                    // shows as "Total Net Amount : 2480.25" and 15234.5 as "15234.50".
                    TxCaption.setText("Total Net Amount : " + String.format("%.2f", tot_netamt));
                    GlobAdapter mAdapter = new GlobAdapter(this, dataLisBillCaption, dataListBillDetail);
                    mRecyclerView.setAdapter(mAdapter);
                } else {
                    TxSeason.setText("हंगाम : " + prefManager.getSeason());
                    TxCaption.setText("एकूण रक्कम  : " + String.format("%.2f", tot_netamt));
                    GlobAdapter mAdapter = new GlobAdapter(this, dataLisBillCaption, dataListBillDetail);
                    mRecyclerView.setAdapter(mAdapter);
                }

            }
        } catch (Exception ex) {
            // Any failure while drawing, for example lists not yet assigned, is reported as a
            // short toast asking to retry instead of closing the screen.
            exFlag = false;
            str_info = "Error " + ex.getMessage() + "\nPlease retry.";
            Toast.makeText(getApplicationContext(), str_info, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        // dismiss removes the dialog window before the activity goes away; hideProgressDialog only
        // hides it.
        pDialog.dismiss();
        super.onDestroy();
    }

    private void showProgressDialog() {
        // Guarded so a second show on a visible dialog does nothing.
        if (!pDialog.isShowing())
            pDialog.show();
    }

    private void hideProgressDialog() {
        // hide keeps the dialog so later show calls reuse the same instance.
        if (pDialog.isShowing())
            pDialog.hide();
    }

    /**
     * Runs on worker threads and writes the shared bill lists, tot_netamt and exFlag; a caller
     * must draw with SetBillText on the UI thread afterwards.
     */
    public void LoadData() {
        exFlag = false;
        tot_netamt = 0.0;
        String chr_farmercd = prefManager.getFarmerCode();
        String chr_season = prefManager.getSeason();
        // With no stored season no request is made; one fixed caption/detail pair is placed in new
        // lists and exFlag is set, so SetBillText shows the "no data" caption.
        if (chr_season == null) {
            exFlag = true;
            dataLisBillCaption = new ArrayList<String>();
            dataListBillDetail = new ArrayList<String>();
            dataLisBillCaption.add(0, "E\u00de\u00f2{\u00c9\u00aa\u00c9\u00c9 \u00bd\u00c6\u00feM\u00c9\u00c9\u00a8\u00c9 i\u00c9{\u00c9\u00c9\u00ba\u00c9\u00d6x\u00c9 {\u00c9\u00bd\u00fe\u00c9.");
            dataListBillDetail.add(0, "\n\u00ba\u00c9\u00e4]\u00f5\u00d3M\u00c9\u00a8\u00c9v\u00aa\u00c9\u00e4 V\u00c9\u00c9>\u00f0x\u00c9 \u00bd\u00c6\u00feM\u00c9\u00c9\u00a8\u00c9 \u00a8\u00c9\u00c9\u00bd\u00fe\u00d2i\u00c9\u00d2 P\u00c9\u00e4h\u00c9\u00e4\u00b4\u00c9\u00ae\u00fai\u00c9\u00d2 \u00ceC\u00b1\u00c9E\u00f2 E\u00f2\u00ae\u00fa\u00c9");
        } else {
            // The request carries the farmer code and season code from PrefManager, plus a
            // property named after the method with a null value.
            SoapObject Request1 = new SoapObject(NAMESPACE, METHOD_NAME1);
            Request1.addProperty("BillDetails", null);
            Request1.addProperty("farmer_cd", chr_farmercd);
            Request1.addProperty("season_cd", chr_season);
            final SoapSerializationEnvelope Envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            Envelope.setOutputSoapObject(Request1);
            // Sets ksoap2's .NET compatibility mode for how the request is encoded.
            Envelope.dotNet = true;

            try {
                String LANG;
                // The lists are replaced before the call, so a failed call leaves fresh lists that
                // the catch fills with one error pair.
                dataListBillDetail = new ArrayList<String>();
                dataLisBillCaption = new ArrayList<String>();
                HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
                // Blocks until the service replies or the call throws; any transport error goes to
                // the catch.
                androidHttpTransport.call(SOAP_ACTION1, Envelope);
                SoapObject response1 = (SoapObject) Envelope.bodyIn;
                if (response1 != null) {
                    // The reply is walked as result, then diffgram, then NewDataSet, whose
                    // children are the bill rows; a reply without these levels throws and is
                    // handled by the catch.
                    SoapObject s_deals1 = (SoapObject) response1.getProperty(0);
                    SoapObject s_diffgram = (SoapObject) s_deals1.getProperty("diffgram");
                    SoapObject s_deals = (SoapObject) s_diffgram.getProperty("NewDataSet");
                    for (int i = 0; i < s_deals.getPropertyCount(); i++) {
                        Object property = s_deals.getProperty(i);

                        // Rows are appended, so a skipped child that is not a SoapObject leaves no
                        // gap and the rows stay in order.
                        if (property instanceof SoapObject) {
                            SoapObject ic = (SoapObject) property;
                            if (prefManager.getLanguage().equals("E")) {
                                // Each field is read with toString, so a row missing any field
                                // throws; rows already added stay, and the catch puts the error
                                // pair at index 0 ahead of them.
                                LANG = "\nDate :\t" + ic.getProperty("BILL_DATE").toString()
                                        + "\nCane Weight :\t" + ic.getProperty("NETWT").toString()
                                        + "\nRate :\t" + ic.getProperty("T_RATE").toString()
                                        + "\nGross Amount :\t" + ic.getProperty("GROSSAMT").toString()
                                        + "\nDeduction Amount :\t" + ic.getProperty("TOT_DEDUCTION").toString()
                                        + "\nNet Amount :\t" + ic.getProperty("NETAMT").toString()
                                        + "\nPaid In Bank :\t" + ic.getProperty("PAID_PAYMENT").toString();


                                // Caption is the bill name, "  Rs." and the net amount, e.g. a
                                // NETAMT of 1500 gives a caption ending "  Rs.1500".
                                dataLisBillCaption.add(ic.getProperty("BILLNM_ENG").toString()
                                        + "  Rs."
                                        + ic.getProperty("NETAMT").toString());
                            } else {
                                // The Devanagari detail reads PAID_PAYMENT_DEV for the paid line,
                                // where the English one reads PAID_PAYMENT.
                                LANG = "\ni\u00c9\u00c9\u00ae\u00fa\u00d2J\u00c9:\t" + ic.getProperty("BILL_DATE").toString()
                                        + "\n>\u00f0\u00ba\u00c9\u00c9S\u00c9\u00e4 \u00b4\u00c9V\u00c9x\u00c9 :\t" + ic.getProperty("NETWT").toString()
                                        + "\nn\u00f9\u00ae\u00fa:\t" + ic.getProperty("T_RATE").toString()
                                        + "\nBE\u00da\u00f2h\u00c9 \u00ae\u00faCE\u00f2\u00a8\u00c9 :\t" + ic.getProperty("GROSSAMT").toString()
                                        + "\nE\u00f2{\u00c9\u00c9i\u00c9 \u00ae\u00faCE\u00f2\u00a8\u00c9 :\t" + ic.getProperty("TOT_DEDUCTION").toString()
                                        + "\n\u00cax\u00c9\u00b4\u00b4\u00c9\u00b3\u00fd +n\u00f9\u00c9 \u00ae\u00faCE\u00f2\u00a8\u00c9 :\t" + ic.getProperty("NETAMT").toString()
                                        + "\n\u00a4\u00c9\u00ecE\u00f2 \u00a6\u00c9\u00ae\u00fah\u00c9\u00c9:\t" + ic.getProperty("PAID_PAYMENT_DEV").toString();


                                dataLisBillCaption.add(ic.getProperty("BILLNM_DEV").toString()
                                        + "  रु."
                                        + ic.getProperty("NETAMT").toString());
                            }
                            dataListBillDetail.add(LANG);

                            // NETAMT must parse as a double; e.g. rows of 1500.25 and 980 give
                            // 2480.25. A non-numeric value throws, exFlag is set and the total is
                            // not shown.
                            tot_netamt = tot_netamt + Double.parseDouble(ic.getProperty("NETAMT").toString());
                        }
                    }
                    str_info = "";
                } else {
                    // With no reply body, a toast is posted to the UI thread and an "Error" pair
                    // is added, but exFlag stays false, so the caption shows a total of 0.00 above
                    // that row.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(getApplicationContext(), "No Response", Toast.LENGTH_LONG).show();
                        }
                    });
                    dataListBillDetail.add(0, "Sorry there is No Response.Please retry");
                    dataLisBillCaption.add(0, "Error");
                }
            } catch (Exception e) {
                // Config.ExceptionMessage turns the exception text into a caption at index 0 and a
                // detail at index 1, given the language, season and English and Devanagari screen
                // names.
                exFlag = true;
                String strex = e.toString();
                try {
                    // A null message makes isEmpty throw, and the inner catch then uses
                    // e.toString(); an empty message adds no pair, leaving the lists empty.
                    if (!e.getMessage().isEmpty()) {
                        String[] messages = Config.ExceptionMessage(e.getMessage(), prefManager.getLanguage(), prefManager.getSeason(), "Cane Bill", ">\u00f0\u00ba\u00c9 \u00ca\u00a4\u00c9\u00b1\u00c9", "Cane Account", "E\u00e4\u00f2x\u00c9 +E\u00f2\u00c9\u00e9]\u00f5");
                        dataLisBillCaption.add(0, messages[0]);
                        dataListBillDetail.add(0, messages[1]);
                    }

                } catch (Exception e1) {
                    String[] messages = Config.ExceptionMessage(strex, prefManager.getLanguage(), prefManager.getSeason(), "Cane Bill", ">\u00f0\u00ba\u00c9 \u00ca\u00a4\u00c9\u00b1\u00c9", "Cane Account", "E\u00e4\u00f2x\u00c9 +E\u00f2\u00c9\u00e9]\u00f5");
                    dataLisBillCaption.add(0, messages[0]);
                    dataListBillDetail.add(0, messages[1]);
                }
            }
        }

    }

    /**
     * Mirrors LoadData for deductions: it runs on worker threads and writes the deduction lists,
     * tot_dedamt and exDedFlag for SetDeductionText.
     */
    public void LoadDeductionData() {
        exDedFlag = false;
        tot_dedamt = 0.0;
        String chr_farmercd = prefManager.getFarmerCode();
        String chr_season = prefManager.getSeason();
        SoapObject Request2 = new SoapObject(NAMESPACE, METHOD_NAME2);
        Request2.addProperty("BillDeductionDetails", null);
        Request2.addProperty("farmer_cd", chr_farmercd);
        Request2.addProperty("season_cd", chr_season);
        final SoapSerializationEnvelope Envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        Envelope.setOutputSoapObject(Request2);
        Envelope.dotNet = true;

        try {
            String LANG;
            // New lists are assigned before the call, so an earlier season's rows never remain
            // after a reload.
            dataListDedDetail = new ArrayList<String>();
            dataLisDedCaption = new ArrayList<String>();
            HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
            // Blocking call; it must stay off the UI thread like the bill load.
            androidHttpTransport.call(SOAP_ACTION2, Envelope);
            SoapObject response1 = (SoapObject) Envelope.bodyIn;
            if (response1 != null) {
                SoapObject s_deals1 = (SoapObject) response1.getProperty(0);
                SoapObject s_diffgram = (SoapObject) s_deals1.getProperty("diffgram");
                SoapObject s_deals = (SoapObject) s_diffgram.getProperty("NewDataSet");
                for (int i = 0; i < s_deals.getPropertyCount(); i++) {
                    Object property = s_deals.getProperty(i);
                    if (property instanceof SoapObject) {
                        SoapObject ic = (SoapObject) property;
                        if (prefManager.getLanguage().equals("E")) {
                            // Each row's detail gives the bill name, date, deduction name, DEBIT
                            // and CREDIT, and its caption is the deduction type.
                            LANG = "\nBill Name :\t" + ic.getProperty("BILLNM_ENG").toString()
                                    + "\nDate :\t" + ic.getProperty("BILL_DATE").toString()
                                    + "\nName :\t" + ic.getProperty("NAME_ENG").toString()
                                    + "\nDeduciton Amount :\t" + ic.getProperty("DEBIT").toString()
                                    + "\nCredit Amount :\t" + ic.getProperty("CREDIT").toString();

                            dataLisDedCaption.add(ic.getProperty("CANEDEDTYPE_ENG").toString());
                        } else {
                            LANG = "\n\u00ca\u00a4\u00c9\u00b1\u00c9\u00c9S\u00c9\u00e4 x\u00c9\u00c9\u00b4\u00c9:\t" + ic.getProperty("BILLNM_DEV").toString()
                                    + "\ni\u00c9\u00c9\u00ae\u00fa\u00d2J\u00c9 :\t" + ic.getProperty("BILL_DATE").toString()
                                    + "\nE\u00f2{\u00c9\u00c9i\u00c9 |\u00c9E\u00f2\u00c9\u00ae :\t" + ic.getProperty("NAME_DEV").toString()
                                    + "\nE\u00f2{\u00c9\u00c9i\u00c9 \u00ae\u00faCE\u00f2\u00a8\u00c9 :\t" + ic.getProperty("DEBIT").toString()
                                    + "\nV\u00c9\u00a8\u00c9\u00c9 \u00ae\u00faCE\u00f2\u00a8\u00c9 :\t" + ic.getProperty("CREDIT").toString();

                            dataLisDedCaption.add(ic.getProperty("CANEDEDTYPE_DEV").toString());
                        }
                        dataListDedDetail.add(LANG);

                        // Only DEBIT adds to the total; CREDIT is shown but not counted, e.g.
                        // DEBIT values 250 and 100.5 give 350.5.
                        tot_dedamt = tot_dedamt + Double.parseDouble(ic.getProperty("DEBIT").toString());

                    }
                }
                str_info = "";
            } else {
                // A missing reply body leaves exDedFlag false, so the caption shows a total of
                // 0.00 with an "Error" row, and tot_dedamt staying zero makes the next tap fetch
                // again.
                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(getApplicationContext(), "No Response", Toast.LENGTH_LONG).show();
                    }
                });
                dataListDedDetail.add(0, "Sorry there is No Response.Please retry");
                dataLisDedCaption.add(0, "Error");
            }
        } catch (Exception e) {
            // exDedFlag true also makes onClick repeat the error caption as a toast.
            exDedFlag = true;
            String strex = e.toString();
            try {
                // As in LoadData, a null message falls through to the inner catch with
                // e.toString(), and an empty one adds no pair.
                if (!e.getMessage().isEmpty()) {

                    String[] messages = Config.ExceptionMessage(e.getMessage(), prefManager.getLanguage(), prefManager.getSeason(), "Cane Deduction", ">\u00f0\u00ba\u00c9 \u00ca\u00a4\u00c9\u00b1\u00c9 E\u00f2{\u00c9\u00c9i\u00c9", "Cane Account",
                            "E\u00e4\u00f2x\u00c9 +E\u00f2\u00c9\u00e9]\u00f5");
                    dataLisDedCaption.add(0, messages[0]);
                    dataListDedDetail.add(0, messages[1]);
                }

            } catch (Exception e1) {
                String[] messages = Config.ExceptionMessage(strex, prefManager.getLanguage(), prefManager.getSeason(), "Cane Deduction", ">\u00f0\u00ba\u00c9 \u00ca\u00a4\u00c9\u00b1\u00c9 E\u00f2{\u00c9\u00c9i\u00c9", "Cane Account",
                        "E\u00e4\u00f2x\u00c9 +E\u00f2\u00c9\u00e9]\u00f5");
                dataLisDedCaption.add(0, messages[0]);
                dataListDedDetail.add(0, messages[1]);
            }
        }
    }

    /**
     * Same structure as SetBillText, drawing the deduction lists and tot_dedamt; it must run on
     * the UI thread after LoadDeductionData.
     */
    public void SetDeductionText() {
        try {
            // The error caption is fixed text; the rows show the pair that LoadDeductionData added
            // for the failure.
            if (exDedFlag) {
                if (prefManager.getLanguage().equals("E")) {
                    TxCaption.setText("Sorry to fetch data");
                    TxSeason.setText("Season : " + prefManager.getSeason());
                    GlobAdapter mAdapter = new GlobAdapter(this, dataLisDedCaption, dataListDedDetail);
                    mRecyclerView.setAdapter(mAdapter);
                } else {
                    TxCaption.setText("आपली कपातीची माहिती उपलब्ध नाही.");
                    TxSeason.setText("हंगाम : " + prefManager.getSeason());
                    GlobAdapter mAdapter = new GlobAdapter(this, dataLisDedCaption, dataListDedDetail);
                    mRecyclerView.setAdapter(mAdapter);
                }
            } else {
                exDedFlag = false;
                if (prefManager.getLanguage().equals("E")) {
                    String season = prefManager.getSeason();
                    TxSeason.setText("Season : " + season);
                    // Formatted to two decimals, e.g. 350.5 shows as "Total Deduction Amount :
                    // 350.50".
                    TxCaption.setText("Total Deduction Amount : " + String.format("%.2f", tot_dedamt));
                    GlobAdapter mAdapter = new GlobAdapter(this, dataLisDedCaption, dataListDedDetail);
                    mRecyclerView.setAdapter(mAdapter);
                } else {
                    TxSeason.setText("हंगाम  : " + prefManager.getSeason());
                    TxCaption.setText("एकूण कपात रक्कम :  " + String.format("%.2f", tot_dedamt));
                    GlobAdapter mAdapter = new GlobAdapter(this, dataLisDedCaption, dataListDedDetail);
                    mRecyclerView.setAdapter(mAdapter);
                }

            }
        } catch (Exception ex) {
            // Drawing errors end in a short toast with the exception message and leave the
            // previous list on screen.
            exDedFlag = false;
            str_info = "Error " + ex.getMessage() + "\nPlease retry.";
            Toast.makeText(getApplicationContext(), str_info, Toast.LENGTH_SHORT).show();
        }
    }

}
