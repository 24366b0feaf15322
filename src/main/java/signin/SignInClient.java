package signin;

/**
 * Client type that adds callback setup and disconnect to the base client.
 */
public interface SignInClient
extends Y0.a_2.f_2 {
    void setCallbacks(t1.f_2 callbacks);

    void disconnect();
}
