/*
 * Runs SQL text sent in AES-encrypted Base64 form and turns the rows into response data. The batch
 * entry point splits the script on semicolons that fall outside single quotes and runs each
 * statement as a task on a fixed pool of ten threads. A latch lets the caller wait for every task
 * before it serializes the per-statement results to JSON. Each statement can first be counted and
 * refused if it goes over a row cap. Its rows then have nested map values flattened, are rebuilt
 * to a fixed column set, have large integers turned into strings and can have dates formatted. A
 * thread-local SqlModel carries per-statement flags between these steps, so each step must run on
 * the thread that set the context. The export path runs one statement on the caller's thread, and
 * a Redis-cached listing groups table names by schema.
 */
package cn.belrilia.modules.health.supervise.service.basic;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.convert.Convert;
import cn.hutool.core.lang.Pair;
import cn.hutool.core.map.MapUtil;
import cn.hutool.core.text.CharSequenceUtil;
import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.enums.ResponseStateEnum;
import cn.belrilia.common.framework.redis.RedisClient;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.health.supervise.dao.basic.SqlMapper;
import cn.belrilia.modules.health.supervise.entity.basic.SqlModel;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.belrilia.exception.ServiceException;

import lombok.Getter;
import lombok.extern.slf4j.Slf4j;

import net.sf.jsqlparser.expression.Alias;
import net.sf.jsqlparser.schema.Table;
import net.sf.jsqlparser.statement.select.Select;
import net.sf.jsqlparser.util.TablesNamesFinder;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import static cn.belrilia.common.framework.enums.ResponseStateEnum.RequestLimit;
import static cn.belrilia.common.framework.enums.ResponseStateEnum.fail;
import static cn.belrilia.common.framework.enums.ResponseStateEnum.success;

/**
 * Every query goes through the inherited dao; the class is registered both as a Spring bean and as
 * a Dubbo service.
 */
@Slf4j
@Service(value = "sqlServiceImpl")
@DubboService
public class SqlServiceImpl extends BaseServiceImpl<SqlMapper, Company> implements ISqlService {

	/**
	 * Row cap that overLimit applies when the request gives no limit.
	 */
	private static final Long LIMIT_NUM = 100L;

	// AES密钥，需与前端一致
	private static final String AES_KEY = "YOUR_AES_KEY_16B";

	// Base64编码器
	private static final Base64.Encoder encoder = Base64.getEncoder();

	// Base64解码器，用于解码Base64编码字符串
	private static final Base64.Decoder decoder = Base64.getDecoder();

	// AES加密算法
	private static final String ALGORITHM = "AES";

	// AES加密算法，使用ECB模式和PKCS5Padding填充方式
	private static final String ALGORITHM_STR = "AES/ECB/PKCS5Padding";

	// JavaScript 中的最大安全整数
	private static final Long MAX_SAFE_INTEGER = 9007199254740991L;

	// 定义最大批量查询数
	private static final Byte MAX_BATCH_SIZE = 100;

	// 线程变量
	@Getter
	private final ThreadLocal<SqlModel> context = ThreadLocal.withInitial(SqlModel::new);

	// 查询执行线程池
	@Getter
	ExecutorService executor = Executors.newFixedThreadPool(10);

	/**
	 * Used only to cache the schema/table listing in tableStructure.
	 */
	@Getter
	@Autowired
	private RedisClient redisClient;

	/**
	 * 系统库表缓存键名
	 */
	private static final String SYSTEM_SCHEMA_TABLE_LIST_CACHE = "systemSchemaTableListCache";

	/**
	 * Expiry passed to redisClient.set together with the cached table list.
	 */
	private static final Long SYSTEM_SCHEMA_TABLE_LIST_CACHE_TIME = 604800L;

