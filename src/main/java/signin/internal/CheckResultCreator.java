package signin.internal;

import a1.H_2;

import android.os.Parcel;
import android.os.Parcelable;

import b1.b_2;

/**
 * Rebuilds CheckResult by field id. Missing fields keep 0 or null; ids other than 1 to 3 go to
 * b_2.x.
 */
public final class CheckResultCreator implements Parcelable.Creator<CheckResult> {
    @Override // android.os.Parcelable.Creator
    public final CheckResult createFromParcel(Parcel parcel) {
        int end = b_2.y(parcel);
        X0.b_2 status = null;
        int code = 0;
        H_2 detail = null;
        while (parcel.dataPosition() < end) {
            int header = b_2.r(parcel);
            int fieldId = b_2.l(header);
            if (fieldId != 1) {
                if (fieldId != 2) {
                    if (fieldId != 3) {
                        b_2.x(parcel, header);
                    } else {
                        detail = (H_2) b_2.e(parcel, header, H_2.CREATOR);
                    }
                } else {
                    status = (X0.b_2) b_2.e(parcel, header, X0.b_2.CREATOR);
                }
            } else {
                code = b_2.t(parcel, header);
            }
        }
        b_2.k(parcel, end);
        return new CheckResult(code, status, detail);
    }

    @Override // android.os.Parcelable.Creator
    public final CheckResult[] newArray(int size) {
        return new CheckResult[size];
    }
}
