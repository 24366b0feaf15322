// Stand-in for play-services-base's ResolveAccountResponse (com.google.android.gms.common.internal.zav, no public name).
package com.google.android.gms.common.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;

public final class ResolveAccountResponse implements Parcelable {
    public static final Creator<ResolveAccountResponse> CREATOR = new Creator<ResolveAccountResponse>() {
        @Override
        public ResolveAccountResponse createFromParcel(Parcel in) {
            return new ResolveAccountResponse(in.readTypedObject(ConnectionResult.CREATOR), in.readInt() != 0);
        }

        @Override
        public ResolveAccountResponse[] newArray(int size) {
            return new ResolveAccountResponse[size];
        }
    };

    public final ConnectionResult connectionResult;
    public final boolean saveDefaultAccount;

    public ResolveAccountResponse(ConnectionResult connectionResult, boolean saveDefaultAccount) {
        this.connectionResult = connectionResult;
        this.saveDefaultAccount = saveDefaultAccount;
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
        out.writeTypedObject(connectionResult, flags);
        out.writeInt(saveDefaultAccount ? 1 : 0);
    }
}