	/**
	 * Returns one success response whose data is the JSON array of per-statement results and whose
	 * message reads "statements,successes,elapsedMs", for example "3,2,45".
	 */
	@Override
	public ResponseData<Object> getQueryResult(SqlModel sqlModel) {
		Long limit = sqlModel.getLimit();
		// A limit of -1 turns off refusal: the count still runs, but the over-limit verdict is
		// ignored.
		boolean noLimit = Objects.equals(limit, -1L);

		String rawSql;

		// 预处理多语句SQL

		try {
			rawSql = decryptSQL(sqlModel.getSql());
		} catch (Exception e) {
			return new ResponseData<>(ResponseStateEnum.fail, String.format("解密出错::%s", e));
		}

		List<String> sqlList = splitRawSQL(rawSql);
		if (CollUtil.isEmpty(sqlList)) {
			return new ResponseData<>(ResponseStateEnum.fail, "SQL脚本不可为空！");
		}

		int sqlSize = sqlList.size();
		// With at most 100 statements, the byte keys built below stay within 1..100 and cannot
		// wrap past 127.
		if (sqlSize > MAX_BATCH_SIZE) {
			return new ResponseData<>(RequestLimit, String.format("超过最大批量：%d！", MAX_BATCH_SIZE));
		}

		Map<Byte, String> sqlMap = IntStream.range(0, sqlSize).boxed().collect(Collectors.toMap(i -> (byte) (i + 1), sqlList::get));

		// A concurrent map is needed because the worker threads store their results in parallel.
		Map<Byte, ResponseData<List<LinkedHashMap<String, Object>>>> resultDataListMap = new ConcurrentHashMap<>();

		// Each task counts down in its finally block, so await returns even when a task stops
		// early or throws.
		CountDownLatch latch = new CountDownLatch(sqlSize);

		long t1 = System.currentTimeMillis();
		for (Map.Entry<Byte, String> sqlEntry : sqlMap.entrySet()) {
			Byte idx = sqlEntry.getKey();
			String sql = sqlEntry.getValue();
			executor.execute(() -> {
				// This is the worker thread's own SqlModel, not the caller's sqlModel. Only the
				// statement text is copied into it, so getQuery reads whatever this instance
				// holds.
				SqlModel ctx = context.get();
				ctx.setSql(sql);
				try {
					Long num = null;

					Boolean query = ctx.getQuery();
					if (null != query && query) {
						num = executeCountQuery(sql);
						// For example, with limit null and 150 rows counted, overLimit gives
						// (true, 100) and the task records a RequestLimit response. A count of -1
						// from a failed count is never over a cap of zero or more.
						Pair<Boolean, Long> pair = overLimit(num, limit);
						boolean over = pair.getKey();
						Long max = pair.getValue();
						if (over && !noLimit) {
							resultDataListMap.put(idx, new ResponseData<>(RequestLimit,
									String.format("查询结果数：%d条，超过%d条，请在SQL查询中限制条数，或通过入参limit手动指定最大查询数。", num, max)));
							// Ends only this task; the finally block still clears the context and
							// counts down.
							return;
						}
					}

					// The timing covers only the data query, not the post-processing that follows.
					long l1 = System.currentTimeMillis();
					// 1.数据查询
					List<LinkedHashMap<String, Object>> resultDataList = executeDataQueryWithFlattening(sql);
					long l2 = System.currentTimeMillis();
					// 2.数据后置处理
					postProcessNullEmptyField(resultDataList);
					postConvertLargeDataType(resultDataList);
					postProcessDateTypeData(sqlModel, resultDataList);

					resultDataListMap.put(idx, new ResponseData<>(success, String.format("共%d条，耗时 %dms", num, (l2 - l1)), resultDataList));
				} catch (Exception e) {
					log.debug("查询异常::", e);
					resultDataListMap.put(idx, new ResponseData<>(fail, String.format("查询异常::%s", e)));
				} finally {
					// Removing the context makes the next task on this pooled thread start with a
					// new SqlModel.
					context.remove();
					latch.countDown();
				}
			});
		}

		try {
			latch.await();
		} catch (InterruptedException e) {
			// After an interrupt the flag is restored and serialization goes ahead with whatever
			// results have been stored so far.
			Thread.currentThread().interrupt();
		}
		long t2 = System.currentTimeMillis();

		// 3.序列化全部结果
		String jsonResult;

		try {
			ObjectMapper mapper = new ObjectMapper();
			// Keeps null column values in the output so every row shows the same keys.
			mapper.configure(SerializationFeature.WRITE_NULL_MAP_VALUES, true);
			// Only the ResponseData values are written; the statement index keys are not part of
			// the JSON.
			jsonResult = mapper.writeValueAsString(resultDataListMap.values());
		} catch (Exception e) {
			return new ResponseData<>(fail, String.format("JSON序列化失败::%s", e));
		}

		long successSize = resultDataListMap.values().stream().filter(r -> r.getState() == success).count();
		return new ResponseData<>(success, String.format("%d,%d,%d", sqlSize, successSize, t2 - t1), jsonResult);
	}

