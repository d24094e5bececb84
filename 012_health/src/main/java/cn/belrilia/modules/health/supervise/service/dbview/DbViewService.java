package cn.belrilia.modules.health.supervise.service.dbview;

import java.sql.SQLException;

/**
 * 数据库服务层
 */
public interface DbViewService {
    /**
     * 执行select 语句
     */
    DbResult executeSql(String sql) throws SQLException;
}
