/*
 * Signs a farmer in by mobile number: a SOAP call fetches the household, and on success the first
 * farmer's details are stored and ProfileActivity opens. A device already marked registered goes
 * straight to MainActivity. The login button calls Login, which checks the number, shows the
 * progress dialog and runs LoadFarmerDetails on a worker thread. That call leaves its outcome in
 * str_info and the rows in farmers, and the UI-thread callback reads both afterwards, so the call
 * must finish first. Failures become dialog text through Config.ExceptionMessage.
 */
package info.androidhive.materialdesign.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import info.androidhive.materialdesign.R;
import info.androidhive.materialdesign.app.Config;
import info.androidhive.materialdesign.helper.PrefManager;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * The launcher: signs a farmer in with his mobile number and hands on to ProfileActivity, or opens
 * MainActivity once the profile is registered. Written for this project: the first commit lacked a
 * start.
 */
public class LoginActivity extends AppCompatActivity {

    private static String NAMESPACE = "http://smmobile.org/";
    private static String METHOD_NAME = "GetWebMobAllMembers";
    private static String SOAP_ACTION = NAMESPACE + METHOD_NAME;

    PrefManager prefManager;
    EditText txtMobile;
    ProgressDialog pDialog;
    String str_info;
    SoapObject farmers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefManager = new PrefManager(this);
        // Checked before setContentView, so a registered device never inflates this layout; finish
        // drops this screen from the back stack and return skips the rest of setup.
        if (prefManager.isRegister()) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_login);
        txtMobile = (EditText) findViewById(R.id.txtMobile);
        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);
        pDialog.setMessage("कृपया प्रतिक्षा करा...");
        findViewById(R.id.btnLogin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // trim strips surrounding spaces, so a number made only of spaces counts as empty
                // in Login.
                Login(txtMobile.getText().toString().trim());
            }
        });
    }

    private void Login(final String mobileNo) {
        if (mobileNo.length() == 0) {
            Toast.makeText(this, "कृपया मोबाईल नंबर भरा.", Toast.LENGTH_LONG).show();
            return;
        }
        pDialog.show();
        // The call runs off the main thread, where Android forbids network I/O. The result comes
        // back through runOnUiThread because the dialog and the activity may only be touched on
        // the UI thread.
        new Thread(new Runnable() {
            public void run() {
                LoadFarmerDetails(mobileNo);
                runOnUiThread(new Runnable() {
                    public void run() {
                        pDialog.hide();
                        if (str_info.equals("S")) {
                            SaveFarmers(mobileNo);
                        } else {
                            String message[] = Config.ExceptionMessage(str_info, prefManager.getLanguage(), "", "Farmer", "", "Agriculture", "");
                            Config.ShowDialogBox(message[1], LoginActivity.this);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Reads the household in the shape SettingsActivity.LoadFarmerDetails reads: diffgram, then
     * DocumentElement, one row per farmer with code, English name, Devanagari name and photo by
     * position. No farmer leaves the "illegal property" message in str_info.
     */
    private void LoadFarmerDetails(String mobileNo) {
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        request.addProperty("MobileNo", mobileNo);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.setOutputSoapObject(request);
        envelope.dotNet = true;
        try {
            new HttpTransportSE(Config.URL).call(SOAP_ACTION, envelope);
            SoapObject response = (SoapObject) envelope.bodyIn;
            // A missing level or a wrong cast throws here and lands in the catch, so a malformed
            // reply is reported through its exception message instead of crashing.
            SoapObject diffgram = (SoapObject) ((SoapObject) response.getProperty(0)).getProperty("diffgram");
            farmers = (SoapObject) diffgram.getProperty("DocumentElement");
            str_info = "S";
        } catch (Exception e) {
            // String.valueOf turns a null message into the text "null", so str_info is never null
            // after a call and equals in the callback cannot throw.
            str_info = String.valueOf(e.getMessage());
        }
    }

    private void SaveFarmers(String mobileNo) {
        // Only the household's first farmer is saved, together with the number the user typed
        // rather than one taken from the reply.
        SoapObject farmer = (SoapObject) farmers.getProperty(0);
        prefManager.createLogin(farmer.getProperty(1).toString(), farmer.getProperty(2).toString(), farmer.getProperty(0).toString(), mobileNo);
        startActivity(new Intent(this, ProfileActivity.class));
        finish();
    }
}
