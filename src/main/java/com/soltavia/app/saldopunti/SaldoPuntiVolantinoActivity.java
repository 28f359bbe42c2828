/*
 * Shows the prize catalogue PDF inside a WebView by loading it through an online document viewer,
 * with JavaScript enabled for that viewer page. Back and any action bar item only finish this
 * activity, returning to the screen that opened it.
 */
package com.soltavia.app.saldopunti;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;

import com.soltavia.app.R;

public class SaldoPuntiVolantinoActivity extends Activity {

    @Override
    public void onBackPressed(){
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdvvolantino);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        
        final WebView webView1 = (WebView) findViewById(R.id.webView1);
        webView1.getSettings().setJavaScriptEnabled(true);
        String documento = getResources().getString(R.string.server)+"/Marketing/volantinipdf/shop-catalogopremi.pdf";
        webView1.loadUrl("http://docs.google.com/gview?embedded=true&url=" + documento);

    }	
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        finish();
        return true;
    }
}
