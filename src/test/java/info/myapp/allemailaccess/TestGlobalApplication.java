package info.myapp.allemailaccess;

import org.koin.core.context.GlobalContextExtKt;

/**
 * The application Robolectric starts in the tests: Koin's global container outlives a test, so the
 * one left by the previous test is stopped before GlobalApplication starts it again.
 */
public class TestGlobalApplication extends GlobalApplication {

    @Override
    public void onCreate() {
        GlobalContextExtKt.stopKoin();
        super.onCreate();
    }
}
