package info.myapp.allemailaccess;

import android.app.Application;

import info.myapp.allemailaccess.reminder.di.KoinHelper;

/**
 * The application class the manifest names.
 */
public class GlobalApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        KoinHelper.Companion.start(this);
    }
}
