/*
 * Stand-in for androidx.lifecycle's LifecycleRegistry under the shrinker's name t_2 (lifecycle-runtime
 * is not on Maven Central). It keeps the current state in c, takes observers of lifecycle-common
 * (LifecycleEventObserver or DefaultLifecycleObserver) and, on each event, moves every observer
 * through the events between its own state and the new one. A new observer is first brought up to
 * the current state. Calls are expected on the main thread.
 */
package androidx.lifecycle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class t_2 extends Lifecycle {
    /** The current state. */
    public m_2 c = m_2.INITIALIZED;

    private final LifecycleOwner owner;
    private final LinkedHashMap<LifecycleObserver, m_2> observers = new LinkedHashMap<>();

    public t_2(LifecycleOwner owner) {
        this.owner = owner;
    }

    /** addObserver. */
    public final void a(LifecycleObserver observer) {
        addObserver(observer);
    }

    /** handleLifecycleEvent. */
    public final void d(l_2 event) {
        handle(event.toEvent());
    }

    /** removeObserver. */
    public final void f(LifecycleObserver observer) {
        removeObserver(observer);
    }

    @Override
    public void addObserver(LifecycleObserver observer) {
        if (observers.containsKey(observer)) {
            return;
        }
        m_2 start = c == m_2.DESTROYED ? m_2.DESTROYED : m_2.INITIALIZED;
        observers.put(observer, start);
        sync(observer);
    }

    @Override
    public void removeObserver(LifecycleObserver observer) {
        observers.remove(observer);
    }

    @Override
    public State getCurrentState() {
        return c.toState();
    }

    /** Moves to the state that follows the event and tells every observer. */
    public final void handle(Event event) {
        c = m_2.of(event.getTargetState());
        for (LifecycleObserver observer : new ArrayList<>(observers.keySet())) {
            sync(observer);
        }
        if (c == m_2.DESTROYED) {
            observers.clear();
        }
    }

    private void sync(LifecycleObserver observer) {
        while (observers.containsKey(observer)) {
            m_2 at = observers.get(observer);
            if (at == c) {
                return;
            }
            Event step = at.compareTo(c) < 0 ? Event.upFrom(at.toState()) : Event.downFrom(at.toState());
            if (step == null) {
                return;
            }
            observers.put(observer, m_2.of(step.getTargetState()));
            dispatch(observer, step);
        }
    }

    private void dispatch(LifecycleObserver observer, Event event) {
        if (observer instanceof DefaultLifecycleObserver) {
            DefaultLifecycleObserver d = (DefaultLifecycleObserver) observer;
            switch (event) {
                case ON_CREATE: d.onCreate(owner); break;
                case ON_START: d.onStart(owner); break;
                case ON_RESUME: d.onResume(owner); break;
                case ON_PAUSE: d.onPause(owner); break;
                case ON_STOP: d.onStop(owner); break;
                case ON_DESTROY: d.onDestroy(owner); break;
                default: break;
            }
        }
        if (observer instanceof LifecycleEventObserver) {
            ((LifecycleEventObserver) observer).onStateChanged(owner, event);
        }
    }
}
