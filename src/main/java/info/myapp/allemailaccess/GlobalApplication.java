package info.myapp.allemailaccess;

import android.app.Application;

import info.myapp.allemailaccess.helper.ElnezoConsent;
import info.myapp.allemailaccess.reminder.di.KoinHelper;

/**
 * The application class the manifest names.
 */
public class GlobalApplication extends Application {

    @Override
    public void onCreate() {
        // FirebaseInitProvider does this first on a device; a Robolectric host starts no providers.
        com.google.firebase.FirebaseApp.initializeApp(this);
        super.onCreate();
        KoinHelper.Companion.start(this);
        ElnezoConsent.initElnezo(this);
    }
}
