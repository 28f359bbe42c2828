// Stand-in for the Estimote SDK's beacon service. The Bluetooth radio is not rebuilt: a run hands
// the service an advertisement by starting it with the extras "scanRecord" (byte[]), "rssi" (int)
// and "address" (the device's MAC address); started without "scanRecord", the radio has lost every
// beacon. Each advertisement becomes a Beacon through BeaconUtils.fromScanRecord, and is reported to
// the regions that it matches: as a ranging result to the ranged ones, as an entry to the monitored
// ones it was outside of. Losing the beacons exits the monitored regions.
package com.estimote.sdk.service;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.Parcelable;
import android.os.RemoteException;

import com.estimote.sdk.Beacon;
import com.estimote.sdk.BeaconUtils;
import com.estimote.sdk.Region;
import com.estimote.sdk.RegionState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class BeaconService extends Service {

	private final Map<String, Region> ranged = new HashMap<String, Region>();
	private final Map<String, Region> monitored = new HashMap<String, Region>();
	private final Map<String, Boolean> inside = new HashMap<String, Boolean>();
	private Messenger client;

	private final Messenger messenger = new Messenger(new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message message) {
			client = message.replyTo;
			Bundle data = message.getData();
			data.setClassLoader(Region.class.getClassLoader());
			Region region = data.getParcelable("region");
			switch (message.what) {
				case 1:
					ranged.put(region.a(), region);
					break;
				case 2:
					ranged.remove(region.a());
					break;
				case 4:
					monitored.put(region.a(), region);
					break;
				default:
					break;
			}
		}
	});

	@Override
	public IBinder onBind(Intent intent) {
		return messenger.getBinder();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		byte[] scanRecord = intent == null ? null : intent.getByteArrayExtra("scanRecord");
		if (scanRecord == null) {
			for (Region region : monitored.values()) {
				if (Boolean.TRUE.equals(inside.put(region.a(), false))) {
					send(6, "monitoringResult", new MonitoringResult(region, RegionState.OUTSIDE, new ArrayList<Beacon>()));
				}
			}
			return START_NOT_STICKY;
		}
		Beacon beacon = BeaconUtils.fromScanRecord(
				BluetoothAdapter.getDefaultAdapter().getRemoteDevice(intent.getStringExtra("address")),
				intent.getIntExtra("rssi", 0), scanRecord);
		if (beacon == null) {
			return START_NOT_STICKY;
		}
		for (Region region : new ArrayList<Region>(monitored.values())) {
			if (BeaconUtils.matchesRegion(beacon, region) && !Boolean.TRUE.equals(inside.put(region.a(), true))) {
				send(6, "monitoringResult", new MonitoringResult(region, RegionState.INSIDE, Collections.singletonList(beacon)));
			}
		}
		for (Region region : new ArrayList<Region>(ranged.values())) {
			if (BeaconUtils.matchesRegion(beacon, region)) {
				send(3, "rangingResult", new RangingResult(region, new ArrayList<Beacon>(Collections.singletonList(beacon))));
			}
		}
		return START_NOT_STICKY;
	}

	private void send(int what, String key, Parcelable result) {
		if (client == null) {
			return;
		}
		Message message = Message.obtain(null, what);
		message.getData().putParcelable(key, result);
		try {
			client.send(message);
		} catch (RemoteException e) {
			client = null;
		}
	}
}
