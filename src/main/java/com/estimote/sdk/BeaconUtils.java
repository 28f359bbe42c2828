package com.estimote.sdk;

import android.bluetooth.BluetoothDevice;

import com.google.common.base.Preconditions;
import com.google.common.hash.HashCode;

public class BeaconUtils {

    private static final String TAG = BeaconUtils.class.getSimpleName();

    /**
     * Calculates a rough estimate of the distance to the beacon.
     *
     * @return estimated distance or -1.0 when the beacon's RSSI is 0.
     */
    public static double calculateDistance(Beacon beacon) {
        if (beacon.getRssi() == 0) {
            return -1.0;
        }

        // Ratio of RSSI to measured power; a measured power of 0 gives an infinite or NaN ratio,
        // not an exception.
        double ratio = beacon.getRssi() * 1.0 / beacon.getMeasuredPower();

        // Adds between 0.96 and about 1.02, since the remainder lies in [0, 10) before dividing by
        // 150.
        double rssiCorrection = 0.96 + Math.pow(Math.abs(beacon.getRssi()), 3.0) % 10.0 / 150.0;

        // Two curves meet near ratio 1: the first gives 0.96 times the factor, the second about
        // 0.993 times it.
        if (ratio <= 1.0) {
            return Math.pow(ratio, 9.98) * rssiCorrection;
        } else {
            return (0.103 + 0.89978 * Math.pow(ratio, 7.71)) * rssiCorrection;
        }
    }

    private static int unsignedByte(byte b) {
        return b & 0xFF;
    }

    /**
     * @param device     packed in the scan result
     * @param rssi       packed in the scan result
     * @param scanRecord packed in the scan result
     * @return null if scanRecord is not a valid iBeacon advertisement.
     */
    public static Beacon fromScanRecord(BluetoothDevice device, int rssi, byte[] scanRecord) {
        // The hex string holds two characters per byte, so the substring offsets below are twice
        // the byte offsets.
        String scanRecordHexString = HashCode.fromBytes(scanRecord).toString();
        int i = 0;
        while (i < scanRecord.length) {
            final int length = unsignedByte(scanRecord[i]);
            // A zero length marks the end of the record; a length byte with nothing after it also
            // ends the scan.
            if (length == 0 || i + 1 >= scanRecord.length) {
                break;
            }

            final int type = unsignedByte(scanRecord[i + 1]);

            switch (type) {
                default: {
                    // Skips this structure; its length byte counts the type byte but not itself.
                    i += length + 1;
                    break;
                }
                case 255: {
                    // Only a 26-byte manufacturer block (0x1A) is accepted; others reject the
                    // whole record.
                    if (length != 0x1A) {
                        return null;
                    }
                    if (i + length >= scanRecord.length) {
                        return null;
                    }
                    // Requires the bytes 4c 00 02 15 right after the type byte.
                    if (unsignedByte(scanRecord[i + 2]) != 0x4c || unsignedByte(scanRecord[i + 3]) != 0 ||
                            unsignedByte(scanRecord[i + 4]) != 0x02 || unsignedByte(scanRecord[i + 5]) != 0x15) {
                        return null;
                    }
                    // The UUID is bytes i + 6 to i + 21, at twice those offsets in the hex string.
                    final String uuidString = String.format("%s-%s-%s-%s-%s",
                            scanRecordHexString.substring(2 * i + 12, 2 * i + 20),
                            scanRecordHexString.substring(2 * i + 20, 2 * i + 24),
                            scanRecordHexString.substring(2 * i + 24, 2 * i + 28),
                            scanRecordHexString.substring(2 * i + 28, 2 * i + 32),
                            scanRecordHexString.substring(2 * i + 32, 2 * i + 44));

                    // Big-endian: bytes 0x01 0x02 give 1*256 + 2 = 258.
                    final int majorValue = unsignedByte(scanRecord[i + 22]) * 256 + unsignedByte(scanRecord[i + 23]);
                    final int minorValue = unsignedByte(scanRecord[i + 24]) * 256 + unsignedByte(scanRecord[i + 25]);
                    // Kept as a signed byte, so the transmit power may be negative.
                    final byte txPowerValue = scanRecord[i + 26];
                    final String deviceName = device.getName();
                    final String deviceAddress = device.getAddress();
                    Beacon beacon = new Beacon(uuidString, deviceName, deviceAddress, majorValue, minorValue, txPowerValue, rssi);
                    return beacon;
                }
            }
        }
        return null;
    }

    /**
     * Formats proximity UUID provided in format 'e2c56db5-dffb-48d2-b060-d0f5a71096e0' or without dashes.
     */
    public static String formatUuid(String proximityUuidInput) {
        final String uuid = proximityUuidInput.replace("-", "").toLowerCase();
        // Fails unless exactly 32 characters are left after dashes are removed.
        Preconditions.checkArgument(uuid.length() == 32, "Proximity UUID must be 32 characters without dashes");
        return String.format("%s-%s-%s-%s-%s", uuid.substring(0, 8), uuid.substring(8, 12),
                uuid.substring(12, 16), uuid.substring(16, 20), uuid.substring(20, 32));
    }

    //region Helpers

    /**
     * Returns true when the beacon matches the region partially or exactly.
     */
    public static boolean matchesRegion(Beacon beacon, Region region) {
        // A null region field acts as a wildcard; each set field must match the beacon.
        if ((region.getProximityUUID() != null) && (!beacon.getProximityUUID().equals(region.getProximityUUID()))) {
            return false;
        } else if ((region.getMajor() != null) && (beacon.getMajor() != region.getMajor())) {
            return false;
        } else if ((region.getMinor() != null) && (beacon.getMinor() != region.getMinor())) {
            return false;
        } else {
            return true;
        }
    }
    //endregion

}
