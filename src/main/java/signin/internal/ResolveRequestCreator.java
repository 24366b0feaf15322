/*
 * Reads a ResolveRequest from a parcel using the ids that ResolveRequest.writeToParcel writes: 1
 * for the code and 2 for the nested ResolveAccountRequest.
 */
package signin.internal;

import com.google.android.gms.common.internal.ResolveAccountRequest;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Rebuilds ResolveRequest by field id, in any order. A missing code stays 0, a missing resolution
 * stays null, and other ids go to SafeParcelReader.skipUnknownField.
 */
public final class ResolveRequestCreator implements Parcelable.Creator<ResolveRequest> {
    @Override // android.os.Parcelable.Creator
    public final ResolveRequest createFromParcel(Parcel parcel) {
        // The returned end position bounds the loop. Every field header read before it is either
        // decoded or handed to skipUnknownField.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        ResolveAccountRequest resolution = null;
        int code = 0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId != 1) {
                if (fieldId != 2) {
                    SafeParcelReader.skipUnknownField(parcel, header);
                } else {
                    // ResolveAccountRequest.CREATOR builds the nested object, and a second id 2
                    // replaces the first.
                    resolution = SafeParcelReader.createParcelable(parcel, header, ResolveAccountRequest.CREATOR);
                }
            } else {
                code = SafeParcelReader.readInt(parcel, header);
            }
        }
        // ensureAtEnd compares the final position with end before the object is built from what
        // was read.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ResolveRequest(code, resolution);
    }

    @Override // android.os.Parcelable.Creator
    public final ResolveRequest[] newArray(int size) {
        return new ResolveRequest[size];
    }
}
