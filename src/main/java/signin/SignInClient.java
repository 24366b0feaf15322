/*
 * Contract for the sign-in client: a GMS API client that takes callbacks and can disconnect.
 */
package signin;

import com.google.android.gms.common.api.Api;

import signin.internal.SignInCallbacks;

public interface SignInClient
extends Api.Client {
    void setCallbacks(SignInCallbacks callbacks);

    void disconnect();
}
