/*
 * Static checks over SQL parsed with JSQLParser, for a self-service query feature. They accept
 * only SELECT statements whose every table names a schema, detect star selections, WHERE-clause
 * subqueries and UNION operators, and build the result column names. getQueryInfoBySelect may
 * rename duplicate aliases inside the parsed statement before turning it back into SQL text, so
 * the returned string and name set always agree. No state is kept between calls; the name set and
 * counter map live only inside one getQueryInfoBySelect call.
 */
package cn.belrilia.modules.health.supervise.util;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.convert.Convert;
import cn.hutool.core.lang.Pair;
import cn.hutool.core.text.CharSequenceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.belrilia.exception.ServiceException;

import net.sf.jsqlparser.expression.Alias;
import net.sf.jsqlparser.expression.Expression;
import net.sf.jsqlparser.parser.CCJSqlParserUtil;
import net.sf.jsqlparser.schema.Table;
import net.sf.jsqlparser.statement.Statement;
import net.sf.jsqlparser.statement.select.AllColumns;
import net.sf.jsqlparser.statement.select.AllTableColumns;
import net.sf.jsqlparser.statement.select.PlainSelect;
import net.sf.jsqlparser.statement.select.Select;
import net.sf.jsqlparser.statement.select.SelectBody;
import net.sf.jsqlparser.statement.select.SelectExpressionItem;
import net.sf.jsqlparser.statement.select.SelectItem;
import net.sf.jsqlparser.statement.select.SelectItemVisitorAdapter;
import net.sf.jsqlparser.statement.select.SetOperation;
import net.sf.jsqlparser.statement.select.SetOperationList;
import net.sf.jsqlparser.statement.select.SubSelect;
import net.sf.jsqlparser.statement.select.UnionOp;
import net.sf.jsqlparser.util.TablesNamesFinder;
import net.sf.jsqlparser.util.deparser.ExpressionDeParser;

/**
 * <p>@description : 自助查询工具类</p>
 */
public class CustomQueryUtil {

    /**
     * Private because the class holds only static methods and is never instantiated.
     */
    private CustomQueryUtil() {

    }

    /**
     * 判断是否是查询语句<p/>
     * 解析失败时返回 false
     *
     * @param sql 脚本
     * @return true 是，false 否
     */
    public static Boolean isQueryScript(String sql) {
        // Null, empty or whitespace-only text is rejected before parsing is attempted.
        if (CharSequenceUtil.isBlank(sql)) {
            return Boolean.FALSE;
        }

        Statement statement;
        // Any parse failure becomes false, but the call below is outside the try, so the
        // ServiceException from the schema check still reaches the caller.
        try {
            statement = CCJSqlParserUtil.parse(sql);
        } catch (Exception exception) {
            return Boolean.FALSE;
        }

        return isQueryScript(statement);
    }

    /**
     * 判断是否是查询语句<p/>
     * 未指定库名时抛出ServiceException
     *
     * @param statement sql语句
     * @return true 是，false 否
     */
    public static Boolean isQueryScript(Statement statement) {
        if (statement == null) {
            return Boolean.FALSE;
        }

        // Only Select statements count; INSERT, UPDATE and any other statement return false
        // without the schema check.
        if (!(statement instanceof Select)) {
            return Boolean.FALSE;
        }

        // 如果未指定库名则报错
        new TablesNamesFinder() {
            @Override
            public void visit(Table table) {
                // The finder visits each table reference it walks, and the first one lacking a
                // schema aborts the walk. For example, 'select * from t' throws, while 'select *
                // from db.t' returns true.
                if (CharSequenceUtil.isBlank(table.getSchemaName())) {
                    throw new ServiceException("请指定库名进行查询！");
                }
            }
        }.getTableList(statement);

        // Reached only when no visited table lacked a schema name.
        return Boolean.TRUE;
    }

    /**
     * <p>@description : [自助配置]select是否查询所有字段 </p>
     */
    public static Boolean includeQueryAll(SelectBody selectBody) {
        // A single PlainSelect is wrapped in a one-element list so both body shapes share the list
        // overload.
        if (selectBody instanceof PlainSelect) {
            return includeQueryAll(CollUtil.toList((PlainSelect) selectBody));
        } else if (selectBody instanceof SetOperationList) {
            List<PlainSelect> plainSelectList = new ArrayList<>();
            SetOperationList setOperationList = (SetOperationList) selectBody;
            // Only direct PlainSelect branches are collected; a branch of any other body type is
            // skipped and never checked.
            for (SelectBody subSelectBody : setOperationList.getSelects()) {
                if (subSelectBody instanceof PlainSelect) {
                    plainSelectList.add((PlainSelect) subSelectBody);
                }
            }
            return includeQueryAll(plainSelectList);
        } else {
            // Any other body type reports false.
            return Boolean.FALSE;
        }
    }

