/*
 * Declares a service that runs the query held in a SqlModel and wraps the result in ResponseData.
 * It can also export the result rows as insertion-ordered maps, list the columns a parsed
 * JSqlParser Select touches as table.column strings, and map table names to column lists.
 */
package cn.belrilia.modules.health.supervise.service.basic;

import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.health.supervise.entity.basic.SqlModel;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import net.sf.jsqlparser.statement.select.Select;

public interface ISqlService extends IBaseService<Company> {

    /**
     * Exposes a ThreadLocal holding a SqlModel, so each thread sees its own value. On pooled
     * threads a value stays until it is removed.
     */
    ThreadLocal<SqlModel> getContext();
    /**
     * 查询sql结果
     */
    ResponseData<Object> getQueryResult(SqlModel sqlModel);

    /**
     * 导出sql查询结果
     */
    List<LinkedHashMap<String, Object>> exportQueryResult(SqlModel sqlModel);

    /**
     * 初始化当前sql涉及的表字段(格式化成表名.字段)
     */
    LinkedHashSet<String> getFormattedTableColumnNames(Select statement);

    /**
     * 获取表结构
     */
    Map<String, List<String>> tableStructure(SqlModel sqlModel);

}
