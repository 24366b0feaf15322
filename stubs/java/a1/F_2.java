// Stand-in for play-services-base's ResolveAccountRequest (com.google.android.gms.common.internal.zat, no public name).
package a1;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

public final class F_2 implements Parcelable {
    public static final Creator<F_2> CREATOR = new Creator<F_2>() {
        @Override
        public F_2 createFromParcel(Parcel in) {
            return new F_2(in.readTypedObject(Account.CREATOR), in.readInt());
        }

        @Override
        public F_2[] newArray(int size) {
            return new F_2[size];
        }
    };

    public final Account account;
    public final int sessionId;

    public F_2(Account account, int sessionId) {
        this.account = account;
        this.sessionId = sessionId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeTypedObject(account, flags);
        out.writeInt(sessionId);
    }
}
