/*
 * Checks the parsing of raw advertisements under Robolectric. A record built by
 * BeaconTest.advertisement is turned into a Beacon and compared against regions, and a record with
 * one header byte changed is rejected.
 */
package com.estimote.sdk;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.soltavia.app.beacon.BeaconTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BeaconUtilsTest {

	/**
	 * Any fixed remote device serves here, because the parsed values come from the scan record.
	 */
	private final BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");

	@Test
	public void anIBeaconRecordBecomesABeaconOfItsRegion() {
		Beacon beacon = BeaconUtils.fromScanRecord(device, -60, BeaconTest.advertisement(258, 7));
		assertEquals("b9407f30-f5f8-466e-aff9-25556b57fe6d", beacon.getProximityUUID());
		// advertisement(258, 7) writes 258 as the bytes 0x01 and 0x02, and this assertion reads
		// them back as 258.
		assertEquals(258, beacon.getMajor());
		assertEquals(7, beacon.getMinor());
		assertEquals(-59, beacon.getMeasuredPower());
		// The region's UUID is uppercase while the beacon's is lowercase, so the UUID match
		// ignores case. Null major and minor match any value.
		assertTrue(BeaconUtils.matchesRegion(beacon, new Region("r", "B9407F30-F5F8-466E-AFF9-25556B57FE6D", null, null)));
		// The major matches, but minor 8 differs from the beacon's 7, so the region does not
		// match.
		assertFalse(BeaconUtils.matchesRegion(beacon, new Region("r", null, 258, 8)));
	}

	@Test
	public void aRecordThatIsNotAnIBeaconIsIgnored() {
		byte[] record = BeaconTest.advertisement(1, 1);
		// Changing the byte at index 5 of the header is enough for fromScanRecord to return null
		// instead of a Beacon.
		record[5] = 0x4D;
		assertNull(BeaconUtils.fromScanRecord(device, -60, record));
	}
}
