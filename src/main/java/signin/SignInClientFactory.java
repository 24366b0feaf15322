package signin;

import android.content.Context;
import android.os.Looper;

/**
 * Builds the client for SignIn.API from the context, looper, settings and both callback objects.
 */
final class SignInClientFactory extends Y0.a_2.a_3 {
    @Override
    public final Y0.a_2.f_2 a(
            Context context,
            Looper looper,
            a1.d_2 clientSettings,
            Object object,
            Y0.f_2.a_2 callbacks,
            Y0.f_2.b_2 clientCallbacks) {
        // Options of any other type are rejected with ClassCastException.
        SignInOptions options = (SignInOptions) object;
        return new t1.a_2(context, looper,
                                    true,
                                    clientSettings,
                                    t1.a_2.l0(clientSettings),
                                    callbacks,
                                    clientCallbacks);
    }
}
