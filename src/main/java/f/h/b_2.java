package f.h;

import f.m;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Subscription that can contain multiple other Subscriptions and offers
 * efficient thread-safe additions and removals with uniform unsubscription behavior.
 * <p>
 * When unsubscription happens, all subscriptions in the composite are unsubscribed
 * and any subsequent addition will result in immediate unsubscription.
 */
public final class b_2 implements m {

    /**
     * The set stays null until the first add, and again after c() or h_(). It is only touched
     * under the lock. The flag is volatile so the unlocked fast-path checks see the latest value.
     */
    private Set<m> a;
    private volatile boolean b;

    /**
     * Returns whether or not this Subscription is unsubscribed.
     *
     * @return {@code true} if this Subscription is unsubscribed, {@code false} otherwise
     */
    @Override
    public boolean b() {
        return b;
    }

    /**
     * Adds a Subscription to this composite to be unsubscribed as part of the unsubscribe.
     *
     * @param s
     *            the Subscription to add
     */
    public void a(m s) {
        // A child that is already unsubscribed is never stored.
        if (s.b()) {
            return;
        }

        if (!b) {
            synchronized (this) {
                // double-check (race)
                if (!b) {
                    if (a == null) {
                        a = new HashSet<m>(4);
                    }
                    a.add(s);
                    return;
                }
            }
        }

        // This is reached only when the composite is already unsubscribed. The child is then
        // unsubscribed at once, outside the lock.
        s.h_();
    }

    /**
     * Remove a Subscription from the composite.
     *
     * @param s
     *            the Subscription to remove
     */
    public void b(m s) {
        if (b) {
            return;
        }

        boolean u = false;
        synchronized (this) {
            // double-check (race)
            if (b || a == null) {
                return;
            }
            u = a.remove(s);
        }
        // The child is unsubscribed only if it was actually in the set. Removing an unknown child,
        // or removing one twice, does nothing.
        if (!u) {
            return;
        }
        s.h_();
    }

    /**
     * Unsubscribes and drops every current child. Unlike h_(), it leaves the composite open for
     * later additions.
     */
    public void c() {
        if (b) {
            return;
        }

        Set<m> cp;
        synchronized (this) {
            // double-check (race)
            if (b || a == null) {
                return;
            }
            // The set is detached under the lock so the children are unsubscribed without holding
            // it.
            cp = a;
            a = null;
        }
        a(cp);
    }

    /**
     * Unsubscribes from all Subscriptions in the composite.
     */
    @Override
    public void h_() {
        if (b) {
            return;
        }

        Set<m> cp;
        synchronized (this) {
            // double-check (race)
            if (b) {
                return;
            }
            b = true;
            cp = a;
            a = null;
        }
        a(cp);
    }

    /**
     * Every child is unsubscribed even if earlier ones throw. The errors are collected and handed
     * to f.b.b_2.a after the loop. A null collection does nothing.
     */
    private static void a(Collection<m> cp) {
        if (cp != null) {
            List<Throwable> es = null;
            for (m s : cp) {
                try {
                    s.h_();
                } catch (Throwable e) {
                    if (es == null) {
                        es = new ArrayList<Throwable>();
                    }
                    es.add(e);
                }
            }
            f.b.b_2.a(es);
        }
    }

    /**
     * Returns true if this composite is not unsubscribed and contains Subscriptions.
     *
     * @return {@code true} if this composite is not unsubscribed and has subscriptions, {@code false} otherwise
     */
    public boolean d() {
        boolean hasSubs = false;
        if (!b) {
            synchronized (this) {
                hasSubs = !b && a != null && !a.isEmpty();
            }
        }
        return hasSubs;
    }
}
