/*
 * Reads a CheckResult from a parcel written with the field ids that CheckResult.writeToParcel
 * uses: 1 for the int code, 2 for the ConnectionResult and 3 for the ResolveAccountResponse.
 */
package signin.internal;

import com.google.android.gms.common.internal.ResolveAccountResponse;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Rebuilds CheckResult by field id. Missing fields keep 0 or null; ids other than 1 to 3 go to
 * SafeParcelReader.skipUnknownField.
 */
public final class CheckResultCreator implements Parcelable.Creator<CheckResult> {
    @Override // android.os.Parcelable.Creator
    public final CheckResult createFromParcel(Parcel parcel) {
        // end is the position where this object's fields stop. The loop stops there even if the
        // parcel holds more data after it.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        ConnectionResult status = null;
        int code = 0;
        ResolveAccountResponse detail = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            // The nested checks test id 1, then 2, then 3. The order of fields in the parcel does
            // not matter, and a repeated id keeps the last value read.
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId != 1) {
                if (fieldId != 2) {
                    if (fieldId != 3) {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        // Each nested object is rebuilt with its own class's CREATOR.
                        detail = SafeParcelReader.createParcelable(parcel, header, ResolveAccountResponse.CREATOR);
                    }
                } else {
                    status = SafeParcelReader.createParcelable(parcel, header, ConnectionResult.CREATOR);
                }
            } else {
                code = SafeParcelReader.readInt(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new CheckResult(code, status, detail);
    }

    @Override // android.os.Parcelable.Creator
    public final CheckResult[] newArray(int size) {
        return new CheckResult[size];
    }
}
