/*
 * Static facade for Kotlin map helpers: each method forwards its arguments unchanged to
 * MapsKt__MapsKt or MapsKt__MapsJVMKt and returns that result. Because it extends MapsKt___MapsKt,
 * the inherited static members are reachable through this one class name too. It has no fields or
 * state of its own.
 */
package kotlin.collections;

import java.util.Comparator;
import java.util.Map;
import java.util.SortedMap;

import kotlin.Pair;
import kotlin.PublishedApi;
import kotlin.SinceKotlin;

import org.jetbrains.annotations.NotNull;

public final class MapsKt extends MapsKt___MapsKt {

    /**
     * The private constructor stops instantiation, so the class is used only through its static
     * methods.
     */
    private MapsKt() {
    }

    @PublishedApi
    public static int mapCapacity(int expectedSize) {
        return MapsKt__MapsJVMKt.mapCapacity(expectedSize);
    }

    @NotNull
    public static Map emptyMap() {
        return MapsKt__MapsKt.emptyMap();
    }

    @NotNull
    public static Map mapOf(@NotNull Pair... pairs) {
        return MapsKt__MapsKt.mapOf(pairs);
    }


    @PublishedApi
    @SinceKotlin(version = "1.3")
    @NotNull
    public static Map build(@NotNull Map builder) {
        return MapsKt__MapsJVMKt.build(builder);
    }

    @PublishedApi
    @SinceKotlin(version = "1.3")
    @NotNull
    public static Map createMapBuilder(int capacity) {
        return MapsKt__MapsJVMKt.createMapBuilder(capacity);
    }

    @NotNull
    public static SortedMap toSortedMap(@NotNull Map $this$toSortedMap, @NotNull Comparator comparator) {
        return MapsKt__MapsJVMKt.toSortedMap($this$toSortedMap, comparator);
    }

    /**
     * A single pair goes to the JVM helper, while the vararg overload above goes to the common
     * helper.
     */
    @NotNull
    public static Map mapOf(@NotNull Pair pair) {
        return MapsKt__MapsJVMKt.mapOf(pair);
    }

    @NotNull
    public static Map plus(@NotNull Map $this$plus, @NotNull Map map) {
        return MapsKt__MapsKt.plus($this$plus, map);
    }


    @NotNull
    public static Map toMap(@NotNull Iterable $this$toMap) {
        return MapsKt__MapsKt.toMap($this$toMap);
    }
}
