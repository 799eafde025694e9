/*
 * Runs a callable for a pending task result, first starting the inference session's engine if it
 * is not yet marked initialized. The task's cancellation is checked before the start, after the
 * engine starts and after the call. Whenever it is set, the document script is marked cancelled
 * and the completer is left untouched. DispatchTask kind 2 does the reverse, stopping the engine
 * and clearing the initialized flag, so the next run starts it again.
 */
package app.tasks;

import app.async.TaskCompleter;
import app.async.TaskResult;
import app.bridge.TaggedAdapter;
import app.errors.CodedException;
import app.inference.InferenceSession;
import app.script.DocumentScript;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

public final class CancellableCallTask implements Runnable {

    public final TaskCompleter completer;

    public final Callable callable;
    public final DocumentScript cancelToken;

    public final InitGuard guard;
    public final TaggedAdapter context;

    public CancellableCallTask(InitGuard initGuard, TaggedAdapter taggedAdapter, DocumentScript documentScript, Callable callable, TaskCompleter taskCompleter) {
        this.guard = initGuard;
        this.context = taggedAdapter;
        this.cancelToken = documentScript;
        this.callable = callable;
        this.completer = taskCompleter;
    }

    @Override
    public final void run() {

        InitGuard initGuard = this.guard;
        TaggedAdapter taggedAdapter = this.context;
        DocumentScript documentScript = this.cancelToken;
        Callable callable = this.callable;
        TaskCompleter taskCompleter = this.completer;

        // Checking before any work skips starting the engine for a task that is already canceled.
        if (((TaskResult) taggedAdapter.target).isCanceled()) {
            documentScript.markCancelled();
            return;
        }
        try {
            Object data;
            try {
                // The engine is started under the session lock, and only then is initialized set,
                // so a start that throws leaves the flag false and a later run tries again.
                if (!((AtomicBoolean) initGuard.initialized).get()) {
                    InferenceSession infSession = (InferenceSession) initGuard;
                    synchronized (infSession) {
                        infSession.engine.start();
                    }
                    ((AtomicBoolean) (initGuard.initialized)).set(true);
                }

                boolean load = ((TaskResult) taggedAdapter.target).isCanceled();
                if (load) {
                    documentScript.markCancelled();
                    return;
                }

                data = callable.call();
            } catch (RuntimeException e) {
                throw new CodedException("Internal error has occurred when executing ML Kit tasks", e);
            }
            boolean cancelled = ((TaskResult) taggedAdapter.target).isCanceled();
            if (!cancelled) {
                TaskResult result = taskCompleter.task;
                result.setResult(data);
            } else {
                documentScript.markCancelled();
            }
        } catch (Exception e) {
            boolean load = ((TaskResult) taggedAdapter.target).isCanceled();
            if (load) {
                documentScript.markCancelled();
            } else {
                taskCompleter.task.setException(e);
            }
        }
    }
}
