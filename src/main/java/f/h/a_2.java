/*
 * Subscription that holds an optional action and runs it at most once on unsubscribe. b() is true
 * once the marker is stored.
 */
package f.h;

import f.m;

import java.util.concurrent.atomic.AtomicReference;

public final class a_2 implements m {
    final AtomicReference<f.c.a_2> a;

    // Marker stored once this subscription has been unsubscribed.
    static final f.c.a_2 b = new f.c.a_2() { @Override public void a() { } };

    public a_2() {
        a = new AtomicReference<f.c.a_2>();
    }

    private a_2(f.c.a_2 u) {
        a = new AtomicReference<f.c.a_2>(u);
    }

    public static a_2 c() {
        return new a_2();
    }

    public static a_2 a(f.c.a_2 u) {
        return new a_2(u);
    }

    @Override
    public boolean b() {
        return a.get() == b;
    }

    @Override
    public void h_() {
        f.c.a_2 u = a.get();
        if (u != b) {
            // getAndSet lets only one of several racing callers receive the earlier action, so the
            // action runs once.
            u = a.getAndSet(b);
            if (u != null && u != b) {
                u.a();
            }
        }
    }
}
