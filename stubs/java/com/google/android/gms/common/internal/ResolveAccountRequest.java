// Stand-in for play-services-base's ResolveAccountRequest (com.google.android.gms.common.internal.zat, no public name).
package com.google.android.gms.common.internal;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

public final class ResolveAccountRequest implements Parcelable {
    public static final Creator<ResolveAccountRequest> CREATOR = new Creator<ResolveAccountRequest>() {
        @Override
        public ResolveAccountRequest createFromParcel(Parcel in) {
            return new ResolveAccountRequest(in.readTypedObject(Account.CREATOR), in.readInt());
        }

        @Override
        public ResolveAccountRequest[] newArray(int size) {
            return new ResolveAccountRequest[size];
        }
    };

    public final Account account;
    public final int sessionId;

    public ResolveAccountRequest(Account account, int sessionId) {
        this.account = account;
        this.sessionId = sessionId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes plain Parcel fields here; the real class uses the SafeParcelable layout.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeTypedObject(account, flags);
        out.writeInt(sessionId);
    }
}