	/**
	 * Runs the whole decrypted text as a single statement on the caller's thread and reports
	 * problems by throwing. A result over the row cap comes back as one row that holds a message
	 * instead of data.
	 */
	@Override
	public List<LinkedHashMap<String, Object>> exportQueryResult(SqlModel sqlModel) {
		Long limit = sqlModel.getLimit();
		boolean noLimit = Objects.equals(limit, -1L);

		String sql;

		try {
			sql = decryptSQL(sqlModel.getSql());
		} catch (Exception e) {
			throw new ServiceException("解密出错");
		}

		if (CharSequenceUtil.isBlank(sql)) {
			throw new ServiceException("SQL脚本不可为空！");
		}

		// The context belongs to the caller's thread and is removed in finally, so a reused thread
		// does not keep these flags.
		SqlModel ctx = context.get();

		ctx.setSql(sql);
		try {
			Long num = null;

			Boolean query = ctx.getQuery();
			if (null != query && query) {

				num = executeCountQuery(sql);
				Pair<Boolean, Long> pair = overLimit(num, limit);
				boolean over = pair.getKey();
				Long max = pair.getValue();
				// For example, limit 5000 with 1200 rows counted is capped at 1000, so this
				// message row is returned.
				if (over && !noLimit) {
					LinkedHashMap<String, Object> map = new LinkedHashMap<>();
					map.put("导出长度限制！", String.format("导出结果数：%d条，超过%d条，请在SQL查询中限制条数，或通过入参limit手动指定最大查询数。", num, max));
					List<LinkedHashMap<String, Object>> list = new ArrayList<>();
					list.add(map);
					return list;
				}
			}

			// 1.数据查询
			List<LinkedHashMap<String, Object>> resultDataList = executeDataQueryWithFlattening(sql);
			// 2.数据后置处理
			postProcessNullEmptyField(resultDataList);
			postConvertLargeDataType(resultDataList);
			postProcessDateTypeData(sqlModel, resultDataList);

			return resultDataList;
		} catch (Exception e) {
			throw new ServiceException(e);
		} finally {
			context.remove();
		}
	}

	/**
	 * Collects every table the select references. It then asks information_schema.COLUMNS for
	 * their columns as "alias.COLUMN.index", where index is the table's position in the first-seen
	 * order.
	 */
	public LinkedHashSet<String> getFormattedTableColumnNames(Select select) {
		// 提取表名、表别名、库别名
		LinkedHashSet<Pair<String, Pair<String, String>>> tableAliasDbTableSet = new LinkedHashSet<>();

		TablesNamesFinder tableFinder = new TablesNamesFinder() {
			@Override
			public void visit(Table table) {
				String schemaName = table.getSchemaName();
				String tableName = table.getName();
				Alias alias = table.getAlias();
				// Without an alias, the schema and table name joined by a dot stand in as the
				// alias.
				String aliasName = alias == null ? schemaName + "." + tableName : alias.getName();
				Pair<String, Pair<String, String>> aliasDbTablePair = new Pair<>(aliasName, new Pair<>(schemaName, tableName));
				// The linked set drops repeated alias/schema/table triples and keeps first-seen
				// order, which fixes the index numbers.
				tableAliasDbTableSet.add(aliasDbTablePair);
			}
		};
		// The returned list is not used; the call is made only so that visit runs for every table.
		tableFinder.getTableList(select);

		// 1.构建基础SQL
		StringBuilder sqlBuilder = new StringBuilder("SELECT t.COLUMN_NAME FROM (");

		// 2.构建内部子查询
		String columnQueryTemplate = "SELECT CONCAT('%s.', c.COLUMN_NAME, '.%s') AS COLUMN_NAME " +
				"FROM information_schema.COLUMNS AS c " +
				"WHERE c.TABLE_SCHEMA = %s " +
				"AND c.TABLE_NAME = '%s'";

		int index = 0;
		for (Pair<String, Pair<String, String>> pair : tableAliasDbTableSet) {
			if (index > 0) {
				sqlBuilder.append(" UNION ALL ");
			}

			String alias = pair.getKey();
			Pair<String, String> dbTable = pair.getValue();
			// With no schema on the table, the query falls back to the connection's current
			// database.
			String schemaCondition = dbTable.getKey() == null ? "DATABASE()" : "'" + dbTable.getKey() + "'";
			// For alias "u", no schema, table "user" and index 0, this adds a subquery that yields
			// names such as "u.id.0".
			sqlBuilder.append(String.format(columnQueryTemplate, alias, index++, schemaCondition, dbTable.getValue()));
		}

		// 3.闭合子查询
		sqlBuilder.append(") t");

		return dao.innerCustomQuery(sqlBuilder.toString());
	}

