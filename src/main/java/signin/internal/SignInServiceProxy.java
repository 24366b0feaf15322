package signin.internal;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import k1.a_2;
import k1.c_2;

public final class SignInServiceProxy extends a_2 implements IInterface {

    /**
     * The descriptor must equal the remote service's.
     */
    SignInServiceProxy(IBinder binder) {
        super(binder, "com.google.android.gms.signin.internal.ISignInService");
    }

    /**
     * Sends transaction 12 with the request first and the callbacks second; the remote side reads
     * them in this order.
     */
    public final void resolve(ResolveRequest resolveRequest, SignInCallbacks signInCallbacks) throws RemoteException {
        Parcel parcel = a();
        c_2.c(parcel, resolveRequest);
        c_2.d(parcel, signInCallbacks);
        w0(12, parcel);
    }
}
