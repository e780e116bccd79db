/*
 * Lets the user type an address and opens it in an embedded WebView with JavaScript and automatic
 * image loading on; the back icon finishes the screen. Each button press reads the trimmed text
 * afresh.
 */
package com.pelveno.abc.pdfreader.screen;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.Config;
import com.pelveno.abc.pdfreader.R;
import com.pelveno.abc.pdfreader.utilities.AppUtilities;

public class WebViewReadPDF extends AppCompatActivity {
    private Button btnView;
    private EditText edtSearch;
    private WebView webview;
    private ImageView imgBackWebview;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtilities.setStatusBarTranslucent(this);
        setContentView(R.layout.activity_web_view_read_pdf);
        btnView = findViewById(R.id.btnClickView);
        edtSearch = findViewById(R.id.edtSearch);
        webview = findViewById(R.id.webview);
        imgBackWebview = findViewById(R.id.imgBackWebview);

        btnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goUrl();
            }
        });
        imgBackWebview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Config.cc();
    }

    private void goUrl() {
        final String url = edtSearch.getText().toString().trim();
        // Empty or whitespace-only input is ignored, leaving the WebView unchanged.
        if (url.isEmpty()) {
            return;
        }

        webview.getSettings().setLoadsImagesAutomatically(true);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webview.loadUrl(url);
        // Setting a WebViewClient keeps followed links inside this WebView instead of handing them
        // to another app.
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return false;
            }
        });

        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webview.loadUrl(url.contains("://") ? url : "http://" + url);
    }

}