	/**
	 * sqlModel is not read here. All callers share one cache key, so the listing is reloaded only
	 * once the cached entry is gone.
	 */
	@Override
	public Map<String, List<String>> tableStructure(SqlModel sqlModel) {
		String cacheKey = SYSTEM_SCHEMA_TABLE_LIST_CACHE;

		List<LinkedHashMap<String, Object>> retList;

		if (redisClient.hasKey(cacheKey)) {
			retList = (List<LinkedHashMap<String, Object>>) redisClient.get(cacheKey);
		} else {
			retList = dao.getQueryResult("SELECT TABLE_SCHEMA, TABLE_NAME FROM information_schema.tables;");
			redisClient.set(cacheKey, retList, SYSTEM_SCHEMA_TABLE_LIST_CACHE_TIME);
		}

		// 按TABLE_SCHEMA合并TABLE_NAME
		return retList.parallelStream()
				.collect(Collectors.groupingBy(
						map -> (String) map.get("TABLE_SCHEMA"),
						Collectors.mapping(
								map -> (String) map.get("TABLE_NAME"),
								Collectors.toList()
						)
				));
	}

	/**
	 * Returns the dao count for text that contains "select" anywhere, in any case; other
	 * statements count as 1. A failure to count gives -1 instead of throwing.
	 */
	private Long executeCountQuery(String sql) {
		// 查询结果条数
		long num;
		try {
			boolean select = sql.toLowerCase().contains("select");
			if (select) {
				num = dao.countQueryResult(sql);
			} else {
				num = 1;
			}
		} catch (Exception e) {
			log.debug("查询计数出错::", e);
			num = -1;
		}
		return num;
	}

	/**
	 * The first attempt runs with the pre flag set. If it throws, the query is retried with pre
	 * and post cleared, which makes postProcessNullEmptyField skip column filling for this result.
	 * A failure on the retry reaches the caller.
	 */
	private List<LinkedHashMap<String, Object>> executeDataQueryWithFlattening(String sql) {
		List<LinkedHashMap<String, Object>> resultDataList;

		SqlModel ctx = context.get();
		try {
			ctx.setPre(true);
			resultDataList = dao.getQueryResult(sql);
			ctx.setPre(false);
		} catch (Exception e) {
			log.debug("查询出错::", e);
			ctx.setPre(false);
			ctx.setPost(false);
			resultDataList = dao.getQueryResult(sql);
		}
		return flattenNestedKeys(resultDataList);
	}

	/**
	 * 向下探测嵌套属性，构造复合属性名
	 *
	 * @param list 查询结果列表
	 * @return 表征map列表
	 */
	public List<LinkedHashMap<String, Object>> flattenNestedKeys(List<LinkedHashMap<String, Object>> list) {
		if (CollUtil.isEmpty(list)) {
			// Return original list if empty
			return list;
		}

		return list.stream()
				.map(map -> {
					if (map == null) {
						return null; // Keep null maps as null
					}

					LinkedHashMap<String, Object> processedMap = new LinkedHashMap<>();

					map.forEach((k, v) -> {
						StringBuilder fullKey = new StringBuilder(k);
						Object value = v;

						// Handle nested maps iteratively
						while (value instanceof Map<?, ?>) {
							Map.Entry<?, ?> entry = ((Map<?, ?>) value).entrySet().iterator().next();
							fullKey.append('.').append(entry.getKey());
							value = entry.getValue();
						}

						processedMap.put(fullKey.toString(), value);
					});

					return processedMap;
				})
				.collect(Collectors.toList());
	}

