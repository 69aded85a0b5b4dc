/*
 * Shows a farmer's cane registrations for the chosen season, fetched from a SOAP service, either
 * as one row per registration or as area totals grouped four ways in a RecyclerView. onCreate and
 * a season pick from the options menu both run LoadData on a worker thread and then post SetText
 * back to the UI thread. LoadData fills the parallel field arrays, the detail lists, tot_tonnage
 * and exFlag. SetText, fnDetails and fnSummery read those fields, so they are only meaningful
 * after a LoadData pass has finished. Every label and font switches on the language code stored in
 * PrefManager.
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

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class CaneRegActivity extends AppCompatActivity implements View.OnClickListener {

	Button btnserve, btnverity;
	PrefManager prefManager;
	Typeface face = null;
	RecyclerView mRecyclerView;
	TextView TxCaption, TxSeason;
	private static String NAMESPACE = "http://service.example/";
	private static String URL = Config.URL;
	private static String SOAP_ACTION = NAMESPACE + "RegDetails";
	private static String METHOD_NAME1 = "RegDetails";
	private ProgressDialog pDialog;
	/**
	 * Parallel arrays sized to the row count of the returned data set, so index j in each refers
	 * to the same registration. When the language is not "E" the village, category and type arrays
	 * hold the *_DEV values, so the summary groups on whichever spelling was loaded.
	 */
	private String REGISTRATION_NO[], REG_DATE[], SERVENO[], CANETYPE_ENG[],
			CANECATEGORY_ENG[], CANEAREA[], VILLAGE_ENG[];
	/**
	 * dataLisDetailCaption and dataListDetail pair a caption with a body by index for the details
	 * view. dataLisCaption and dataListServe hold the four summary sections in the same paired
	 * way.
	 */
	ArrayList<String> dataLisDetailCaption, dataListDetail, dataLisCaption,
			dataListServe, dataListVerity;
	/**
	 * Set true by LoadData when no season is stored or the service call fails, and by fnSummery
	 * when a summary fails. SetText reads it to choose between the error view and the totals.
	 */
	boolean exFlag = false;
	List Season = null;
	/**
	 * Sum of the CANEAREA values from the last load, shown as the total registered area. LoadData
	 * resets it to zero before each fetch.
	 */
	double tot_tonnage = 0.00d;
	String str_info = null;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		// Permits every operation under StrictMode's thread policy for this thread, so disk or
		// network access here is not flagged.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
		StrictMode.setThreadPolicy(policy);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tonnage);

		Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
		setSupportActionBar(toolbar);
		toolbar.setTitle("Title");
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		// Status and navigation bar colours can only be set from Lollipop on, so older devices
		// keep their defaults.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			getWindow().setNavigationBarColor(
					getResources().getColor(R.color.registration1));

			getWindow().setStatusBarColor(
					getResources().getColor(R.color.registration1));
		}
		toolbar.setBackgroundDrawable(new ColorDrawable(getResources()
				.getColor(R.color.registration)));

		btnserve = (Button) findViewById(R.id.buttonServe);
		btnverity = (Button) findViewById(R.id.buttonVerity);
		mRecyclerView = (RecyclerView) findViewById(R.id.globrecyclerView);
		mRecyclerView.setHasFixedSize(true);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

		TxCaption = (TextView) findViewById(R.id.globtextcaption);
		TxSeason = (TextView) findViewById(R.id.globtextseason);
		TxCaption.setBackgroundDrawable(new ColorDrawable(getResources()
				.getColor(R.color.registration)));
		TxSeason.setBackgroundDrawable(new ColorDrawable(getResources()
				.getColor(R.color.registration)));

		pDialog = new ProgressDialog(this);
		pDialog.setMessage("Loading...");
		pDialog.setCancelable(false);
		pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		pDialog.setIndeterminate(true);
		// The spinner stays up until the worker thread's posted Runnable calls hideProgressDialog
		// after SetText.
		this.showProgressDialog();
		btnserve.setOnClickListener(this);
		btnverity.setOnClickListener(this);
		prefManager = new PrefManager(this);
		// "E" selects English labels with the system sans-serif font. Any other value uses
		// Devanagari labels with the bundled font and larger text sizes.
		if (prefManager.getLanguage().equals("E")) {

			btnserve.setText("Details");
			btnverity.setText("Summery");
			pDialog.setMessage("Loading...");

			setTitle("Cane Registration");
			face = Typeface.create(Typeface.SANS_SERIF, 0);
			TxCaption.setTypeface(face);
			TxCaption.setTextSize(20);
			TxSeason.setTypeface(face);
			TxSeason.setTextSize(16);
		} else {
			btnserve.setText("संक्षिप्त");
			btnverity.setText("समरी");
			pDialog.setMessage("कृपया प्रतिक्षा करा ....");
			setTitle("ऊस करार");

			face = Typeface.createFromAsset(getAssets(),
					"fonts/Akrutidev_priya.ttf");
			TxCaption.setTypeface(face);
			TxCaption.setTextSize(25);
			TxSeason.setTypeface(face);
			TxSeason.setTextSize(20);
		}
		// Loading runs off the UI thread, and the captions are set back on it. A recreated activity
		// loads again, since the lists are not kept in the saved state.
		new Thread(new Runnable() {
			@Override
			public void run() {
				LoadData();// method for load Data from server
				CaneRegActivity.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						SetText(); // Set loaded data to the caption
						// Runs after SetText, so the spinner covers both the fetch and the first
						// summary build.
						hideProgressDialog();
					}
				});
			}
		}).start();

	}

	/**
	 * Tints the action-bar overflow icon by finding it through its content description on every
	 * global layout pass. The listener is never removed, so the tint is reapplied after each
	 * relayout. When no matching view exists yet, the pass does nothing. The cast assumes the
	 * first match is an AppCompatImageView.
	 */
	public static void setOverflowButtonColor(final Activity activity,
			final int color) {
		final String overflowDescription = activity
				.getString(R.string.abc_action_menu_overflow_description);
		final ViewGroup decorView = (ViewGroup) activity.getWindow()
				.getDecorView();
		final ViewTreeObserver viewTreeObserver = decorView
				.getViewTreeObserver();
		viewTreeObserver
				.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						final ArrayList<View> outViews = new ArrayList<View>();
						decorView.findViewsWithText(outViews,
								overflowDescription,
								View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
						if (outViews.isEmpty()) {
							return;
						}
						AppCompatImageView overflow = (AppCompatImageView) outViews
								.get(0);
						overflow.setColorFilter(color);
					}
				});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// One menu item per season read from the local database, titled with its toString, so a
		// pick hands that text back as the new season.
		DatabaseHandler db = new DatabaseHandler(this);
		Season = db.getSeason();
		for (int i = 0; i < Season.size(); i++) {
			menu.add(Season.get(i).toString());
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Any titled item triggers a reload. The season is saved before the thread starts because
		// LoadData reads it from PrefManager, not from the item.
		if (item.getTitle() != null) {
			pDialog.show();
			prefManager.setSeason(item.getTitle().toString());
			new Thread(new Runnable() {
				@Override
				public void run() {
					LoadData(); // method for load Data from server

					CaneRegActivity.this.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// loaded data to caption
							SetText();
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
		int id = v.getId();
		// Both buttons share this listener and are told apart by view id: one shows
		// per-registration rows, the other the grouped totals.
		if (id == R.id.buttonServe) {
			fnDetails();
		} else if (id == R.id.buttonVerity) {
			fnSummery();
		}

	}

	/**
	 * Shows the per-registration rows that LoadData built. The lists are replaced on each load, so
	 * this always reflects the latest fetch, or its error row.
	 */
	public void fnDetails() {
		try {
			exFlag = false;
			mRecyclerView.setAdapter(new GlobAdapter(this, dataLisDetailCaption,
					dataListDetail));
		} catch (Exception ex) {
			Toast.makeText(this, ex.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * For each of four keys (serve number, category, type, village), it takes the distinct values
	 * through a HashSet and then sums CANEAREA over the rows matching each value. Example: SERVENO
	 * {"12","12","7"} with areas {"1.5","0.5","2"} gives 12 → 2.00 and 7 → 2.00. Section order
	 * inside each text follows HashSet iteration, not server order.
	 */
	public void fnSummery() {
		String[] uniqueserve, uniqueCaneCategory, uniqueCaneType, uniqueVill;
		String str_Info = "", str_InfoCategory = "", str_InfoCaneType = "", str_InfoVill = "";
		// "#0.00" keeps at least one integer digit and exactly two decimals, so 0.5 prints as
		// "0.50".
		DecimalFormat dform = new DecimalFormat("#0.00");
		double dblserve = 0, dblCategory = 0, dblCaneType = 0, dblvill = 0;
		try {
			exFlag = false;
			// Deduplicates the serve numbers. Comparing each distinct value against every row
			// makes the work grow with distinct values times rows.
			uniqueserve = new HashSet<String>(Arrays.asList(SERVENO))
					.toArray(new String[0]);
			dataListServe = new ArrayList<String>();
			dataLisCaption = new ArrayList<String>();
			for (int i = 0; i < uniqueserve.length; i++) {
				dblserve = 0;
				for (int j = 0; j < SERVENO.length; j++) {
					if (uniqueserve[i].equals(SERVENO[j].toString())) {
						// A non-numeric area throws NumberFormatException. The catch below then
						// sets exFlag and shows a toast, and the adapter is left unchanged.
						dblserve += Double.parseDouble(CANEAREA[j].toString());
					}
				}
				if (prefManager.getLanguage().equals("E")) {
					str_Info = str_Info + "\nServer No. - \t" + uniqueserve[i]
							+ "\nArea - \t" + dform.format(dblserve);
					// The dotted separator goes only between entries, so the last one in a section
					// has none after it.
					if (i < uniqueserve.length - 1) {
						str_Info = str_Info
								+ "\n...........................................";
					}
				} else {
					str_Info = str_Info + "\n\u00ba\u00c9\u00b4\u00bd\u00e6\u00fe x\u00c9\u00c6\u00a4\u00c9\u00ae\u00fa - \t"
							+ uniqueserve[i] + "\nI\u00c9\u00e4j\u00c9 - \t"
							+ dform.format(dblserve);
					if (i < uniqueserve.length - 1) {
						str_Info = str_Info
								+ "\n...........................................";
					}
				}
			}
			uniqueCaneCategory = new HashSet<String>(
					Arrays.asList(CANECATEGORY_ENG)).toArray(new String[0]);
			for (int i = 0; i < uniqueCaneCategory.length; i++) {
				dblCategory = 0;
				for (int j = 0; j < CANECATEGORY_ENG.length; j++) {
					if (uniqueCaneCategory[i].equals(CANECATEGORY_ENG[j]
							.toString())) {
						dblCategory += Double.parseDouble(CANEAREA[j]
								.toString());
					}
				}
				if (prefManager.getLanguage().equals("E")) {
					str_InfoCategory = str_InfoCategory + "\nCane Category - \t"
							+ uniqueCaneCategory[i] + "\nArea - \t"
							+ dform.format(dblCategory);
					if (i < uniqueCaneCategory.length - 1) {
						str_InfoCategory = str_InfoCategory
								+ "\n...........................................";
					}
				} else {
					str_InfoCategory = str_InfoCategory + "\n>\u00f0\u00ba\u00c9 V\u00c9\u00c9i\u00c9  - \t"
							+ uniqueCaneCategory[i] + "\nI\u00c9\u00e4j\u00c9 - \t"
							+ dform.format(dblCategory);
					if (i < uniqueCaneCategory.length - 1) {
						str_InfoCategory = str_InfoCategory
								+ "\n...........................................";
					}
				}
			}
			uniqueCaneType = new HashSet<String>(Arrays.asList(CANETYPE_ENG))
					.toArray(new String[0]);
			for (int i = 0; i < uniqueCaneType.length; i++) {
				dblCaneType = 0;
				for (int j = 0; j < CANETYPE_ENG.length; j++) {
					if (uniqueCaneType[i].equals(CANETYPE_ENG[j].toString())) {
						dblCaneType += Double.parseDouble(CANEAREA[j].toString());
					}
				}
				if (prefManager.getLanguage().equals("E")) {
					str_InfoCaneType = str_InfoCaneType + "\nCane Type - \t"
							+ uniqueCaneType[i] + "\nArea - \t"
							+ dform.format(dblCaneType);
					if (i < uniqueCaneType.length - 1) {
						str_InfoCaneType = str_InfoCaneType
								+ "\n...........................................";
					}
				} else {
					str_InfoCaneType = str_InfoCaneType + "\n>\u00f0\u00ba\u00c9 |\u00c9E\u00f2\u00c9\u00ae\u00fa - \t"
							+ uniqueCaneType[i] + "\nI\u00c9\u00e4j\u00c9 - \t"
							+ dform.format(dblCaneType);
					if (i < uniqueCaneType.length - 1) {
						str_InfoCaneType = str_InfoCaneType
								+ "\n...........................................";
					}
				}
			}
			uniqueVill = new HashSet<String>(Arrays.asList(VILLAGE_ENG))
					.toArray(new String[0]);
			for (int i = 0; i < uniqueVill.length; i++) {
				dblvill = 0;
				for (int j = 0; j < VILLAGE_ENG.length; j++) {
					if (uniqueVill[i].equals(VILLAGE_ENG[j].toString())) {
						dblvill += Double.parseDouble(CANEAREA[j].toString());
					}
				}
				if (prefManager.getLanguage().equals("E")) {
					str_InfoVill = str_InfoVill + "\nVillage Name - \t"
							+ uniqueVill[i] + "\nArea - \t"
							+ dform.format(dblvill);
					if (i < uniqueVill.length - 1) {
						str_InfoVill = str_InfoVill
								+ "\n...........................................";
					}
				} else {
					str_InfoVill = str_InfoVill + "\nM\u00c9\u00c9\u00c6\u00b4\u00c9\u00c9S\u00c9\u00e4 x\u00c9\u00c9\u00c6\u00b4\u00c9  - \t"
							+ uniqueVill[i] + "\nI\u00c9\u00e4j\u00c9 - \t"
							+ dform.format(dblvill);
					if (i < uniqueVill.length - 1) {
						str_InfoVill = str_InfoVill
								+ "\n...........................................";
					}
				}
			}
			// Captions are chosen by testing for "M", unlike the "E" tests above. A language value
			// that is neither gets English captions over the non-English section bodies.
			if (prefManager.getLanguage().equals("M")) {
				// Fixed positions 0 to 3 (serve, category, type, village) keep each caption paired
				// with its body in the adapter.
				dataLisCaption
						.add(0, "\u00ba\u00c9\u00b4\u00bd\u00e6\u00fe\u00b4\u00c9\u00c9<\u00c7V\u00c9 >\u00f0\u00ba\u00c9 x\u00c9\u00c9\u00e5n\u00f9h\u00c9\u00d2 I\u00c9\u00e4j\u00c9");
				dataListServe.add(0, str_Info);
				dataLisCaption.add(1, ">\u00f0\u00ba\u00c9 V\u00c9\u00c9i\u00c9\u00fe\u00b4\u00c9\u00c9<\u00c7V\u00c9 x\u00c9\u00c9\u00e5n\u00f9h\u00c9\u00d2 I\u00c9\u00e4j\u00c9");
				dataListServe.add(1, str_InfoCategory);
				dataLisCaption.add(2, ">\u00f0\u00ba\u00c9 |\u00c9E\u00f2\u00c9\u00ae\u00b4\u00c9\u00c9<\u00c7V\u00c9 x\u00c9\u00c9\u00e5n\u00f9h\u00c9\u00d2 I\u00c9\u00e4j\u00c9");
				dataListServe.add(2, str_InfoCaneType);
				dataLisCaption.add(3, "M\u00c9\u00c9\u00b4\u00c9\u00b4\u00c9\u00c9<\u00c7V\u00c9 x\u00c9\u00c9\u00e5n\u00f9h\u00c9\u00d2 I\u00c9\u00e4j\u00c9");
				dataListServe.add(3, str_InfoVill);
			} else {
				dataLisCaption
						.add(0, "Servewise Cane Registration");
				dataListServe.add(0, str_Info);
				dataLisCaption.add(1,
						"Cane Categorywise Registration");
				dataListServe.add(1, str_InfoCategory);
				dataLisCaption.add(2,
						"Cane Typewise Registration");
				dataListServe.add(2, str_InfoCaneType);
				dataLisCaption.add(3,
						"Villagewise Cane Registration");
				dataListServe.add(3, str_InfoVill);
			}

			mRecyclerView.setAdapter(new GlobAdapter(this, dataLisCaption,
					dataListServe));
		} catch (Exception ex) {
			// Flags the failure. SetText takes its error branch on a later call unless a LoadData
			// in between clears the flag.
			exFlag = true;
			Toast.makeText(this, String.valueOf(ex.getMessage()), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * This method use for Set data to the caption
	 */
	public void SetText() {
		try {
			// On error, the detail lists shown are the ones LoadData filled with its message row,
			// or with the fixed row used when no season is set.
			if (exFlag) {
				if (prefManager.getLanguage().equals("E")) {
					TxCaption.setText("Sorry to fetch data");
					TxSeason.setText("Season : " + prefManager.getSeason());
					mRecyclerView.setAdapter(new GlobAdapter(this,
							dataLisDetailCaption, dataListDetail));
				} else {
					TxCaption.setText("आपली माहिती उपलब्ध नाही.");
					TxSeason.setText("हंगाम : " + prefManager.getSeason());
					mRecyclerView.setAdapter(new GlobAdapter(this,
							dataLisDetailCaption, dataListDetail));
				}
			} else {

				if (prefManager.getLanguage().equals("E")) {
					TxSeason.setText("Season : " + prefManager.getSeason());
					// Formatted to two decimals in the device's default locale, so the decimal
					// separator can differ by locale.
					TxCaption.setText("Total Register Area : " + String.format("%.2f", tot_tonnage));
				} else {
					TxSeason.setText("हंगाम : " + prefManager.getSeason());
					TxCaption.setText("एकूण करार  क्षेत्र  : " + String.format("%.2f", tot_tonnage));
				}
				// After a successful load the screen opens on the grouped summary rather than the
				// detail rows.
				fnSummery();
			}
		} catch (Exception ex) {
			str_info = "Error " + ex.getMessage() + "\n" + "Please retry.";
			Toast.makeText(getApplicationContext(), str_info,
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onDestroy() {
		// Dismissing before the window goes away avoids a leaked-window error for a dialog that
		// hide() kept alive.
		pDialog.dismiss();
		super.onDestroy();
	}

	private void showProgressDialog() {
		// Guarded so a second show request while the spinner is up does nothing.
		if (!pDialog.isShowing())
			pDialog.show();
	}

	private void hideProgressDialog() {
		// hide() keeps the dialog until onDestroy, so pDialog.show() can show it again on the next season
		// reload.
		if (pDialog.isShowing())
			pDialog.hide();
	}

	/**
	 * Runs on a worker thread and calls the service synchronously. It resets the total, then
	 * either fills the detail lists with a fixed message when no season is stored, or sends
	 * farmer_cd and season_cd and parses the DataSet reply. Each path leaves exFlag and both
	 * detail lists set for SetText.
	 */
	public void LoadData() {
		tot_tonnage = 0.00d;
		String farmer = prefManager.getFarmerCode();
		String season = prefManager.getSeason();
		// Only a null season takes this branch. An empty string is still sent to the service.
		if (season == null) {
			exFlag = true;
			dataListDetail = new ArrayList<String>();
			dataLisDetailCaption = new ArrayList<String>();
			dataLisDetailCaption.add(0,
					"E\u00de\u00f2{\u00c9\u00aa\u00c9\u00c9 \u00bd\u00c6\u00feM\u00c9\u00c9\u00a8\u00c9 i\u00c9{\u00c9\u00c9\u00ba\u00c9\u00d6x\u00c9 {\u00c9\u00bd\u00fe\u00c9.");
			dataListDetail.add(0,
					"\n\u00ba\u00c9\u00e4]\u00f5\u00d3M\u00c9\u00a8\u00c9v\u00aa\u00c9\u00e4 V\u00c9\u00c9>\u00f0x\u00c9 \u00bd\u00c6\u00feM\u00c9\u00c9\u00a8\u00c9 \u00a8\u00c9\u00c9\u00bd\u00fe\u00d2i\u00c9\u00d2 P\u00c9\u00e4h\u00c9\u00e4\u00b4\u00c9\u00ae\u00fai\u00c9\u00d2 \u00ceC\u00b1\u00c9E\u00f2 E\u00f2\u00ae\u00fa\u00c9");
			return;
		} else {
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME1);

			// A property named after the method, with a null value, is added before the farmer and
			// season codes.
			request.addProperty(METHOD_NAME1, null);
			request.addProperty("farmer_cd", farmer);
			request.addProperty("season_cd", season);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);

			envelope.setOutputSoapObject(request);
			// Switches ksoap2 to the parameter encoding a .NET web service expects.
			envelope.dotNet = true;
			try {
				// Fresh lists on every call, so repeated season loads do not pile up rows from
				// earlier fetches.
				exFlag = false;
				dataListDetail = new ArrayList<String>();
				dataLisDetailCaption = new ArrayList<String>();
				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);

				androidHttpTransport.call(SOAP_ACTION, envelope);

				// A response body that is not a SoapObject makes this cast throw, and the catch
				// turns it into an error row.
				SoapObject result = (SoapObject) envelope.bodyIn;

				if (result != null) {
					// Walks the .NET DataSet layout: first result property, then diffgram, then
					// NewDataSet, whose children are the registration rows.
					SoapObject Response = (SoapObject) result.getProperty(0);
					SoapObject diffgram = (SoapObject) Response.getProperty("diffgram");
					SoapObject details = (SoapObject) diffgram
							.getProperty("NewDataSet");

					REGISTRATION_NO = new String[details.getPropertyCount()];
					REG_DATE = new String[details.getPropertyCount()];
					SERVENO = new String[details.getPropertyCount()];
					CANETYPE_ENG = new String[details.getPropertyCount()];
					CANECATEGORY_ENG = new String[details.getPropertyCount()];
					VILLAGE_ENG = new String[details.getPropertyCount()];
					CANEAREA = new String[details.getPropertyCount()];
					String Details = "";
					// A child that is not a SoapObject is skipped, so its index in the field
					// arrays is left unfilled.
					for (int j = 0; j < details.getPropertyCount(); j++) {
						Object detailsProp = details.getProperty(j);
						if (detailsProp instanceof SoapObject) {
							SoapObject detailsProps = (SoapObject) detailsProp;

							// English reads the *_ENG columns. Otherwise the *_DEV columns are
							// read for village, category and type, while REG_DATE, SERVENO and
							// CANEAREA are shared.
							if (prefManager.getLanguage().equals("E")) {
								Details = "\nDate :" + "\t"
										+ detailsProps.getProperty(
												"REG_DATE").toString()
										+ "\nVillage Name :" + "\t"
										+ detailsProps.getProperty(
														"VILLAGE_ENG")
												.toString()
										+ "\nServe No. :" + "\t"
										+ detailsProps.getProperty("SERVENO")
												.toString()
										+ "\nCane Category :" + "\t"
										+ detailsProps.getProperty(
												"CANECATEGORY_ENG")
												.toString() + "\nCane Type :"
										+ "\t"
										+ detailsProps.getProperty(
												"CANETYPE_ENG").toString()
										+ "\nTotal Area :" + "\t"
										+ detailsProps.getProperty("CANEAREA")
												.toString();

								dataLisDetailCaption.add(
										"Registration No. :" + "\t"
												+ detailsProps.getProperty("REGISTRATION_NO").toString());
								REGISTRATION_NO[j] = detailsProps.getProperty("REGISTRATION_NO").toString();
								REG_DATE[j] = detailsProps.getProperty("REG_DATE").toString();
								VILLAGE_ENG[j] = detailsProps.getProperty("VILLAGE_ENG").toString();
								SERVENO[j] = detailsProps.getProperty("SERVENO").toString();
								CANECATEGORY_ENG[j] = detailsProps.getProperty("CANECATEGORY_ENG").toString();
								CANETYPE_ENG[j] = detailsProps.getProperty("CANETYPE_ENG").toString();
								CANEAREA[j] = detailsProps.getProperty("CANEAREA").toString();
							} else {
								Details = "\ni\u00c9\u00c9\u00ae\u00fa\u00d2J\u00c9 :" + "\t"
										+ detailsProps.getProperty("REG_DATE").toString()
										+ "\nM\u00c9\u00c9\u00c6\u00b4\u00c9\u00c9S\u00c9\u00e4 x\u00c9\u00c9\u00c6\u00b4\u00c9  :" + "\t"
										+ detailsProps.getProperty("VILLAGE_DEV").toString()
										+ "\n\u00ba\u00c9\u00b4\u00bd\u00e6\u00fe x\u00c9\u00c6\u00a4\u00c9\u00ae\u00fa :" + "\t"
										+ detailsProps.getProperty("SERVENO").toString()
										+ "\n>\u00f0\u00ba\u00c9 V\u00c9\u00c9i\u00c9 :" + "\t"
										+ detailsProps.getProperty("CANECATEGORY_DEV").toString()
										+ "\n>\u00f0\u00ba\u00c9 |\u00c9E\u00f2\u00c9\u00ae\u00fa :" + "\t"
										+ detailsProps.getProperty("CANETYPE_DEV").toString()
										+ "\nBE\u00d6\u00f2h\u00c9 I\u00c9\u00e4j\u00c9 :" + "\t"
										+ detailsProps.getProperty("CANEAREA").toString();

								dataLisDetailCaption.add("E\u00f2\u00ae\u00fa\u00c9\u00ae\u00fa x\u00c9\u00c6\u00a4\u00c9\u00ae\u00fa:" + "\t"
										+ detailsProps.getProperty("REGISTRATION_NO").toString());
								REGISTRATION_NO[j] = detailsProps.getProperty("REGISTRATION_NO").toString();
								REG_DATE[j] = detailsProps.getProperty("REG_DATE").toString();
								VILLAGE_ENG[j] = detailsProps.getProperty("VILLAGE_DEV").toString();
								SERVENO[j] = detailsProps.getProperty("SERVENO").toString();
								CANECATEGORY_ENG[j] = detailsProps.getProperty("CANECATEGORY_DEV").toString();
								CANETYPE_ENG[j] = detailsProps.getProperty("CANETYPE_DEV").toString();
								CANEAREA[j] = detailsProps.getProperty("CANEAREA").toString();
							}
							dataListDetail.add(Details);
							// Each row adds its area to the total. Rows of 1.5, 0.5 and 2 give
							// 4.0, shown as 4.00.
							tot_tonnage += Double.parseDouble(detailsProps.getProperty("CANEAREA").toString());
						}
					}
					str_info = "";
				} else {
					// A null body means no reply content. The toast is posted to the UI thread
					// because this code runs on the worker. exFlag stays false on this path.
					runOnUiThread(new Runnable() {
						public void run() {
							Toast.makeText(getApplicationContext(), "No Response", Toast.LENGTH_LONG).show();
						}
					});
					// Placeholder row at index 0, so the details view still shows something.
					dataListDetail.add(0, "Sorry there is No Response."
							+ "Please retry");
					dataLisDetailCaption.add(0, "Error");
				}
			} catch (Exception ex) {
				// The exception becomes a localized caption and body through
				// Config.ExceptionMessage, inserted at index 0 of the detail lists.
				exFlag = true;
				String errorMessage = ex.toString();
				try {
					// A null message makes isEmpty throw, and the inner catch then uses
					// ex.toString() instead. An empty message adds no row.
					if (!ex.getMessage().isEmpty()) {
						String[] strmesage = Config.ExceptionMessage(ex
								.getMessage(), prefManager.getLanguage(),
								prefManager.getSeason(), "Cane Registration",
								">\u00f0\u00ba\u00c9 x\u00c9\u00c9\u00e5n\u00f9h\u00c9\u00d2",
								"Agri", "\u00b6\u00c9\u00e4i\u00c9\u00d2");
						dataLisDetailCaption.add(0, strmesage[0]);
						dataListDetail.add(0, strmesage[1]);
					}
				} catch (Exception e) {
					String[] strmesage = Config.ExceptionMessage(
							errorMessage, prefManager.getLanguage(),
							prefManager.getSeason(), "Cane Registration",
							">\u00f0\u00ba\u00c9 x\u00c9\u00c9\u00e5n\u00f9h\u00c9\u00d2", "Agri", "\u00b6\u00c9\u00e4i\u00c9\u00d2");
					dataLisDetailCaption.add(0, strmesage[0]);
					dataListDetail.add(0, strmesage[1]);
				}
			}

		}

	}

}
