/*
 * Stand-in for a class the shrinker merged from several libraries (k_2): constructed with a kind,
 * it carries one object f_2, such as the boundary converter of c3.p_2 or a document-start script
 * handle. Kind 26 is Play services' task waiter: f_2 is a latch that the success, failure and
 * cancel listeners each count down.
 */
package c3;

import java.util.concurrent.CountDownLatch;

public class k_2 implements n4.d_2, n4.c, n4.a_2 {
    public Object f_2;

    public k_2(int kind) {
        if (kind == 26) f_2 = new CountDownLatch(1);
    }

    @Override public void f(Object result) {
        ((CountDownLatch) f_2).countDown();
    }

    @Override public void t(Exception exception) {
        ((CountDownLatch) f_2).countDown();
    }

    @Override public void b() {
        ((CountDownLatch) f_2).countDown();
    }
}
