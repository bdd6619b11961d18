/*
 * Installs packages into Robolectric's shadow package manager and checks which names
 * PackageNameCollector returns, and that they survive the filter codec. Each install sets the
 * flags and install time the collector selects on.
 */
package com.startapp.android.publish.simple.apps.filter.collect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.startapp.android.publish.simple.apps.filter.BloomFilterCodec;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PackageNameCollectorTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The package name goes on both PackageInfo and its ApplicationInfo, and the flags carry the
     * system markers the collector tests.
     */
    private void install(String name, int flags, long firstInstallTime) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        info.firstInstallTime = firstInstallTime;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = name;
        info.applicationInfo.flags = flags;
        shadowOf(context.getPackageManager()).installPackage(info);
    }

    @Test
    public void userAppsGoIntoTheFilterAndSystemAppsStayOut() {
        // Flags 0 mark a user app and are kept; FLAG_SYSTEM and FLAG_UPDATED_SYSTEM_APP are both
        // left out of the list.
        install("com.user.app", 0, 1);
        install("com.system.app", ApplicationInfo.FLAG_SYSTEM, 2);
        install("com.updated.app", ApplicationInfo.FLAG_UPDATED_SYSTEM_APP, 3);
        List<String> names = PackageNameCollector.getPackageNames(context);
        assertTrue(names.contains("com.user.app"));
        assertFalse(names.contains("com.system.app"));
        assertFalse(names.contains("com.updated.app"));

        // The collected names go through serialize and deserialize, and the user app must still be
        // found.
        BloomFilterCodec codec = new BloomFilterCodec();
        codec.deserialize(new BloomFilterCodec().serialize(names));
        assertTrue(codec.mightContain("com.user.app"));
    }

    @Test
    public void moreThanAHundredKeepsTheNewest() {
        // Install times run from 1001 to 1120; with a cap of 100, the newest apps 21 to 120 stay
        // and apps 1 to 20, installed first, are dropped.
        for (int i = 1; i <= 120; i++) {
            install("com.user.app" + i, 0, 1000 + i);
        }
        List<String> names = PackageNameCollector.getPackageNames(context);
        assertEquals(100, names.size());
        for (int i = 21; i <= 120; i++) {
            assertTrue("com.user.app" + i, names.contains("com.user.app" + i));
        }
    }
}
