/*
 * Holds one process-wide set of three schedulers `i`, built on first use and published by
 * compare-and-set so every caller gets the same set. The constructor asks the provider `g` from
 * `f_2.a().f()` for each scheduler and uses a static `g` factory whenever the provider returns
 * null. Each public accessor passes its stored scheduler through a `c_2` method before returning
 * it.
 */
package f.g;

import f.d.c.h;
import f.f.c_2;
import f.f.f_2;
import f.f.g;
import f.i;

import java.util.concurrent.atomic.AtomicReference;

public final class a_2 {
    /**
     * Null until e() first succeeds; from then on it holds the instance that won the
     * compare-and-set.
     */
    private static final AtomicReference<a_2> d = new AtomicReference<a_2>();

    // Lazily creates the shared instance; an instance that loses the race is shut down again.
    private static a_2 e() {
        for (;;) {
            a_2 s = d.get();
            if (s != null) {
                return s;
            }
            s = new a_2();
            if (d.compareAndSet(null, s)) {
                return s;
            }
            s.d();
        }
    }

    private final i a;
    private final i b;
    private final i c;

    private a_2() {
        g provider = f_2.a().f();
        i ios = provider.d();
        if (ios != null) {
            a = ios;
        } else {
            a = g.a();
        }
        i cs = provider.e();
        if (cs != null) {
            b = cs;
        } else {
            b = g.b();
        }
        i nts = provider.f();
        if (nts != null) {
            c = nts;
        } else {
            c = g.c();
        }
    }

    public static i a() {
        return c_2.c(e().c);
    }

    public static i b() {
        return c_2.a(e().a);
    }

    public static i c() {
        return c_2.b(e().b);
    }

    /**
     * Calls d() only on schedulers that are instances of h. e() uses this to dispose of an
     * instance that lost the race.
     */
    synchronized void d() {
        if (a instanceof h) {
            ((h)a).d();
        }
        if (b instanceof h) {
            ((h)b).d();
        }
        if (c instanceof h) {
            ((h)c).d();
        }
    }
}
