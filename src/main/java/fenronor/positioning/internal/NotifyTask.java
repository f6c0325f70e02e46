/*
 * When run, calls onReady on the coordinator's current listener, fetched through
 * SignalCoordinator's static accessor.
 */
package fenronor.positioning.internal;

public final class NotifyTask implements Runnable {
    private SignalCoordinator owner;

    public NotifyTask(SignalCoordinator coordinator) {
        this.owner = coordinator;
    }

    @Override
    public final void run() {
        SignalCoordinator.listener(this.owner).onReady();
    }
}
