/*
 * The text-recognition session shared by all recognizer users: its engine is started on first use
 * and stopped when the last user releases it, and its settings say which recognition model the
 * session runs.
 */
package app.inference;

import app.tasks.InitGuard;

public final class InferenceSession extends InitGuard {
    /** Set once any session has stopped its engine. */
    public static volatile boolean released;

    public final Engine engine;
    public final Settings settings;

    public InferenceSession(Engine engine, Settings settings) {
        this.engine = engine;
        this.settings = settings;
    }

    /** The recognition engine behind a session. */
    public interface Engine {
        void start() throws Exception;

        void stop();
    }

    /** What the session was created for. */
    public interface Settings {
        boolean useThickModel();
    }
}
