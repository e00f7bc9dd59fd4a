/*
 * Subscription that delegates b() and h_() to an internal f.d.d.a_2 holder.
 */
package f.h;

import f.m;

public final class d_2 implements m {

    final f.d.d.a_2 a = new f.d.d.a_2();

    @Override
    public boolean b() {
        return a.b();
    }

    @Override
    public void h_() {
        a.h_();
    }
}
