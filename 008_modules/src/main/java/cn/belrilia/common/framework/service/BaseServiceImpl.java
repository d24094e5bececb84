package cn.belrilia.common.framework.service;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.snowflake.IdWorker;

import cn.hutool.core.convert.Convert;
import cn.hutool.core.util.ReflectUtil;
import cn.hutool.core.util.StrUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.BiConsumer;

import org.apache.ibatis.executor.BatchResult;
import org.apache.ibatis.session.ExecutorType;
import org.apache.ibatis.session.SqlSession;
import org.apache.ibatis.session.SqlSessionFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * Generic single-table service over a tk.mybatis mapper. Subclasses reach the mapper as
 * {@link #dao} and the id generator as {@link #idworker}.
 * <p>
 * The audit columns are filled by property name where the entity has them: {@code id},
 * {@code cid}, {@code createBy}, {@code createDate}, {@code updateBy}, {@code updateDate} and
 * {@code isValid}. Values are converted to the property's type, so a {@code LocalDateTime}
 * updateDate is filled as well as a {@code Date} one; an entity without such a property is left
 * alone.
 */
@Transactional(readOnly = true)
public abstract class BaseServiceImpl<M extends HSEMapper<T>, T> implements IBaseService<T> {

    /** Statements sent to the database per round trip by {@link #batchUpdateOrInsert}. */
    private static final int DEFAULT_BATCH_SIZE = 1000;

    protected final Logger logger = LoggerFactory.getLogger(getClass());

    @Autowired
    protected M dao;

    @Autowired
    protected IdWorker idworker;

    @Autowired
    private SqlSessionFactory sqlSessionFactory;

    /** The setting {@code isActualize}: "true" switches on the actualize behaviour of the services. */
    @Value("${isActualize:false}")
    protected String isActualize;

    /** The setting {@code isSharingSystem}: "true" switches on the shared-system behaviour of the services. */
    @Value("${isSharingSystem:false}")
    protected String isSharingSystem;

    // ----- reads -----

    /** The row with this primary key, or null (also for a null id). */
    @Override
    public T getById(Long id) {
        return id == null ? null : dao.selectByPrimaryKey(id);
    }

    /** The rows whose primary key is in the comma-separated list; empty for a blank list. */
    @Override
    public List<T> getListByIds(String ids) {
        if (StrUtil.isBlank(ids)) {
            return new ArrayList<>();
        }
        return dao.selectByIds(ids);
    }

    @Override
    public List<T> getListByExample(Example example) {
        return dao.selectByExample(example);
    }

    /** The first row the example finds, or null. */
    public T getOneByExample(Example example) {
        List<T> list = dao.selectByExample(example);
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    public int getCountByExample(Example example) {
        return dao.selectCountByExample(example);
    }

    // ----- writes -----

    /**
     * Inserts the non-null properties and returns the same entity, which now carries its id: a
     * missing id is drawn from the snowflake generator. Missing create/update dates are set to now
     * and a missing isValid to true.
     */
    @Override
    @Transactional(readOnly = false)
    public T add(T entity) {
        if (entity == null) {
            return null;
        }
        if (hasProperty(entity, "id") && ReflectUtil.getFieldValue(entity, "id") == null) {
            setProperty(entity, "id", idworker.nextId());
        }
        Date now = new Date();
        setPropertyIfNull(entity, "createDate", now);
        setPropertyIfNull(entity, "updateDate", now);
        setPropertyIfNull(entity, "isValid", Boolean.TRUE);
        dao.insertSelective(entity);
        return entity;
    }

    /** {@link #add(Object)} with the creating user and, when given, the owning company (cid). */
    @Override
    @Transactional(readOnly = false)
    public T add(T entity, Long createBy, Long cid) {
        if (entity == null) {
            return null;
        }
        setCreateInfo(entity, createBy, cid);
        return add(entity);
    }

    /** Updates the non-null properties of the row with the entity's primary key. */
    @Override
    @Transactional(readOnly = false)
    public void update(T entity) {
        if (entity != null) {
            dao.updateByPrimaryKeySelective(entity);
        }
    }

    /** {@link #update(Object)} with updateBy and updateDate set first. */
    @Override
    @Transactional(readOnly = false)
    public void update(T entity, Long updateBy) {
        if (entity != null) {
            setUpdateInfo(entity, updateBy);
            update(entity);
        }
    }

    /** Writes every column of the row, nulls included, with updateBy and updateDate set first. */
    @Override
    @Transactional(readOnly = false)
    public void updateByPrimaryKey(T entity, Long updateBy) {
        if (entity != null) {
            setUpdateInfo(entity, updateBy);
            dao.updateByPrimaryKey(entity);
        }
    }

    /** Physically deletes the rows matching the entity's non-null properties. */
    @Override
    @Transactional(readOnly = false)
    public void delete(T entity) {
        if (entity != null) {
            dao.delete(entity);
        }
    }

    /**
     * Soft delete: sets isValid to false, updateBy and updateDate on the row with the entity's
     * primary key; the entity's other non-null properties are written too.
     */
    @Override
    @Transactional(readOnly = false)
    public void delete(T entity, Long updateBy) {
        if (entity != null) {
            setProperty(entity, "isValid", Boolean.FALSE);
            update(entity, updateBy);
        }
    }

    @Override
    @Transactional(readOnly = false)
    public <E, K, R> int batchUpdateOrInsert(List<E> data, Class<K> mapperClass, BatchOperation<E, K, R> operation) {
        return batchUpdateOrInsert(data, mapperClass, (BiConsumer<E, K>) operation, DEFAULT_BATCH_SIZE);
    }

    @Override
    @Transactional(readOnly = false)
    public <E, K> int batchUpdateOrInsert(List<E> data, Class<K> mapperClass, BiConsumer<E, K> operation) {
        return batchUpdateOrInsert(data, mapperClass, operation, DEFAULT_BATCH_SIZE);
    }

    @Override
    @Transactional(readOnly = false)
    public <E, K, R> int batchUpdateOrInsert(List<E> data, Class<K> mapperClass, BatchOperation<E, K, R> operation,
                                             int batchSize) {
        return batchUpdateOrInsert(data, mapperClass, (BiConsumer<E, K>) operation, batchSize);
    }

    /**
     * Runs the operation for every item on a mapper of a batch session, so the statements go to the
     * database batchSize at a time instead of one round trip each. The session takes the connection
     * of the current Spring transaction, if any, and commits with it. What the operation returns (a
     * mapper's count means nothing in a batch) is ignored.
     *
     * @return the rows the statements changed (a statement whose count the driver does not report
     * counts as one)
     */
    @Override
    @Transactional(readOnly = false)
    public <E, K> int batchUpdateOrInsert(List<E> data, Class<K> mapperClass, BiConsumer<E, K> operation, int batchSize) {
        if (data == null || data.isEmpty()) {
            return 0;
        }
        int flushSize = batchSize > 0 ? batchSize : DEFAULT_BATCH_SIZE;
        int changed = 0;
        try (SqlSession session = sqlSessionFactory.openSession(ExecutorType.BATCH)) {
            K mapper = session.getMapper(mapperClass);
            int pending = 0;
            for (E item : data) {
                operation.accept(item, mapper);
                if (++pending == flushSize) {
                    changed += countRows(session.flushStatements());
                    pending = 0;
                }
            }
            changed += countRows(session.flushStatements());
            session.commit();
        }
        return changed;
    }

    /** Whether the setting {@code isActualize} is "true". */
    protected boolean isActualize() {
        return "true".equals(isActualize);
    }

    /**
     * Drops the entity with this id from the in-memory entity cache. The programs keep no such
     * cache ({@code CacheTables.isUseCache} answers false for every table), so there is nothing to
     * drop; callers still call it after changes so that a cache, once switched on, stays correct.
     */
    protected void delFromMemoryCache(Long id) {
        // no entity is cached in memory
    }

    // ----- audit columns -----

    /**
     * Fills createBy/createDate and updateBy/updateDate (the creator is also the first updater),
     * sets isValid to true when it is null, and sets cid when one is given.
     */
    public void setCreateInfo(T entity, Long createBy, Long cid) {
        if (entity == null) {
            return;
        }
        Date now = new Date();
        setProperty(entity, "createBy", createBy);
        setProperty(entity, "createDate", now);
        setProperty(entity, "updateBy", createBy);
        setProperty(entity, "updateDate", now);
        setPropertyIfNull(entity, "isValid", Boolean.TRUE);
        if (cid != null) {
            setProperty(entity, "cid", cid);
        }
    }

    /** Sets updateBy to the user and updateDate to now. */
    public void setUpdateInfo(T entity, Long updateBy) {
        if (entity == null) {
            return;
        }
        setProperty(entity, "updateBy", updateBy);
        setProperty(entity, "updateDate", new Date());
    }

    // ----- helpers -----

    private static boolean hasProperty(Object entity, String name) {
        return ReflectUtil.getField(entity.getClass(), name) != null;
    }

    /** Sets the property, converted to its type, if the entity has it; a null value clears it. */
    private static void setProperty(Object entity, String name, Object value) {
        Field field = ReflectUtil.getField(entity.getClass(), name);
        if (field != null) {
            ReflectUtil.setFieldValue(entity, field, value == null ? null : Convert.convert(field.getType(), value));
        }
    }

    private static void setPropertyIfNull(Object entity, String name, Object value) {
        Field field = ReflectUtil.getField(entity.getClass(), name);
        if (field != null && ReflectUtil.getFieldValue(entity, field) == null) {
            ReflectUtil.setFieldValue(entity, field, Convert.convert(field.getType(), value));
        }
    }

    private static int countRows(List<BatchResult> results) {
        int rows = 0;
        for (BatchResult result : results) {
            for (int count : result.getUpdateCounts()) {
                rows += count >= 0 ? count : 1;
            }
        }
        return rows;
    }
}
