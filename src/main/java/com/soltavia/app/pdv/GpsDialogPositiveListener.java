/*
 * Handles the positive button by starting MainActivity, then the system location-settings screen,
 * then finishing this activity. Settings starts second, so it shows on top. Leaving it returns to
 * MainActivity, not to the finished screen.
 */
package com.soltavia.app.pdv;

import android.content.DialogInterface;
import android.content.Intent;

import com.soltavia.app.main.MainActivity;

class GpsDialogPositiveListener
        implements DialogInterface.OnClickListener {
    final PdVActivity activity;

    GpsDialogPositiveListener(PdVActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent2 = new Intent(activity, MainActivity.class);
        activity.startActivity(intent2);

        Intent gpsOptionsIntent = new Intent(
                android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        activity.startActivity(gpsOptionsIntent);
        activity.finish();
    }
}
