/*
 * Test helper that supplies the device state Robolectric does not. It installs fake packages into
 * the shadow package manager and registers a real AppService so that bindService calls connect to
 * it. It also launches MainActivity on a given page and drains the main looper so queued work has
 * run before tests assert.
 */
package com.solmetro.ice.messenger.light;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.solmetro.ice.messenger.light.service.AppService;
import com.solmetro.ice.messenger.light.util.ViewFinder;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * The system's part that Robolectric leaves to the test: installed apps, and AppService bound as
 * the system binds it.
 */
public class Phone {

    /** Installs a package with that label and a launcher activity. */
    public static void install(String packageName, String label) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // The label is set as nonLocalizedLabel so loadLabel returns it directly, without a string
        // resource.
        info.applicationInfo.nonLocalizedLabel = label;
        packages.installPackage(info);
        // The launcher activity, named package plus ".Main", makes getLaunchIntentForPackage
        // return an intent, which is what lets ChatAppLoader keep the package.
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        packages.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(main, filter);
    }

    /** Creates the real AppService and hands its binder to every bindService for it. */
    public static AppService bindAppService() {
        Application app = RuntimeEnvironment.getApplication();
        AppService service = Robolectric.setupService(AppService.class);
        // onBind is called here with a null intent; Robolectric then hands this binder to any
        // bindService for the AppService component.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, AppService.class), service.onBind(null));
        return service;
    }

    /** Binds AppService, launches MainActivity and shows that page. */
    public static MainActivity start(int page) {
        // The binding is registered before the activity is built so that any bindService during
        // its setup connects.
        bindAppService();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        show(activity, page);
        return activity;
    }

    public static void show(MainActivity activity, int page) {
        // Passing false switches pages without the scroll animation.
        ViewFinder.<ViewPager>find(activity, R.id.view_pager).setCurrentItem(page, false);
        idle();
    }

    public static void idle() {
        // Runs the tasks queued on the main looper so pager and adapter work finishes before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
