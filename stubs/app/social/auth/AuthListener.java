/*
 * Stand-in for the QQ sign-in SDK's result listener (a sign-in service, not served): how a QQ
 * sign-in ended.
 */
package app.social.auth;

public interface AuthListener {

    void onComplete(Object user);

    void onError(AuthError error);

    void onCancel();
}
