/*
 * Covers the face-lock settings screen in its two states, chosen by whether a face is registered.
 * With no registration the start fragment is shown; its button needs an active network and, when
 * one is present, opens registration and closes this screen. With a registered face the
 * reset/disable fragment is shown; reset also needs a network, and disable asks for confirmation
 * in a dialog. Network state is faked through the shadow ConnectivityManager, and prefs and
 * LockSettings are set before the activity is built, because the fragment is picked during setup.
 */
package advanced.applock.applocker.activity.drawer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import advanced.applock.applocker.R;
import advanced.applock.applocker.fragment.FaceLockResetDisableFragment;
import advanced.applock.applocker.fragment.FaceLockStartFragment;
import advanced.applock.applocker.util.KeyEncoder;
import advanced.applock.applocker.util.LockSettings;
import advanced.applock.applocker.util.PrefsHelper;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;

/** Face lock settings. */
@RunWith(RobolectricTestRunner.class)
public class FaceLockActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Replaces the active network seen by the app; null means no active network.
     */
    private void setNetwork(NetworkInfo info) {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
    }

    /**
     * Returns whatever fragment currently sits in the simple-fragment container, so tests can
     * check its type.
     */
    private static Object fragment(AppCompatActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container_simple_fragment);
    }

    @Test
    public void getStartedNeedsNetworkThenOpensRegistration() {
        AppCompatActivity activity = Robolectric.buildActivity(FaceLockActivity.class).setup().get();
        assertTrue(fragment(activity) instanceof FaceLockStartFragment);
        // With no active network, the click must show only the no-network toast and start nothing.
        setNetwork(null);
        activity.findViewById(R.id.tv_facelock_start).performClick();
        assertEquals(app.getString(R.string.text_facelock_no_network_facelock_unable), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // A connected Wi-Fi network is enough for the same button to go on to registration.
        setNetwork(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        activity.findViewById(R.id.tv_facelock_start).performClick();
        assertEquals(FaceLockRegisterActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void registeredFaceCanBeDisabled() {
        // The registered flag and the locked-app set must be written before the activity is built,
        // because setup reads them to choose the reset/disable fragment.
        PrefsHelper.putBoolean(app, KeyEncoder.encode(""), "key_is_facelock_registered", true);
        LockSettings.setFacelockLockedAppSet(app, new HashSet<>(Arrays.asList("com.android.mms")));
        // No network, so the reset button below is refused with the same toast used on the start
        // screen.
        setNetwork(null);
        AppCompatActivity activity = Robolectric.buildActivity(FaceLockActivity.class).setup().get();
        assertTrue(fragment(activity) instanceof FaceLockResetDisableFragment);
        activity.findViewById(R.id.tv_facelock_reset_disable_reset).performClick();
        assertEquals(app.getString(R.string.text_facelock_no_network_facelock_unable), ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.tv_facelock_reset_disable_disable).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Confirming clears the face-locked app set and closes the dialog.
        dialog.findViewById(R.id.tv_dialog_disable_yes).performClick();
        assertTrue(LockSettings.getFacelockLockedAppSet(app).isEmpty());
        assertFalse(dialog.isShowing());
    }
}
