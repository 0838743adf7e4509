package com.android.vending.v4.billing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.android.vending.billing.InAppBillingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;

/** The host's part: launches the app as the launcher would and shows each screen that it asks for. */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    /** Puts the store stand-in where the billing library binds, loading owned purchases as soon as it binds. */
    static InAppBillingService installStore() {
        InAppBillingService store = new InAppBillingService();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName("com.android.vending", InAppBillingService.class.getName()), store);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        return store;
    }

    static Activity launch() throws ReflectiveOperationException {
        Application app = RuntimeEnvironment.getApplication();
        return show(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** Lets the splash's 1.5 s pass and shows the screen that it opened. */
    static Activity next(Activity splash) throws ReflectiveOperationException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        return show(shadowOf(splash).getNextStartedActivity());
    }

    @SuppressWarnings("unchecked")
    static Activity show(Intent intent) throws ReflectiveOperationException {
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        System.out.println(screen.getSimpleName());
        return activity;
    }

    @Test
    public void start() throws ReflectiveOperationException {
        installStore();
        next(launch());
    }
}
