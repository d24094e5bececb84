/*
 * Rewrites a SQL SELECT so that it returns only the rows a user may see under a data-scope
 * setting. getSmartSql parses the statement with JSqlParser and walks its tree through set
 * operations, WITH bodies, subqueries, subjoins and lateral subqueries. It adds a condition to
 * every PlainSelect whose FROM or joins name the main table: for PERSONAL, a check on the creator
 * column, and for DEPARTMENT, an org-id regexp ORed with that check. If the main table name is
 * blank, the SQL does not parse or the walk throws, getSimpleDataSql instead wraps the whole query
 * as the derived table _datascopet and filters and sorts outside it. Every rewrite reads the state
 * set by the constructor and setters, so call the setters before rewriting.
 */
package cn.belrilia.common.framework.service.datascope;

import cn.belrilia.modules.health.enums.datascope.DataScopeEnum;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.sf.jsqlparser.expression.Expression;
import net.sf.jsqlparser.expression.LongValue;
import net.sf.jsqlparser.expression.Parenthesis;
import net.sf.jsqlparser.expression.StringValue;
import net.sf.jsqlparser.expression.operators.conditional.AndExpression;
import net.sf.jsqlparser.expression.operators.conditional.OrExpression;
import net.sf.jsqlparser.expression.operators.relational.EqualsTo;
import net.sf.jsqlparser.expression.operators.relational.RegExpMatchOperatorType;
import net.sf.jsqlparser.expression.operators.relational.RegExpMySQLOperator;
import net.sf.jsqlparser.parser.CCJSqlParserUtil;
import net.sf.jsqlparser.schema.Column;
import net.sf.jsqlparser.schema.Table;
import net.sf.jsqlparser.statement.Statement;
import net.sf.jsqlparser.statement.select.FromItem;
import net.sf.jsqlparser.statement.select.Join;
import net.sf.jsqlparser.statement.select.LateralSubSelect;
import net.sf.jsqlparser.statement.select.OrderByElement;
import net.sf.jsqlparser.statement.select.PlainSelect;
import net.sf.jsqlparser.statement.select.Select;
import net.sf.jsqlparser.statement.select.SelectBody;
import net.sf.jsqlparser.statement.select.SelectExpressionItem;
import net.sf.jsqlparser.statement.select.SelectItem;
import net.sf.jsqlparser.statement.select.SetOperationList;
import net.sf.jsqlparser.statement.select.SubJoin;
import net.sf.jsqlparser.statement.select.SubSelect;
import net.sf.jsqlparser.statement.select.ValuesList;
import net.sf.jsqlparser.statement.select.WithItem;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;

/**
 * 多租户目前只支持[单个主表][表关联][一个排序]
 */
public class SelectSQLParser {

	/**
	 * Must be non-null when a rewrite runs, since it is compared with equals; values other than
	 * PERSONAL and DEPARTMENT add no row filter in either path.
	 */
	private DataScopeEnum scopeEnum;

	/**
	 * Joined with "|" into a regexp alternation. The fallback path skips the department filter
	 * when this is null or empty, but addDataScopeWhereExpression joins it without that check.
	 */
	private List<Long> orgIdList;

	/**
	 * The fallback inserts this text unquoted. The tree path parses it into a LongValue, so a
	 * non-numeric id throws there and getSmartSql falls back to the wrapper.
	 */
	private String loginStaffId;

	/**
	 * Matched case-insensitively against the table names in FROM and in joins, not against
	 * aliases; when blank, getSmartSql goes straight to the fallback.
	 */
	private String mainTableName;

	// 组织机构所在的表的名称
	private String orgTableName = "company_organization";

	// 组织机构字段的别名
	private String orgColumnAlias = "org_id";

	// 排序例如：id desc,sub.name
	private String orderByStr = "";

	/**
	 * The creator column, qualified by _datascopet in the fallback and by the main table's alias
	 * or name in the tree path.
	 */
	private String createBy = "create_by";

	public static final String KEEP_ORDERBY = "/*keep orderby*/";

	private SelectSQLParser() {
	}

	/**
	 * @param scopeEnum
	 * @param mainTableName 关联查询时的主表名
	 * @param orgColumnAlias 主表组织机构字段名
	 */
	public SelectSQLParser(DataScopeEnum scopeEnum,List<Long> orgIdList,String loginStaffId, String mainTableName,
			String orgColumnAlias) {
		this.loginStaffId = loginStaffId;
		this.mainTableName = mainTableName;
		// A blank argument keeps the default org_id column name.
		if (StringUtils.isNotBlank(orgColumnAlias)) {
			this.orgColumnAlias = orgColumnAlias;
		}
		this.scopeEnum = scopeEnum;
		this.orgIdList = orgIdList;
	}

