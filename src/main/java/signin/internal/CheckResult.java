package signin.internal;

import a1.H_2;

import android.os.Parcel;
import android.os.Parcelable;

import b1.a_2;
import b1.c_2;
import X0.b_2;

/**
 * Parcelable written as field 1 (code), 2 (status) and 3 (detail). CheckResultCreator must use the
 * same ids, so both change together.
 */
public final class CheckResult extends a_2 {

    public static final Parcelable.Creator<CheckResult> CREATOR = new CheckResultCreator();

    private final H_2 detail;
    private final b_2 status;
    final int code;

    CheckResult(int code, b_2 status, H_2 detail) {
        this.code = code;
        this.status = status;
        this.detail = detail;
    }

    public final b_2 getStatus() {
        return this.status;
    }

    public final H_2 getDetail() {
        return this.detail;
    }

    @Override // b1.a_2
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = c_2.a(parcel);
        c_2.k(parcel, 1, this.code);
        c_2.p(parcel, 2, this.status, flags, false);
        c_2.p(parcel, 3, this.detail, flags, false);
        c_2.b(parcel, start);
    }
}
