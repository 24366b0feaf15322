package signin;

import com.google.android.gms.common.api.Scope;

public abstract class SignIn {
    public static final Y0.a_2.g_2 CLIENT_KEY = new Y0.a_2.g_2();
    public static final Y0.a_2.g_2 CLIENT_KEY_INTERNAL = new Y0.a_2.g_2();
    public static final Y0.a_2.a_3 CLIENT_BUILDER = new SignInClientFactory();
    /**
     * Package-private, so other code reaches it only through INTERNAL_API.
     */
    static final Y0.a_2.a_3 INTERNAL_CLIENT_BUILDER = new UnsupportedClientFactory();
    /**
     * Standard scope names for basic profile and email access.
     */
    public static final Scope PROFILE_SCOPE = new Scope("profile");
    public static final Scope EMAIL_SCOPE = new Scope("email");
    /**
     * Each API gets its own key instance, and the two keys are never shared.
     */
    public static final Y0.a_2 API = new Y0.a_2("SignIn.API", CLIENT_BUILDER, CLIENT_KEY);
    public static final Y0.a_2 INTERNAL_API = new Y0.a_2("SignIn.INTERNAL_API", INTERNAL_CLIENT_BUILDER, CLIENT_KEY_INTERNAL);
}
