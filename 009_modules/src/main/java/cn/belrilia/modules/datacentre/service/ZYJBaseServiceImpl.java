/*
 * Generic base for entity services over a tk.mybatis mapper M of entity T. Reads run in the
 * read-only transaction declared on the class, while each method that writes opts into a writable
 * one. Audit fields createBy, createDate, updateBy, updateDate and isValid are found by name
 * through reflection and filled only when the entity has them, and entities with isValid are
 * soft-deleted instead of removed. Bulk writes use a separate batch-mode SqlSession opened from
 * the injected factory.
 */
package cn.belrilia.modules.datacentre.service;

import cn.belrilia.modules.platform.core.framework.mybatis.ZYJMapper;
import cn.belrilia.modules.platform.core.framework.service.IBaseService;
import cn.hutool.core.convert.Convert;
import cn.hutool.core.util.ReflectUtil;
import cn.hutool.core.util.StrUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.BiFunction;

import org.apache.ibatis.session.ExecutorType;
import org.apache.ibatis.session.SqlSession;
import org.apache.ibatis.session.SqlSessionFactory;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.GenericTypeResolver;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.TransactionSynchronizationManager;

import tk.mybatis.mapper.entity.Example;

/**
 * 数据中心实体service基类
 */
@Transactional(readOnly = true)
public abstract class ZYJBaseServiceImpl<M extends ZYJMapper<T>, T> implements IBaseService<T> {
    protected final Logger logger = LogManager.getLogger(getClass());

    @Autowired
    protected M dao;

    @Autowired
    private SqlSessionFactory sqlSessionFactory;

    @SuppressWarnings("unchecked")
    protected Class<T> getEntityClass() {
        // Index 1 picks T out of <M, T>; e.g. CompanyServiceImpl, declared over <CompanyMapper,
        // Company>, yields Company.class.
        return (Class<T>) GenericTypeResolver.resolveTypeArguments(getClass(), ZYJBaseServiceImpl.class)[1];
    }

    @Override
    public T getById(Long id) {
        return id == null ? null : dao.selectByPrimaryKey(id);
    }

    @Override
    public T getById(Long id, Long ownerId) {
        // Without an owner this is a plain key lookup; with one, a row created by someone else
        // yields null.
        if (ownerId == null) {
            return getById(id);
        }
        Example example = new Example(getEntityClass());
        example.createCriteria().andEqualTo("id", id).andEqualTo("createBy", ownerId);
        return getOneByExample(example);
    }

    @Override
    @Transactional
    public T add(T entity) {
        dao.insertSelective(entity);
        return entity;
    }

    @Override
    @Transactional
    public T add(T entity, Long createBy) {
        // Fills createBy, createDate, updateBy and updateDate; insertSelective then writes only
        // non-null properties, so database defaults apply to the rest.
        setCreateInfo(entity, createBy);
        setUpdateInfo(entity, createBy);
        return add(entity);
    }

    @Override
    @Transactional
    public Integer update(T entity) {
        // Selective update: null properties are left out of the SET clause, so a sparsely filled
        // entity changes only the columns it sets.
        return dao.updateByPrimaryKeySelective(entity);
    }

    @Override
    @Transactional
    public Integer update(T entity, Long updateBy) {
        setUpdateInfo(entity, updateBy);
        return update(entity);
    }

    @Override
    @Transactional
    public Integer updateByPrimaryKey(T entity, Long updateBy) {
        setUpdateInfo(entity, updateBy);
        // Unlike update, writes every column, so null properties overwrite stored values.
        return dao.updateByPrimaryKey(entity);
    }

    /**
     * 有isValid字段的实体置为无效，否则物理删除
     */
    @Override
    @Transactional
    public Integer delete(T entity, Long updateBy) {
        if (ReflectUtil.getField(entity.getClass(), "isValid") == null) {
            return dao.delete(entity);
        }
        // The soft delete goes through update(entity, updateBy), so updateBy and updateDate are
        // stamped too and only non-null fields are written.
        setFieldValue(entity, "isValid", false);
        return update(entity, updateBy);
    }

    @Override
    @Transactional
    public Integer deleteById(Long id, Long updateBy) {
        T entity = getById(id);
        // A missing ID returns 0 without a delete attempt.
        return entity == null ? 0 : delete(entity, updateBy);
    }

