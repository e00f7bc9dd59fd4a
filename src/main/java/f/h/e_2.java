/*
 * Subscription factory: a() gives a fresh empty f.h.a_2, a(action) gives one that runs the action
 * on unsubscribe, and b() gives the shared instance.
 */
package f.h;

import f.m;

public final class e_2 {

    // Shared subscription that always reports itself as unsubscribed.
    private static final a_2 a = new a_2();

    public static m a() {
        return f.h.a_2.c();
    }

    public static m b() {
        return a;
    }

    public static m a(f.c.a_2 action) {
        return f.h.a_2.a(action);
    }

    static final class a_2 implements m {
        @Override
        public void h_() { }

        @Override
        public boolean b() {
            return true;
        }
    }

}
