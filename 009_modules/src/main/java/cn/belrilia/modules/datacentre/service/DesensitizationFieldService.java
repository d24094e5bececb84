/*
 * Returns the decrypted value of one column for one row. It loads a stored SQL template by code
 * and system scope, checks the template text, runs it as a prepared statement bound to a single
 * id, and decrypts the column named by the template record. A configuration property chooses the
 * online or offline version of the template. The parameter names parsed from the template decide
 * both how the placeholders are rewritten and the order in which values are bound.
 */
package cn.belrilia.modules.datacentre.service;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.StrUtil;
import cn.belrilia.encrypt.spring.utils.SpringEncryptUtils;
import cn.belrilia.modules.datacentre.dao.DesensitizationFieldMapper;
import cn.belrilia.modules.sys.entity.DesensitizationField;
import cn.belrilia.modules.sys.enumd.UserSystemWideEnum;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Pattern;

import javax.cn.belrilia.modules.health.exception.HealthException;
import javax.sql.DataSource;

import lombok.RequiredArgsConstructor;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
@RequiredArgsConstructor
public class DesensitizationFieldService {

    /**
     * Only the value "pro", in any letter case, selects sqlOnline; the default dev and every other
     * value select sqlOffline.
     */
    @Value("${desensitization_show_online_or_offline_env:dev}")
    private String desensitizationShowOnlineOrOfflineEnv;

    private final DesensitizationFieldMapper desensitizationFieldMapper;
    /**
     * Queries run on connections taken directly from this DataSource, outside the mapper layer,
     * and each call opens and closes its own connection.
     */
    private final DataSource dataSource; // 注入数据源