	/**
	 * Any parse error, caught as Throwable, returns null. A statement that parses but is not a
	 * SELECT fails the cast with ClassCastException, so only SELECT text may be passed.
	 */
	public SelectBody getSelectBodyBySQL(String sql) {
		Statement stmt = null;
		try {
			stmt = CCJSqlParserUtil.parse(sql);
		} catch (Throwable e) {
			return null;
		}
		Select select = (Select) stmt;
		return select.getSelectBody();
	}

	public String getSmartSql(String sql) {
		if (StringUtils.isBlank(mainTableName)) {
			return getSimpleDataSql(sql);
		}

		SelectBody selectBody = getSelectBodyBySQL(sql);
		if (selectBody == null) {
			return getSimpleDataSql(sql);
		}
		try {
			// Mutates the parsed tree in place, so the toString below returns JSqlParser's
			// regenerated SQL with the added conditions, not the caller's formatting.
			processSelectBody(selectBody);
		} catch (Exception e) {
			return getSimpleDataSql(sql);
		}
		return selectBody.toString();
	}

	public String getSimpleDataSql(final String sql) {
		// The extra 400 characters only presize the builder for the wrapper, the filter and the
		// order clause.
		StringBuilder stringBuilder = new StringBuilder(sql.length() + 400);
		// A null result from a failed parse falls through to the else branch, which wraps the raw
		// SQL text.
		SelectBody selectBody = getSelectBodyBySQL(sql);
		if (selectBody instanceof PlainSelect) {
			PlainSelect plainSelect = (PlainSelect) selectBody;
			// ORDER BY columns missing from the select list are added first so that the outer
			// query can still sort on them.
			processOrderFiled(plainSelect);
			// The list is read before the inner ORDER BY may be nulled, so the outer ORDER BY
			// below is still built from it.
			List<OrderByElement> orderByElements = plainSelect.getOrderByElements();
			// 判断是否把排序去除
			if (!orderByHashParameters(plainSelect.getOrderByElements())) {
				// An inner ORDER BY without any "?" is dropped and rebuilt outside. One with a
				// placeholder stays inside and is also repeated outside.
				plainSelect.setOrderByElements(null);
			}
			stringBuilder.append("select * from (");
			stringBuilder.append(plainSelect.toString());
			// The always-true 1=1 lets each filter below start with " and ".
			stringBuilder.append(") _datascopet where 1=1 ");

			// 个人
			if (scopeEnum.equals(DataScopeEnum.PERSONAL)) {
				// Example: create_by and staff id 42 give " and _datascopet.create_by = 42".
				stringBuilder.append(" and _datascopet."+createBy+" = " + loginStaffId);
			}
			// 部门
			else if (scopeEnum.equals(DataScopeEnum.DEPARTMENT) && CollectionUtils.isNotEmpty(orgIdList)) {
				// Example: orgIdList [3, 17] yields regexp '^(3|17)$'. With DEPARTMENT and an empty
				// list, no row filter is added at all.
				stringBuilder.append(" and (");
				// 自身可以看自已数据
				stringBuilder.append(" _datascopet." + orgColumnAlias + " regexp '^(" + StringUtils.join(orgIdList, "|") + ")$'");
				// ORing the creator test keeps the user's own rows visible even outside the listed
				// orgs.
				stringBuilder.append(" or  _datascopet."+createBy+" = " + loginStaffId);
				stringBuilder.append(" ) ");

			}
			// 拼接排序字段
			if (CollectionUtils.isNotEmpty(orderByElements)) {
				stringBuilder.append(" order by ");
				for (int i = 0; i < orderByElements.size(); i++) {
					if (i != 0) {
						stringBuilder.append(",");
					}
					OrderByElement orderByElement = orderByElements.get(i);
					String orderField = orderByElement.toString();
					// Everything before the first dot is replaced, so "u.name DESC" becomes
					// "_datascopet.name DESC" and "id" becomes "_datascopet.id".
					if (orderField.indexOf(".") > -1) {
						stringBuilder.append("_datascopet" + orderField.substring(orderField.indexOf(".")));
					} else {
						stringBuilder.append("_datascopet." + orderField);
					}
				}
			}
		} else {
			// Reached when parsing failed or the body is a set operation or WITH item, so the sort
			// comes from orderByStr rather than from the statement.
			stringBuilder.append("select * from (");
			stringBuilder.append(sql);
			stringBuilder.append(") _datascopet where 1=1 ");
			// 个人
			if (scopeEnum.equals(DataScopeEnum.PERSONAL)) {
				stringBuilder.append(" and _datascopet."+createBy+" = " + loginStaffId);
			}
			// 部门
			else if (scopeEnum.equals(DataScopeEnum.DEPARTMENT) && CollectionUtils.isNotEmpty(orgIdList)) {
				stringBuilder.append(" and (");
				// 自身可以看自已数据
				stringBuilder.append(" _datascopet." + orgColumnAlias + " regexp '^(" + StringUtils.join(orgIdList, "|") + ")$'");
				stringBuilder.append(" or  _datascopet."+createBy+" = " + loginStaffId);
				stringBuilder.append(" ) ");

			}
			// With the default empty orderByStr, no outer order is added.
			if (StringUtils.isNotBlank(getOrderByStr())) {
				stringBuilder.append(" order by " + getOrderByStr());
			}
		}
		return stringBuilder.toString();
	}

