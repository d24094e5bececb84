package cn.belrilia.common.framework.database.mybatis;

import java.util.Set;

import org.apache.ibatis.mapping.MappedStatement;

import tk.mybatis.mapper.entity.EntityColumn;
import tk.mybatis.mapper.mapperhelper.EntityHelper;
import tk.mybatis.mapper.mapperhelper.MapperHelper;
import tk.mybatis.mapper.mapperhelper.MapperTemplate;
import tk.mybatis.mapper.mapperhelper.SqlHelper;

/**
 * SQL of {@link IdsMapper}. The id column is the entity's single {@code @Id} column, or else the
 * column of its {@code id} property. An entity with neither still starts; its statements fail when
 * called.
 */
public class IdsProvider extends MapperTemplate {

    public IdsProvider(Class<?> mapperClass, MapperHelper mapperHelper) {
        super(mapperClass, mapperHelper);
    }

    public String selectByIds(MappedStatement ms) {
        Class<?> entityClass = getEntityClass(ms);
        setResultType(ms, entityClass);
        return SqlHelper.selectAllColumns(entityClass) + SqlHelper.fromTable(entityClass, tableName(entityClass))
                + whereIdIn(entityClass);
    }

    public String deleteByIds(MappedStatement ms) {
        Class<?> entityClass = getEntityClass(ms);
        return SqlHelper.deleteFromTable(entityClass, tableName(entityClass)) + whereIdIn(entityClass);
    }

    /** Thrown from the statement of an entity without an id column (see {@link #whereIdIn}). */
    public static boolean noIdColumn(String entity) {
        throw new IllegalStateException(entity + " has no @Id field and no id property: selectByIds/deleteByIds cannot be used");
    }

    /**
     * {@code WHERE id IN (?, ?, ...)} with one parameter per id of the list; a list without ids
     * matches nothing.
     */
    private static String whereIdIn(Class<?> entityClass) {
        EntityColumn id = idColumn(entityClass);
        if (id == null) {
            return " <bind name=\"_noIdColumn\" value=\"@" + IdsProvider.class.getName() + "@noIdColumn('"
                    + entityClass.getName() + "')\"/>";
        }
        return " <where><choose>"
                + "<when test=\"_parameter != null and _parameter.trim() != ''\">"
                + id.getColumn() + " IN <foreach collection=\"_parameter.split(',')\" item=\"_id\" open=\"(\" separator=\",\" close=\")\">"
                + "#{_id}</foreach></when>"
                + "<otherwise>1 = 0</otherwise></choose></where>";
    }

    private static EntityColumn idColumn(Class<?> entityClass) {
        Set<EntityColumn> pk = EntityHelper.getPKColumns(entityClass);
        EntityColumn byName = null;
        for (EntityColumn column : EntityHelper.getColumns(entityClass)) {
            if ("id".equals(column.getProperty())) {
                byName = column;
            }
        }
        if (pk.size() == 1 && pk.iterator().next().isId()) {
            return pk.iterator().next();
        }
        return byName;
    }
}