    @SuppressWarnings({"SqlNoDataSourceInspection", "SqlResolve"})
    public String executeSafeQuery(String code, Long id, UserSystemWideEnum wideEnum) {
        if (StrUtil.isBlank(code)) {
            throw new HealthException("模板编码不能为空");
        }
        if (Objects.isNull(id)) {
            throw new HealthException("id不能为空");
        }
        if (Objects.isNull(wideEnum)) {
            throw new HealthException("UserSystemWideEnum不能为空");
        }

        // 1. 从配置加载模板
        DesensitizationField field = desensitizationFieldMapper.getByCodeAndSystemWide(code, wideEnum.getCode());
        if (Objects.isNull(field)) {
            throw new HealthException("未找到对应的模板: " + code);
        }

        String sqlTemplate = "pro".equalsIgnoreCase(desensitizationShowOnlineOrOfflineEnv) ? field.getSqlOnline() : field.getSqlOffline();

        // Every exception thrown in this block, including the HealthException and
        // SecurityException checks, is rethrown wrapped in a RuntimeException, so callers see only
        // the wrapper.
        try {
            // 2. 安全校验
            validateSqlTemplate(sqlTemplate, field);

            Map<String, Object> params = new HashMap<>();
            // Id is the only parameter supplied, so the template must name exactly one parameter.
            // A template that uses :id twice parses two names and fails the count check.
            params.put("id", id);

            // 3. 执行参数化查询
            List<Map<String, Object>> rstList = executeParameterizedQuery(sqlTemplate, params);
            // No rows gives null; more than one row is an error, because the result must be a
            // single value.
            if (CollUtil.isEmpty(rstList)) {
                return null;
            }
            if (!(rstList.size() == 1)) {
                throw new HealthException("根据模板查询结果异常");
            }
            // The column is looked up by the exact name the driver reports for it, so
            // originalFieldName must match that name, including letter case.
            Object o1 = rstList.get(0).get(field.getOriginalFieldName());
            if (Objects.isNull(o1)) {
                return null;
            }
            // A non-null value is decrypted from its string form.
            return SpringEncryptUtils.decrypt(o1.toString());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * All checks are plain text matches on the lower-cased template. With table users and field
     * name, "select name from s.users where id = :id" passes: it contains ".users " and " name ".
     * By contrast, "select t.name from s.users" fails the field check because "name" is not
     * surrounded by spaces.
     */
    private void validateSqlTemplate(String sqlTemplate, DesensitizationField field) {
        String lowerCaseSql = sqlTemplate.toLowerCase();

        // 检查危险关键字
        String dangerousKeywords = "\\b(drop|truncate|delete|update|insert|create|alter|execute)\\b";
        // Word boundaries mean a column such as updated_at does not match update, but any listed
        // word anywhere, even inside a string literal, rejects the template.
        if (Pattern.compile(dangerousKeywords).matcher(lowerCaseSql).find()) {
            throw new HealthException("模板包含危险操作");
        }

        // 检查是否包含 :id 参数
        if (!lowerCaseSql.contains(":id")) {
            throw new HealthException("只支持根据id查询（:id）");
        }

        // 检查是否包含 originalTableName
        if (!lowerCaseSql.contains("."+field.getOriginalTableName().toLowerCase()+" ")) {
            throw new HealthException("模板未查询指定的原始表名");
        }

        // 检查是否包含 originalFieldName
        if (!lowerCaseSql.contains(" "+field.getOriginalFieldName().toLowerCase()+" ")) {
            throw new HealthException("模板未查询指定的原始字段名");
        }

        // 检查是否包含未闭合的引号
        if (countOccurrences(sqlTemplate, "'") % 2 != 0) {
            // This check throws SecurityException instead of HealthException; the caller wraps
            // both in the same way.
            throw new SecurityException("模板包含未闭合的引号");
        }
    }

    /**
     * Each row becomes a map keyed by column name; if two columns share a name, the later one
     * overwrites the earlier in that row.
     */
    private List<Map<String, Object>> executeParameterizedQuery(String sqlTemplate, Map<String, Object> params) throws SQLException {
        List<Map<String, Object>> result = new ArrayList<>();

        // 解析SQL中的参数名称
        List<String> paramNames = parseParameterNames(sqlTemplate);

        // 验证参数数量
        if (params != null && !params.isEmpty() && params.size() != paramNames.size()) {
            // The count check is skipped when params is null or empty, and the statement is then
            // prepared with no values bound.
            throw new IllegalArgumentException(
                    "参数数量不匹配，SQL需要 " + paramNames.size() +
                            " 个参数，但提供了 " + params.size() + " 个");
        }

        // try-with-resources closes the result set, statement and connection in reverse order,
        // even when reading fails.
        try (Connection conn = dataSource.getConnection();
             PreparedStatement pstmt = prepareStatement(conn, sqlTemplate, params, paramNames);
             ResultSet rs = pstmt.executeQuery()) {

            // 提取结果
            ResultSetMetaData metaData = rs.getMetaData();
            int columnCount = metaData.getColumnCount();

            while (rs.next()) {
                Map<String, Object> row = new HashMap<>();
                // JDBC column indexes start at 1, so the loop runs from 1 to columnCount
                // inclusive.
                for (int i = 1; i <= columnCount; i++) {
                    row.put(metaData.getColumnName(i), rs.getObject(i));
                }
                result.add(row);
            }
        }

        return result;
    }

    private PreparedStatement prepareStatement(Connection conn, String sqlTemplate, Map<String, Object> params, List<String> paramNames) throws SQLException {
        // 将命名参数转换为JDBC预编译参数形式
        String preparedSql = sqlTemplate;
        for (String paramName : paramNames) {
            preparedSql = preparedSql.replace(":" + paramName, "?");
        }

        PreparedStatement pstmt = conn.prepareStatement(preparedSql);

        // 如果没有参数，直接返回
        if (params == null || params.isEmpty()) {
            return pstmt;
        }

        // 按照SQL定义的参数顺序设置参数值
        for (int i = 0; i < paramNames.size(); i++) {
            String paramName = paramNames.get(i);
            Object value = params.get(paramName);

            // Values are bound by position in the parsed name list, with list index i becoming
            // JDBC index i + 1; a name missing from params is bound as SQL NULL.
            if (value == null) {
                pstmt.setNull(i + 1, Types.NULL);
            } else if (value instanceof String) {
                pstmt.setString(i + 1, (String) value);
            } else if (value instanceof Integer) {
                pstmt.setInt(i + 1, (Integer) value);
            } else if (value instanceof Long) {
                pstmt.setLong(i + 1, (Long) value);
            } else if (value instanceof java.util.Date) {
                // java.util.Date values are bound as Timestamp so that the time part is kept.
                pstmt.setTimestamp(i + 1, new Timestamp(((java.util.Date) value).getTime()));
            }
            // 可根据需要添加其他类型支持
            else {
                pstmt.setObject(i + 1, value);
            }
        }

        return pstmt;
    }

    /**
     * 解析SQL中的命名参数名称(:paramName格式)
     */
    private List<String> parseParameterNames(String sql) {
        List<String> paramNames = new ArrayList<>();
        int pos = 0;

        // A colon preceded by a backslash is skipped. A colon followed by identifier characters
        // yields a name, so "where id = :id" gives "id". A bare colon is passed over.
        while ((pos = sql.indexOf(':', pos)) >= 0) {
            // 忽略转义的冒号
            if (pos > 0 && sql.charAt(pos - 1) == '\\') {
                pos++;
                continue;
            }

            // 找到参数名称的结束位置
            int end = pos + 1;
            while (end < sql.length() && Character.isJavaIdentifierPart(sql.charAt(end))) {
                end++;
            }

            if (end > pos + 1) {
                paramNames.add(sql.substring(pos + 1, end));
                pos = end;
            } else {
                // 单独的冒号，不是命名参数
                pos++;
            }
        }

        return paramNames;
    }

    private int countOccurrences(String str, String subStr) {
        int count = 0;
        int pos = 0;
        // Moving past each match by the substring's length counts non-overlapping matches; for a
        // single quote this counts every quote, so 'a''b' gives 4.
        while ((pos = str.indexOf(subStr, pos)) != -1) {
            count++;
            pos += subStr.length();
        }
        return count;
    }

}
