package signin.internal;

import a1.F_2;

import android.os.Parcel;
import android.os.Parcelable;

import b1.a_2;
import b1.c_2;

/**
 * Parcelable written as field 1 (code) and field 2 (resolution). ResolveRequestCreator reads the
 * same ids.
 */
public final class ResolveRequest extends a_2 {

    public static final Parcelable.Creator<ResolveRequest> CREATOR = new ResolveRequestCreator();

    final int code;
    final F_2 resolution;

    ResolveRequest(int code, F_2 resolution) {
        this.code = code;
        this.resolution = resolution;
    }

    @Override // b1.a_2
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = c_2.a(parcel);
        c_2.k(parcel, 1, this.code);
        c_2.p(parcel, 2, this.resolution, flags, false);
        c_2.b(parcel, start);
    }
}
