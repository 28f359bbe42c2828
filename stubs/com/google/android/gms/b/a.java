// Stand-in for Google Cloud Messaging (obfuscated as com.google.android.gms.b.a). The push service is
// not rebuilt: the registration id is computed from the package and the sender id.
package com.google.android.gms.b;

import android.content.Context;
import android.content.Intent;

import java.io.IOException;
import java.util.UUID;

public class a {

	private final Context context;

	private a(Context context) {
		this.context = context;
	}

	public static a a(Context context) {
		return new a(context.getApplicationContext());
	}

	/** Registers with the sender id and gives the registration id. */
	public String a(String senderId) throws IOException {
		if (senderId == null || senderId.isEmpty()) {
			throw new IOException("INVALID_SENDER");
		}
		return UUID.nameUUIDFromBytes((context.getPackageName() + ":" + senderId).getBytes()).toString();
	}

	/** The type of a received message: its "message_type" extra, "gcm" for an ordinary one. */
	public String a(Intent intent) {
		String type = intent.getStringExtra("message_type");
		return type == null ? "gcm" : type;
	}
}
