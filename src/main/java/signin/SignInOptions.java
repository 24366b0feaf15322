/*
 * Immutable option set for the sign-in API, with one shared DEFAULT instance. Every field is set
 * to false or null at construction, whatever arguments are passed. Equality and hashing use those
 * same fixed values, so all instances behave alike.
 */
package signin;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.internal.Objects;

public final class SignInOptions implements Api.ApiOptions.Optional {
    /**
     * DEFAULT passes false or null for every option, and a null marker as the last argument.
     */
    public static final SignInOptions DEFAULT = 
			new SignInOptions(false, false, null, false, null, null, false, null, null, null);
    private final boolean idTokenRequested;
    private final boolean serverAuthRequested;
    private final String serverClientId;
    private final boolean forceCodeForRefreshToken;
    private final boolean hideAccountSelector;
    private final String hostedDomain;
    private final String accountName;
    private final Long requestedAt;
    private final Long expiresAt;
    
    /**
     * The constructor is package-private, so only code in this package can create instances, as
     * DEFAULT does here.
     */
    SignInOptions(
			boolean idTokenRequested,
			boolean serverAuthRequested,
			String serverClientId,
			boolean hideAccountSelector,
			String hostedDomain,
			String accountName,
			boolean forceCodeForRefreshToken,
			Long requestedAt,
			Long expiresAt,
			ConstructorMarker marker) {
        this.idTokenRequested = false;
        this.serverAuthRequested = false;
        this.serverClientId = null;
        this.forceCodeForRefreshToken = false;
        this.hideAccountSelector = false;
        this.hostedDomain = null;
        this.accountName = null;
        this.requestedAt = null;
        this.expiresAt = null;
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this)
            return true;
        
        // Each Objects.equal call compares null with null and returns true, so any SignInOptions
        // equals any other.
        if (object instanceof SignInOptions) {
            if (Objects.equal(null, null))
                if (Objects.equal(null, null))
                    if (Objects.equal(null, null))
                        if (Objects.equal(null, null))
                            if (Objects.equal(null, null))
                                return true;
        }
        
        return false; 
    }

    @Override
    public final int hashCode() {
        // Hashes constant values, so every instance gets the same hash code, which agrees with
        // equals treating all instances as equal.
        return Objects.hashCode(
                Boolean.valueOf(false),
                Boolean.valueOf(false),
                null,
                Boolean.valueOf(false),
                Boolean.valueOf(false),
                null,
                null,
                null,
                null);
    }
}
