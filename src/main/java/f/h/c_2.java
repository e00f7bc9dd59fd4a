/*
 * Subscription that delegates its state and unsubscription to an f.d.d.a_2 holder, and rejects a
 * null subscription in a(m).
 */
package f.h;

import f.m;

public final class c_2 implements m {
    final f.d.d.a_2 a = new f.d.d.a_2();

    @Override
    public boolean b() {
        return a.b();
    }

    @Override
    public void h_() {
        a.h_();
    }

    public void a(m s) {
        if (s == null) {
            throw new IllegalArgumentException("Subscription can not be null");
        }
        a.a(s);
    }

}