    /**
     * <p>@description : [自助配置]select是否查询所有字段 </p>
     */
    public static Boolean includeQueryAll(List<PlainSelect> plainSelectList) {
        for (PlainSelect plainSelect : plainSelectList) {
            // 判断查询所有字段 如 select * 或 select t.*
            for (SelectItem selectItem : plainSelect.getSelectItems()) {
                // One-element array so the anonymous visitor can set a flag the enclosing method
                // reads; it is recreated for each item.
                boolean[] containsAllColumns = {Boolean.FALSE};
                selectItem.accept(new SelectItemVisitorAdapter() {
                    @Override
                    public void visit(AllColumns columns) {
                        containsAllColumns[0] = Boolean.TRUE;
                    }

                    @Override
                    public void visit(AllTableColumns columns) {
                        containsAllColumns[0] = Boolean.TRUE;
                    }
                });
                // Returns at the first star item, so 'select a, t.* from x' is true once the
                // second item is visited.
                if (containsAllColumns[0]) {
                    return Boolean.TRUE;
                }
            }
        }

        return Boolean.FALSE;
    }

    /**
     * <p>@description : [自助配置]select是否有子查询 </p>
     */
    public static Boolean isSubquery(SelectBody selectBody) {
        if (selectBody instanceof PlainSelect) {
            // Same shape split as includeQueryAll: a plain select becomes a one-element list, and
            // set operations keep only PlainSelect branches.
            return isSubquery(CollUtil.toList((PlainSelect) selectBody));
        } else if (selectBody instanceof SetOperationList) {
            List<PlainSelect> plainSelectList = new ArrayList<>();
            SetOperationList setOperationList = (SetOperationList) selectBody;
            for (SelectBody subSelectBody : setOperationList.getSelects()) {
                if (subSelectBody instanceof PlainSelect) {
                    plainSelectList.add((PlainSelect) subSelectBody);
                }
            }
            return isSubquery(plainSelectList);
        } else {
            return Boolean.FALSE;
        }
    }

    /**
     * <p>@description : [自助配置]select是否有子查询 </p>
     */
    public static Boolean isSubquery(List<PlainSelect> plainSelectList) {
        // Only the WHERE clause is searched, so subqueries in FROM, the select list or HAVING do
        // not make this true.
        for (PlainSelect plainSelect : plainSelectList) {
            // 判断where条件中有无子查询
            SubqueryFinder subqueryFinder = new SubqueryFinder();
            // A fresh finder per select; a null WHERE means there is no condition and it is
            // skipped.
            Expression where = plainSelect.getWhere();
            if (where != null) {
                where.accept(subqueryFinder);
                // The finder sets its flag only while deparsing the expression, so this check must
                // come after accept.
                if (subqueryFinder.hasSubquery()) {
                    return Boolean.TRUE;
                }
            }
        }
        return Boolean.FALSE;
    }

    /**
     * 已知是SelectBody，判断是不是Union连接<p/>
     *
     * @param selectBody SelectBody
     * @return true 是，false 否
     */
    public static Boolean isUnionSelect(SelectBody selectBody) {
        if (selectBody instanceof SetOperationList) {
            SetOperationList setOperationList = (SetOperationList) selectBody;
            // True when at least one operator is a UNION, even if INTERSECT or EXCEPT also appear;
            // plainSelectsUnionCheck instead requires all of them to be UNION.
            return setOperationList.getOperations().stream().anyMatch(UnionOp.class::isInstance);
        }

        return Boolean.FALSE;
    }

    /**
     * <p>@description : 获取查询信息 </p>
     */
    public static Pair<String, LinkedHashSet<String>> getQueryInfoBySelect(PlainSelect plainSelect) {
        // 筛选出来的有效业务字段
        LinkedHashSet<String> columnNameSet = new LinkedHashSet<>();
        // 跟踪业务字段名的重复次数
        Map<String, Byte> columnNumMap = new HashMap<>();

        // May rewrite aliases on plainSelect in place, so the SQL string built next already
        // carries the renamed columns.
        ensureUniqueColumnNames(plainSelect, columnNameSet, columnNumMap);

        return new Pair<>(Convert.toStr(plainSelect), columnNameSet);
    }

