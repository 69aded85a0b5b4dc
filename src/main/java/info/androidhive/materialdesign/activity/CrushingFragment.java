/*
 * Fetches the day's crushing figures from a SOAP service and shows them as a season line above a
 * RecyclerView of captioned detail cards. onCreateView sets up the progress dialog, the font and
 * the views, choosing English or the alternative language from the stored setting, and then starts
 * a background task. On the worker thread, LoadData fills the shared fields TextDetails,
 * dataListCaption and dataListDetail. On the main thread, SetText then copies those fields into
 * the views. When the request or parsing fails, LoadData replaces the lists with a single error
 * card built by Config.ExceptionMessage.
 */
package info.androidhive.materialdesign.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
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

public class CrushingFragment extends Fragment {
    /**
     * The SOAP action is the namespace followed by this operation name, so the two constants must
     * change together.
     */
    private static String METHOD_NAME1 = "DailyCrushing";
    private static String NAMESPACE = "http://service.example/";
    private static String SOAP_ACTION = "http://service.example/DailyCrushing";
    private ProgressDialog pDialog = null;
    private static String URL = Config.URL;
    /**
     * The two lists run in parallel: the caption at index i heads the detail text at index i when
     * GlobAdapter draws the cards.
     */
    ArrayList<String> dataListCaption;
    ArrayList<String> dataListDetail;
    /**
     * Reset to false at the start of each LoadData and set to true only when the request or
     * parsing threw.
     */
    boolean exFlag;
    Typeface face;
    RecyclerView mRecyclerView;
    PrefManager prefManager;
    /**
     * This is the season line shown above the list; it is overwritten by each parsed row, so it
     * holds the season of the last row.
     */
    String TextDetails;
    TextView txtSeason;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = null;
        try {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            rootView = inflater.inflate(R.layout.fragment_crushing, container, false);
            Context _context = rootView.getContext();
            this.prefManager = new PrefManager(_context);
            pDialog = new ProgressDialog(_context);
            // The dialog cannot be cancelled, so it stays up until onPostExecute hides it; style 0
            // is the spinner style.
            pDialog.setCancelable(false);
            pDialog.setProgressStyle(0);
            pDialog.setIndeterminate(true);
            // Only the exact code "E" selects English text and the system sans-serif font; any
            // other value selects the other message and the bundled font asset.
            if (this.prefManager.getLanguage().equals("E")) {
                pDialog.setMessage("Loading...");
                this.face = Typeface.create(Typeface.SANS_SERIF, 0);
            } else {
                pDialog.setMessage("कृपया प्रतिक्षा करा ....");
                this.face = Typeface.createFromAsset(_context.getAssets(), "fonts/Akrutidev_priya.ttf");
            }
            pDialog.show();
            // The season view and the recycler view are looked up before the task starts, because
            // SetText writes into both.
            this.txtSeason = (TextView) rootView.findViewById(R.id.txCrushingDetails);
            this.txtSeason.setTypeface(this.face);
            this.mRecyclerView = (RecyclerView) rootView.findViewById(R.id.crushingrecyclerView);
            // A fixed size lets the RecyclerView skip measuring itself again when the adapter's
            // content changes.
            this.mRecyclerView.setHasFixedSize(true);
            registerInBackground();
        } catch (Exception e) {
        }
        // If inflating throws, rootView is still null and the fragment is left without a view.
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // The dialog is dismissed before the view is torn down, so it does not outlive the window
        // it was shown in.
        pDialog.dismiss();
        super.onDestroyView();
    }

    /**
     * The network call runs on a worker thread; the dialog is shown before it, on the main thread.
     * onPostExecute runs on the main thread only after LoadData has returned, so SetText always
     * reads the lists LoadData last built.
     */
    private void registerInBackground() {
        // The String result carries nothing; the data moves from the worker to the main thread
        // through the fragment's fields.
        new AsyncTask<Void, Void, String>() {
            @Override
            protected void onPreExecute() {
                pDialog.show();
            }

            @Override
            protected String doInBackground(Void... params) {
                CrushingFragment.this.LoadData();
                return "";
            }

            @Override
            protected void onPostExecute(String str) {
                CrushingFragment.this.SetText();
                // hide keeps the dialog object for later use, and onDestroyView dismisses it for
                // good.
                pDialog.hide();
            }
        }.execute(new Void[]{null, null, null});
    }

    /**
     * A new adapter is built from the current lists on every call, so each load replaces the cards
     * already shown.
     */
    public void SetText() {
        try {
            this.txtSeason.setText(this.TextDetails);
            this.mRecyclerView.setAdapter(new GlobAdapter(getContext(), this.dataListCaption, this.dataListDetail));
            this.mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        } catch (Exception ex) {
            // Any failure while filling the views is shown as a short toast (0 is the short
            // duration) instead of being thrown.
            Toast.makeText(getContext(), "Error " + ex.getMessage() + "\nPlease retry.", 0).show();
        }
    }

    /**
     * Builds a SOAP 1.1 request with no parameters and parses each table row into three cards.
     * Each row inserts at indices 0, 1 and 2, so with two rows the second row's cards take 0 to 2
     * and push the first row's cards to 3 to 5.
     */
    public void LoadData() {
        SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME1);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.setOutputSoapObject(Request);
        // With dotNet set, ksoap2 encodes the envelope in the form that .NET web services expect.
        envelope.dotNet = true;
        try {
            // The lists are recreated before the call, so repeated loads do not pile up and the
            // null and error paths have lists to add to.
            this.exFlag = false;
            this.dataListDetail = new ArrayList<>();
            this.dataListCaption = new ArrayList<>();
            // This is a blocking network call, which is why LoadData runs only inside
            // doInBackground.
            new HttpTransportSE(URL).call(SOAP_ACTION, envelope);
            SoapObject response = (SoapObject) envelope.bodyIn;
            if (response != null) {
                // .NET DataSet rows are returned under diffgram/NewDataSet
                SoapObject sProcObj = (SoapObject) ((SoapObject) response.getProperty(0)).getProperty("diffgram");
                SoapObject DispatchDetailsTable = (SoapObject) sProcObj.getProperty("NewDataSet");
                // Every child of NewDataSet is checked, but only complex children count as rows;
                // primitive children are skipped.
                for (int i = 0; i < DispatchDetailsTable.getPropertyCount(); i++) {
                    Object o = DispatchDetailsTable.getProperty(i);
                    if (o instanceof SoapObject) {
                        SoapObject dispatchdetailtable = (SoapObject) o;
                        if (this.prefManager.getLanguage().equals("E")) {
                            // ksoap2 throws for a property name the row lacks, so a row missing
                            // any of these columns sends the whole load to the error path.
                            this.TextDetails = "Season : " + dispatchdetailtable.getProperty("SEASON_CD").toString();
                            String dataDetailCaneCrushing = "\nCrushing Date :\t" + dispatchdetailtable.getProperty("CRUSH_DATE").toString() + "\nCrop Day :\t" + dispatchdetailtable.getProperty("CROP_DAY").toString() + "\nCane Crush Today :\t" + dispatchdetailtable.getProperty("CANE_CR_TODAY").toString() + "\nCane Crush Todate :\t" + dispatchdetailtable.getProperty("CANE_CR_TODATE").toString() + "\nToday Sugar :\t" + dispatchdetailtable.getProperty("SUGAR_B_TODAY").toString() + "\nTodate Sugar :\t" + dispatchdetailtable.getProperty("SUGAR_B_TODATE").toString() + "\nToday Recovery :\t" + dispatchdetailtable.getProperty("RECOVERY_TODAY").toString() + "\nTodate Recovery :\t" + dispatchdetailtable.getProperty("RECOVERY_TODATE").toString();
                            String dataDetailDestillery = "\nProduction Date :\t" + dispatchdetailtable.getProperty("PROD_DATE").toString() + "\nProduction day :\t" + dispatchdetailtable.getProperty("PROD_DAY").toString() + "\nToday Spirit :\t" + dispatchdetailtable.getProperty("SPIRIT_PROD_TODAY").toString() + "\nTodate Spirit :\t" + dispatchdetailtable.getProperty("SPIRIT_PROD_TODATE").toString();
                            String dataDetailCoGen = "\nCo-generation Date :\t" + dispatchdetailtable.getProperty("COGEN_DATE").toString() + "\nCo-generation Day :\t" + dispatchdetailtable.getProperty("CO_DAY").toString() + "\nTotal Generation :\t" + dispatchdetailtable.getProperty("TOTAL_GENERATION").toString() + "\nTodate Total Generation :\t" + dispatchdetailtable.getProperty("TOTAL_GENERATION_TODATE").toString() + "\nM.S.E.D.C.L. :\t" + dispatchdetailtable.getProperty("MSEDCL").toString() + "\nTodate M.S.E.D.C.L. :\t" + dispatchdetailtable.getProperty("MSEDCL_TODATE").toString();
                            // The card order is fixed: cane crushing first, then distillery, then
                            // co-generation.
                            this.dataListCaption.add(0, "Cane Crushing");
                            this.dataListDetail.add(0, dataDetailCaneCrushing);
                            this.dataListCaption.add(1, "Distillery");
                            this.dataListDetail.add(1, dataDetailDestillery);
                            this.dataListCaption.add(2, "Co-generation");
                            this.dataListDetail.add(2, dataDetailCoGen);
                        } else {
                            // This branch reads the same columns as the English one, with labels
                            // meant to be drawn in the bundled font.
                            this.TextDetails = "हंगाम : " + dispatchdetailtable.getProperty("SEASON_CD").toString();
                            String dataDetailCaneCrushing2 = "\n>\u00f0\u00ba\u00c9 M\u00c9\u00c9\u00b3\u00fd{\u00c9 \u00can\u00f9x\u00c9\u00c9\u00c6E\u00f2 :\t" + dispatchdetailtable.getProperty("CRUSH_DATE").toString() + "\n>\u00f0\u00ba\u00c9 M\u00c9\u00c9\u00b3\u00fd{\u00c9 \u00can\u00f9\u00b4\u00c9\u00ba\u00c9  :\t" + dispatchdetailtable.getProperty("CROP_DAY").toString() + "\n+\u00c9V\u00c9S\u00c9\u00e4 M\u00c9\u00c9\u00b3\u00fd{\u00c9 :\t" + dispatchdetailtable.getProperty("CANE_CR_TODAY").toString() + "\n+\u00c9V\u00c9+J\u00c9\u00e4\u00ae\u00fa M\u00c9\u00c9\u00b3\u00fd{\u00c9 :\t" + dispatchdetailtable.getProperty("CANE_CR_TODATE").toString() + "\n........................................\n+\u00c9V\u00c9S\u00c9\u00d2 \u00ba\u00c9\u00c9J\u00c9\u00ae\u00fa {\u00c9\u00c9\u00e4i\u00c9\u00d2 :\t" + dispatchdetailtable.getProperty("SUGAR_B_TODAY").toString() + "\n+\u00c9V\u00c9+J\u00c9\u00e4\u00ae\u00fa \u00ba\u00c9\u00c9J\u00c9\u00ae\u00fa {\u00c9\u00c9\u00e4i\u00c9\u00d2 :\t" + dispatchdetailtable.getProperty("SUGAR_B_TODATE").toString() + "\n........................................\n+\u00c9V\u00c9S\u00c9\u00c9 \u00ba\u00c9\u00c9J\u00c9\u00ae\u00fa =i\u00c9\u00c9\u00ae\u00fa\u00c9  :\t" + dispatchdetailtable.getProperty("RECOVERY_TODAY").toString() + "\n+\u00c9V\u00c9+J\u00c9\u00e4\u00ae\u00fa \u00ba\u00c9\u00c9J\u00c9\u00ae\u00fa =i\u00c9\u00c9\u00ae\u00fa\u00c9 :\t" + dispatchdetailtable.getProperty("RECOVERY_TODATE").toString();
                            String dataDetailDestillery2 = "\n|\u00c9\u00c9\u00e4b\u00f7C\u00b6\u00c9x\u00c9 \u00can\u00f9x\u00c9\u00c9\u00c6E\u00f2 :\t" + dispatchdetailtable.getProperty("PROD_DATE").toString() + "\n|\u00c9\u00c9\u00e4b\u00f7C\u00b6\u00c9x\u00c9 \u00can\u00f9\u00b4\u00c9\u00ba\u00c9 :\t" + dispatchdetailtable.getProperty("PROD_DAY").toString() + "\n+\u00c9V\u00c9S\u00c9\u00e4 \u00ce\u00ba{\u00c9\u00ae\u00fa\u00d2]\u00f5 |\u00c9\u00c9\u00e4b\u00f7C\u00b6\u00c9x\u00c9 :\t" + dispatchdetailtable.getProperty("SPIRIT_PROD_TODAY").toString() + "\n+\u00c9V\u00c9+J\u00c9\u00e4\u00ae\u00fa \u00ce\u00ba{\u00c9\u00ae\u00fa\u00d2]\u00f5 |\u00c9\u00c9\u00e4b\u00f7C\u00b6\u00c9x\u00c9 :\t" + dispatchdetailtable.getProperty("SPIRIT_PROD_TODATE").toString();
                            String dataDetailCoGen2 = "\nE\u00f2\u00c9\u00e4.V\u00c9x\u00c9\u00ae\u00e4\u00fa\u00b6\u00c9x\u00c9 \u00can\u00f9x\u00c9\u00c9\u00c6E\u00f2 :\t" + dispatchdetailtable.getProperty("COGEN_DATE").toString() + "\nE\u00f2\u00c9\u00e4.V\u00c9x\u00c9\u00ae\u00e4\u00fa\u00b6\u00c9x\u00c9 \u00can\u00f9\u00b4\u00c9\u00ba\u00c9 :\t" + dispatchdetailtable.getProperty("CO_DAY").toString() + "\n+\u00c9V\u00c9S\u00c9\u00d2 i\u00c9\u00aa\u00c9\u00c9\u00ae\u00fa Z\u00c9\u00c9\u00b1\u00c9\u00e4\u00b1\u00c9\u00d2 \u00b4\u00c9\u00d2V\u00c9 :\t" + dispatchdetailtable.getProperty("TOTAL_GENERATION").toString() + "\n+\u00c9V\u00c9+J\u00c9\u00e4\u00ae\u00fa i\u00c9\u00aa\u00c9\u00c9\u00ae\u00fa Z\u00c9\u00c9\u00b1\u00c9\u00e4\u00b1\u00c9\u00d2 \u00b4\u00c9\u00d2V\u00c9  :\t" + dispatchdetailtable.getProperty("TOTAL_GENERATION_TODATE").toString() + "\n+\u00c9V\u00c9S\u00c9\u00d2 BC\u00ba\u00c9{\u00c9\u00c9\u00e4]\u00c7\u00f5 \u00b4\u00c9\u00d2V\u00c9  :\t" + dispatchdetailtable.getProperty("MSEDCL").toString() + "\n+\u00c9V\u00c9+J\u00c9\u00e4\u00ae\u00fa BC\u00ba\u00c9{\u00c9\u00c9\u00e4]\u00c7\u00f5 \u00b4\u00c9\u00d2V\u00c9 :\t" + dispatchdetailtable.getProperty("MSEDCL_TODATE").toString();
                            // The captions go in at the same fixed indices as in the English
                            // branch, keeping the captions and details aligned.
                            this.dataListCaption.add(0, ">\u00f0\u00ba\u00c9 M\u00c9\u00c9\u00b3\u00fd{\u00c9 \u00a8\u00c9\u00c9\u00ca\u00bd\u00fei\u00c9\u00d2");
                            this.dataListDetail.add(0, dataDetailCaneCrushing2);
                            this.dataListCaption.add(1, "+\u00c9\u00ba\u00c9\u00b4\u00c9h\u00c9\u00d2 |\u00c9E\u00f2\u00b1{\u00c9 (\u00ce\u00ba{\u00c9\u00ae\u00fa\u00d2]\u00f5 |\u00c9\u00c9\u00e4b\u00f7C\u00b6\u00c9x\u00c9)");
                            this.dataListDetail.add(1, dataDetailDestillery2);
                            this.dataListCaption.add(2, "\u00ba\u00c9\u00bd\u00fe\u00b4\u00c9\u00d2V\u00c9 |\u00c9E\u00f2\u00b1{\u00c9 (E\u00f2\u00c9\u00e4.V\u00c9x\u00c9\u00ae\u00e4\u00fa\u00b6\u00c9x\u00c9)");
                            this.dataListDetail.add(2, dataDetailCoGen2);
                        }
                    }
                }
            } else {
                // A null body yields exactly one Error card and leaves TextDetails unchanged. The
                // toast is shown from the main thread, as this runs on the worker.
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(getContext(), "No Response", 1).show();
                    }
                });
                // Both lists are still empty here, so index 0 gives one caption and one detail
                // that match.
                this.dataListDetail.add(0, "Sorry there is No Response.Please retry");
                this.dataListCaption.add(0, "Error");
            }
        } catch (Exception e) {
            this.exFlag = true;
            // Cards added before the exception are removed, so only the error card is shown.
            this.dataListDetail.clear();
            this.dataListCaption.clear();
            // The toString text is kept so that, when getMessage() is null and isEmpty throws, the
            // inner catch can still build a message.
            String strErrorString = e.toString();
            try {
                if (!e.getMessage().isEmpty()) {
                    // Element 0 becomes the caption and element 1 the detail of the single error
                    // card; an empty message adds no card at all.
                    String[] strMessage = Config.ExceptionMessage(e.getMessage(), this.prefManager.getLanguage(), "", "Crushing", "G\u00f2\u00cb\u00b6\u00c9M\u00c9  ", "Share", "G\u00f2\u00cb\u00b6\u00c9M\u00c9 ");
                    this.dataListCaption.add(0, strMessage[0]);
                    this.dataListDetail.add(0, strMessage[1]);
                }
            } catch (Exception e2) {
                // This fallback uses the exception's toString text in place of its message.
                String[] strMessage2 = Config.ExceptionMessage(strErrorString, this.prefManager.getLanguage(), "", "Crushing", "G\u00f2\u00cb\u00b6\u00c9M\u00c9 ", "Share", "G\u00f2\u00cb\u00b6\u00c9M\u00c9 ");
                this.dataListCaption.add(0, strMessage2[0]);
                this.dataListDetail.add(0, strMessage2[1]);
            }
        }
    }

    /**
     * Only passes the call on to the framework; no state is attached or released here.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
