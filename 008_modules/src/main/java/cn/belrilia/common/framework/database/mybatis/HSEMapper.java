package cn.belrilia.common.framework.database.mybatis;

import tk.mybatis.mapper.common.Mapper;
import tk.mybatis.mapper.common.MySqlMapper;

/**
 * Base of every tk.mybatis mapper of the health programs; the programs' {@code @MapperScan} takes it
 * as marker interface. It brings the single-table CRUD and Example methods of {@link Mapper}, the
 * look-ups by a comma-separated id list of {@link IdsMapper}, {@code insertList} of
 * {@link MySqlMapper} (the database generates the keys) and {@link InsertList2Mapper#insertList2}
 * (the ids the caller set, e.g. snowflake ids, are written too).
 */
public interface HSEMapper<T> extends Mapper<T>, MySqlMapper<T>, IdsMapper<T>, InsertList2Mapper<T> {
}
