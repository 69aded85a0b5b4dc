/*
 * Shows a farmer's irrigation credit and debit tonnage for one season, fetched from a SOAP web
 * service and listed with a total. onCreate builds the English or Marathi interface from the
 * stored language, then starts a worker thread that runs LoadCreditData and posts SetCreditText
 * back to the main thread. The Load methods run off the main thread and write shared fields: the
 * row lists, the totals, the two error flags and str_info. The Set methods read those fields on
 * the main thread, so each Set call must follow its Load. The two buttons switch BDflag between
 * the credit and debit views, and the options menu picks a season and reloads both.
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
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import info.androidhive.materialdesign.R;
import info.androidhive.materialdesign.adapter.AccmastAdapter;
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
 * Implements View.OnClickListener itself so that both tonnage buttons share the single onClick
 * below, which tells them apart by view id.
 */
public class IrrigationActivity extends AppCompatActivity implements View.OnClickListener {
	Button btnserve, btnverity;

	private ProgressDialog pDialog;

	/**
	 * SOAP actions are the namespace joined with the method name, so each action string must match
	 * the service's own namespace exactly.
	 */
	private static String NAMESPACE = "http://mobileservice.example/";
	private static String URL = Config.URL;
	private static String METHOD_NAME1 = "IrrigationCredit";
	private static String METHOD_NAME2 = "IrrigationDebit";
	private static String SOAP_ACTION1 = NAMESPACE + METHOD_NAME1;
	private static String SOAP_ACTION2 = NAMESPACE + METHOD_NAME2;
	private ListView lstview_AccounntMaster;
	private AccmastAdapter adapter;
	/**
	 * Credit and debit keep separate error flags, so a failure in one does not hide the other.
	 */
	boolean exFlag, exDedFlag;
	TextView TxCaption,TxSeason,TxInfo;
	ArrayList<String> dataListDedDetail,dataLisDedCaption,dataListBillDetail,dataLisBillCaption;
	PrefManager prefManager ;
	Typeface face=null;
	/**
	 * Filled in onCreateOptionsMenu with the season codes from the local database; its elements
	 * become the menu titles.
	 */
	List Season = null;
	/**
	 * "B" means the credit view is current and "D" the debit view; it decides which view a season
	 * change redraws.
	 */
	public String BDflag = "B";
	/**
	 * Running sums of NETWT for the current season. Each Load method resets its own total to 0
	 * before fetching, and onClick treats a debit total of 0 as "not loaded yet".
	 */
	double tot_crtonn=0,tot_dbtonn=0;
	/**
	 * Holds the text shown in TxInfo: the fetched rows on success, or a localized error message
	 * after a failure.
	 */
	String str_info=null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
		exFlag=false;
		// Swaps in a thread policy that permits every operation, so StrictMode reports no
		// violations for this thread.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_irrigation);

		Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
		setSupportActionBar(toolbar);
		toolbar.setTitle("Title");

		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The status and navigation bar colours can only be set from API 21 on; older devices keep
		// their defaults.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			getWindow().setNavigationBarColor(getResources().getColor(R.color.irrigation1));
			getWindow().setStatusBarColor(getResources().getColor(R.color.irrigation1));
		}
		toolbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.irrigation)));
		btnserve=(Button)findViewById(R.id.buttonServe);
		btnverity=(Button)findViewById(R.id.buttonVerity);
        lstview_AccounntMaster=(ListView)findViewById(R.id.lstview_accmast);
		TxCaption=(TextView)findViewById(R.id.txttonn_irrig);
		TxSeason=(TextView)findViewById(R.id.txtseason_irrig);
		TxInfo=(TextView)findViewById(R.id.txtIrrigInfo);
		TxCaption.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.irrigation)));
		TxSeason.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.irrigation)));
		// The dialog is bound to this activity instance; it is made on every onCreate and
		// dismissed in onDestroy.
		pDialog = new ProgressDialog(IrrigationActivity.this);
		pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		pDialog.setIndeterminate(true);
		// The spinner shows before the worker thread starts and is hidden only by the posted UI
		// task, so it covers the whole first fetch.
		showProgressDialog();

		btnserve.setOnClickListener(this);
		btnverity.setOnClickListener(this);

		prefManager = new PrefManager(this);
		// Any language code other than "E" gets the Marathi captions and the bundled Devanagari
		// font.
		if(prefManager.getLanguage().equals("E")){
			btnserve.setText("Credit Tonnage");
			btnverity.setText("Debit Tonnage");
			setTitle("Credit Tonnage");
			pDialog.setMessage("Loading...");
			face= Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL);
			TxCaption.setTypeface(face);TxCaption.setTextSize(20);
			TxSeason.setTypeface(face);TxSeason.setTextSize(16);
			TxInfo.setTypeface(face);
		}
		else {
			btnserve.setText("जमा टनेज");
			btnverity.setText("नांवे टनेज");
			setTitle("जमा चौथाई टनेज");
			pDialog.setMessage("कृपया प्रतिक्षा करा...");
			face = Typeface.createFromAsset(getAssets(), "fonts/Akrutidev_priya.ttf");
			TxCaption.setTypeface(face);TxCaption.setTextSize(25);
			TxSeason.setTypeface(face);TxSeason.setTextSize(20);
		}
		// Data is fetched on every creation, a recreated activity included, since the list and
		// totals are not kept in the saved state.
		Thread thread=new Thread(new Runnable() {
			public void run() {
				LoadCreditData();
				runOnUiThread(new Runnable() {
					public void run() {
						SetCreditText();
						hideProgressDialog();
					}
				});
			}
		});
		thread.start();
    }

	/**
	 * Tints the action bar's overflow icon. It finds the icon through the overflow's content
	 * description and casts the first match to AppCompatImageView.
	 */
	public static void setOverflowButtonColor(final Activity activity, final int color) {
		final String overflowDescription = activity.getString(R.string.abc_action_menu_overflow_description);
		final ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
		final ViewTreeObserver viewTreeObserver = decorView.getViewTreeObserver();
		// The listener stays registered and runs on every global layout pass, so the tint is
		// applied again after each relayout. A pass that finds no overflow view simply returns.
		viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				final ArrayList<View> outViews = new ArrayList<View>();
				decorView.findViewsWithText(outViews, overflowDescription, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
				if (outViews.isEmpty()) {
					return;
				}
				AppCompatImageView overflow=(AppCompatImageView) outViews.get(0);
				overflow.setColorFilter(color);
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Adds one menu item per season from the local database, titled with that season's
		// toString(). An empty season list gives an empty menu.
		DatabaseHandler dh = new DatabaseHandler(this);
		Season = dh.getSeason();
		for(int i=0;i<Season.size();i++){
			menu.add(Season.get(i).toString());
		}
		return true;
	}
	/**
	 * Menu titles are season codes. Choosing one stores it as the current season and reloads both
	 * views, the one BDflag selects ("B" credit, "D" debit) last, and shows that one.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if(item.getTitle()!=null){
			// The dialog is shown directly here, not through showProgressDialog, and is hidden
			// when the posted UI task finishes.
			pDialog.show();
			prefManager.setSeason(item.getTitle().toString());

			Thread thread=new Thread(new Runnable() {
				public void run() {

					// Each Load method's catch overwrites str_info, so loading the visible view
					// last leaves its own message in str_info for the Set method that follows.
					if(BDflag.equals("B")) {
						LoadDeditData();
						LoadCreditData();
					}
					else{
						LoadCreditData();
						LoadDeditData();
					}
					runOnUiThread(new Runnable() {
						public void run() {
							if(BDflag.equals("B")) {
								SetCreditText();
							}else{
								SetDebitText();
							}
							hideProgressDialog();
						}
					});
				}
			});
			thread.start();
		}
		// The selection is not marked as consumed, so the superclass handling still runs after the
		// reload has started.
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Switching to credit starts no fetch and redraws from the credit list and total
			// already in memory.
			case R.id.buttonServe:
				if(prefManager.getLanguage().equals("E")) {
					setTitle("Credit Irrigation Tonnage");
				}
				else{
					setTitle("जमा चौथाई टनेज");
				}
				BDflag="B";
				SetCreditText();
				break;
			case R.id.buttonVerity:
				if(prefManager.getLanguage().equals("E")) {
					setTitle("Debit Irrigation Tonnage");
				}
				else{
					setTitle("नावे चौथाई टनेज");
				}
				BDflag="D";
				// A debit total of 0 is taken to mean the debit data was never loaded, so a fetch
				// starts. For example, the first tap fetches, while a later tap with a total of
				// 12.500 just redraws. A season whose debit rows really sum to 0, or a failed
				// load, is fetched again on every tap.
				if(tot_dbtonn==0) {
					pDialog.show();
					Thread thread = new Thread(new Runnable() {
						public void run() {
							// The total is checked again on the worker thread; if another load has
							// filled it in the meantime, only the redraw runs.
							if(tot_dbtonn==0) {
								LoadDeditData();
							}
							runOnUiThread(new Runnable() {
								public void run() {
									SetDebitText();
									hideProgressDialog();
								}
							});
						}
					});
					thread.start();
				}
				else{
					SetDebitText();
				}
		}

	}

	/**
	 * Redraws the shared views from the results of the last LoadCreditData. When exFlag is set it
	 * shows the error caption and str_info and clears the list; otherwise it binds the credit rows
	 * and shows the total.
	 */
	public void SetCreditText(){
		try {
			if(exFlag==true){
				if(prefManager.getLanguage().equals("E")) {
					TxInfo.setVisibility(View.VISIBLE);
					TxCaption.setText("Sorry to fetch data");
					TxSeason.setText("Season : "+prefManager.getSeason());
					TxInfo.setText(str_info);
					lstview_AccounntMaster.setAdapter(null);
				}
				else{
					TxInfo.setVisibility(View.VISIBLE);
					TxCaption.setText("माहितीमधील त्रुटी");
					TxSeason.setText("हंगाम : "+prefManager.getSeason());
					TxInfo.setText(str_info);
					lstview_AccounntMaster.setAdapter(null);
				}
			}
			else{
				if(prefManager.getLanguage().equals("E")) {
					TxInfo.setVisibility(View.INVISIBLE);
					// A new adapter is created on each redraw, so the list always reflects the
					// current dataListBillDetail. Each row is a "name@netwt" string built in
					// LoadCreditData.
					adapter = new AccmastAdapter(this, dataListBillDetail,"IRRIGATION");
					lstview_AccounntMaster.setAdapter(adapter);
					exFlag=false;
					TxSeason.setText("Season : "+prefManager.getSeason());
					// The total is printed with three decimals in the default locale; for example,
					// 14.75 shows as "14.750".
					TxCaption.setText("Total Credit Tonnage : " + String.format("%.3f", tot_crtonn));
				}
				else{
					TxInfo.setVisibility(View.INVISIBLE);
					adapter = new AccmastAdapter(this, dataListBillDetail,"IRRIGATION");
					lstview_AccounntMaster.setAdapter(adapter);
					exFlag=false;
					TxSeason.setText("हंगाम : "+prefManager.getSeason());
					TxCaption.setText("एकूण चौथाई जमा टनेज : " + String.format("%.3f", tot_crtonn));
				}
			}
		} catch (Exception e) {
			// Any exception while redrawing only updates TxInfo, and the views keep whatever was
			// set before it was thrown.
			str_info="Error " + e.getMessage()+"\nPlease retry.";
			TxInfo.setText(str_info);
		}
	}
	/**
	 * Debit counterpart of SetCreditText, reading exDedFlag, dataListDedDetail and tot_dbtonn.
	 */
	public void SetDebitText(){
		try {
			if(exDedFlag==true){
				if(prefManager.getLanguage().equals("E")) {
					TxInfo.setVisibility(View.VISIBLE);
					TxCaption.setText("Sorry to fetch data");
					TxSeason.setText("Season : "+prefManager.getSeason());
					TxInfo.setText(str_info);
					lstview_AccounntMaster.setAdapter(null);
				}
				else{
					TxInfo.setVisibility(View.VISIBLE);
					TxCaption.setText("माहितीमधील त्रुटी");
					TxSeason.setText("हंगाम : "+prefManager.getSeason());
					TxInfo.setText(str_info);
					lstview_AccounntMaster.setAdapter(null);
				}
			}
			else{
				if(prefManager.getLanguage().equals("E")) {
					TxInfo.setVisibility(View.INVISIBLE);
					adapter = new AccmastAdapter(this, dataListDedDetail,"IRRIGATION");
					lstview_AccounntMaster.setAdapter(adapter);
					exDedFlag=false;
					TxSeason.setText("Season : "+prefManager.getSeason());
					TxCaption.setText("Total Debit Tonnage : " + String.format("%.3f", tot_dbtonn));
				}
				else{
					TxInfo.setVisibility(View.INVISIBLE);
					adapter = new AccmastAdapter(this, dataListDedDetail,"IRRIGATION");
					lstview_AccounntMaster.setAdapter(adapter);
					exDedFlag=false;
					TxSeason.setText("हंगाम : "+prefManager.getSeason());
					TxCaption.setText("एकूण चौथाई नावे टनेज  : " + String.format("%.3f", tot_dbtonn));
				}
			}
		} catch (Exception e) {
			str_info="Error " + e.getMessage()+"\nPlease retry.";
			TxInfo.setText(str_info);
		}
	}


	@Override
	protected void onDestroy() {
		// The dialog is dismissed before the activity is torn down so that it is not left attached
		// to a destroyed window.
		pDialog.dismiss();
		super.onDestroy();
	}

	private void showProgressDialog() {
		if (!pDialog.isShowing())
			pDialog.show();
	}

	private void hideProgressDialog() {
		// hide() keeps the dialog object for the next show(), unlike the dismiss() in onDestroy.
		if (pDialog.isShowing())
			pDialog.hide();
	}

	public void LoadCreditData(){
		// The total is cleared before the call, so after a failure it holds 0 or the sum of the
		// rows parsed before the error.
		tot_crtonn=0;
		String farmer_cd=prefManager.getFarmerCode();
		String season_cd=prefManager.getSeason();
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME1);

		// The request carries three properties: one named after the method with a null value, then
		// the farmer code and the season code read from preferences.
		request.addProperty("IrrigationCredit",null);
		request.addProperty("farmer_cd", farmer_cd);
		request.addProperty("season_cd", season_cd);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		// Sets the .NET-style serialization of ksoap2, so the request is encoded the way a .NET
		// SOAP service expects.
		envelope.dotNet = true;
		try {
			exFlag=false;
			// The lists are replaced before the network call, so a failed fetch leaves empty or
			// partly filled lists instead of the previous season's rows.
			dataListBillDetail = new ArrayList<String>();
			dataLisBillCaption = new ArrayList<String>();
			HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);

			androidHttpTransport.call(SOAP_ACTION1, envelope);

			SoapObject bodyIn = (SoapObject) envelope.bodyIn;
			SoapObject content = null;
			if (bodyIn != null) {
					// The result is read as a DataSet diffgram: the first property of the body,
					// then its "diffgram" child, then "NewDataSet". Each SoapObject child of
					// NewDataSet is one row.
					content=(SoapObject)((SoapObject)((SoapObject)bodyIn.getProperty(0))
							.getProperty("diffgram"))
							.getProperty("NewDataSet");
					str_info="";
				String str="";
				// Children that are not SoapObject are skipped, so only row objects add to the
				// list and the total.
				for ( int j=0; j<content.getPropertyCount(); j++ )
				{
					Object obj = content.getProperty(j);
					if (obj instanceof SoapObject) {
						SoapObject soapObjectChild = (SoapObject)obj;
						if(prefManager.getLanguage().equals("E")) {
							// Each list entry is the farmer name in the chosen language, "@", and
							// the raw NETWT text, which AccmastAdapter receives as one string.
							str= soapObjectChild.getProperty("FARMER_NAME_ENG").toString()+"@"+soapObjectChild.getProperty("NETWT").toString();
						}
						else{
							str= soapObjectChild.getProperty("FARMER_NAME_DEV").toString()+"@"+soapObjectChild.getProperty("NETWT").toString();
						}

						dataListBillDetail.add(str);
						// NETWT is parsed as a double and summed; for example, rows "10.250" and
						// "4.5" give 14.75. A row whose NETWT cannot be parsed ends the loop in
						// the catch below with exFlag set.
						tot_crtonn +=Double.parseDouble(soapObjectChild.getProperty("NETWT").toString());
						str_info+="\n"+str.toString();

					}
				}
			} else {
				// Reached when the call returns with an empty body; the lists stay empty and the
				// total stays 0. The toast is shown from the main thread, as this runs on a worker.
				runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(getApplicationContext(), "No Response", Toast.LENGTH_LONG).show();
					}
				});
			}
		} catch (Exception e) {
			exFlag=true;
			// Failures are classified only by the start of the exception message, "null" when it
			// has none. A message starting with "illegal" is shown as "no tonnage for this season"
			// rather than as a connection error.
			String message = String.valueOf(e.getMessage());
			if(message.startsWith("illegal")) {
				if(prefManager.getLanguage().equals("E")) {
					str_info = "Sorry Season " + prefManager.getSeason() + " tonnage Information is not available.For details please contact to cane account department.\nThank You.";
				}else{
					str_info = "\nआम्ही समक्ष आहोत आपली हंगाम  " + prefManager.getSeason() + " मधील जमा  पाणी चौथाई टनेजची माहिती उपलब्ध नाही.कृपया अधिक माहितीसाठी केन अकौंट विभागाशी संपर्क साधा.\nआभारी आहोत.";
				}
			}else if((message.startsWith("failed to connect") || message.startsWith("Unable to resolve host")) && prefManager.getLanguage().equals("E")){
				// English connection failures take their text from element 1 of the array that
				// Config.ExceptionMessage returns; Marathi ones use the fixed messages that
				// follow.
				str_info = Config.ExceptionMessage(message, "E", prefManager.getSeason(), "Irrigation Credit", "", "", "")[1];
			}else if(message.startsWith("failed to connect")){
				str_info = "\nआपण आमच्या सर्वरशी जोडले जात नसलेमुळे हंगाम "+prefManager.getSeason()+" , या हंगामामधील जमा  पाणी चौथाई टनेज माहिती उपलब्ध होऊ शकत नाही.आम्ही समक्ष आहोत .कृपया आपले इंटरनेट कनेक्शन तपासून पहा.\nआभारी आहोत.";
			}
			else if(message.startsWith("Unable to resolve host")){
				str_info = "\nआपण आमच्या सर्वरशी जोडले जात नसलेमुळे हंगाम "+prefManager.getSeason()+" , या हंगामामधील जमा  पाणी चौथाई  टनेज माहिती उपलब्ध होऊ शकत नाही.आम्ही समक्ष आहोत .कृपया आपले इंटरनेट कनेक्शन तपासून पहा.\nआभारी आहोत.";
			}else {
				// Any other failure shows the raw exception message followed by a retry prompt.
				str_info = "\n" + e.getMessage() + "\nPlease retry.";
			}
		}
	}
	public void LoadDeditData() {
		// The debit fetch follows the same request and response path as LoadCreditData, writing to
		// dataListDedDetail, tot_dbtonn and exDedFlag instead.
		tot_dbtonn=0;
		String farmer_cd = prefManager.getFarmerCode();
		String season_cd = prefManager.getSeason();

		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME2);

		request.addProperty("IrrigationDebit", null);
		request.addProperty("farmer_cd", farmer_cd);
		request.addProperty("season_cd", season_cd);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		envelope.dotNet = true;
		try {
			exDedFlag=false;
			dataListDedDetail = new ArrayList<String>();
			HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
			androidHttpTransport.call(SOAP_ACTION2, envelope);
			SoapObject bodyIn = (SoapObject) envelope.bodyIn;
			SoapObject content = null;
			// Unlike the credit load, str_info is not reset to "" here. Each debit row is appended
			// to whatever str_info already holds.
			String str="";
			if (bodyIn != null) {
				content = (SoapObject) ((SoapObject) ((SoapObject) bodyIn.getProperty(0))
						.getProperty("diffgram"))
						.getProperty("NewDataSet");

				for (int j = 0; j < content.getPropertyCount(); j++) {
					Object obj = content.getProperty(j);
					if (obj instanceof SoapObject) {
						SoapObject soapObjectChild = (SoapObject) obj;
						if (prefManager.getLanguage().equals("E")) {
							str = soapObjectChild.getProperty("FARMER_NAME_ENG").toString() + "@" + soapObjectChild.getProperty("NETWT").toString();
						} else {
							str = soapObjectChild.getProperty("FARMER_NAME_DEV").toString() + "@" + soapObjectChild.getProperty("NETWT").toString();
						}

						dataListDedDetail.add(str);
						tot_dbtonn += Double.parseDouble(soapObjectChild.getProperty("NETWT").toString());
						str_info+="\n"+str.toString();
					}
				}
			} else {
				runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(getApplicationContext(), "No Response", Toast.LENGTH_LONG).show();
					}
				});
			}
		} catch (Exception e) {
			exDedFlag=true;
			// Only an "illegal" message is special-cased here, and its text is always in Marathi.
			// All other failures show the raw message with a retry prompt.
			if(String.valueOf(e.getMessage()).startsWith("illegal")) {
				str_info = "आपली हंगाम " + prefManager.getSeason() + " ची नावे टनेज अथवा चौथाई टनेज ची माहिती उपलब्ध नाही. कृपया संबंधित विभागाशी संपर्क साधा\nआभारी आहे.";
			}else {
				str_info = "\n" + e.getMessage() + "\nPlease retry.";
			}
		}
	}

}
