package fenronor.positioning.internal;

public interface ConfigValue {
    int readFirst();
    int readSecond();
    int readThird();
    int readFourth();
}
