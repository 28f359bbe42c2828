// Stand-in for Google Cloud Messaging. The push service is not rebuilt: the registration id is
// computed from the package and the sender id.
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;

import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging {

	private final Context context;

	private GoogleCloudMessaging(Context context) {
		this.context = context;
	}

	public static GoogleCloudMessaging getInstance(Context context) {
		return new GoogleCloudMessaging(context.getApplicationContext());
	}

	/** Registers with the sender id and gives the registration id. */
	public String register(String senderId) throws IOException {
		if (senderId == null || senderId.isEmpty()) {
			throw new IOException("INVALID_SENDER");
		}
		// Same package and sender always yield the same id.
		return UUID.nameUUIDFromBytes((context.getPackageName() + ":" + senderId).getBytes()).toString();
	}

	/** The type of a received message: its "message_type" extra, "gcm" for an ordinary one. */
	public String getMessageType(Intent intent) {
		String type = intent.getStringExtra("message_type");
		return type == null ? "gcm" : type;
	}
}
