package signin.internal;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import b1.b_2;

/**
 * Rebuilds AccountScopes by field id. A missing field stays null, and ids other than 1 and 2 go to
 * b_2.x.
 */
public final class AccountScopesCreator implements Parcelable.Creator<AccountScopes> {
    @Override // android.os.Parcelable.Creator
    public final AccountScopes createFromParcel(Parcel parcel) {
        int end = b_2.y(parcel);
        ArrayList arrayList = null;
        String str = null;
        while (parcel.dataPosition() < end) {
            int header = b_2.r(parcel);
            int fieldId = b_2.l(header);
            if (fieldId != 1) {
                if (fieldId != 2) {
                    b_2.x(parcel, header);
                } else {
                    str = b_2.f(parcel, header);
                }
            } else {
                arrayList = b_2.h(parcel, header);
            }
        }
        b_2.k(parcel, end);
        return new AccountScopes(arrayList, str);
    }

    @Override // android.os.Parcelable.Creator
    public final AccountScopes[] newArray(int size) {
        return new AccountScopes[size];
    }
}
