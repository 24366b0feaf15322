package signin.internal;

import android.os.Parcel;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;

import k1.b_2;
import k1.c_2;

/**
 * Dispatches incoming transactions by code. Codes 3, 4, 6, 7, 8 and 9 are accepted; any other code
 * returns false.
 */
public abstract class SignInCallbacksStub extends b_2 implements SignInCallbacks {
    public SignInCallbacksStub() {
        super("com.google.android.gms.signin.internal.ISignInCallbacks");
    }

    @Override // k1.b_2
    protected final boolean f2(int code, Parcel parcel, Parcel reply, int flags) {
        // Each branch reads its arguments in the order the caller wrote them, then calls c_2.b.
        // Only code 8 forwards its value, to onCheckResult; the other branches read their
        // arguments and do nothing more.
        if (code == 3) {
            ConnectionResult resultStatus = (ConnectionResult) c_2.a(parcel, ConnectionResult.CREATOR);
            AuthIntentResult authIntentResult = (AuthIntentResult) c_2.a(parcel, AuthIntentResult.CREATOR);
            c_2.b(parcel);
        } else if (code == 4) {
            Status status = (Status) c_2.a(parcel, Status.CREATOR);
            c_2.b(parcel);
        } else if (code == 6) {
            Status status = (Status) c_2.a(parcel, Status.CREATOR);
            c_2.b(parcel);
        } else if (code == 7) {
            Status status = (Status) c_2.a(parcel, Status.CREATOR);
            GoogleSignInAccount googleSignInAccount = (GoogleSignInAccount) c_2.a(parcel, GoogleSignInAccount.CREATOR);
            c_2.b(parcel);
        } else if (code == 8) {
            CheckResult checkResult = (CheckResult) c_2.a(parcel, CheckResult.CREATOR);
            c_2.b(parcel);
            onCheckResult(checkResult);
        } else if (code != 9) {
            return false;
        } else {
            AccountScopes accountScopes = (AccountScopes) c_2.a(parcel, AccountScopes.CREATOR);
            c_2.b(parcel);
        }
        // Every accepted code gets an empty no-exception reply.
        reply.writeNoException();
        return true;
    }
}
