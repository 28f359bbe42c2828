package com.soltavia.app.notification;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.soltavia.app.R;

import java.util.concurrent.atomic.AtomicInteger;

//estendo l'IntentService di Android
public class MyIntentService extends IntentService {
	//costruttore che richiama il costruttore della classe padre (IntentService) al quale
	//passo una String (il nome del servizio in background)
	public MyIntentService() {
	    // Both constructors ignore any argument and use this fixed name for the worker thread.
	    super("SENDER_ID-iSoltavia");
	}

	public MyIntentService(String name) {
	    super("SENDER_ID-iSoltavia");
	    
	}

	//campo statico che utilizzo per gestire (appunto) le notifiche
	private final static AtomicInteger notificationIds = new AtomicInteger();

	private NotificationManager mNM;
	
	/**
	 * errorCase is not used, so every message type produces the same notification.
	 */
	private void showNotification(String errorCase, Bundle msgBundle) {
		String pushMessage = msgBundle.getString("push_message");
		mNM = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		Intent intent = new Intent(this, PushMessageActivity.class);
		intent.putExtra("push_message", pushMessage );
		// getAndIncrement() generates distinct notification IDs atomically; the id is also the
		// request code, so each notification has its own PendingIntent and opens its own message.
		int id = notificationIds.getAndIncrement();
		PendingIntent resultPIntent = PendingIntent.getActivity(this,id,intent, PendingIntent.FLAG_UPDATE_CURRENT);
		
		//icona, titolo, stile a testo espanso, testo, suono, vibrazione, cancellazione automatica
		NotificationCompat.Builder mBuilder =new NotificationCompat.Builder(this)
		.setSmallIcon(R.drawable.ic_launcher)
		.setContentTitle(getResources().getString(R.string.app_name))
		.setStyle(new NotificationCompat.BigTextStyle().bigText(pushMessage))
		.setContentText(pushMessage)
		.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
		.setVibrate(new long[] {1000, 1000, 1000, 1000, 1000})
		.setAutoCancel(true);

		mBuilder.setContentIntent(resultPIntent);

		mNM.notify(id, mBuilder.build());//faccio partire la notifica
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		Bundle bundle = intent.getExtras();//passo l'intent che mi viene messo a disposizione dal SO Android che mi indica di fare partire il service quando arriva un messaggio di GCM
		//Istanzio il GCM e gli chiedo il tipo di messaggio che ho ricevuto (ad esempio gcm, send_error, deleted_messages)
		GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
		String messageType = gcm.getMessageType(intent);//gli chiedo il tipo di messaggio che mi è arrivato tramite l'intent
		
		Log.i("INFO", "MyIntentService");
		//se ho ricevuto qualche informazione
		if (!bundle.isEmpty()) {
			if ("send_error".equals(messageType)) {//se il messaggio è di tipo send_error (che è uno dei tipi che gestisce il GCM), vado sul metodo che non fa altro che visualizzare una notifica
				showNotification("send_error", bundle);//mostro la notifica passando "send_error" e il bundle (con all'interno tutte le informazioni) ottenuto dall'Intent
			} else if ("deleted_messages".equals(messageType)) {
				showNotification("deleted_messages", bundle);
			} else if ("gcm".equals(messageType)) {
				showNotification("gcm", bundle);
				Log.i("INFO", "Received: " + bundle.toString());
			}
		}
		// Must run for every handled intent so the wake hold taken in the receiver is released.
		MyBroadcastReceiver.completeWakefulIntent(intent);//indico al BroadcastReceiver che può rimettere il dispositivo in uno stato di sleep
	}
}
