/*
 * Reads an AuthIntentResult back from a parcel field by field, matching the ids that
 * AuthIntentResult.writeToParcel uses.
 */
package signin.internal;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class AuthIntentResultCreator implements Parcelable.Creator<AuthIntentResult> {
    @Override // android.os.Parcelable.Creator
    public final AuthIntentResult createFromParcel(Parcel parcel) {
        // end marks where this object's fields stop. The loop runs until the parcel position
        // reaches it, whatever order the fields appear in.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Fields that are absent keep these defaults: 0, 0 and a null Intent.
        int code = 0;
        int resultCode = 0;
        Intent intent = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId == 1) {
                code = SafeParcelReader.readInt(parcel, header);
            } else if (fieldId == 2) {
                resultCode = SafeParcelReader.readInt(parcel, header);
            } else if (fieldId != 3) {
                // Ids other than 1, 2 and 3 are handed to SafeParcelReader.skipUnknownField.
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                // The Intent is rebuilt with Intent.CREATOR, and a repeated id 3 replaces the
                // earlier one.
                intent = SafeParcelReader.createParcelable(parcel, header, Intent.CREATOR);
            }
        }
        // ensureAtEnd checks that the position equals end before the object is built.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new AuthIntentResult(code, resultCode, intent);
    }

    @Override // android.os.Parcelable.Creator
    public final AuthIntentResult[] newArray(int size) {
        return new AuthIntentResult[size];
    }
}
