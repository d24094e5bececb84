package cn.belrilia.modules.health.supervise.dao.basic;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.datacentre.entity.Company;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.springframework.transaction.annotation.Transactional;

/**
 * 使用允许的字段，可以在这里添加自定义sql
 */
@Transactional(readOnly = true)
public interface SqlMapper extends HSEMapper<Company> {
    /**
     * 查询sql返回记录总数
     *
     * @param sqlStr
     * @return
     */
    @Select("<script>" +
            "SELECT COUNT(0) FROM (${sql}) AS temp_table" +
            "</script>")
    long countQueryResult(@Param("sql") String sqlStr);

    /**
     * 根据sql语句查询数据
     *
     * @param sql
     * @return
     */
    @Select("<script>" +
            "${sql}" +
            "</script>")
    List<LinkedHashMap<String, Object>> getQueryResult(@Param("sql") String sql);

    /**
     * 内部自定义查询
     *
     * @param sql 自定义查询语句
     * @return 当前查询sql（查哪些字段，有顺序）
     */
    @Select("<script>" +
            "${sql}" +
            "</script>")
    LinkedHashSet<String> innerCustomQuery(@Param("sql") String sql);
}