	/**
	 * 空字符串处理为空字符串，空值处理为null
	 *
	 * @param resultDataList 查询结果列表
	 */
	public void postProcessNullEmptyField(List<LinkedHashMap<String, Object>> resultDataList) {
		SqlModel ctx = context.get();

		boolean doPostProcess = ctx.getQuery() && ctx.getPost();
		if (doPostProcess) {
			// 1.生成权威列名集合
			LinkedHashSet<String> columnNameSet = new LinkedHashSet<>();
			Boolean queryAll = ctx.getQueryAll();
			// A null queryAll is treated as true, so the column names come from table metadata.
			if (queryAll == null || queryAll) {
				// 2.properties并非权威列名集合
				columnNameSet.addAll(getColumnNameSetByTable());
			} else {
				// 3.properties权威列名集合
				columnNameSet.addAll(ctx.getQueryInfoBySelect().getValue());
			}

			LinkedHashMap<String, Object> columnTemplate = new LinkedHashMap<>();
			// 需要null值
			columnNameSet.forEach(c -> columnTemplate.put(c, null));

			// 2.列填充
			List<LinkedHashMap<String, Object>> columnMapList = resultDataList.stream()
					.map(resultData -> {
						// Each row gets its own copy of the all-null template, so rows never share
						// one map.
						LinkedHashMap<String, Object> columnInstance = deepCopy(columnTemplate);
						columnNameSet.forEach(k -> {
							Object v = null != resultData ? resultData.get(k) : null;
							if (v == null) {
								columnInstance.put(k, null);
							} else if (isEmptyCharSequence(v)) {
								columnInstance.put(k, "");
							} else {
								columnInstance.put(k, v);
							}
						});

						return columnInstance;
					}).filter(MapUtil::isNotEmpty).collect(Collectors.toList());

			// Clearing the list and adding the rows back keeps the caller's list reference valid.
			resultDataList.clear();
			resultDataList.addAll(columnMapList);
		}
	}

	/**
	 * Reuses the formatted names stored on the context, or else queries them. A repeated column
	 * then takes its table index as a suffix: "u.id.0" and "o.id.1" give "id" and "id_1".
	 */
	private LinkedHashSet<String> getColumnNameSetByTable() {
		// 搜集实际存在的列名
		SqlModel ctx = context.get();
		// TA.C.idx
		LinkedHashSet<String> taColumnNameSet = ctx.getFormattedColumnNames();
		if (CollUtil.isEmpty(taColumnNameSet)) {
			taColumnNameSet = getFormattedTableColumnNames(ctx.getSelect());
		}

		LinkedHashSet<String> columnNameSet = new LinkedHashSet<>();
		// 转换为 C / C_idx
		for (String taColumnName : taColumnNameSet) {
			String[] split = taColumnName.split("\\.");
			// Counting from the end keeps a dotted "schema.table" alias from shifting the parts,
			// so "db.user.id.0" still yields "id" and "0".
			String columnName = split[split.length - 2];
			String idx = split[split.length - 1];
			boolean alreadyExist = columnNameSet.contains(columnName);
			if (alreadyExist) {
				columnNameSet.add(String.format("%s_%s", columnName, idx));
			} else {
				columnNameSet.add(columnName);
			}
		}
		return columnNameSet;
	}

	/**
	 * 预处理SQL，删除开头和结尾的换行、空格和分号
	 *
	 * @param sql 初始SQL
	 * @return 处理后SQL
	 */
	private static String preProcessSQL(String sql) {
		// 使用trim()方法去掉开头和结尾的换行和空格
		sql = sql.trim();
		// 如果SQL以分号结尾，也去掉它
		if (sql.endsWith(";")) {
			// Removes a single trailing semicolon, so "a;;" becomes "a;".
			sql = sql.substring(0, sql.length() - 1);
		}
		return sql;
	}

