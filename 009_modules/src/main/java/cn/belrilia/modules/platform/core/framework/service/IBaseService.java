/*
 * Defines generic fetch, add, update and delete operations on an entity type, with ids and user
 * ids given as Long. The default Integer overloads widen the value to Long, pass null through as a
 * null Long, and then call the Long version.
 */
package cn.belrilia.modules.platform.core.framework.service;

import java.util.List;

public interface IBaseService<T> {
    T getById(Long id);

    default T getById(Integer id) {
        // The cast picks the Long overload for null, which a bare null could not do; for example
        // getById(7) calls getById(7L).
        return (id == null) ? getById((Long)null) : getById(Long.valueOf(id.longValue()));
    }

    T getById(Long id, Long ownerId);

    T add(T entity);

    T add(T entity, Long createBy);

    default T add(T entity, Integer createBy) {
        return (createBy == null) ? add(entity, (Long)null) : add(entity, Long.valueOf(createBy.longValue()));
    }

    Integer update(T entity);

    Integer update(T entity, Long updateBy);

    default Integer update(T entity, Integer updateBy) {
        return (updateBy == null) ? update(entity, (Long)null) : update(entity, Long.valueOf(updateBy.longValue()));
    }

    /**
     * This default calls the Long overload declared just below, so an implementation only needs to
     * provide that one.
     */
    default Integer updateByPrimaryKey(T entity, Integer updateBy) {
        return (updateBy == null) ? updateByPrimaryKey(entity, (Long)null) : updateByPrimaryKey(entity, Long.valueOf(updateBy.longValue()));
    }

    Integer updateByPrimaryKey(T entity, Long updateBy);

    Integer delete(T entity, Long updateBy);

    Integer deleteById(Long id, Long updateBy);

    /**
     * All ids are passed in one String; its format is left to each implementation.
     */
    List<T> getListByIds(String ids);
}
