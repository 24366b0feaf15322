/*
 * Builds the sign-in API's client by passing the context, looper, client settings and both
 * callbacks to SignInClientImpl.
 */
package signin;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.signin.internal.SignInClientImpl;

final class SignInClientFactory extends Api.AbstractClientBuilder {
    @Override
    public final Api.Client buildClient(
            Context context,
            Looper looper,
            ClientSettings clientSettings,
            Object apiOptions,
            GoogleApiClient.ConnectionCallbacks callbacks,
            GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
        // A null apiOptions passes this cast, while an object of any other type throws
        // ClassCastException.
        SignInOptions options = (SignInOptions) apiOptions;
        // Passes true as the third argument, and a bundle that createBundleFromClientSettings
        // builds from the same clientSettings given just before it.
        return new SignInClientImpl(context, looper,
                                    true,
                                    clientSettings,
                                    SignInClientImpl.createBundleFromClientSettings(clientSettings),
                                    callbacks,
                                    connectionFailedListener);
    }
}
