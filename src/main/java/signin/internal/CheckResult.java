/*
 * Carries a status code, a ConnectionResult and a ResolveAccountResponse as a SafeParcelable
 * object. writeToParcel writes them as fields 1, 2 and 3, and CheckResultCreator reads them back.
 * SignInCallbacksStub passes a decoded instance to onCheckResult when it handles transaction code
 * 8.
 */
package signin.internal;

import com.google.android.gms.common.internal.ResolveAccountResponse;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class CheckResult extends AbstractSafeParcelable {

    public static final Parcelable.Creator<CheckResult> CREATOR = new CheckResultCreator();

    private final ResolveAccountResponse detail;
    private final ConnectionResult status;
    final int code;

    CheckResult(int code, ConnectionResult status, ResolveAccountResponse detail) {
        this.code = code;
        this.status = status;
        this.detail = detail;
    }

    /**
     * Returns what was parceled as field 2. This is null when the creator found no such field.
     */
    public final ConnectionResult getStatus() {
        return this.status;
    }

    /**
     * Same for field 3, which is also null when that field was absent.
     */
    public final ResolveAccountResponse getDetail() {
        return this.detail;
    }

    @Override // AbstractSafeParcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, this.code);
        SafeParcelWriter.writeParcelable(parcel, 2, this.status, flags, false);
        SafeParcelWriter.writeParcelable(parcel, 3, this.detail, flags, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
