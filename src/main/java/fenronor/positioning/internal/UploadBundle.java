package fenronor.positioning.internal;

public final class UploadBundle {
  public final PendingUploader service;
  private final EventTracker executor;

  public UploadBundle(EventTracker executor, PendingUploader service) {
    this.executor = executor;
    this.service = service;
  }

}
