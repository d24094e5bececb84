package cn.belrilia.common.framework.service;

import java.util.function.BiConsumer;

/**
 * What {@link IBaseService#batchUpdateOrInsert} does with one item and the batch session's mapper,
 * for lambdas that return the mapper's result ({@code (item, mapper) -> mapper.insert(item)}).
 * Being a {@link BiConsumer} as well, it lets the overloads that take a BiConsumer (for lambdas
 * that return nothing) share one implementation, and it makes those lambdas that fit both pick
 * this one instead of being ambiguous.
 */
@FunctionalInterface
public interface BatchOperation<E, K, R> extends BiConsumer<E, K> {

    R apply(E item, K mapper);

    @Override
    default void accept(E item, K mapper) {
        apply(item, mapper);
    }
}
