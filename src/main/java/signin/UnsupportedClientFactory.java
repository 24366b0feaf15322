package signin;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;

/**
 * Backs SignIn.INTERNAL_API. Building a client through it never succeeds, because buildClient always ends in
 * throw null, which raises NullPointerException.
 */
final class UnsupportedClientFactory extends Api.AbstractClientBuilder {
    @Override
    public final Api.Client buildClient(Context context, Looper looper,
                                   ClientSettings clientSettings,
                                   Object apiOptions,
                                   GoogleApiClient.ConnectionCallbacks callbacks,
                                   GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
        java.util.Objects.requireNonNull(apiOptions);
        throw null;
    }
}
