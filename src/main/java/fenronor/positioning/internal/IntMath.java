/*
 * Static integer helpers using Java's truncating division; previousIndex steps back with
 * wraparound, so index 0 of size 5 gives 4.
 */
package fenronor.positioning.internal;

public final class IntMath {

    public static int divide(int a, int b) {
        return a / b;
    }

    public static int remainder(int a, int b) {
        return a % b;
    }

    public static int multiplyAdd(int a, int b, int c) {
        return a * c + b;
    }

    public static int previousIndex(int i, int size) {
        return (i + size - 1) % size;
    }
}
