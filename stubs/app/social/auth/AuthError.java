/*
 * Stand-in for the QQ sign-in SDK's error (a sign-in service, not served): why a sign-in failed.
 */
package app.social.auth;

public class AuthError {

    public final int errorCode;
    public final String errorMessage;

    public AuthError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
