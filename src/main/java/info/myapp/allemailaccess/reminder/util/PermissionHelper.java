/*
 * Reports whether a runtime permission is currently granted. Both overloads return true only when
 * ContextCompat's check gives PERMISSION_GRANTED.
 */
package info.myapp.allemailaccess.reminder.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class PermissionHelper {
    
    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat
                .checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
    
    /**
     * An Activity is a Context, so this overload gives the same answer as the one above.
     */
    public static boolean hasPermission(Activity activity, String permission) {
        return ContextCompat
                .checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