    /**
     * <p>@description : 获取查询信息 </p>
     */
    public static Pair<String, LinkedHashSet<String>> getQueryInfoBySelect(SetOperationList setOperationList) {
        Pair<List<PlainSelect>, Boolean> pair = plainSelectsUnionCheck(setOperationList);
        List<PlainSelect> plainSelectList = pair.getKey();
        // The flag is true only when every set operator is a UNION.
        boolean union = pair.getValue() != null && pair.getValue();

        // 因为是union，默认取第一个select的字段
        LinkedHashSet<String> unionColumnNameSet = new LinkedHashSet<>();

        // 筛选出来的有效业务字段
        LinkedHashSet<String> columnNameSet = new LinkedHashSet<>();
        // 跟踪业务字段名的重复次数
        Map<String, Byte> columnNumMap = new HashMap<>();

        // The name set and counter map are shared by all branches. A name repeated in a later
        // branch is therefore aliased too: 'select id from a union select id from b' turns the
        // second id into id_1.
        for (PlainSelect plainSelect : plainSelectList) {
            ensureUniqueColumnNames(plainSelect, columnNameSet, columnNumMap);
            // For a pure union, the result names are those gathered after the first branch that
            // yields any expression items. If the first branch selects only stars, the set stays
            // empty and is filled after the next branch.
            if (union && unionColumnNameSet.isEmpty()) {
                unionColumnNameSet.addAll(columnNameSet);
            }
        }

        // When the set is not purely UNION, the names of all branches are returned together.
        return new Pair<>(Convert.toStr(setOperationList), union ? unionColumnNameSet : columnNameSet);
    }

    /**
     * Splits a set operation into its PlainSelect branches plus a flag telling whether every
     * operator is UNION. The flag is false when the operator list is empty.
     */
    public static Pair<List<PlainSelect>, Boolean> plainSelectsUnionCheck(SetOperationList setOperationList) {
        List<SelectBody> selectBodyList = setOperationList.getSelects();
        List<SetOperation> operationList = setOperationList.getOperations();
        // 过滤所有PlainSelect
        List<PlainSelect> plainSelectList = selectBodyList.stream()
            .filter(PlainSelect.class::isInstance)
            .map(PlainSelect.class::cast).collect(Collectors.toList());

        // 只允许union联合查询，不能有intersect与except等其他关系
        boolean allUnionOp = !operationList.isEmpty() && operationList
            .stream()
            .allMatch(UnionOp.class::isInstance);

        return new Pair<>(plainSelectList, allUnionOp);
    }

    /**
     * Records one name per expression item in select order and aliases repeats so names stay
     * unique; star items are skipped.
     */
    private static void ensureUniqueColumnNames(PlainSelect plainSelect, LinkedHashSet<String> columnNameSet, Map<String, Byte> columnNumMap) {
        for (SelectItem selectItem : plainSelect.getSelectItems()) {
            if (selectItem instanceof SelectExpressionItem) {
                SelectExpressionItem selectExpressionItem = (SelectExpressionItem) selectItem;
                Alias alias = selectExpressionItem.getAlias();
                // 字段别名，如果有的话
                String aliasName = (alias != null) ? alias.getName() : null;
                // Cutting at the last dot maps 't.user_name' to 'user_name' and leaves 'age'
                // whole, since lastIndexOf gives -1. Text containing concat in lower or upper case
                // is kept whole. An alias, when present, takes priority over both.
                String expressionStr = Convert.toStr(selectExpressionItem.getExpression());
                // 如果是concat（）等的sql函数, 则无法取到业务字段名，直接取函数字符串
                String columnName = (expressionStr.contains("concat") || expressionStr.contains("CONCAT")) ? expressionStr
                    : expressionStr.substring(expressionStr.lastIndexOf('.') + 1);
                String elementToAdd = (aliasName != null) ? aliasName : columnName;

                // 跟踪业务字段名的重复次数
                columnNumMap.put(elementToAdd, (byte) (columnNumMap.getOrDefault(elementToAdd, (byte) -1) + 1));

                // 如果有相同字段，为防止字段名重复，字段名拼接一个 _num
                if (columnNameSet.contains(elementToAdd)) {
                    // The counter starts at -1, so a first occurrence counts 0. Seen twice, 'id'
                    // becomes 'id_1'; seen three times, 'id_2'. The byte cast wraps the count to
                    // -128 after 127.
                    Byte index = columnNumMap.get(elementToAdd);
                    String newAlias = String.format("%s_%s", elementToAdd, index);
                    // Writes an AS alias into the parsed item, which changes the SQL later
                    // produced from this statement.
                    selectExpressionItem.setAlias(new Alias(newAlias, true));
                    elementToAdd = newAlias;
                }
                // The LinkedHashSet keeps first-insertion order, which is the select order.
                columnNameSet.add(elementToAdd);
            }
        }
    }

    /**
     * 子查询判断器
     */
    private static class SubqueryFinder extends ExpressionDeParser {

        /**
         * Once set, it stays true; each finder serves one WHERE expression.
         */
        private boolean hasSubquery = Boolean.FALSE;

        @Override
        public void visit(SubSelect subSelect) {
            // ExpressionDeParser calls this for subqueries nested in the expression it deparses.
            hasSubquery = Boolean.TRUE;
        }

        public boolean hasSubquery() {
            return hasSubquery;
        }
    }
}
