// Stand-in for Minecraft's TypedActionResult: a pass or fail carrying a value.
package net.minecraft;

public class class_1271<T> {
    public final boolean failed;
    public final T value;

    private class_1271(boolean failed, T value) {
        this.failed = failed;
        this.value = value;
    }

    public static <T> class_1271<T> method_22430(T value) { return new class_1271<>(false, value); }
    public static <T> class_1271<T> method_22431(T value) { return new class_1271<>(true, value); }
}
