/*
 * Contract for a pausable, resumable, clearable task with queryable lifecycle state.
 */
package unnamed;

public interface Playable {
    void clear();

    boolean isFinished();

    boolean isIdle();

    boolean isReady();

    boolean isRunning();

    boolean isSameAs(Playable playable);

    void pause();

    void resume();
}
