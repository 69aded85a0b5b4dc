package info.androidhive.materialdesign.activity;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.toolbox.ImageLoader;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import info.androidhive.materialdesign.R;
import info.androidhive.materialdesign.app.AppController;

/**
 * Detail screen for one news item, opened by NewsFragment with "TITLE", "DETAILS" and
 * "IMAGE_PATH": the title in the collapsing toolbar, the image from IMAGE_PATH and the HTML
 * details in a WebView. It shares the layout of DetailDirectorsActivity. Written for this
 * project: the first commit lacked it.
 */
public class DetailNewsActivity extends AppCompatActivity {
    private CollapsingToolbarLayout collapsingToolbarLayout;
    String htmlText = "<html><body style=\"text-align:Left\"><font size='2'> %s</font> </body></Html>";
    WebView webView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_directorsdetail);
        Intent intent = getIntent();
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        this.collapsingToolbarLayout.setTitle(intent.getStringExtra("TITLE"));

        ImageView imageView = (ImageView) findViewById(R.id.imgNews);
        AppController.getInstance().getImageLoader().get(intent.getStringExtra("IMAGE_PATH"),
                ImageLoader.getImageListener(imageView, 0, 0));

        this.webView = (WebView) findViewById(R.id.webView1);
        // loadDataWithBaseURL takes the text as it is, so a '#' or '%' in it is shown, not read as
        // a URL escape or fragment.
        this.webView.loadDataWithBaseURL(null, String.format(this.htmlText, intent.getStringExtra("DETAILS")), "text/html; charset=utf-8", "UTF-8", null);
        this.webView.getSettings().setBuiltInZoomControls(true);
        this.webView.getSettings().setDisplayZoomControls(true);
    }
}
