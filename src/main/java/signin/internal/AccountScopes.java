/*
 * Holds a list of scope strings and an account name and writes them as a SafeParcelable object,
 * the list as field 1 and the name as field 2. AccountScopesCreator reads them back.
 */
package signin.internal;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class AccountScopes extends AbstractSafeParcelable {

    public static final Parcelable.Creator<AccountScopes> CREATOR = new AccountScopesCreator();

    private final List scopes;
    private final String accountName;

    public AccountScopes(List scopes, String accountName) {
        this.scopes = scopes;
        this.accountName = accountName;
    }

    @Override // AbstractSafeParcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        // The start offset from beginObjectHeader lets finishObjectHeader fill in the object's
        // total size once both fields are written.
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeStringList(parcel, 1, this.scopes, false);
        SafeParcelWriter.writeString(parcel, 2, this.accountName, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
