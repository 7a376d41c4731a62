package info.myapp.allemailaccess;

import android.app.Application;

/**
 * The application class the manifest names.
 */
public class GlobalApplication extends Application {

    @Override
    public void onCreate() {
        // FirebaseInitProvider does this first on a device; a Robolectric host starts no providers.
        com.google.firebase.FirebaseApp.initializeApp(this);
        super.onCreate();
        info.myapp.allemailaccess.helper.ElnezoConsent.initElnezo(this);
    }
}
