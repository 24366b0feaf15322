package signin.internal;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import b1.a_2;
import b1.c_2;

/**
 * Parcelable written as fields 1 to 3 (code, resultCode, data); AuthIntentResultCreator reads the
 * same ids, so both sides must change together.
 */
public final class AuthIntentResult extends a_2 {

    public static final Parcelable.Creator<AuthIntentResult> CREATOR = new AuthIntentResultCreator();

    AuthIntentResult(int code, int resultCode, Intent intent) {
        this.code = code;
        this.resultCode = resultCode;
        this.data = intent;
    }

    final int code;
    private int resultCode;
    private Intent data;

    @Override // b1.a_2
    public final void writeToParcel(Parcel parcel, int flags) {
        int code = this.code;
        // The value returned here must be passed to c_2.b at the end of this method.
        int start = c_2.a(parcel);
        c_2.k(parcel, 1, code);
        c_2.k(parcel, 2, this.resultCode);
        c_2.p(parcel, 3, this.data, flags, false);
        c_2.b(parcel, start);
    }
}
