/*
 * Stand-in for the customer-service chat SDK's launch settings (7moor, short name f.o.a.m.a; a
 * chat service, not served): who chats (a user id, b user name), c the service's access id,
 * d the Context that launches the chat, e whether the SDK logs.
 */
package f.o.a.m;

import android.content.Context;

public class a {

    public String a;
    public String b;
    public String c;
    public Context d;
    public boolean e;
}
