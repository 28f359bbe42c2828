// Stand-in for the missing part of the Estimote beacon SDK: binds the beacon service through
// BeaconServiceConnection, sends it the app's requests and gets its results through MessageHandler.
package com.estimote.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.estimote.sdk.service.BeaconService;
import com.estimote.sdk.utils.L;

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
	Messenger serviceMessenger;
	RangingListener rangingListener;
	MonitoringListener monitoringListener;
	ErrorListener errorListener;
	ReadyCallback readyCallback;
	/** Pending foreground scan period, sent once connected. */
	Bundle foregroundScanPeriod;
	/** Pending background scan period, sent once connected. */
	Bundle backgroundScanPeriod;

	public BeaconManager(Context context) {
		this.context = context.getApplicationContext();
	}

	public void setMonitoringListener(MonitoringListener listener) {
		monitoringListener = listener;
	}

	public void setRangingListener(RangingListener listener) {
		rangingListener = listener;
	}

	/** Connects to the service, and calls back once it is ready (at once when it already is). */
	public void connect(ReadyCallback callback) {
		if (serviceMessenger != null) {
			callback.onReady();
			return;
		}
		readyCallback = callback;
		if (!bound) {
			bound = context.bindService(new Intent(context, BeaconService.class), connection, Context.BIND_AUTO_CREATE);
		}
	}

	/** Foreground scan period and wait time, in milliseconds. */
	public void setForegroundScanPeriod(long scanPeriodMillis, long waitTimeMillis) {
		foregroundScanPeriod = new Bundle();
		foregroundScanPeriod.putLong("scanPeriod", scanPeriodMillis);
		foregroundScanPeriod.putLong("waitTime", waitTimeMillis);
		if (serviceMessenger != null) {
			sendMessage(foregroundScanPeriod, 9);
			foregroundScanPeriod = null;
		}
	}

	public void startRanging(Region region) throws RemoteException {
		send(START_RANGING, region);
	}

	public void stopRanging(Region region) throws RemoteException {
		send(STOP_RANGING, region);
	}

	public void startMonitoring(Region region) throws RemoteException {
		send(START_MONITORING, region);
	}

	/** Disconnects from the service, which then forgets this manager's regions. */
	public void disconnect() {
		if (serviceMessenger != null) {
			sendMessage(new Bundle(), DISCONNECT);
		}
		if (bound) {
			context.unbindService(connection);
			bound = false;
		}
		serviceMessenger = null;
	}

	/** Registers for the service's error reports. */
	void registerErrorListener() {
		sendMessage(new Bundle(), REGISTER_ERROR_LISTENER);
	}

	void sendMessage(Bundle data, int what) {
		Message message = Message.obtain(null, what);
		message.setData(data);
		message.replyTo = incoming;
		try {
			serviceMessenger.send(message);
		} catch (RemoteException e) {
			L.e("Could not send message " + what + ": " + e);
		}
	}

	private void send(int what, Region region) throws RemoteException {
		if (serviceMessenger == null) {
			throw new RemoteException("Beacon service is not connected");
		}
		Bundle data = new Bundle();
		data.putParcelable("region", region);
		sendMessage(data, what);
	}
}
