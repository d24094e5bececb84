/*
 * Copies risk-exposure evaluations whose risk_level is still null, with their detail rows, out of
 * a separate MySQL database over plain JDBC, and hands both lists to remote Dubbo services.
 * syncRiskData opens one connection per run and runs two queries whose column aliases fill bean
 * properties through BeanListHandler. It parses the date strings with setRiskDate and setDataDate,
 * saves the details and then the headers, and passes the headers to updateRiskLevelNew. From the
 * returned lists it builds UPDATE, INSERT and operate-log SQL text and writes it to a local file
 * in GBK. The connection is closed before the file is written, and a query failure ends the run
 * without a file.
 */
package cn.belrilia.modules.health.supervise.task.risk;

import cn.belrilia.modules.health.supervise.enums.WorkOperateLogEnum;
import cn.belrilia.modules.health.supervise.service.operate.IWorkOperateLogService;
import cn.belrilia.services.hfi.api.entity.riskev.RiskExposeEvaluate;
import cn.belrilia.services.hfi.api.entity.riskev.RiskExposeEvaluateData;
import cn.belrilia.services.hfi.api.service.riskev.IRiskExposeEvaluateDataService;
import cn.belrilia.services.hfi.api.service.riskev.IRiskExposeEvaluateService;
import cn.belrilia.snowflake.IdWorker;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;

import org.apache.commons.dbutils.QueryRunner;
import org.apache.commons.dbutils.handlers.BeanListHandler;
import org.apache.dubbo.config.annotation.DubboReference;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * @ClassName RiskDataSyncTask
 * @Description 风险暴露评估数据同步任务
 */
@Component
public class RiskDataSyncTask {

    private Logger logger = LoggerFactory.getLogger(this.getClass());

    /**
     * The evaluation list sent here is later replaced by the list that updateRiskLevelNew returns,
     * and that returned list is the one turned into SQL text.
     */
    @DubboReference
    private IRiskExposeEvaluateService riskExposeEvaluateService;

    @DubboReference
    private IRiskExposeEvaluateDataService riskExposeEvaluateDataService;

    /**
     * Local service that supplies one operate-log SQL statement for each evaluation.
     */
    @Autowired
    private IWorkOperateLogService workOperateLogService;

    /**
     * Loaded once in the static block below; dbUrl, dbUser and dbPass are passed unchanged to
     * DriverManager on every run.
     */
    protected static String driver = "com.mysql.cj.jdbc.Driver";
    //配置信息
    protected static String dbUrl="jdbc:mysql://risk-db.example:3306/risk_expose_share?useUnicode=true&characterEncoding=utf8&serverTimezone=Asia/Shanghai";
    protected static String dbUser="DB_USER";
    protected static String dbPass="DB_PASSWORD";

