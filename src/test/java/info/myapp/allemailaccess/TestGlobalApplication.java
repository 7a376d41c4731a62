package info.myapp.allemailaccess;

import com.calldorado.optin.PreferencesManager;

import java.lang.reflect.Field;

/**
 * The application Robolectric starts in the tests. PreferencesManager keeps the first context it
 * was given for the rest of the process, so the one left by the previous test is dropped before
 * the app starts again; so is the opt-in's "showing" flag, which an opt-in left open would keep.
 */
public class TestGlobalApplication extends GlobalApplication {

    @Override
    public void onCreate() {
        try {
            Field instance = PreferencesManager.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        com.calldorado.optin.OptinApi.ready = false;
        super.onCreate();
    }
}