	/**
	 * Collects the lowercase text of each select item, then appends each ORDER BY expression the
	 * set does not cover as a new Column item. Example: "select a.id from t a order by a.name"
	 * gains a.name in its select list.
	 */
	private void processOrderFiled(PlainSelect plainSelect) {
		List<SelectItem> selectItems = plainSelect.getSelectItems();
		Set<String> selectFieldSet = new HashSet<String>();
		for (SelectItem item : selectItems) {
			if (item instanceof SelectExpressionItem) {
				SelectExpressionItem selectExpressionItem = (SelectExpressionItem) item;
				Expression expression = selectExpressionItem.getExpression();
				String expressionStr = expression.toString();
				// Only the expression is kept, not its alias, so an ORDER BY that names an alias
				// is not treated as covered.
				selectFieldSet.add(expressionStr.toLowerCase());
			} else {
				selectFieldSet.add(item.toString().toLowerCase());
			}
		}
		List<OrderByElement> orderByElements = plainSelect.getOrderByElements();
		List<String> orderByFieldList = new ArrayList<String>();
		if (CollectionUtils.isNotEmpty(orderByElements)) {
			for (int i = 0; i < orderByElements.size(); i++) {
				OrderByElement orderByElement = orderByElements.get(i);
				boolean addOderField2Select = addOderField2Select(selectFieldSet, orderByElement.getExpression().toString());
				if (addOderField2Select) {
					orderByFieldList.add(orderByElement.getExpression().toString());
				}
			}
		}
		if (CollectionUtils.isNotEmpty(orderByFieldList)) {
			for (String orderByField : orderByFieldList) {
				SelectExpressionItem selectExpressionItem = new SelectExpressionItem();
				selectExpressionItem.setExpression(new Column(orderByField));
				selectItems.add(selectExpressionItem);
			}
			plainSelect.setSelectItems(selectItems);
		}
	}

