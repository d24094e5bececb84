package cn.belrilia.common.framework.database.mybatis;

import org.apache.ibatis.mapping.MappedStatement;

import tk.mybatis.mapper.additional.insert.InsertListProvider;
import tk.mybatis.mapper.mapperhelper.MapperHelper;

/**
 * SQL of {@link InsertList2Mapper#insertList2}: tk.mybatis looks the provider method up by the
 * mapper method's name, so this names the additional InsertListProvider's SQL insertList2.
 */
public class InsertList2Provider extends InsertListProvider {

    public InsertList2Provider(Class<?> mapperClass, MapperHelper mapperHelper) {
        super(mapperClass, mapperHelper);
    }

    public String insertList2(MappedStatement ms) {
        return insertList(ms);
    }
}
