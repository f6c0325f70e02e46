package fenronor.positioning.internal;

public interface Gate {
  long[] sampleValues = { 1, 2 };

  boolean isActive();
}
