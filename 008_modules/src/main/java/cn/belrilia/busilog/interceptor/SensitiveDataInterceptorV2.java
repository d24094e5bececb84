/*
 * Wraps each MyBatis executor update call. For a watched UPDATE, prepare parses the SQL and reads
 * the matched rows before the update runs. Afterwards, record reads those rows again by id and
 * writes one log row for each changed watched column. setProperties fills enabled, offline and
 * watched, which intercept and prepare only read. The Watch record carries prepare's findings to
 * record, so prepare must run before invocation.proceed() and record after it. Other statement
 * types, or a disabled interceptor, pass straight through.
 */
package cn.belrilia.busilog.interceptor;

import cn.belrilia.modules.busilog.RecordOperationTypeEnum;

import cn.hutool.core.util.IdUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import net.sf.jsqlparser.expression.ExpressionVisitorAdapter;
import net.sf.jsqlparser.expression.JdbcParameter;
import net.sf.jsqlparser.parser.CCJSqlParserUtil;
import net.sf.jsqlparser.schema.Column;
import net.sf.jsqlparser.schema.Table;
import net.sf.jsqlparser.statement.Statement;
import net.sf.jsqlparser.statement.update.Update;
import net.sf.jsqlparser.statement.update.UpdateSet;

import org.apache.dubbo.rpc.RpcContext;
import org.apache.ibatis.executor.Executor;
import org.apache.ibatis.mapping.BoundSql;
import org.apache.ibatis.mapping.MappedStatement;
import org.apache.ibatis.mapping.ParameterMapping;
import org.apache.ibatis.mapping.ParameterMode;
import org.apache.ibatis.mapping.SqlCommandType;
import org.apache.ibatis.plugin.Interceptor;
import org.apache.ibatis.plugin.Intercepts;
import org.apache.ibatis.plugin.Invocation;
import org.apache.ibatis.plugin.Signature;
import org.apache.ibatis.reflection.MetaObject;
import org.apache.ibatis.session.Configuration;
import org.apache.ibatis.type.JdbcType;
import org.apache.ibatis.type.TypeHandler;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Records the changes of sensitive columns in the business operation log (table
 * {@code record_operation_log}, read through {@code RecordOperationLog}). For every UPDATE that sets
 * one of the columns named in the setting {@code recordKeys}, the rows it is about to change are
 * read before and after it runs, and each column whose value changed gives one log row with the old
 * and the new value, the company (the row id of {@code company}, otherwise the row's {@code cid}),
 * and the operator whom the Dubbo caller names in its attachments {@code operator_id} and
 * {@code operator_name} (without them, the user that the UPDATE itself sets as the row's {@code update_by}).
 * <p>
 * Settings ({@link #setProperties}): {@code enable} (true/1/yes/on switch it on), {@code env}
 * ({@code offline} writes the records to the application log instead of the table) and
 * {@code recordKeys}, a comma-separated list of {@code [schema.]table.column}; a statement that
 * names its table without a schema matches on table and column.
 * <p>
 * Recording never fails the update: a statement it cannot parse (joins, no id column) or a log that
 * cannot be written is only reported in the application log.
 */
@Intercepts(@Signature(type = Executor.class, method = "update", args = {MappedStatement.class, Object.class}))
public class SensitiveDataInterceptorV2 implements Interceptor {

    private static final Logger log = LoggerFactory.getLogger(SensitiveDataInterceptorV2.class);

    private static final String LOG_TABLE = "record_operation_log";

    // Fourteen placeholders, in the same order as the Object[] rows that record builds; the
    // offline branch reads the same positions.
    private static final String INSERT_LOG = "INSERT INTO " + LOG_TABLE + " (id, table_name, company_id, company_name,"
            + " log_title, change_field, log_type, busi_type, before_info, after_info, create_by, create_by_name,"
            + " create_date, `timestamp`) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

    /** log_type of a record: the column was changed by an UPDATE. */
    private static final int LOG_TYPE_UPDATE = 2;

    // Rows of this table are companies themselves: their id is the company id and their name
    // column the company name.
    private static final String COMPANY_TABLE = "company";

    /** An UPDATE that touches more rows than this is not recorded (its rows are not read twice). */
    private static final int MAX_ROWS = 1000;

    /** The business type of the watched columns that have one, by {@code table.column}. */
    private static final Map<String, RecordOperationTypeEnum> BUSI_TYPES = Map.ofEntries(
            Map.entry("company.area_id", RecordOperationTypeEnum.REGION_CHANGE),
            Map.entry("company.register_address_region_id", RecordOperationTypeEnum.REGISTER_ADDRESS_ID),
            Map.entry("company.supervision_unit", RecordOperationTypeEnum.SUP_ORG_CHANGE),
            Map.entry("company.register_type", RecordOperationTypeEnum.REGISTER_TYPE_CHANGE),
            Map.entry("company_supervise.business_state", RecordOperationTypeEnum.BUSI_TYPE_CHANGE),
            Map.entry("company_supervise.grade_reason", RecordOperationTypeEnum.GRADE_REASON_CHANGE),
            Map.entry("company.data_source", RecordOperationTypeEnum.DATA_SOURCE_CHANGE),
            Map.entry("company.industry_category", RecordOperationTypeEnum.INDUSTRY_CATEGORY_CHANGE),
            Map.entry("company.is_fcyth", RecordOperationTypeEnum.FCYTH_CHANGE),
            Map.entry("company.register_address", RecordOperationTypeEnum.REGISTER_DETAIL),
            Map.entry("company.legal_name", RecordOperationTypeEnum.LEGAL_NAME),
            Map.entry("company_report_info.manage_org", RecordOperationTypeEnum.HEALTH_MANAGEMENT_ORG),
            Map.entry("company_victims_info.identify_real_num", RecordOperationTypeEnum.IDENTIFY_REAL_NUM_CHANGE),
            Map.entry("company.work_address", RecordOperationTypeEnum.WORK_ADDRESS_CHANGE),
            Map.entry("company.scale", RecordOperationTypeEnum.SCALE_CHANGE),
            Map.entry("microcom_company_ycq.scale", RecordOperationTypeEnum.SCALE_CHANGE_YCQ),
            Map.entry("company_report_info.legal_card_type", RecordOperationTypeEnum.LEGAL_CARD_TYPE_CHANGE),
            Map.entry("company_report_info.legal_card_id", RecordOperationTypeEnum.LEGAL_CARD_ID_CHANGE));

    // Set only by setProperties and false until then, so without an enable setting the interceptor
    // does nothing.
    private boolean enabled;

    // When true, record writes only to the application log and never touches LOG_TABLE.
    private boolean offline;

    /** Watched columns by lower-case table name: column name to the schema it was named with ("" for none). */
    private final Map<String, Map<String, String>> watched = new HashMap<>();

    @Override
    public void setProperties(Properties properties) {
        // A missing setting reads as empty and so disables; for example, " Yes " trims and
        // lower-cases to "yes", which enables.
        String enable = properties.getProperty("enable", "").trim().toLowerCase(Locale.ROOT);
        this.enabled = List.of("true", "1", "yes", "on").contains(enable);
        this.offline = "offline".equalsIgnoreCase(properties.getProperty("env", "").trim());
        // Clearing first lets a second call replace the watched set instead of adding to it.
        watched.clear();
        for (String key : properties.getProperty("recordKeys", "").split(",")) {
            // Example: "DB.Company.Area_ID" becomes [db, company, area_id]; only the last three
            // parts are used.
            String[] parts = key.trim().toLowerCase(Locale.ROOT).split("\\.");
            // A bare column name, or the single empty entry of an empty setting, names no table
            // and is skipped.
            if (parts.length < 2) {
                continue;
            }
            String column = parts[parts.length - 1];
            String table = parts[parts.length - 2];
            String schema = parts.length > 2 ? parts[parts.length - 3] : "";
            // Naming the same table.column twice keeps the last schema given.
            watched.computeIfAbsent(table, t -> new HashMap<>()).put(column, schema);
        }
    }

    @Override
    public Object intercept(Invocation invocation) throws Throwable {
        MappedStatement statement = (MappedStatement) invocation.getArgs()[0];
        // The cheap checks come first, so unwatched statements are never parsed.
        if (!enabled || watched.isEmpty() || statement.getSqlCommandType() != SqlCommandType.UPDATE) {
            return invocation.proceed();
        }
        Object parameter = invocation.getArgs()[1];
        // The update runs on this transaction's connection, so both reads and the log insert
        // happen in its transaction and the second read sees the uncommitted change.
        Executor executor = (Executor) invocation.getTarget();
        Watch watch = null;
        // A failure here only loses the record for this call; watch stays null and the update
        // still runs.
        try {
            watch = prepare(statement, parameter, executor.getTransaction().getConnection());
        } catch (Exception e) {
            log.warn("sensitive change log: cannot read the rows before {}", statement.getId(), e);
        }
        // An exception from the update itself propagates from here, and nothing is recorded.
        Object result = invocation.proceed();
        // An empty before map means no matched row had an id, so there is nothing to look up
        // afterwards.
        if (watch != null && !watch.before.isEmpty()) {
            try {
                record(watch, executor.getTransaction().getConnection());
            } catch (Exception e) {
                log.warn("sensitive change log: cannot record the changes of {}", statement.getId(), e);
            }
        }
        return result;
    }

    /** The watched columns the UPDATE sets and the rows it matches as they are now; null when it sets none. */
    private Watch prepare(MappedStatement statement, Object parameter, Connection connection) throws Exception {
        // This is the bound SQL the update will run, so dynamic SQL is already resolved and the
        // placeholders are in their final order.
        BoundSql boundSql = statement.getBoundSql(parameter);
        Statement parsed = CCJSqlParserUtil.parse(boundSql.getSql());
        // Only a single-table UPDATE is handled; with joins or a FROM, the rows read back could
        // not be tied to one table's ids.
        if (!(parsed instanceof Update update) || notEmpty(update.getJoins()) || notEmpty(update.getStartJoins())
                || update.getFromItem() != null) {
            return null;
        }
        Table table = update.getTable();
        // Names are compared unquoted and lower-cased, the same way setProperties stored them.
        String tableName = unquote(table.getName()).toLowerCase(Locale.ROOT);
        String schema = table.getSchemaName() == null ? "" : unquote(table.getSchemaName()).toLowerCase(Locale.ROOT);
        Map<String, String> watchedColumns = watched.get(tableName);
        if (watchedColumns == null) {
            return null;
        }
        List<String> columns = new ArrayList<>();
        boolean setsUpdateBy = false;
        // Counts the ? placeholders in the SET expressions; in the SQL text they come before the
        // WHERE placeholders, so this count marks where the WHERE's parameters start.
        AtomicInteger setParameters = new AtomicInteger();
        ExpressionVisitorAdapter counter = new ExpressionVisitorAdapter() {
            @Override
            public void visit(JdbcParameter jdbcParameter) {
                setParameters.incrementAndGet();
            }
        };
        for (UpdateSet set : update.getUpdateSets()) {
            set.getExpressions().forEach(expression -> expression.accept(counter));
            for (Column column : set.getColumns()) {
                String name = unquote(column.getColumnName()).toLowerCase(Locale.ROOT);
                // Noted for every SET column, watched or not, so that record can fall back to the
                // row's new update_by as the operator.
                setsUpdateBy |= "update_by".equals(name);
                String watchedSchema = watchedColumns.get(name);
                // A missing schema on either side matches any schema; for example, watched
                // db.company.scale matches "UPDATE company SET scale=?" but not "UPDATE
                // other.company SET scale=?".
                if (watchedSchema != null && (schema.isEmpty() || watchedSchema.isEmpty() || schema.equals(watchedSchema))) {
                    columns.add(name);
                }
            }
        }
        if (columns.isEmpty()) {
            return null;
        }
        // The parser re-renders the WHERE with its ? placeholders, so it can be bound with the
        // update's own values; without a WHERE the select reads the whole table, bounded by
        // MAX_ROWS.
        String where = update.getWhere() == null ? "" : " WHERE " + update.getWhere();
        List<Object> values = parameterValues(statement.getConfiguration(), boundSql, parameter);
        // Values and mappings both come from the same non-OUT list, so their indexes line up.
        List<ParameterMapping> mappings = inParameters(boundSql);
        // Example: "SET a=?, b=? WHERE id=?" gives three mappings and a count of 2, which leaves
        // the last mapping for the select; Math.min keeps subList in range.
        List<ParameterMapping> whereMappings = mappings.subList(Math.min(setParameters.get(), mappings.size()), mappings.size());
        List<Object> whereValues = values.subList(Math.min(setParameters.get(), values.size()), values.size());
        Map<Object, Map<String, Object>> before = select(connection, "SELECT * FROM " + table + where,
                whereMappings, whereValues, statement.getConfiguration());
        // select fetches at most MAX_ROWS + 1 rows, so a size of 1001 is enough to show the limit
        // was passed.
        if (before.size() > MAX_ROWS) {
            log.warn("sensitive change log: {} changes more than {} rows of {}, not recorded", statement.getId(), MAX_ROWS, tableName);
            return null;
        }
        // table.toString() keeps the schema and quoting as written, for the later select by id.
        return new Watch(table.toString(), tableName, columns, before, setsUpdateBy);
    }

    private void record(Watch watch, Connection connection) throws SQLException {
        // One placeholder per before id, so three ids give "?, ?, ?"; intercept only calls this
        // with a non-empty before, so the IN list is never empty.
        String ids = watch.before.keySet().stream().map(id -> "?").collect(Collectors.joining(", "));
        Map<Object, Map<String, Object>> after = new LinkedHashMap<>();
        try (PreparedStatement select = connection.prepareStatement("SELECT * FROM " + watch.tableAsWritten + " WHERE id IN (" + ids + ")")) {
            int i = 1;
            // Binding walks the same key set as the placeholder list, so the ids line up with the
            // placeholders.
            for (Object id : watch.before.keySet()) {
                select.setObject(i++, id);
            }
            readRows(select, after);
        }
        Long operatorId = null;
        String operatorName = null;
        try {
            // The operator comes from the attachments of the incoming Dubbo call.
            String operator = RpcContext.getServerAttachment().getAttachment("operator_id");
            // A blank id counts as absent; a non-numeric id throws NumberFormatException before
            // operatorName is read, so both stay null.
            operatorId = operator == null || operator.isBlank() ? null : Long.valueOf(operator.trim());
            operatorName = RpcContext.getServerAttachment().getAttachment("operator_name");
        } catch (RuntimeException noOperator) {
            // not inside a Dubbo call, or an id that is not a number: recorded without operator
        }
        // One instant for every record of this update, stored both as create_date and as epoch
        // milliseconds.
        long now = System.currentTimeMillis();
        List<Object[]> rows = new ArrayList<>();
        for (Map.Entry<Object, Map<String, Object>> entry : watch.before.entrySet()) {
            Map<String, Object> old = entry.getValue();
            Map<String, Object> current = after.get(entry.getKey());
            // A before row that is not found again by id has nothing to compare with, so it is
            // skipped.
            if (current == null) {
                continue;
            }
            for (String column : watch.columns) {
                Object oldValue = old.get(column);
                Object newValue = current.get(column);
                // Values are compared as text, so Integer 5 and Long 5 count as equal while
                // BigDecimal 1.0 and 1.00 differ; null equals only null.
                if (Objects.equals(text(oldValue), text(newValue))) {
                    continue;
                }
                RecordOperationTypeEnum type = BUSI_TYPES.get(watch.tableName + "." + column);
                boolean companyRow = COMPANY_TABLE.equals(watch.tableName);
                // In the company table the row id is the company; other tables give their cid
                // column, or null when they have none.
                Object companyId = companyRow ? entry.getKey() : current.get("cid");
                Object companyName = companyRow ? current.get("name") : null;
                // Element order follows INSERT_LOG. create_by is the Dubbo operator if there is
                // one; otherwise, if the UPDATE set update_by, the row's new update_by; otherwise
                // null. Example: no attachment and "SET scale=?, update_by=?" takes update_by from
                // the after row.
                rows.add(new Object[]{IdUtil.getSnowflakeNextId(), watch.tableName, toLong(companyId), text(companyName),
                        type == null ? watch.tableName + "." + column : type.getValue(), column, LOG_TYPE_UPDATE,
                        type == null ? null : type.getKey(), text(oldValue), text(newValue),
                        operatorId != null || !watch.setsUpdateBy() ? operatorId : toLong(current.get("update_by")), operatorName,
                        new Timestamp(now), now});
            }
        }
        // When no value changed, for example an update that set the same values, nothing is
        // written.
        if (rows.isEmpty()) {
            return;
        }
        if (offline) {
            // Positions 1, 2, 5 and 8 to 11 are the table, company id, column, old value, new
            // value, operator id and operator name.
            for (Object[] row : rows) {
                log.info("sensitive change: table {} company {} field {} from [{}] to [{}] by {} {}",
                        row[1], row[2], row[5], row[8], row[9], row[10], row[11]);
            }
            return;
        }
        // All records go in one batch on the update's connection, inside its transaction.
        try (PreparedStatement insert = connection.prepareStatement(INSERT_LOG)) {
            for (Object[] row : rows) {
                for (int i = 0; i < row.length; i++) {
                    insert.setObject(i + 1, row[i]);
                }
                insert.addBatch();
            }
            insert.executeBatch();
        }
    }

    /** The rows by id, each as its columns (lower-case names) and values. */
    private static Map<Object, Map<String, Object>> select(Connection connection, String sql, List<ParameterMapping> mappings,
                                                           List<Object> values, Configuration configuration) throws SQLException {
        // Insertion order keeps the select's row order, which later drives the IN list and the
        // comparison loop.
        Map<Object, Map<String, Object>> rows = new LinkedHashMap<>();
        try (PreparedStatement select = connection.prepareStatement(sql)) {
            // One row beyond the limit is fetched only to detect that the limit was passed.
            select.setMaxRows(MAX_ROWS + 1);
            for (int i = 0; i < mappings.size(); i++) {
                // Each value is bound through its mapping's type handler, as the update's own
                // values are, so the select matches the same rows.
                setParameter(select, i + 1, mappings.get(i), values.get(i), configuration);
            }
            readRows(select, rows);
        }
        return rows;
    }

    // Keys each row by its id column; a row with no id column or a null id is dropped, and a
    // repeated id keeps the last row. Labels are lower-cased so that lookups such as "cid" and
    // "update_by" need no case handling.
    private static void readRows(PreparedStatement select, Map<Object, Map<String, Object>> rows) throws SQLException {
        try (ResultSet resultSet = select.executeQuery()) {
            ResultSetMetaData meta = resultSet.getMetaData();
            while (resultSet.next()) {
                Map<String, Object> row = new HashMap<>();
                for (int c = 1; c <= meta.getColumnCount(); c++) {
                    row.put(meta.getColumnLabel(c).toLowerCase(Locale.ROOT), resultSet.getObject(c));
                }
                Object id = row.get("id");
                if (id != null) {
                    rows.put(id, row);
                }
            }
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void setParameter(PreparedStatement statement, int index, ParameterMapping mapping, Object value,
                                     Configuration configuration) throws SQLException {
        TypeHandler handler = mapping.getTypeHandler();
        JdbcType jdbcType = mapping.getJdbcType();
        // A null with no declared JDBC type falls back to the configuration's type for nulls.
        if (value == null && jdbcType == null) {
            jdbcType = configuration.getJdbcTypeForNull();
        }
        handler.setParameter(statement, index, value, jdbcType);
    }

    /** The statement's parameter values in order, read the way MyBatis' parameter handler reads them. */
    private static List<Object> parameterValues(Configuration configuration, BoundSql boundSql, Object parameter) {
        List<Object> values = new ArrayList<>();
        MetaObject metaObject = null;
        // Lookup order: additional parameters first (such as those from foreach or bind), then a
        // null parameter, then a parameter that is itself a type with a handler, and otherwise a
        // property of the parameter.
        for (ParameterMapping mapping : inParameters(boundSql)) {
            String property = mapping.getProperty();
            if (boundSql.hasAdditionalParameter(property)) {
                values.add(boundSql.getAdditionalParameter(property));
            } else if (parameter == null) {
                values.add(null);
            } else if (configuration.getTypeHandlerRegistry().hasTypeHandler(parameter.getClass())) {
                values.add(parameter);
            } else {
                // The MetaObject is built once, on first need, and reused for every later
                // property.
                if (metaObject == null) {
                    metaObject = configuration.newMetaObject(parameter);
                }
                values.add(metaObject.getValue(property));
            }
        }
        return values;
    }

    private static List<ParameterMapping> inParameters(BoundSql boundSql) {
        // OUT mappings have no value to bind, so they are left out of both the values and the
        // mappings.
        return boundSql.getParameterMappings().stream().filter(m -> m.getMode() != ParameterMode.OUT).collect(Collectors.toList());
    }

    private static boolean notEmpty(List<?> list) {
        return list != null && !list.isEmpty();
    }

    private static String unquote(String name) {
        // Removes backticks and double quotes anywhere in the name, so `company` becomes company.
        return name.replace("`", "").replace("\"", "");
    }

    private static String text(Object value) {
        return value == null ? null : String.valueOf(value);
    }

    // Numbers are narrowed with longValue and text such as "12" is parsed; anything else, such as
    // "abc" or "1.5", gives null.
    private static Long toLong(Object value) {
        if (value instanceof Number number) {
            return number.longValue();
        }
        try {
            return value == null ? null : Long.valueOf(String.valueOf(value));
        } catch (NumberFormatException notANumber) {
            return null;
        }
    }

    // Carries prepare's findings to record: the table as written for SQL, the lower-case name for
    // lookups and log rows, the watched columns set, the rows before the update keyed by id, and
    // whether update_by was set.
    private record Watch(String tableAsWritten, String tableName, List<String> columns, Map<Object, Map<String, Object>> before,
                         boolean setsUpdateBy) {
    }
}