	/**
	 * Returns true when the order field must be added. Example: the set {"u.*"} and "U.Name" give
	 * "u.name", whose prefix "u" matches "u.*", so false.
	 */
	public boolean addOderField2Select(Set<String> selectFieldSet, String orderFiled) {
		orderFiled = orderFiled.toLowerCase();
		if (selectFieldSet.contains("*")) {
			return false;
		}
		if (selectFieldSet.contains(orderFiled)) {
			return false;
		}
		if (orderFiled.indexOf(".") > -1) {
			String tableAlias = orderFiled.substring(0, orderFiled.indexOf("."));
			if (selectFieldSet.contains(tableAlias + ".*")) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Any body that is neither a PlainSelect nor a WithItem is cast to SetOperationList; another
	 * type throws, and getSmartSql then falls back.
	 */
	public void processSelectBody(SelectBody selectBody) {
		if (selectBody instanceof PlainSelect) {
			processPlainSelect((PlainSelect) selectBody);
		} else if (selectBody instanceof WithItem) {
			WithItem withItem = (WithItem) selectBody;
			if (withItem.getSubSelect().getSelectBody() != null) {
				processSelectBody(withItem.getSubSelect().getSelectBody());
			}
		} else {
			SetOperationList operationList = (SetOperationList) selectBody;
			if (operationList.getSelects() != null && operationList.getSelects().size() > 0) {
				List<SelectBody> plainSelects = operationList.getSelects();
				for (SelectBody plainSelect : plainSelects) {
					// Each branch of a UNION or similar is filtered on its own.
					processSelectBody(plainSelect);
				}
			}
			// 判断是否把排序去除
			if (!orderByHashParameters(operationList.getOrderByElements())) {
				// The ORDER BY of the whole set operation is removed unless it holds a "?"
				// placeholder.
				operationList.setOrderByElements(null);
			}
		}
	}

	public void processPlainSelect(PlainSelect plainSelect) {
		if (plainSelect.getFromItem() != null) {
			// FROM and join items are processed first, so nested subqueries get their own filter
			// before this level is checked.
			processFromItem(plainSelect.getFromItem());
		}
		if (plainSelect.getJoins() != null && plainSelect.getJoins().size() > 0) {
			List<Join> joins = plainSelect.getJoins();
			for (Join join : joins) {
				if (join.getRightItem() != null) {
					processFromItem(join.getRightItem());
				}
			}
		}

		// Only a table named directly in this FROM or its joins qualifies; a main table used only
		// inside a subquery is handled when that subquery is processed.
		Table mianTable = getTableByName(plainSelect, mainTableName);
		Table orgTable = null;

		if (mianTable != null) {
			String mianTableName = "";
			// The alias is preferred because it is the name the filter column must use in this
			// query, e.g. FROM orders o gives o.create_by.
			if (mianTable.getAlias() != null && StringUtils.isNotBlank(mianTable.getAlias().getName())) {
				mianTableName = mianTable.getAlias().getName();
			} else {
				mianTableName = mianTable.getName();
			}
			addDataScopeWhereExpression(plainSelect, mianTableName, orgTable);
		}
	}

	public void addDataScopeWhereExpression(PlainSelect plainSelect, String mainTableName, Table orgTable) {
		String tempOrgTableName = orgTableName;
		if (orgTable != null && orgTable.getAlias() != null && StringUtils.isNotBlank(orgTable.getAlias().getName())) {
			tempOrgTableName = orgTable.getAlias().getName();
		}

		Expression where = plainSelect.getWhere();
		// A missing WHERE becomes 1 = 1 so that the AND below always has a left operand.
		if (where == null) {
			// 设置为永真
			EqualsTo nullwhere = new EqualsTo();
			nullwhere.setLeftExpression(new net.sf.jsqlparser.expression.LongValue(1));
			nullwhere.setRightExpression(new net.sf.jsqlparser.expression.LongValue(1));
			where = nullwhere;
		}

		EqualsTo staffEq = new EqualsTo();
		staffEq.setLeftExpression(new net.sf.jsqlparser.schema.Column(mainTableName + "." + getCreateBy()));
		// The LongValue constructor parses the staff id string, which is where a non-numeric id
		// fails.
		staffEq.setRightExpression(new net.sf.jsqlparser.expression.LongValue(this.loginStaffId));

		// 如果是本部门
		if (scopeEnum.equals(DataScopeEnum.DEPARTMENT)) {
			RegExpMySQLOperator regExpMySQLOperator = new RegExpMySQLOperator(RegExpMatchOperatorType.NOT_MATCH_CASEINSENSITIVE);
			regExpMySQLOperator.setLeftExpression(new net.sf.jsqlparser.schema.Column(mainTableName + ".org_id"));
			// The anchors make the pattern match the whole value, so for ids [3, 17] the pattern
			// "^(3|17)$" does not accept 13.
			regExpMySQLOperator.setRightExpression(new net.sf.jsqlparser.expression.StringValue("^(" + StringUtils.join(orgIdList, "|") + ")$"));
			// 加上当前登录人
			OrExpression orgPersonExpress = new OrExpression(regExpMySQLOperator, staffEq);
			// The parenthesis keeps the OR grouped, so "status = 1" becomes "status = 1 AND
			// (o.org_id ... OR o.create_by = 42)".
			Parenthesis parenthesis = new Parenthesis(orgPersonExpress);
			AndExpression andExpression = new AndExpression(where, parenthesis);
			plainSelect.setWhere(andExpression);
		}
		// 如果是本人
		if (scopeEnum.equals(DataScopeEnum.PERSONAL)) {
			// For PERSONAL only the creator test is ANDed; other scopes leave the WHERE unchanged.
			AndExpression andExpression = new AndExpression(where, staffEq);
			plainSelect.setWhere(andExpression);
		}
	}

	/**
	 * Checks FROM and then each join in order and returns the first case-insensitive table-name
	 * match, or null; tableName must be non-null.
	 */
	public Table getTableByName(PlainSelect plainSelect, String tableName) {
		tableName = tableName.toLowerCase();
		FromItem fromItem = plainSelect.getFromItem();
		if (fromItem instanceof Table) {
			Table fromTable = (Table) fromItem;
			if (StringUtils.isNotBlank(fromTable.getName()) && fromTable.getName().toLowerCase().equals(tableName)) {
				return fromTable;
			}
		}
		if (plainSelect.getJoins() != null && plainSelect.getJoins().size() > 0) {
			List<Join> joins = plainSelect.getJoins();
			for (Join join : joins) {
				if (join.getRightItem() != null) {
					FromItem rightItem = join.getRightItem();
					if (rightItem instanceof Table) {
						Table rightTable = (Table) rightItem;
						if (StringUtils.isNotBlank(rightTable.getName()) && rightTable.getName().toLowerCase().equals(tableName)) {
							return rightTable;
						}
					}
				}
			}
		}
		return null;
	}

	public void processWithItemsList(List<WithItem> withItemsList) {
		// A null or empty list does nothing; each WITH body goes through the same recursion as any
		// select.
		if (withItemsList != null && withItemsList.size() > 0) {
			for (WithItem item : withItemsList) {
				processSelectBody(item.getSubSelect().getSelectBody());
			}
		}
	}

	public void processFromItem(FromItem fromItem) {
		// A plain Table needs nothing here, because the caller's PlainSelect adds its filter.
		if (fromItem instanceof SubJoin) {
			SubJoin subJoin = (SubJoin) fromItem;
			if (subJoin.getJoinList() != null && subJoin.getJoinList().size() > 0) {
				for (Join join : subJoin.getJoinList()) {
					if (join.getRightItem() != null) {
						processFromItem(join.getRightItem());
					}
				}
			}
			// The left side of a subjoin is processed after its join list.
			if (subJoin.getLeft() != null) {
				processFromItem(subJoin.getLeft());
			}
		} else if (fromItem instanceof SubSelect) {
			SubSelect subSelect = (SubSelect) fromItem;
			if (subSelect.getSelectBody() != null) {
				processSelectBody(subSelect.getSelectBody());
			}
		} else if (fromItem instanceof ValuesList) {

		} else if (fromItem instanceof LateralSubSelect) {
			LateralSubSelect lateralSubSelect = (LateralSubSelect) fromItem;
			if (lateralSubSelect.getSubSelect() != null) {
				SubSelect subSelect = lateralSubSelect.getSubSelect();
				if (subSelect.getSelectBody() != null) {
					processSelectBody(subSelect.getSelectBody());
				}
			}
		}
	}

	/**
	 * True when any element's text contains "?", since removing such an ORDER BY would change the
	 * number of placeholders the caller binds; null gives false.
	 */
	public boolean orderByHashParameters(List<OrderByElement> orderByElements) {
		if (orderByElements == null) {
			return false;
		}
		for (OrderByElement orderByElement : orderByElements) {
			if (orderByElement.toString().contains("?")) {
				return true;
			}
		}
		return false;
	}

	/**
	 * @return orderByStr
	 */
	public String getOrderByStr() {
		// Used only by the fallback for bodies that are not a PlainSelect, appended raw after
		// "order by", so it must use names valid on _datascopet.
		return orderByStr;
	}

	/**
	 * @param orderByStr 要设置的 orderByStr
	 */
	public void setOrderByStr(String orderByStr) {
		this.orderByStr = orderByStr;
	}

	/**
	 * @return createBy
	 */
	public String getCreateBy() {
		return createBy;
	}

	/**
	 * @param createBy 要设置的 createBy
	 */
	public void setCreateBy(String createBy) {
		// Changes the creator column in both paths, so it must be set before the rewrite.
		this.createBy = createBy;
	}
	
	/**
	 * @return loginStaffId
	 */
	public String getLoginStaffId() {
		return loginStaffId;
	}

	/**
	 * @param loginStaffId 要设置的 loginStaffId
	 */
	public void setLoginStaffId(String loginStaffId) {
		// Later rewrites read the new value, in both the unquoted fallback text and the LongValue
		// parse.
		this.loginStaffId = loginStaffId;
	}

}
