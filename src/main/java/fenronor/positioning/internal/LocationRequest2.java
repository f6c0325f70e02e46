package fenronor.positioning.internal;

public interface LocationRequest2 {
    long getElapsedTime();
}
