/*
 * Shows one detail page built from the Intent: a title in a collapsing toolbar, a bitmap in the
 * header, and text wrapped in HTML inside a WebView. onCreate sets up the window's slide
 * transitions first and then reads the extras, so the caller must supply "Details", "Flag" and
 * "Bitmap". The "Flag" value chooses the typeface in the same way as the fragments, where "E"
 * means English.
 */
package info.androidhive.materialdesign.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.transition.Slide;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.CollapsingToolbarLayout;

import info.androidhive.materialdesign.R;

public class DetailDirectorsActivity extends AppCompatActivity {
    /**
     * Used as the app bar's transition name, so a caller running a shared-element transition into
     * this screen must use the same name.
     */
    private static final String EXTRA_IMAGE = "com.example.materializeyourapp.extraImage";
    static final String EXTRA_TITLE = "com.example.materializeyourapp.extraTitle";
    private CollapsingToolbarLayout collapsingToolbarLayout;
    Typeface face = null;
    /**
     * String.format puts Details in place of %s as it is, so any HTML tags in it are rendered; a
     * null Details appears as the word "null".
     */
    String htmlText = "<html><body style=\"text-align:Left\"><font size='2'> %s</font> </body></Html>";
    WebView webView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActivityTransitions();
        setContentView(R.layout.activity_directorsdetail);
        Intent intent = getIntent();
        ViewCompat.setTransitionName(findViewById(R.id.app_bar_layout), EXTRA_IMAGE);
        supportPostponeEnterTransition();
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        this.collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        this.collapsingToolbarLayout.setTitle(title);
        // With a transparent expanded title, the title becomes visible only once the toolbar
        // collapses.
        this.collapsingToolbarLayout.setExpandedTitleColor(getResources().getColor(android.R.color.transparent));
        String Details = intent.getStringExtra("Details");
        // Only the exact code "E" selects the system sans-serif font; any other value loads the
        // bundled font asset.
        String Lang = intent.getStringExtra("Flag");
        Bitmap bmp = (Bitmap) getIntent().getExtras().getParcelable("Bitmap");
        if (Lang.equals("E")) {
            this.face = Typeface.create(Typeface.SANS_SERIF, 0);
        } else {
            this.face = Typeface.createFromAsset(getAssets(), "fonts/Akrutidev_priya.ttf");
        }
        ImageView imageView = (ImageView) findViewById(R.id.imgNews);
        this.webView = (WebView) findViewById(R.id.webView1);
        // loadDataWithBaseURL takes the text as it is, so a '#' or '%' in it is shown, not read as
        // a URL escape or fragment.
        this.webView.loadDataWithBaseURL(null, String.format(this.htmlText, Details), "text/html; charset=utf-8", "UTF-8", null);
        // Pinch zoom is turned on together with the on-screen zoom buttons.
        this.webView.getSettings().setBuiltInZoomControls(true);
        this.webView.getSettings().setDisplayZoomControls(true);
        imageView.setImageBitmap(bmp);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        try {
            return super.dispatchTouchEvent(event);
        } catch (NullPointerException e) {
            return false;
        }
    }

    private void initActivityTransitions() {
        // The window transition APIs exist only from Lollipop on; the status bar background is
        // left out, so it does not slide along with the content.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Slide transition = new Slide();
            transition.excludeTarget(android.R.id.statusBarBackground, true);
            getWindow().setEnterTransition(transition);
            getWindow().setReturnTransition(transition);
        }
    }
}
