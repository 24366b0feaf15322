/*
 * Carries two ints and an Intent as a SafeParcelable object. writeToParcel stores them as fields
 * 1, 2 and 3, and AuthIntentResultCreator reads them back by the same ids.
 */
package signin.internal;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class AuthIntentResult extends AbstractSafeParcelable {

    public static final Parcelable.Creator<AuthIntentResult> CREATOR = new AuthIntentResultCreator();

    AuthIntentResult(int code, int resultCode, Intent intent) {
        this.code = code;
        this.resultCode = resultCode;
        this.data = intent;
    }

    /**
     * Only code is visible outside the class; resultCode and data leave it only through
     * writeToParcel.
     */
    final int code;
    private int resultCode;
    private Intent data;

    @Override // AbstractSafeParcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        // The value returned here must be passed to SafeParcelWriter.finishObjectHeader at the end of this method.
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, this.code);
        SafeParcelWriter.writeInt(parcel, 2, this.resultCode);
        // The Intent is written as a nested parcelable using the flags the caller passed in.
        SafeParcelWriter.writeParcelable(parcel, 3, this.data, flags, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
