/*
 * Stand-in for the QQ sign-in SDK's client (a sign-in service, not served). The app only hands
 * it to ToastCallback and calls none of its members.
 */
package app.social.auth;

public class AuthClient {
}
