// Stand-in for the missing part of the Estimote beacon SDK: binds the beacon service through
// BeaconServiceConnection, sends it the app's requests and gets its results through MessageHandler,
// joining the SDK's listeners to the app's (g, h, i).
package com.estimote.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.estimote.sdk.service.BeaconService;

import java.util.List;

public class BeaconManager {

	static final int START_RANGING = 1;
	static final int STOP_RANGING = 2;
	static final int START_MONITORING = 4;
	static final int REGISTER_ERROR_LISTENER = 7;
	static final int DISCONNECT = 11;

	private final Context context;
	private final Messenger incoming = new Messenger(new MessageHandler(this));
	private final BeaconServiceConnection connection = new BeaconServiceConnection(this);
	private boolean bound;

	/** The service's messenger, null while it is not connected. */
	Messenger f;
	RangingListener g_2;
	MonitoringListener h;
	ErrorListener i;
	ReadyCallback j;
	/** Pending foreground scan period, sent once connected. */
	Bundle k;
	/** Pending background scan period, sent once connected. */
	Bundle l;

	public BeaconManager(Context context) {
		this.context = context.getApplicationContext();
	}

	/** Monitoring listener. */
	public void a(final g listener) {
		h = new MonitoringListener() {
			@Override
			public void onExit(Region region) {
				listener.a(region);
			}

			@Override
			public void onEnter(Region region, List<Beacon> beacons) {
				listener.a(region, beacons);
			}
		};
	}

	/** Ranging listener. */
	public void a(final h listener) {
		g_2 = new RangingListener() {
			@Override
			public void onRanging(Region region, List<Beacon> beacons) {
				listener.a(region, beacons);
			}
		};
	}

	/** Connects to the service, and calls back once it is ready (at once when it already is). */
	public void a(final i callback) {
		if (f != null) {
			callback.a();
			return;
		}
		j = new ReadyCallback() {
			@Override
			public void onReady() {
				callback.a();
			}
		};
		if (!bound) {
			bound = context.bindService(new Intent(context, BeaconService.class), connection, Context.BIND_AUTO_CREATE);
		}
	}

	/** Foreground scan period and wait time, in milliseconds. */
	public void a(long scanPeriodMillis, long waitTimeMillis) {
		k = new Bundle();
		k.putLong("scanPeriod", scanPeriodMillis);
		k.putLong("waitTime", waitTimeMillis);
		if (f != null) {
			a(k, 9);
			k = null;
		}
	}

	/** Starts ranging the region. */
	public void a(Region region) throws RemoteException {
		send(START_RANGING, region);
	}

	/** Stops ranging the region. */
	public void b(Region region) throws RemoteException {
		send(STOP_RANGING, region);
	}

	/** Starts monitoring the region. */
	public void c(Region region) throws RemoteException {
		send(START_MONITORING, region);
	}

	/** Disconnects from the service, which then forgets this manager's regions. */
	public void b() {
		if (f != null) {
			a(new Bundle(), DISCONNECT);
		}
		if (bound) {
			context.unbindService(connection);
			bound = false;
		}
		f = null;
	}

	/** Registers for the service's error reports. */
	void c() {
		a(new Bundle(), REGISTER_ERROR_LISTENER);
	}

	void a(Bundle data, int what) {
		Message message = Message.obtain(null, what);
		message.setData(data);
		message.replyTo = incoming;
		try {
			f.send(message);
		} catch (RemoteException e) {
			com.estimote.sdk.b.b.e("Could not send message " + what + ": " + e);
		}
	}

	private void send(int what, Region region) throws RemoteException {
		if (f == null) {
			throw new RemoteException("Beacon service is not connected");
		}
		Bundle data = new Bundle();
		data.putParcelable("region", region);
		a(data, what);
	}
}