    static {
        //加载驱动程序
        try {
            // Loading the class registers the driver with DriverManager; a failure here is only
            // printed, so it surfaces later as a SQLException in getConnection.
            Class.forName(driver);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Gives the connId that pairs the open and close log lines of one run.
     */
    protected @Autowired IdWorker idworker;

    /**
     * Only headers with a null risk_level are read; each alias matches a bean property name so
     * BeanListHandler can fill it, and dates arrive as text in the *Str properties.
     */
    private String getRiskEvaSql="select id," +
            "type," +
            "org_id orgId," +
            "cid," +
            "work_no workNo," +
            "project_name projectName," +
            "check_date checkDateStr," +
            "check_date_end checkDateEndStr," +
            "target_standard_id targetStandardId," +
            "project_area_id projectAreaId," +
            "project_address projectAddress," +
            "report_status reportStatus," +
            "report_date reportDateStr," +
            "data_update_date dataUpdateDateStr," +
            "risk_level riskLevel," +
            "create_date createDateStr," +
            "create_by createBy," +
            "update_by updateBy," +
            "update_date updateDateStr " +
            " from risk_expose_evaluate where risk_level is null" ;

    /**
     * The join repeats the null risk_level filter, so the details belong to the same headers read
     * above; DISTINCT drops duplicated rows.
     */
    private String getRiskEvaDataSql="select DISTINCT d.id id," +
            "d.risk_expose_evaluate_id riskExposeEvaluateId," +
            "d.workshop," +
            "d.work_name workName," +
            "d.work_num workNum," +
            "d.check_point checkPoint," +
            "d.factor_id factorId, "+
            "d.factor_name factorName," +
            "d.ctwa ctwa," +
            "d.cste cste," +
            "d.cstel cstel," +
            "d.cmac cmac," +
            "d.cme cme," +
            "d.exceed_limit exceedLimit," +
            "d.pe_pc_twa pePcTwa," +
            "d.noise_level noiseLevel," +
            "d.other_factor_value otherFactorValue," +
            "d.touch_level touchLevel," +
            "d.check_touch_level checkTouchLevel," +
            "d.factor_nature factorNature," +
            "d.factor_attr_twa factorAttrTwa," +
            "d.create_date createDateStr," +
            "d.create_by createBy," +
            "d.update_by updateBy," +
            "d.update_date updateDateStr  " +
            "from risk_expose_evaluate_data d INNER join risk_expose_evaluate r on r.id=d.risk_expose_evaluate_id where r.risk_level is null";

    /**
     * Run order is query, parse dates, save details, save headers, take the list returned by
     * updateRiskLevelNew, build SQL text, close the connection, then write the file.
     */
    public void syncRiskData() throws IOException {
        QueryRunner qr = new QueryRunner();
        String connId = ""+idworker.nextId();
        // getConnection throws RuntimeException on failure, so the run stops before any query and
        // no file is written.
        Connection conn = getConnection(connId);

        List<RiskExposeEvaluate> result = null;
        StringBuilder updateStr = new StringBuilder();
        StringBuilder riskStr = new StringBuilder();
        StringBuilder logStr = new StringBuilder();
        StringBuilder dateStr = new StringBuilder();
        try {
            result = qr.query(conn, getRiskEvaSql, new BeanListHandler<RiskExposeEvaluate>(RiskExposeEvaluate.class));
            //风险评估明细
            List<RiskExposeEvaluateData> dataResult = qr.query(conn, getRiskEvaDataSql, new BeanListHandler<RiskExposeEvaluateData>(RiskExposeEvaluateData.class));
            // A date string that does not match yyyy-MM-dd HH:mm:ss throws DateTimeParseException;
            // the catch below does not handle it, but finally still closes the connection.
            setRiskDate(result);
            setDataDate(dataResult);
            // Details are saved before their headers.
            if(dataResult!=null){
                riskExposeEvaluateDataService.saveBatch(dataResult);
            }
            if (result!=null){
                //批量保存风险报告信息
                riskExposeEvaluateService.saveBatch(result);
            }
            //批量计算风险等级
            result = riskExposeEvaluateService.updateRiskLevelNew(result);
            DateTimeFormatter simpleDateFormat = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

            if (result != null) {
                for (RiskExposeEvaluate risk : result) {
                    // Example: riskLevel 3 and id 10 give "update  risk_expose_evaluate set
                    // risk_level=3 where id=10;".
                    String updateSql = "update  risk_expose_evaluate set risk_level="+risk.getRiskLevel()+" where id="+risk.getId()+";";
                    // Each log statement uses the same fixed operator id and unit name for every
                    // evaluation.
                    String logSql = workOperateLogService.reportLogSql(risk.getId(), WorkOperateLogEnum.investigationRiskAssessment.getTypeVal(), 2179614949624832L, "示例监管单位", "示例监管单位");
                    // Each statement ends with CRLF, so the file holds one statement per line.
                    logStr.append(logSql);logStr.append("\r\n");
                    updateStr.append(updateSql);updateStr.append("\r\n");
                    // The INSERT has no column list, so the values must follow the table's column
                    // order. Null numbers become the bare word null, which SQL reads as NULL. Null
                    // text goes through escapeSqlText and becomes the string 'null', except
                    // checkDateStr, which becomes NULL. The literals 2, 0, 1 and the fixed id are
                    // written for every row.
                    String riskSql = "INSERT INTO risk_expose_evaluate VALUES ("+risk.getId()+
                            ","+risk.getType()+
                            ", NULL,"+risk.getOrgId()+
                            " , "+risk.getCid()+
                            ", '"+escapeSqlText(risk.getWorkNo())+
                            "', '"+escapeSqlText(risk.getProjectName())+
                            "', "+(risk.getCheckDateStr()==null ? "NULL" : "'"+escapeSqlText(risk.getCheckDateStr())+"'")+
                            ", '"+escapeSqlText(risk.getCheckDateEndStr())+
                            "', "+risk.getTargetStandardId()+
                            ", "+risk.getProjectAreaId()+
                            ", '"+escapeSqlText(risk.getProjectAddress())+
                            "', 2, '"+escapeSqlText(risk.getReportDateStr())+
                            "', NULL, '"+escapeSqlText(risk.getDataUpdateDateStr())+
                            "', "+risk.getRiskLevel()+", 0, 1, 2179614949624832, '"+escapeSqlText(risk.getCreateDateStr())+
                            "', 2179614949624832, '"+escapeSqlText(risk.getUpdateDateStr())+
                            "');";
                    riskStr.append(riskSql);riskStr.append("\r\n");
                }
            }
            if(dataResult != null) {
                for (RiskExposeEvaluateData risk : dataResult) {
                    // The values are positional like the header INSERT. touchLevel and
                    // checkTouchLevel already carry the default of 2 from setDataDate when the
                    // source row had none.
                    String dataSql = "INSERT INTO risk_expose_evaluate_data VALUES ("+risk.getId()+
                            ", "+risk.getRiskExposeEvaluateId()+
                            ", '"+escapeSqlText(risk.getWorkshop())+
                            "', '"+escapeSqlText(risk.getWorkName())+
                            "', "+risk.getWorkNum()+
                            ", '"+escapeSqlText(risk.getCheckPoint())+
                            "', '"+escapeSqlText(risk.getFactorId())+
                            "', '"+escapeSqlText(risk.getFactorName())+
                            "', '"+escapeSqlText(risk.getCtwa())+
                            "', '"+escapeSqlText(risk.getCstel())+
                            "', '"+escapeSqlText(risk.getCste())+
                            "', '"+escapeSqlText(risk.getCmac())+
                            "', '"+escapeSqlText(risk.getCme())+
                            "', '"+escapeSqlText(risk.getExceedLimit())+
                            "', '"+escapeSqlText(risk.getPePcTwa())+
                            "', NULL," +
                            " '"+escapeSqlText(risk.getNoiseLevel())+
                            "', '"+escapeSqlText(risk.getOtherFactorValue())+
                            "', "+risk.getTouchLevel()+
                            ", "+risk.getCheckTouchLevel()+
                            ", "+risk.getFactorNature()+
                            ", 1," +
                            " '"+escapeSqlText(risk.getFactorAttrTwa())+
                            "', 0, 1, 2179614949624832, '"+escapeSqlText(risk.getCreateDateStr())+
                            "', 2179614949624832, '"+escapeSqlText(risk.getUpdateDateStr())+
                            "');";
                    // dateStr collects the detail INSERT statements.
                    dateStr.append(dataSql);
                    dateStr.append("\r\n");
                }
            }

        } catch (SQLException e) {
            // The exception is logged and rethrown, so the file is not written.
            e.printStackTrace();
            logger.error("RiskDataSyncTask::查询数据异常::",e);
            // Wrapping the SQLException as IOException lets callers handle one checked type; the
            // method returns here, so no file is written.
            throw new IOException(e);
        }finally {
            // The connection is closed on success and on failure, before the file is written.
            try {
                //关闭连接
                conn.close();
                logger.info("数据连接异常,connId="+connId);
            } catch (SQLException e) {
                e.printStackTrace();
                logger.error("RiskDataSyncTask::关闭连接异常:",e);
            }
        }
        // The statements are written as all updates, then header inserts, then detail inserts,
        // then log statements.
        String word = updateStr.toString() + riskStr.toString() + dateStr.toString() +logStr.toString();
        // The path is fixed; FileOutputStream truncates an existing file, so each run replaces the
        // previous output.
        File file = new File("E:/testfile/test.txt");
        if (!file.exists()) {
            file.createNewFile();
        }
        FileOutputStream fileOutputStream = new FileOutputStream(file);
        // GBK encodes the Chinese text in the log statements as GBK bytes rather than UTF-8.
        fileOutputStream.write(word.getBytes("gbk"));
        fileOutputStream.flush();
        fileOutputStream.close();

    }

    /**
     * @Description 设置时间类型
     * @methodName setDataDate
     **/
    private void setDataDate(List<RiskExposeEvaluateData> dataResult) {
        // createDateStr and updateDateStr are parsed without a null check, so a null value throws.
        // A missing checkTouchLevel sets both touch levels to 2, and this runs before the save and
        // the SQL text, so both use the default.
        DateTimeFormatter simpleDateFormat = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        if(dataResult != null) {
            for (RiskExposeEvaluateData risk : dataResult) {
                risk.setCreateDate(LocalDateTime.parse(risk.getCreateDateStr(),simpleDateFormat));
                risk.setUpdateDate(LocalDateTime.parse(risk.getUpdateDateStr(),simpleDateFormat));
                if(risk.getCheckTouchLevel()==null){
                    risk.setCheckTouchLevel(2);
                    risk.setTouchLevel(2);
                }
            }
        }
    }

    /**
     * @Description 设置时间类型
     * @methodName setRiskDate
     **/
    private void setRiskDate(List<RiskExposeEvaluate> result) {
        // Optional dates are parsed only when present. The create and update dates are reset to
        // the current time for the save, while the INSERT text keeps the original strings.
        DateTimeFormatter simpleDateFormat = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        LocalDateTime date = LocalDateTime.now();
        if (result != null) {
            for (RiskExposeEvaluate risk : result) {
                if(risk.getCheckDateStr()!=null) {
                    risk.setCheckDate(LocalDateTime.parse(risk.getCheckDateStr(),simpleDateFormat));
                }
                if(risk.getCheckDateEndStr()!=null) {
                    risk.setCheckDateEnd(LocalDateTime.parse(risk.getCheckDateEndStr(),simpleDateFormat));
                }
                if(risk.getReportDateStr()!=null) {
                    risk.setReportDate(LocalDateTime.parse(risk.getReportDateStr(),simpleDateFormat));
                }
                if(risk.getDataUpdateDateStr()!=null) {
                    risk.setDataUpdateDate(LocalDateTime.parse(risk.getDataUpdateDateStr(),simpleDateFormat));
                }
                risk.setCreateDate(LocalDateTime.now());
                risk.setUpdateDate(LocalDateTime.now());
            }
        }
    }

    /**
     * @Description 转义SQL字符串字面量中的内容
     * @methodName escapeSqlText
     **/
    private static String escapeSqlText(Object value) {
        // Backslashes are doubled first and single quotes second. Example: a'b\c becomes a''b\\c.
        // String.valueOf turns null into the text null.
        return String.valueOf(value).replace("\\", "\\\\").replace("'", "''");
    }

    /**
     * @Description 获得数据库连接
     * @methodName getConnection
     **/
    private Connection getConnection(String connId) {
        try {
            logger.info("获取数据连接,connId="+connId);
            // Every call opens a new physical connection; none are pooled or reused.
            return DriverManager.getConnection(dbUrl, dbUser, dbPass);
        } catch (SQLException e) {
            e.printStackTrace();
            logger.error("RiskDataSyncTask::数据连接异常::",e);
            throw new RuntimeException(e);
        }
    }
}
