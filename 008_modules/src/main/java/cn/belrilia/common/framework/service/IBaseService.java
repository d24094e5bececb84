package cn.belrilia.common.framework.service;

import java.util.List;
import java.util.function.BiConsumer;

import tk.mybatis.mapper.entity.Example;

/**
 * Generic single-table operations that every service interface of the health programs exposes,
 * implemented by {@link BaseServiceImpl}. Writes that fill the audit columns take the id of the
 * user who makes the change.
 */
public interface IBaseService<T> {

    /** The row with this primary key, or null. */
    T getById(Long id);

    /** The rows whose primary key is in the comma-separated list. */
    List<T> getListByIds(String ids);

    List<T> getListByExample(Example example);

    /** Inserts the entity and returns it with its id. */
    T add(T entity);

    /** Inserts the entity as created by the user for the company (cid) and returns it with its id. */
    T add(T entity, Long createBy, Long cid);

    /** Updates the entity's non-null properties. */
    void update(T entity);

    /** Updates the entity's non-null properties as changed by the user. */
    void update(T entity, Long updateBy);

    /** Writes every column of the entity, nulls included, as changed by the user. */
    void updateByPrimaryKey(T entity, Long updateBy);

    /** Physically deletes the rows matching the entity's non-null properties. */
    void delete(T entity);

    /** Marks the entity's row invalid (soft delete) as changed by the user. */
    void delete(T entity, Long updateBy);

    /**
     * Runs the operation for every item with a mapper of the given type, sending the statements to
     * the database in batches of 1000; see {@link BaseServiceImpl#batchUpdateOrInsert}. Only for
     * calls inside the program (the mapper cannot cross a Dubbo call).
     *
     * @return the rows the statements changed
     */
    <E, K, R> int batchUpdateOrInsert(List<E> data, Class<K> mapperClass, BatchOperation<E, K, R> operation);

    /** As {@link #batchUpdateOrInsert(List, Class, BatchOperation)}, for an operation that returns nothing. */
    <E, K> int batchUpdateOrInsert(List<E> data, Class<K> mapperClass, BiConsumer<E, K> operation);

    /** As {@link #batchUpdateOrInsert(List, Class, BatchOperation)}, in batches of batchSize statements. */
    <E, K, R> int batchUpdateOrInsert(List<E> data, Class<K> mapperClass, BatchOperation<E, K, R> operation, int batchSize);

    /** As {@link #batchUpdateOrInsert(List, Class, BiConsumer)}, in batches of batchSize statements. */
    <E, K> int batchUpdateOrInsert(List<E> data, Class<K> mapperClass, BiConsumer<E, K> operation, int batchSize);
}
