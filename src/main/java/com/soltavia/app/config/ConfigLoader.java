/*
 * Reads the bundled config.properties asset once, when the object is built, and copies seven keys
 * into instance fields. Only the sender id is exposed. A missing key or an unparsable number stops
 * construction with a RuntimeException.
 */
package com.soltavia.app.config;

import android.content.Context;
import android.util.Log;

import java.io.InputStream;
import java.util.Properties;

public class ConfigLoader {

	private static final String PROPERTIES_FILE = "config.properties";
	private static Context appContext;
	

	public ConfigLoader(Context context) {
		try {
			appContext=context;
			Log.e("ASSET",context.getAssets().toString());
			InputStream in = context.getAssets().open(PROPERTIES_FILE);
			Properties p = new Properties();
			p.load(in);
			in.close();
			// getProperty returns null for an absent key, so the toString call throws, and the
			// catch below rethrows that as a RuntimeException.
			appVersion = p.getProperty("appVersion").toString();
			debugTag = p.getProperty("debugTAG").toString();
			appRegId = p.getProperty("appRegId").toString();
			senderId=p.getProperty("senderId").toString();
			playServicesRequest =  Integer.parseInt(p.getProperty("playServiceRequest").toString());
			wsPathBase = p.getProperty("wsPathBase").toString();
			databaseName = p.getProperty("databaseName").toString();
			
			
			// initialized becomes 1 only after every key above has been read.
			initialized = 1;
			setup(context);
		} catch (Exception e) {
			Log.e(getClass().getName(), "Failed to load basic config", e);
			throw new RuntimeException(e);
		}
	}

	private void setup(Context context) {

		
	}

	public String getSenderId() {
		return senderId;
	}

	
	private String appVersion,debugTag,appRegId,senderId,wsPathBase,databaseName;
	private int initialized, playServicesRequest;


}
