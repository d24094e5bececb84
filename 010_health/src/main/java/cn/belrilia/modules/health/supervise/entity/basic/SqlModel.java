/*
 * Wraps a SQL string and its output options, and lazily turns the text into JSqlParser objects
 * that are cached in fields on first use. Access runs as a chain: getStatement parses the text,
 * getSelect keeps it only if it is a Select, getSelectBody unwraps it, and getPlainSelect or
 * getSetOperationList narrow the body by type. getQuery, getQueryAll and getQueryInfoBySelect hand
 * the narrowest available view to CustomQueryUtil and cache its answer. The parsed objects are
 * transient and rebuilt after deserialization, while the cached flags and query info are
 * serialized with the object.
 */
package cn.belrilia.modules.health.supervise.entity.basic;

import cn.hutool.core.lang.Pair;
import cn.hutool.core.text.CharSequenceUtil;
import cn.belrilia.modules.health.supervise.util.CustomQueryUtil;

import java.io.Serializable;
import java.util.LinkedHashSet;

import lombok.AccessLevel;
import lombok.Data;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import net.sf.jsqlparser.parser.CCJSqlParserUtil;
import net.sf.jsqlparser.statement.Statement;
import net.sf.jsqlparser.statement.select.PlainSelect;
import net.sf.jsqlparser.statement.select.Select;
import net.sf.jsqlparser.statement.select.SelectBody;
import net.sf.jsqlparser.statement.select.SetOperationList;

/**
 * SQL模型
 */
@Data
@Slf4j
@NoArgsConstructor
public class SqlModel implements Serializable {

    private static final long serialVersionUID = -4353461270100754827L;

    /**
     * Source text for every parsed and derived field below.
     */
    private String sql;
    private Long limit;
    private Boolean count;
    private Boolean dateFormat;
    private Boolean jsonFormat;
    private Boolean pre = false;
    private Boolean post = false;

    /**
     * Stays null when parsing fails, so every later getStatement call parses again.
     */
    @Getter(AccessLevel.NONE)
    private transient Statement statement;

    @Getter(AccessLevel.NONE)
    private Boolean query;
    @Getter(AccessLevel.NONE)
    private Boolean queryAll;

    @Getter(AccessLevel.NONE)
    private transient Select select;
    @Getter(AccessLevel.NONE)
    private transient SelectBody selectBody;
    @Getter(AccessLevel.NONE)
    private transient PlainSelect plainSelect;
    @Getter(AccessLevel.NONE)
    private transient SetOperationList setOperationList;

    /**
     * Not transient, unlike the parser objects it is built from, so a deserialized copy keeps it
     * without reparsing.
     */
    @Getter(AccessLevel.NONE)
    private Pair<String, LinkedHashSet<String>> queryInfoBySelect;

    private LinkedHashSet<String> formattedColumnNames;

    /**
     * Parser errors are caught and logged only at debug level, so callers see a null result and
     * must handle it.
     */
    public Statement getStatement() {
        if (this.statement != null) {
            return this.statement;
        }
        try {
            this.statement = CCJSqlParserUtil.parse(this.getSql());
        } catch (Exception e) {
            log.debug("jsqlparser解析出错::", e);
            this.statement = null;
        }
        return this.statement;
    }

    /**
     * When parsing fails but the text is not blank, falls back to the string-based check. A null
     * result is not cached, so blank text is re-evaluated on each call.
     */
    public Boolean getQuery() {
        if (this.query != null) {
            return this.query;
        }
        // 判断是否为query
        if (this.getStatement() != null) {
            this.query = CustomQueryUtil.isQueryScript(this.getStatement());
        } else if (CharSequenceUtil.isNotBlank(this.getSql())) {
            this.query = CustomQueryUtil.isQueryScript(this.getSql());
        } else {
            this.query = null;
        }
        return this.query;
    }

    public Boolean getQueryAll() {
        if (this.queryAll != null) {
            return this.queryAll;
        }

        // The body is null for text that is not a Select or that failed to parse; it is passed
        // through unchanged.
        queryAll = CustomQueryUtil.includeQueryAll(this.getSelectBody());
        return queryAll;
    }

    public Select getSelect() {
        if (this.select != null) {
            return this.select;
        }
        // instanceof is false for null, so a failed parse leaves select null.
        if (this.getStatement() instanceof Select) {
            this.select = (Select) this.getStatement();
        }
        return this.select;
    }

    public SelectBody getSelectBody() {
        if (this.selectBody != null) {
            return this.selectBody;
        }
        if (this.getSelect() != null) {
            this.selectBody = this.getSelect().getSelectBody();
        }
        return this.selectBody;
    }

    public PlainSelect getPlainSelect() {
        if (this.plainSelect != null) {
            return this.plainSelect;
        }
        // A body is either a plain select or a set operation such as UNION, so at most one of
        // these two getters returns non-null.
        if (this.getSelectBody() instanceof PlainSelect) {
            this.plainSelect = (PlainSelect) this.getSelectBody();
        }
        return this.plainSelect;
    }

    public SetOperationList getSetOperationList() {
        if (this.setOperationList != null) {
            return this.setOperationList;
        }
        if (this.getSelectBody() instanceof SetOperationList) {
            this.setOperationList = (SetOperationList) this.getSelectBody();
        }
        return this.setOperationList;
    }

    public Pair<String, LinkedHashSet<String>> getQueryInfoBySelect() {
        if (queryInfoBySelect != null) {
            return queryInfoBySelect;
        }

        // 获取查询语句中的表名和表字段
        queryInfoBySelect = this.getPlainSelect() != null ? CustomQueryUtil.getQueryInfoBySelect(this.getPlainSelect()) :
                            this.getSetOperationList() != null ? CustomQueryUtil.getQueryInfoBySelect(this.getSetOperationList()) :
                            null;

        return queryInfoBySelect;
    }

}