	/**
	 * 以 ; 分割多条SQL，考虑引号内部的分号。
	 *
	 * @param rawSql 原始SQL
	 * @return 分割后的SQL列表
	 */
	public static List<String> splitRawSQL(String rawSql) {
		// Blank input gives an empty list, which the batch caller reports as an empty script.
		if (CharSequenceUtil.isBlank(rawSql)) {
			return Collections.emptyList();
		}

		// 使用正则表达式来匹配不在引号内的分号
		// 这个正则表达式的解释如下：
		// ; - 匹配分号本身
		// (?=(?:[^']*'[^']*')*[^']*$) - 正向前瞻，确保后面有偶数个引号
		// 这意味着分号后面跟着的文本有偶数个单引号，表明当前不在引号内
		String regex = ";(?=(?:[^']*'[^']*')*[^']*$)";

		// "select 'a;b'; select 2;" splits into "select 'a;b'" and "select 2". The blank piece
		// after the last semicolon is trimmed and filtered out.
		return Arrays.stream(rawSql.split(regex))
				.map(String::trim)
				.filter(CharSequenceUtil::isNotBlank)
				.collect(Collectors.toList());
	}

	/**
	 * 超限判断
	 *
	 * @param num   条数
	 * @param limit 限制条数
	 * @return 是否超限
	 */
	private Pair<Boolean, Long> overLimit(Long num, Long limit) {
		// The cap is 100 when no limit is given, 1000 for any limit above 1000, and otherwise the
		// limit itself. For example, limit 50 with 60 rows gives (true, 50).
		if (limit == null) {
			return new Pair<>(num > LIMIT_NUM, LIMIT_NUM);
		} else if (limit > 1000) {
			return new Pair<>(num > 1000L, 1000L);
		} else {
			return new Pair<>(num > limit, limit);
		}
	}

	/**
	 * 日期格式化默认格式
	 */
	private static void postProcessDateTypeData(SqlModel sqlModel, List<LinkedHashMap<String, Object>> queryResult) {
		// A new formatter is made on each call. Dates are rendered in the JVM's default time zone.
		boolean doDateFormat = sqlModel.getDateFormat() != null && sqlModel.getDateFormat() && CollUtil.isNotEmpty(queryResult);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		if (doDateFormat) {
			queryResult.stream().filter(Objects::nonNull).forEach(o -> o.replaceAll((k, v) -> isDateType(v) ? sdf.format(convertToDate(v)) : v));
		}
	}

	/**
	 * Json格式化默认格式
	 */
	private static void postProcessJsonData(SqlModel sqlModel, List<LinkedHashMap<String, Object>> queryResult) {
		// Only String values that Gson parses are re-written in pretty-printed form; other values
		// are left as they are.
		boolean doJsonFormat = sqlModel.getJsonFormat() != null && sqlModel.getJsonFormat() && CollUtil.isNotEmpty(queryResult);
		if (doJsonFormat) {
			Gson gson = new GsonBuilder().setPrettyPrinting().create();
			queryResult.stream().filter(Objects::nonNull).forEach(o -> o.replaceAll((k, v) ->
					v.getClass() == String.class && isValidJson(Convert.toStr(v)) ? gson.toJson(gson.fromJson(Convert.toStr(v), JsonElement.class)) : v
			));
		}
	}

	/**
	 * Only a JsonSyntaxException counts as invalid; the parsed value itself is thrown away.
	 */
	private static boolean isValidJson(String jsonString) {
		Gson gson = new Gson();
		try {
			gson.fromJson(jsonString, JsonElement.class);
			return true;
		} catch (JsonSyntaxException e) {
			return false;
		}
	}

	/**
	 * 结果补充属性
	 */
	private static void postSetQueryCount(Long num, List<Map<String, Object>> queryResult) {
		if (num != null) {
			Map<String, Object> countMap = new HashMap<>();
			countMap.put("查询结果数", num);
			queryResult.add(0, countMap);
		}
	}

	/**
	 * 前端无法精准处理超出范围的long，将其转换为字符串形式
	 */
	private static void postConvertLargeDataType(List<LinkedHashMap<String, Object>> queryResult) {
		if (CollUtil.isEmpty(queryResult)) {
			return;
		}

		// Putting a new value for a key that already exists is not a structural change to a
		// LinkedHashMap, so replacing values during forEach does not break the iteration.
		queryResult.forEach(map -> {
			if (map != null) {
				map.forEach((key, value) -> {
					if (value instanceof Long) {
						map.put(key, processLong((Long) value));
					} else if (value instanceof BigInteger) {
						map.put(key, processBigInteger((BigInteger) value));
					}
				});
			}
		});
	}

