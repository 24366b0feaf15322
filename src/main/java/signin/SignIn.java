/*
 * Holds the static descriptors for the sign-in API: two client keys, their client builders and the
 * profile and email scopes. These are combined into a public API and an internal one.
 */
package signin;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;

public abstract class SignIn {
    public static final Api.ClientKey CLIENT_KEY = new Api.ClientKey();
    public static final Api.ClientKey CLIENT_KEY_INTERNAL = new Api.ClientKey();
    public static final Api.AbstractClientBuilder CLIENT_BUILDER = new SignInClientFactory();
    /**
     * Any client requested through INTERNAL_API fails, because this factory's buildClient always
     * throws.
     */
    static final Api.AbstractClientBuilder INTERNAL_CLIENT_BUILDER = new UnsupportedClientFactory();
    public static final Scope PROFILE_SCOPE = new Scope("profile");
    public static final Scope EMAIL_SCOPE = new Scope("email");
    /**
     * Static fields initialize in order, so CLIENT_BUILDER and CLIENT_KEY must stay declared above
     * this line.
     */
    public static final Api API = new Api("SignIn.API", CLIENT_BUILDER, CLIENT_KEY);
    public static final Api INTERNAL_API = new Api("SignIn.INTERNAL_API", INTERNAL_CLIENT_BUILDER, CLIENT_KEY_INTERNAL);
}
