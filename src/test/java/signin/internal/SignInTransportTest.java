/*
 * Checks the sign-in binder layer under Robolectric. Each Parcelable must survive a write and a
 * read through its CREATOR, and each CREATOR must skip a field number it does not read. The
 * callbacks stub must pass transaction 8 to onCheckResult and return false for code 5. The service
 * proxy must send transaction 12 carrying the request followed by the callbacks binder. The only
 * state the tests share is the one-slot checked array, which the anonymous callbacks fill.
 */
package signin.internal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.content.Intent;
import android.os.Binder;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.Arrays;

import com.google.android.gms.common.internal.ResolveAccountRequest;
import com.google.android.gms.common.internal.ResolveAccountResponse;
import com.google.android.gms.internal.base.Codecs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignInTransportTest {

    /**
     * Interface token the test writes ahead of each transaction it sends to the callbacks stub.
     */
    private static final String CALLBACKS = "com.google.android.gms.signin.internal.ISignInCallbacks";

    /**
     * A one-element array, so the anonymous subclass below can store the result it receives; it
     * stays null until a transaction 8 arrives.
     */
    private final CheckResult[] checked = {null};
    private final SignInCallbacksStub callbacks = new SignInCallbacksStub() {
        @Override
        public void onCheckResult(CheckResult result) {
            checked[0] = result;
        }
    };

    private static Parcel written(Parcelable value) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        // Writing leaves the position at the end of the data, so it must be rewound or a reader
        // would start past everything written.
        parcel.setDataPosition(0);
        return parcel;
    }

    private static void assertReadBack(Parcelable value, Parcelable.Creator<?> creator) {
        Parcelable read = (Parcelable) creator.createFromParcel(written(value));
        // Compares the bytes of the original with the bytes of the read-back copy written again,
        // so no equals is needed and any dropped or reordered field shows as a byte difference.
        assertArrayEquals(written(value).marshall(), written(read).marshall());
    }

    @Test
    public void parcelablesKeepTheirFieldsThroughTheirCreators() {
        assertReadBack(new AccountScopes(Arrays.asList("profile", "email"), "ann@example.com"), AccountScopes.CREATOR);
        assertReadBack(new AuthIntentResult(2, -1, new Intent("signed-in")), AuthIntentResult.CREATOR);
        assertReadBack(new ResolveRequest(3, new ResolveAccountRequest(new Account("ann@example.com", "com.google"), 7)),
                ResolveRequest.CREATOR);
        CheckResult read = CheckResult.CREATOR.createFromParcel(
                written(new CheckResult(4, new ConnectionResult(5), new ResolveAccountResponse(new ConnectionResult(0), true))));
        assertEquals(4, read.code);
        assertEquals(5, read.getStatus().getErrorCode());
        assertTrue(read.getDetail().saveDefaultAccount);
    }

    @Test
    public void creatorsSkipAnUnknownField() {
        assertEquals(6, ResolveRequest.CREATOR.createFromParcel(unknownFieldThenCode6()).code);
        assertEquals(6, CheckResult.CREATOR.createFromParcel(unknownFieldThenCode6()).code);
        assertEquals(6, AuthIntentResult.CREATOR.createFromParcel(unknownFieldThenCode6()).code);
    }

    /**
     * Builds a SafeParcelable object by hand with an extra string under field 9 ahead of 6 under
     * field 1; a creator passes only if it steps over field 9 by its length and still reads code
     * 6.
     */
    private static Parcel unknownFieldThenCode6() {
        Parcel parcel = Parcel.obtain();
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 9, "unknown", false);
        SafeParcelWriter.writeInt(parcel, 1, 6);
        // Writes the object's total size into the header begun above, which is how a reader knows
        // where the object ends.
        SafeParcelWriter.finishObjectHeader(parcel, start);
        parcel.setDataPosition(0);
        return parcel;
    }

    @Test
    public void callbacksStubDispatchesCheckResultAndRefusesUnknownCode() throws RemoteException {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(CALLBACKS);
        Codecs.writeParcelable(data, new CheckResult(1, new ConnectionResult(5), null));
        Parcel reply = Parcel.obtain();
        // transact on a local Binder runs its onTransact at once on this thread, so checked[0] is
        // already set when it returns; readException rethrows any exception the stub wrote to the
        // reply.
        assertTrue(callbacks.transact(8, data, reply, 0));
        reply.readException();
        assertEquals(5, checked[0].getStatus().getErrorCode());

        Parcel unknown = Parcel.obtain();
        unknown.writeInterfaceToken(CALLBACKS);
        assertFalse(callbacks.transact(5, unknown, Parcel.obtain(), 0));
    }

    @Test
    public void serviceProxyResolveSendsRequestThenCallbacks() throws RemoteException {
        Object[] received = new Object[3];
        // A local Binder plays the service: it enforces the ISignInService token, records the
        // code, the ResolveRequest and the binder that follow, and replies with no exception.
        Binder service = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                data.enforceInterface("com.google.android.gms.signin.internal.ISignInService");
                received[0] = code;
                received[1] = Codecs.createParcelable(data, ResolveRequest.CREATOR);
                // In one process the binder read back is the callbacks object itself, which the
                // assertSame at the end relies on.
                received[2] = data.readStrongBinder();
                reply.writeNoException();
                return true;
            }
        };
        new SignInServiceProxy(service).resolve(
                new ResolveRequest(3, new ResolveAccountRequest(new Account("ann@example.com", "com.google"), 7)), callbacks);
        assertEquals(12, received[0]);
        assertEquals(3, ((ResolveRequest) received[1]).code);
        assertEquals(7, ((ResolveRequest) received[1]).resolution.sessionId);
        assertSame(callbacks, received[2]);
    }
}
