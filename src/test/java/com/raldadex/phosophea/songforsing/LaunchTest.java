/*
 * Checks what MainActivity does at launch: its two tabs, starting OnClearFromRecentService,
 * opening the no-network dialog, and finishing when a requested permission is refused.
 */
package com.raldadex.phosophea.songforsing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.support.design.widget.TabLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class LaunchTest extends AppTest {
    @Test
    public void showsTwoTabsAndStartsTheService() {
        MainActivity activity = launch();
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Singers", tabs.getTabAt(0).getText().toString());
        assertEquals("Saved songs", tabs.getTabAt(1).getText().toString());
        assertEquals(OnClearFromRecentService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void withoutNetworkOpensTheInternetDialogWhichItsButtonCloses() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is the case that makes MainActivity start
        // DialogInternetConnection.
        shadowOf(cm).setActiveNetworkInfo(null);
        DialogInternetConnection dialog = next(launch(), DialogInternetConnection.class);
        dialog.findViewById(R.id.btn_ok).performClick();
        // Finishing the dialog is all its button does.
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void aRefusedPermissionFinishesAndAllGrantedKeepsIt() {
        // The permission names stay null; the two calls differ only in their grant results, so one
        // denial among four is what finishes the activity.
        String[] permissions = new String[4];
        int g = PackageManager.PERMISSION_GRANTED, d = PackageManager.PERMISSION_DENIED;
        MainActivity granted = launch();
        granted.onRequestPermissionsResult(200, permissions, new int[]{g, g, g, g});
        assertFalse(granted.isFinishing());
        MainActivity refused = launch();
        refused.onRequestPermissionsResult(200, permissions, new int[]{g, g, d, g});
        assertTrue(refused.isFinishing());
    }
}