    @Override
    public List<T> getListByIds(String ids) {
        // Splits on commas, trimming and dropping empty parts: "1, 2,,3" gives ["1", "2", "3"],
        // and a blank string gives an empty list with no query.
        List<String> idList = StrUtil.split(ids, ',', true, true);
        if (idList.isEmpty()) {
            return new ArrayList<>();
        }
        Class<T> entityClass = getEntityClass();
        Class<?> idType = ReflectUtil.getField(entityClass, "id").getType();
        List<Object> values = new ArrayList<>();
        // Each part is converted to the id field's type, so for a Long id the IN list holds 1L, 2L
        // and 3L.
        idList.forEach(s -> values.add(Convert.convert(idType, s)));
        Example example = new Example(entityClass);
        example.createCriteria().andIn("id", values);
        return dao.selectByExample(example);
    }

    public T getOneByExample(Example example) {
        List<T> list = dao.selectByExample(example);
        // Takes the first row when several match; no ordering is added, so which one is left to
        // the database.
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    public List<T> getListByExample(Example example) {
        return dao.selectByExample(example);
    }

    public int getCountByExample(Example example) {
        return dao.selectCountByExample(example);
    }

    /**
     * 填写创建人、创建时间，有效标志为空时置为有效
     */
    public void setCreateInfo(T entity, Long createBy) {
        if (createBy != null) {
            setFieldValue(entity, "createBy", createBy);
        }
        setFieldValue(entity, "createDate", new Date());
        // An explicit false is kept; only a null isValid becomes true.
        if (ReflectUtil.getField(entity.getClass(), "isValid") != null && ReflectUtil.getFieldValue(entity, "isValid") == null) {
            setFieldValue(entity, "isValid", true);
        }
    }

    /**
     * 填写更新人、更新时间
     */
    public void setUpdateInfo(T entity, Long updateBy) {
        if (updateBy != null) {
            setFieldValue(entity, "updateBy", updateBy);
        }
        setFieldValue(entity, "updateDate", new Date());
    }

    /**
     * 批量更新或插入，每1000条刷新一次
     */
    @Transactional(readOnly = false)
    public <E, K, R> int batchUpdateOrInsert(List<E> dataList, Class<K> mapperClass, BiFunction<E, K, R> function) {
        return batchUpdateOrInsert(dataList, mapperClass, function, 1000);
    }

    /**
     * 以批处理会话的mapper逐条执行function，每batchCount条刷新一次；出错时回滚
     *
     * @return 处理的条数
     */
    @Transactional(readOnly = false)
    public <E, K, R> int batchUpdateOrInsert(List<E> dataList, Class<K> mapperClass, BiFunction<E, K, R> function, int batchCount) {
        int i = 0;
        SqlSession batchSqlSession = sqlSessionFactory.openSession(ExecutorType.BATCH);
        try {
            K mapper = batchSqlSession.getMapper(mapperClass);
            for (E data : dataList) {
                function.apply(data, mapper);
                // Flushes every batchCount rows and after the last one: 2500 rows with batchCount
                // 1000 flush at 1000, 2000 and 2500. An empty list never flushes and returns 0.
                if (++i % batchCount == 0 || i == dataList.size()) {
                    batchSqlSession.flushStatements();
                }
            }
            // 非事务环境下强制commit
            batchSqlSession.commit(!TransactionSynchronizationManager.isSynchronizationActive());
        } catch (Exception e) {
            logger.error("批量更新或插入失败", e);
            // Rolls back the batch session, then rethrows so Spring's transactional proxy also
            // sees the runtime exception.
            batchSqlSession.rollback();
            throw e;
        } finally {
            batchSqlSession.close();
        }
        // On success this equals dataList.size().
        return i;
    }

    /**
     * Names the entity lacks are skipped silently, and the value is converted to the field's type,
     * e.g. a Long 12 put into a String field becomes "12".
     */
    private static void setFieldValue(Object entity, String name, Object value) {
        Field field = ReflectUtil.getField(entity.getClass(), name);
        if (field != null) {
            ReflectUtil.setFieldValue(entity, field, Convert.convert(field.getType(), value));
        }
    }
}
