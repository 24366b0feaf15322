package signin.internal;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import b1.a_2;
import b1.c_2;

/**
 * Parcelable written as field 1 (scopes list) and field 2 (account name). AccountScopesCreator
 * reads the same ids.
 */
public final class AccountScopes extends a_2 {

    public static final Parcelable.Creator<AccountScopes> CREATOR = new AccountScopesCreator();

    private final List scopes;
    private final String accountName;

    public AccountScopes(List list, String str) {
        this.scopes = list;
        this.accountName = str;
    }

    @Override // b1.a_2
    public final void writeToParcel(Parcel parcel, int flags) {
        List list = this.scopes;
        int start = c_2.a(parcel);
        c_2.s(parcel, 1, list, false);
        c_2.q(parcel, 2, this.accountName, false);
        c_2.b(parcel, start);
    }
}