	/**
	 * Copies the map through Java serialization, so every key and value must be Serializable. Any
	 * failure is rethrown as ServiceException.
	 */
	public static <K, V> LinkedHashMap<K, V> deepCopy(LinkedHashMap<K, V> original) {
		try {
			ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(byteOut);
			out.writeObject(original);
			out.flush();
			out.close();
			ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
			ObjectInputStream in = new ObjectInputStream(byteIn);
			return (LinkedHashMap<K, V>) in.readObject();
		} catch (Exception e) {
			log.debug("序列化失败::", e);
			throw new ServiceException("序列化失败");
		}
	}

	public static boolean isEmptyCharSequence(Object obj) {
		// Only a zero-length character sequence matches; " " does not.
		return obj instanceof CharSequence && CharSequenceUtil.isEmpty((CharSequence) obj);
	}

	private static Object processLong(Long value) {
		// JavaScript numbers hold integers exactly only up to ±(2^53−1). So 9007199254740993L
		// becomes "9007199254740993", while 42L stays a Long.
		return value > MAX_SAFE_INTEGER || value < -MAX_SAFE_INTEGER ? value.toString() : value;
	}

	private static Object processBigInteger(BigInteger value) {
		// Compares the magnitude, so a negative value beyond the bound becomes a string as well.
		return value.abs().compareTo(Convert.toBigInteger(MAX_SAFE_INTEGER)) > 0 ? value.toString() : value;
	}

	private static boolean isDateType(Object obj) {
		if (obj == null) {
			return false;
		}

		Class<?> clazz = obj.getClass();
		// isAssignableFrom also accepts subclasses, such as java.sql.Timestamp under Date.
		return Stream.of(
						Date.class,
						LocalDate.class,
						LocalDateTime.class,
						ZonedDateTime.class
				)
				.anyMatch(dateClass -> dateClass.isAssignableFrom(clazz));
	}

	/**
	 * A LocalDate becomes midnight in the system zone and a LocalDateTime is read in that zone. A
	 * ZonedDateTime keeps its own instant.
	 */
	private static Date convertToDate(Object obj) {
		if (!isDateType(obj)) {
			throw new IllegalArgumentException("对象不是日期类型");
		}

		if (obj instanceof Date) {
			return (Date) obj;
		} else if (obj instanceof LocalDate) {
			return Date.from(((LocalDate) obj).atStartOfDay(ZoneId.systemDefault()).toInstant());
		} else if (obj instanceof LocalDateTime) {
			return Date.from(((LocalDateTime) obj).atZone(ZoneId.systemDefault()).toInstant());
		} else if (obj instanceof ZonedDateTime) {
			return Date.from(((ZonedDateTime) obj).toInstant());
		}

		throw new IllegalArgumentException("不支持的日期类型");
	}

	/**
	 * Base64-decodes the text, then decrypts it with AES/ECB/PKCS5Padding using the key's UTF-8
	 * bytes, which AES requires to be 16, 24 or 32 bytes long. Bad Base64, padding or key errors
	 * all surface as exceptions, and the callers turn them into a failure response or a
	 * ServiceException.
	 */
	private static String decryptSQL(String encryptedSQL) throws Exception {
		// 创建AES密钥对象
		SecretKeySpec secretKey = new SecretKeySpec(AES_KEY.getBytes(StandardCharsets.UTF_8), ALGORITHM);
		// 创建AES加密器
		Cipher cipher = Cipher.getInstance(ALGORITHM_STR);
		// 初始化加密器为解密模式，并设置密钥
		cipher.init(Cipher.DECRYPT_MODE, secretKey);
		// 解密Base64编码的密文，然后将其转换为字符串返回
		byte[] decodedValue = decoder.decode(encryptedSQL);
		byte[] decryptedValue = cipher.doFinal(decodedValue);
		return new String(decryptedValue, StandardCharsets.UTF_8);
	}
}
