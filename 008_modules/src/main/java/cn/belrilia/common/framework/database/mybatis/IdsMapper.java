package cn.belrilia.common.framework.database.mybatis;

import java.util.List;

import org.apache.ibatis.annotations.DeleteProvider;
import org.apache.ibatis.annotations.SelectProvider;

import tk.mybatis.mapper.annotation.RegisterMapper;

/**
 * Rows by a comma-separated list of ids, e.g. {@code "1,2,3"}. Unlike tk.mybatis' own IdsMapper,
 * which refuses at start-up every entity that does not have exactly one {@code @Id} field, this one
 * also serves entities that name no {@code @Id} but have an {@code id} property, and it passes each
 * id as a statement parameter instead of pasting the list into the SQL.
 */
@RegisterMapper
public interface IdsMapper<T> {

    @SelectProvider(type = IdsProvider.class, method = "dynamicSQL")
    List<T> selectByIds(String ids);

    @DeleteProvider(type = IdsProvider.class, method = "dynamicSQL")
    int deleteByIds(String ids);
}
