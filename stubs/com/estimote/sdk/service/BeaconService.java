// Stand-in for the Estimote SDK's beacon service. The Bluetooth radio is not rebuilt: a run hands
// the service an advertisement by starting it with the extras "scanRecord" (byte[]), "rssi" (int)
// and "address" (the device's MAC address); started without "scanRecord", the radio has lost every
// beacon. Each advertisement becomes a Beacon through BeaconUtils.fromScanRecord, and is reported to
// the regions that it matches: as a ranging result to the ranged ones, as an entry to the monitored
// ones it was outside of. Losing the beacons exits the monitored regions. Each manager gets the
// results of its own regions only, until it disconnects: then the service forgets them.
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
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class BeaconService extends Service {

	/** What one manager asked for: its ranged and monitored regions by id, and the ones it is inside. */
	private static final class Client {
		final Map<String, Region> ranged = new HashMap<String, Region>();
		final Map<String, Region> monitored = new HashMap<String, Region>();
		final Set<String> inside = new HashSet<String>();
	}

	/** The connected managers, by the messenger they are answered on. */
	private final Map<Messenger, Client> clients = new HashMap<Messenger, Client>();

	private final Messenger messenger = new Messenger(new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message message) {
			if (message.what == 11) { // BeaconManager.DISCONNECT
				clients.remove(message.replyTo);
				return;
			}
			Client client = clients.get(message.replyTo);
			if (client == null) {
				client = new Client();
				clients.put(message.replyTo, client);
			}
			Bundle data = message.getData();
			data.setClassLoader(Region.class.getClassLoader());
			Region region = data.getParcelable("region");
			switch (message.what) {
				case 1:
					client.ranged.put(region.getIdentifier(), region);
					break;
				case 2:
					client.ranged.remove(region.getIdentifier());
					break;
				case 4:
					client.monitored.put(region.getIdentifier(), region);
					break;
				// Scan periods and error listeners are ignored here; the Estimote service applies
				// them.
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
		Beacon beacon = scanRecord == null ? null : BeaconUtils.fromScanRecord(
				BluetoothAdapter.getDefaultAdapter().getRemoteDevice(intent.getStringExtra("address")),
				intent.getIntExtra("rssi", 0), scanRecord);
		if (scanRecord != null && beacon == null) {
			return START_NOT_STICKY;
		}
		for (Map.Entry<Messenger, Client> entry : new ArrayList<Map.Entry<Messenger, Client>>(clients.entrySet())) {
			Messenger to = entry.getKey();
			Client client = entry.getValue();
			for (Region region : new ArrayList<Region>(client.monitored.values())) {
				if (beacon == null && client.inside.remove(region.getIdentifier())) {
					send(to, 6, "monitoringResult", new MonitoringResult(region, RegionState.OUTSIDE, new ArrayList<Beacon>()));
				} else if (beacon != null && BeaconUtils.matchesRegion(beacon, region) && client.inside.add(region.getIdentifier())) {
					send(to, 6, "monitoringResult", new MonitoringResult(region, RegionState.INSIDE, Collections.singletonList(beacon)));
				}
			}
			for (Region region : new ArrayList<Region>(client.ranged.values())) {
				// Only a matching beacon is reported, once per start; the Estimote service reports
				// ranged regions every scan cycle, even when empty.
				if (beacon != null && BeaconUtils.matchesRegion(beacon, region)) {
					send(to, 3, "rangingResult", new RangingResult(region, new ArrayList<Beacon>(Collections.singletonList(beacon))));
				}
			}
		}
		return START_NOT_STICKY;
	}

	private void send(Messenger client, int what, String key, Parcelable result) {
		Message message = Message.obtain(null, what);
		message.getData().putParcelable(key, result);
		try {
			client.send(message);
		} catch (RemoteException e) {
			clients.remove(client);
		}
	}
}
