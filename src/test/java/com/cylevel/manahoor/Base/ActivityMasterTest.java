/*
 * Robolectric tests of the shared activity behaviour, run through MainView: error, message and
 * network-warning calls dismiss the loading view and show a snackbar, cancelling the loading view
 * finishes the screen, and permission results map to granted or not-granted callbacks.
 */
package com.cylevel.manahoor.Base;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.widget.TextView;

import com.cylevel.manahoor.Components.LoadingView;
import com.cylevel.manahoor.Db.TestDatabase;
import com.cylevel.manahoor.R;
import com.cylevel.manahoor.UI.Activities.Main.MainView;
import com.cylevel.manahoor.Utils.ErrorChecker;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
public class ActivityMasterTest {
    /**
     * Appends G for each granted callback and N for each not-granted one, so the order of
     * callbacks can be compared as one string.
     */
    public static class Probe extends MainView {
        String calls = "";
        @Override public void permissionGranted() { calls += "G"; }
        @Override public void permissionNotGranted() { calls += "N"; }
    }

    private static final String SMS = Manifest.permission.SEND_SMS;

    @After
    public void tearDown() throws Exception {
        TestDatabase.reset();
    }

    /**
     * A fresh LoadingView is showing as soon as it is built, which the first assertion relies on;
     * idling the main looper lets posted work run before the snackbar is read.
     */
    private void assertSnack(Consumer<MainView> show, String expected) {
        MainView a = Robolectric.buildActivity(MainView.class).setup().get();
        a.loadingView = new LoadingView(a, a);
        assertTrue(a.loadingView.isShowing());
        show.accept(a);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(a.loadingView.isShowing());
        TextView tv = a.getWindow().getDecorView().findViewById(R.id.snackbar_text);
        assertEquals(expected, tv.getText().toString());
    }

    @Test
    public void messagesShowSnackbarAndDismissLoading() {
        // A null error is expected to show the same general text that ErrorChecker returns for
        // null.
        assertSnack(a -> a.showError(null), new ErrorChecker().analyst(null));
        assertSnack(a -> a.showMessage("sent"), "sent");
        assertSnack(MainView::networkWarning,
                RuntimeEnvironment.getApplication().getString(R.string.networkError));
    }

    @Test
    public void cancellingLoadingClosesScreen() {
        MainView a = Robolectric.buildActivity(MainView.class).setup().get();
        a.loadingView = new LoadingView(a, a);
        a.loadingView.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());
    }

    @Test
    public void permissionResultRules() {
        Probe p = Robolectric.buildActivity(Probe.class).setup().get();
        int ok = 0, no = -1;
        // Traced: one permission granted gives G; no results, fewer results than permissions, or
        // any denied (-1) result each give N, so the string is GNNN.
        p.onRequestPermissionsResult(3, new String[]{SMS}, new int[]{ok});
        p.onRequestPermissionsResult(3, new String[]{SMS}, new int[0]);
        p.onRequestPermissionsResult(3, new String[]{SMS, SMS}, new int[]{ok});
        p.onRequestPermissionsResult(3, new String[]{SMS, SMS}, new int[]{ok, no});
        assertEquals("GNNN", p.calls);
        p.calls = "";
        // Without the permission, checkPermission is expected to request it and make no callback,
        // so calls stays empty until the grant.
        p.checkPermission(3, new String[]{SMS});
        assertEquals(SMS, shadowOf(p).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(SMS);
        p.checkPermission(3, new String[]{SMS});
        assertEquals("G", p.calls);
    }
}
