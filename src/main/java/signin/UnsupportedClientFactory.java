package signin;

import android.content.Context;
import android.os.Looper;

/**
 * Backs SignIn.INTERNAL_API. Building a client through it never succeeds, because a always ends in
 * throw null, which raises NullPointerException.
 */
final class UnsupportedClientFactory extends Y0.a_2.a_3 {
    @Override
    public final Y0.a_2.f_2 a(Context context, Looper looper,
                                   a1.d_2 clientSettings,
                                   Object object,
                                   Y0.f_2.a_2 callbacks,
                                   Y0.f_2.b_2 clientCallbacks) {
        androidx.activity.result.d_2.a(object);
        int clientType = t1.a_2.M;
        throw null;
    }
}
