/*
 * Checks whether the GPS location provider is switched on. It can also show a yes/no dialog whose
 * positive answer opens the system location settings screen, so the user can turn GPS on.
 */
package info.myapp.allemailaccess.reminder.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import info.myapp.allemailaccess.R;

public class GpsHelper {
    
    public static boolean isGpsEnabled(Context context) {
        LocationManager locationManager = (LocationManager)
                context.getSystemService(Context.LOCATION_SERVICE);
        // With no location service available, GPS is reported as off.
        if (locationManager != null) {
            return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        }
        return false;
    }
    
    public static void showGpsDialog(Context context) {
        new AlertDialog.Builder(context)
                .setMessage(R.string.gps_dialog_message)
                .setPositiveButton(context.getString(R.string.yes), (dialog, which) -> {
                    // Only opens the settings screen; the dialog does not report whether GPS was
                    // actually enabled afterward.
                    context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                })
                .setNegativeButton(context.getString(R.string.no), (dialog, which) -> {
                    // "No" just cancels the dialog and changes nothing.
                    dialog.cancel();
                })
                .create().show();   
    }
}
