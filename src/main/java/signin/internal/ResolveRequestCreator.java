package signin.internal;

import a1.F_2;

import android.os.Parcel;
import android.os.Parcelable;

import b1.b_2;

/**
 * Rebuilds ResolveRequest by field id, in any order. A missing code stays 0, a missing resolution
 * stays null, and other ids go to b_2.x.
 */
public final class ResolveRequestCreator implements Parcelable.Creator<ResolveRequest> {
    @Override // android.os.Parcelable.Creator
    public final ResolveRequest createFromParcel(Parcel parcel) {
        int end = b_2.y(parcel);
        F_2 resolution = null;
        int code = 0;
        while (parcel.dataPosition() < end) {
            int header = b_2.r(parcel);
            int fieldId = b_2.l(header);
            if (fieldId != 1) {
                if (fieldId != 2) {
                    b_2.x(parcel, header);
                } else {
                    resolution = (F_2) b_2.e(parcel, header, F_2.CREATOR);
                }
            } else {
                code = b_2.t(parcel, header);
            }
        }
        b_2.k(parcel, end);
        return new ResolveRequest(code, resolution);
    }

    @Override // android.os.Parcelable.Creator
    public final ResolveRequest[] newArray(int size) {
        return new ResolveRequest[size];
    }
}
