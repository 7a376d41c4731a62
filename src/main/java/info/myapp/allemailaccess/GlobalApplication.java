package info.myapp.allemailaccess;

import android.app.Application;

/**
 * The application class the manifest names.
 */
public class GlobalApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
