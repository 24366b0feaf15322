/*
 * Client-side binder proxy for the sign-in service; its one call sends a ResolveRequest together
 * with a callbacks object.
 */
package signin.internal;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.base.BaseProxy;
import com.google.android.gms.internal.base.Codecs;

public final class SignInServiceProxy extends BaseProxy implements IInterface {

    SignInServiceProxy(IBinder binder) {
        super(binder, "com.google.android.gms.signin.internal.ISignInService");
    }

    public final void resolve(ResolveRequest resolveRequest, SignInCallbacks signInCallbacks) throws RemoteException {
        // The parcel holds the interface token, then the request, then the callbacks binder, and
        // is sent as transaction code 12. This order must match what the service reads.
        Parcel parcel = obtainAndWriteInterfaceToken();
        Codecs.writeParcelable(parcel, resolveRequest);
        Codecs.writeStrongBinder(parcel, signInCallbacks);
        transactAndReadExceptionReturnVoid(12, parcel);
    }
}
