/*
 * Checks the SignIn entry points under Robolectric. The two Api constants report their names and
 * each holds its own client key. CLIENT_BUILDER builds a SignInClientImpl only from SignInOptions,
 * and the internal builder throws. SignInOptions.DEFAULT equals a freshly built instance with
 * every flag false and every value null, and both have the same hash.
 */
package signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.signin.internal.SignInClientImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    /**
     * Do-nothing callbacks: buildClient needs both a connection listener and a failure listener,
     * and one object serves as both.
     */
    private static final class Callbacks
            implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
        @Override
        public void onConnected(Bundle connectionHint) {
        }

        @Override
        public void onConnectionSuspended(int cause) {
        }

        @Override
        public void onConnectionFailed(ConnectionResult result) {
        }
    }

    @Test
    public void apisCarryTheirNamesAndDistinctKeys() {
        assertEquals("SignIn.API", SignIn.API.zad());
        assertEquals("SignIn.INTERNAL_API", SignIn.INTERNAL_API.zad());
        // Each API is compared by identity with its own key object.
        assertSame(SignIn.CLIENT_KEY, SignIn.API.zab());
        assertSame(SignIn.CLIENT_KEY_INTERNAL, SignIn.INTERNAL_API.zab());
        // The two keys are different objects.
        assertNotSame(SignIn.API.zab(), SignIn.INTERNAL_API.zab());
    }

    @Test
    public void clientBuilderBuildsClientWhileInternalBuilderThrows() {
        Context context = RuntimeEnvironment.getApplication();
        Looper looper = Looper.getMainLooper();
        Callbacks callbacks = new Callbacks();
        // Default client settings for the application context are enough to build a client.
        ClientSettings settings = ClientSettings.createDefault(context);
        assertTrue(SignIn.CLIENT_BUILDER.buildClient(context, looper, settings, SignInOptions.DEFAULT, callbacks, callbacks)
                instanceof SignInClientImpl);
        // Passing any object other than SignInOptions as the options fails with
        // ClassCastException.
        assertThrows(ClassCastException.class,
                () -> SignIn.CLIENT_BUILDER.buildClient(context, looper, settings, "options", callbacks, callbacks));
        // The internal builder throws NullPointerException with the same arguments that work for
        // CLIENT_BUILDER.
        assertThrows(NullPointerException.class,
                () -> SignIn.INTERNAL_CLIENT_BUILDER.buildClient(context, looper, settings, SignInOptions.DEFAULT, callbacks, callbacks));
    }

    @Test
    public void defaultOptionsEqualAnotherInstanceWithTheSameHash() {
        // Every flag is false and every other value is null.
        SignInOptions other = new SignInOptions(false, false, null, false, null, null, false, null, null, null);
        assertEquals(SignInOptions.DEFAULT, SignInOptions.DEFAULT);
        assertEquals(SignInOptions.DEFAULT, other);
        // Comparing with an object of another type gives unequal rather than an error.
        assertNotEquals(SignInOptions.DEFAULT, "options");
        assertEquals(SignInOptions.DEFAULT.hashCode(), other.hashCode());
        // hashCode is stable across repeated calls.
        assertEquals(SignInOptions.DEFAULT.hashCode(), SignInOptions.DEFAULT.hashCode());
    }
}
