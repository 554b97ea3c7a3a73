/*
 * Shows a web page in a WebView with JavaScript enabled, passing the "appname" intent extra as a
 * query parameter. Load errors appear as short toasts. The newer onReceivedError overload forwards
 * its request and error details to the older four-argument one, so both produce the same toast.
 */
package net.brirerel.susunayat;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class PrivacyPolicyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);

        final Activity activity = this;

        WebView wv = (WebView) findViewById(R.id.mywebview);
        wv.getSettings().setJavaScriptEnabled(true);
        wv.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // The activity reference is captured because this runs inside the anonymous
                // client.
                Toast.makeText(activity, description, Toast.LENGTH_SHORT).show();
            }

            @TargetApi(android.os.Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest req, WebResourceError rerr) {
                // Redirect to deprecated method, so you can use it in all SDK versions
                onReceivedError(view, rerr.getErrorCode(), rerr.getDescription().toString(), req.getUrl().toString());
            }
        });

        //add parameter
        String apps = getIntent().getStringExtra("appname");
        // The extra is concatenated without URL encoding; if it is absent, getStringExtra returns
        // null and the parameter becomes the text "null".
        wv.loadUrl("http://apps.example/androidapps/uppnoncalendar.html?appname="+apps);


    }

}
