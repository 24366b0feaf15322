// Stand-in for play-services-base's ResolveAccountResponse (com.google.android.gms.common.internal.zav, no public name).
package a1;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;

public final class H_2 implements Parcelable {
    public static final Creator<H_2> CREATOR = new Creator<H_2>() {
        @Override
        public H_2 createFromParcel(Parcel in) {
            return new H_2(in.readTypedObject(ConnectionResult.CREATOR), in.readInt() != 0);
        }

        @Override
        public H_2[] newArray(int size) {
            return new H_2[size];
        }
    };

    public final ConnectionResult connectionResult;
    public final boolean saveDefaultAccount;

    public H_2(ConnectionResult connectionResult, boolean saveDefaultAccount) {
        this.connectionResult = connectionResult;
        this.saveDefaultAccount = saveDefaultAccount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeTypedObject(connectionResult, flags);
        out.writeInt(saveDefaultAccount ? 1 : 0);
    }
}
