/*
 * Builds the points-balance screen. It shows the card number, points and wallet balance kept in
 * default shared preferences, and draws the card number as a Code 128 barcode. When the device is
 * online, onCreateView first runs the card data task and then the save task, waiting on each with
 * get(), before it reads the preferences for display. When offline it only warns that the figures
 * may be out of date. createBarcode picks an encoding hint through charsetFor and turns the ZXing
 * bit matrix into a black-and-white bitmap.
 */
package com.soltavia.app.saldopunti;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltavia.app.R;
import com.soltavia.app.login.CardDataTask;
import com.soltavia.app.login.SaveCardTask;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;

/**
 * Classe che definige la vista ottenuta collegandosi ai server tramite l'Activity
 * Non appena l'utente accede all'activity "Saldo Punti", viene automaticamente eseguito
 * il collegamente ai server per prendere informazioni aggiornate sul proprio conto punti
 */
public class BalanceFragment extends Fragment {

    View rootView;
	/**
	 * Host activity captured in onCreateView; OpenVolantinoListener reads it, so it only holds a
	 * value once the view has been created.
	 */
	Activity activity;
	
	/**
	 * A digits-only card number such as 1234 gives null, while a string containing the euro sign
	 * (code 8364) gives UTF-8.
	 */
	private static String charsetFor(CharSequence contents) {
	    // Sniff for contents that warrant ISO-8859-1 or UTF-8 charset.
	    // If none detected this returns null to leave charset unspecified.
	    for (int i = 0; i < contents.length(); i++) {
	    	if(contents.charAt(i) > 255) {
	    		return "UTF-8";  // Change charset to UTF-8 from ISO-8859-1.
	    	}
	    }
	    return null;
	}
	
	/**
	 * Returns false when there is no active network; a network that is still connecting counts as
	 * online.
	 */
	public static boolean isOnline(Context context) {
	    ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo netInfo = cm.getActiveNetworkInfo();
	    return (netInfo != null && netInfo.isConnectedOrConnecting());
	}
	
	/**
	 * Returns null for a null text or for a format the writer rejects; otherwise the bitmap size
	 * comes from the encoded matrix, not from the requested size.
	 */
	Bitmap createBarcode(String barcodeText, BarcodeFormat barcodeFormat, int requestedWidth, int requestedHeight) throws WriterException {
	    Bitmap bitmap = null;
	    if (barcodeText != null) {
		    // Hints to indicate to the encoder that ISO-8859-1/UTF-8 is acceptable where
		    // applicable (Aztec and QR Code, primarily).
		    Map<EncodeHintType,String> hints = null;
		    String encoding = charsetFor(barcodeText);
		    // When charsetFor returns null, hints stays null and encode gets no character set
		    // hint.
		    if (encoding != null) {
				hints = new EnumMap<EncodeHintType,String>(EncodeHintType.class);
				hints.put(EncodeHintType.CHARACTER_SET, encoding);
		    }
	
		    MultiFormatWriter barcodeEncoder = new MultiFormatWriter();
			BitMatrix result = null;
			try {
			    result = barcodeEncoder.encode(barcodeText, barcodeFormat, requestedWidth, requestedHeight, hints);
			} catch (IllegalArgumentException iae) {
				// Unsupported format
				return bitmap;
			}
			
		    int width = result.getWidth();
		    int height = result.getHeight();
		    // Pixels are stored row by row, so pixel (x, y) sits at y * width + x; a 600 by 300
		    // matrix needs 180000 ints.
		    int[] pixels = new int[width * height];
		    for (int y = 0; y < height; y++) {
			    int offset = y * width;
			    for (int x = 0; x < width; x++) {
			    	pixels[offset + x] = result.get(x, y) ? Color.BLACK : Color.WHITE;
			    }
		    }
	
		    bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		    bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
	    }
	    return bitmap;
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {

		String cardcode;

		// Test if you are online
		activity = this.getActivity();

		rootView = inflater.inflate(R.layout.fragment_saldo_punti, container, false);

		// Offline, only the warning is shown, and the code below still displays whatever values
		// the preferences already hold.
		if (!isOnline(activity.getBaseContext())){
	        // Display a AlertDialog si offline!!!
	        try{
	            // Create Alert
	            AlertDialog.Builder builderSingle = new AlertDialog.Builder(getActivity());
	        	builderSingle.setTitle("Connettersi alla rete per ottenere dati aggiornati.");
	        	builderSingle.setMessage("l dispositivo è offline. I saldi mostrati sono quelli dell'ultima volta "
	        			+ "che il dispositivo si è collegato alla rete e potrebbero differire dai saldi reali "
	        			+ "attualmente a vostra disposizione.");
	            builderSingle.setCancelable(true)
	                .setNegativeButton("OK", new OfflineDialogListener(this));
	            AlertDialog alert = builderSingle.create();
	        	alert.show();

	        }catch (Exception e) { e.printStackTrace();}

		} else {
			// The stored card code defaults to the text NULL when none is saved, and that text is
			// what the task receives.
			cardcode = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).getString("codicecarta", "NULL");
			
			// Prende tutte le informazioni della CARD
			try {
				AsyncTask<Void, Void, Void> cardDataTask = new CardDataTask(activity.getBaseContext(), cardcode).execute();
				// get() blocks the calling thread until the task finishes, so the preference reads
				// below happen after it completes; failures are only printed.
				cardDataTask.get();
			} catch (InterruptedException e) {
				e.printStackTrace();
			} catch (ExecutionException e) {
				e.printStackTrace();
			}
			
			String nome = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).getString("nome", "NULL");
			String cognome = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).getString("cognome", "NULL");
			String puntiprima = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).getString("puntiprimacard", "NULL");
			// The four values read here are passed to SaveCardTask, which is also awaited before
			// the view is filled.
			String saldoborsellino = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).getString("saldoborsellino", "NULL");
			
			try {
				AsyncTask<Void, Void, Void> saveCardTask = new SaveCardTask(activity.getBaseContext(), cardcode, nome, cognome, puntiprima, saldoborsellino).execute();
				saveCardTask.get();
			} catch (InterruptedException e) {
				e.printStackTrace();
			} catch (ExecutionException e) {
				e.printStackTrace();
			}
				
		}


		ImageButton mybutton1 = (ImageButton) rootView.findViewById(R.id.imageButton1);
        mybutton1.setOnClickListener(new OpenVolantinoListener(this));
	    
	    // Both branches reach this point; the card code is read again because the offline branch
	    // never sets it, and missing values display as NULL.
	    cardcode = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).getString("codicecarta", "NULL");
	    ((TextView) rootView.findViewById(R.id.numcarta)).setText(cardcode+"");
	    String puntiprimacard =PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).getString("puntiprimacard", "NULL");
	    ((TextView) rootView.findViewById(R.id.val_puntiprimacard)).setText(puntiprimacard+"");
	    String borsellinoelettronico =PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).getString("saldoborsellino", "NULL");
	    ((TextView) rootView.findViewById(R.id.val_saldoborsellino)).setText(borsellinoelettronico+"");
	    
	    ImageView iv = (ImageView) rootView.findViewById(R.id.imageView2);
	    // Asks for 600 by 300 pixels; a null result clears the image, and a WriterException leaves
	    // the view as it was laid out.
	    try {
			iv.setImageBitmap(createBarcode(cardcode, BarcodeFormat.CODE_128, 600, 300));
		} catch (WriterException e) {
			e.printStackTrace();
		}
        
	    return rootView;
	}
}
