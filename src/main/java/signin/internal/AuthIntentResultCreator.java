package signin.internal;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import b1.b_2;

/**
 * Rebuilds AuthIntentResult from field ids 1 to 3. A field missing from the parcel keeps its
 * default of 0 or null.
 */
public final class AuthIntentResultCreator implements Parcelable.Creator<AuthIntentResult> {
    @Override // android.os.Parcelable.Creator
    public final AuthIntentResult createFromParcel(Parcel parcel) {
        int end = b_2.y(parcel);
        int code = 0;
        int resultCode = 0;
        Intent intent = null;
        // Fields are matched by id, not by position, so their order in the parcel does not matter.
        while (parcel.dataPosition() < end) {
            int header = b_2.r(parcel);
            int fieldId = b_2.l(header);
            if (fieldId == 1) {
                code = b_2.t(parcel, header);
            } else if (fieldId == 2) {
                resultCode = b_2.t(parcel, header);
            } else if (fieldId != 3) {
                // Ids other than 1, 2 and 3 are handed to b_2.x.
                b_2.x(parcel, header);
            } else {
                intent = (Intent) b_2.e(parcel, header, Intent.CREATOR);
            }
        }
        b_2.k(parcel, end);
        return new AuthIntentResult(code, resultCode, intent);
    }

    @Override // android.os.Parcelable.Creator
    public final AuthIntentResult[] newArray(int size) {
        return new AuthIntentResult[size];
    }
}
