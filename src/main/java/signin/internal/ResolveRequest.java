/*
 * Wraps an int code and a ResolveAccountRequest as a SafeParcelable object.
 * SignInServiceProxy.resolve writes it into its transaction, and ResolveRequestCreator reads it
 * back.
 */
package signin.internal;

import com.google.android.gms.common.internal.ResolveAccountRequest;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class ResolveRequest extends AbstractSafeParcelable {

    public static final Parcelable.Creator<ResolveRequest> CREATOR = new ResolveRequestCreator();

    /**
     * Both fields are final and package-visible, and only the package-private constructor sets
     * them.
     */
    final int code;
    final ResolveAccountRequest resolution;

    ResolveRequest(int code, ResolveAccountRequest resolution) {
        this.code = code;
        this.resolution = resolution;
    }

    @Override // AbstractSafeParcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, this.code);
        // The nested request is written with the flags the caller passed in.
        SafeParcelWriter.writeParcelable(parcel, 2, this.resolution, flags, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
