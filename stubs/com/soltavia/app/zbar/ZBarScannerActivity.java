// Stand-in for the ZBar barcode scanner screen. The camera is not rebuilt: the code is typed in
// place of the camera frame. OK answers RESULT_OK with "SCAN_RESULT", or RESULT_CANCELED with
// "ERROR_INFO" when no code was read.
package com.soltavia.app.zbar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class ZBarScannerActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		final EditText code = new EditText(this);
		code.setId(android.R.id.input);
		code.setHint("Codice a barre");
		final Button ok = new Button(this);
		ok.setId(android.R.id.button1);
		ok.setText("OK");
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				final String text = code.getText().toString().trim();
				final Intent result = new Intent();
				if (text.isEmpty()) {
					result.putExtra("ERROR_INFO", "Nessun codice a barre letto");
					setResult(RESULT_CANCELED, result);
				} else {
					result.putExtra("SCAN_RESULT", text);
					setResult(RESULT_OK, result);
				}
				finish();
			}
		});
		layout.addView(code);
		layout.addView(ok);
		setContentView(layout);
	}
}
