package signin;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;

/**
 * Backs SignIn.INTERNAL_API. Building a client through it never succeeds, because a always ends in
 * throw null, which raises NullPointerException.
 */
final class UnsupportedClientFactory extends Api.AbstractClientBuilder {
    @Override
    public final Api.Client buildClient(Context context, Looper looper,
                                   ClientSettings clientSettings,
                                   Object object,
                                   GoogleApiClient.ConnectionCallbacks callbacks,
                                   GoogleApiClient.OnConnectionFailedListener clientCallbacks) {
        java.util.Objects.requireNonNull(object);
        int clientType = t1.a_2.M;
        throw null;
    }
}
