// Stand-in host: Forge's LazyOptional. Plain stand-in: a capability that may be absent, its value
// made on first use.
package net.minecraftforge.common.util;

import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;

/** A value that may be absent, resolved when first asked for. */
public final class LazyOptional<T> {
    private static final LazyOptional<Void> EMPTY = new LazyOptional<>(null);

    private final Supplier<T> supplier;
    private T resolved;

    private LazyOptional(Supplier<T> supplier) {
        this.supplier = supplier;
    }

    /** of */
    public static <T> LazyOptional<T> of(Supplier<T> supplier) {
        return supplier == null ? empty() : new LazyOptional<>(supplier);
    }

    /** empty */
    @SuppressWarnings("unchecked")
    public static <T> LazyOptional<T> empty() {
        return (LazyOptional<T>) EMPTY;
    }

    /** resolve: the value, or empty when absent */
    public Optional<T> resolve() {
        if (supplier == null) return Optional.empty();
        if (resolved == null) resolved = supplier.get();
        return Optional.ofNullable(resolved);
    }

    /** map */
    public <U> LazyOptional<U> map(Function<? super T, ? extends U> mapper) {
        Optional<T> value = resolve();
        if (value.isEmpty()) return empty();
        U mapped = mapper.apply(value.get());
        return mapped == null ? empty() : of(() -> mapped);
    }

    /** orElse */
    public T orElse(T other) {
        return resolve().orElse(other);
    }
}
