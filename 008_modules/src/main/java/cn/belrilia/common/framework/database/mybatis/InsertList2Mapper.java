package cn.belrilia.common.framework.database.mybatis;

import java.util.List;

import org.apache.ibatis.annotations.InsertProvider;

import tk.mybatis.mapper.annotation.RegisterMapper;

/**
 * Batch insert in one statement that writes every insertable column, the id included, so rows
 * keep the ids the caller assigned (unlike {@code MySqlMapper.insertList}, which leaves the id to
 * the database).
 */
@RegisterMapper
public interface InsertList2Mapper<T> {

    /**
     * Inserts all rows of the list in one INSERT ... VALUES (...), (...) statement. The list must
     * not be empty.
     *
     * @return the number of rows inserted
     */
    @InsertProvider(type = InsertList2Provider.class, method = "dynamicSQL")
    int insertList2(List<? extends T> recordList);
}
