package info.myapp.allemailaccess;

import static org.robolectric.Shadows.shadowOf;

import com.calldorado.optin.OptinApi;
import com.calldorado.optin.PreferencesManager;

import org.koin.core.context.GlobalContextExtKt;

import java.lang.reflect.Field;

/**
 * The application Robolectric starts in the tests. PreferencesManager keeps the first context it
 * was given for the rest of the process, Koin's global container outlives a test, and an opt-in
 * left open keeps the opt-in's "showing" flag, so the ones left by the previous test are dropped
 * before the app starts again.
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
        GlobalContextExtKt.stopKoin();
        OptinApi.ready = false;
        // Robolectric's getApplicationIcon(packageName) knows only icons set on its shadow; a device
        // answers with the manifest's android:icon (ThirdPartyConsentDialog shows it).
        shadowOf(getPackageManager()).setApplicationIcon(getPackageName(),
                getApplicationInfo().loadIcon(getPackageManager()));
        super.onCreate();
    }
}
