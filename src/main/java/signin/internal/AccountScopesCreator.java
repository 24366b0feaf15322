/*
 * Reads one AccountScopes object back from a parcel written by AccountScopes.writeToParcel, using
 * the same field ids.
 */
package signin.internal;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Rebuilds AccountScopes by field id. A missing field stays null, and ids other than 1 and 2 go to
 * SafeParcelReader.skipUnknownField.
 */
public final class AccountScopesCreator implements Parcelable.Creator<AccountScopes> {
    @Override // android.os.Parcelable.Creator
    public final AccountScopes createFromParcel(Parcel parcel) {
        // validateObjectHeader returns the position where this object's data ends, and the loop
        // reads field headers until the parcel reaches it.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        ArrayList scopes = null;
        String accountName = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            // Fields may come in any order, and a repeated id overwrites the earlier value.
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId != 1) {
                if (fieldId != 2) {
                    SafeParcelReader.skipUnknownField(parcel, header);
                } else {
                    accountName = SafeParcelReader.createString(parcel, header);
                }
            } else {
                scopes = SafeParcelReader.createStringList(parcel, header);
            }
        }
        // ensureAtEnd checks the parcel position against end before the object is built.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new AccountScopes(scopes, accountName);
    }

    @Override // android.os.Parcelable.Creator
    public final AccountScopes[] newArray(int size) {
        return new AccountScopes[size];
    }
}
