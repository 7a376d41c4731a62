/*
 * Static helpers: one shortens a string with an ellipsis, one reads the default display's height
 * in pixels, and one reports whether a Wi-Fi or mobile network is connected.
 */
package info.myapp.allemailaccess.provider2;

import android.content.Context;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

public class DeviceUtils {

    /**
     * input must not be null. Example: "abcdef" with 3 gives "abc...", six characters, so the
     * result can be 3 longer than maxLength. A string of exactly maxLength is returned unchanged.
     */
    public static String truncate(String input, int maxLength) {
        String truncated;
        if (input.length() > maxLength) {
            truncated = input.substring(0, maxLength) + "...";
        }
        else {
            truncated = input;
        }
        return truncated;
    }

    public static float getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        // getSize fills the display's width and height in pixels. Only y is returned, widened to
        // float.
        display.getSize(size);
        return size.y;
    }

    /**
     * Every reported network is checked, not just the first. The result is true if any network
     * typed WIFI or MOBILE, compared without case, is connected. Other network types are ignored.
     */
    public static boolean isNetworkConnected(Context context){
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] networks = manager.getAllNetworkInfo();

        boolean conWifi = false;
        boolean conMobile = false;

        for (NetworkInfo ni : networks){
            if (ni.getTypeName().equalsIgnoreCase("WIFI")){
                if (ni.isConnected()) {
                    conWifi = true;
                    System.out.println("WIFI CONNECTION AVAILABLE") ;
                } else {
                    System.out.println("WIFI CONNECTION NOT AVAILABLE") ;
                }
            }
            if (ni.getTypeName().equalsIgnoreCase("MOBILE")){
                if (ni.isConnected()) {
                    conMobile = true;
                    System.out.println("MOBILE INTERNET CONNECTION AVAILABLE") ;
                } else {
                    System.out.println("MOBILE INTERNET CONNECTION NOT AVAILABLE") ;
                }
            }
        }

        Log.v("", "Connection avail WIFI : " + conWifi + "\n" + "Mobile : " + conMobile);
        return conWifi || conMobile;
    }
}
