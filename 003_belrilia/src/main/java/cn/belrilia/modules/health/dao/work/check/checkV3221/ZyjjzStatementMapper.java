package cn.belrilia.modules.health.dao.work.check.checkV3221;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.check.ZyjjzStatement;
import cn.belrilia.modules.health.entity.work.check.ZyjjzStatementMonth;
import cn.belrilia.modules.health.entity.work.check.ZyjjzStatementParam;
import cn.belrilia.modules.health.entity.work.check.ZyjjzStatementYear;

import java.time.LocalDate;
import java.util.Date;
import java.util.List;
import java.util.Set;

import org.apache.ibatis.annotations.Param;

/**
 * 职业健康承压类常态化人员信息导入数据 Mapper 接口
 *
 */
public interface ZyjjzStatementMapper extends HSEMapper<ZyjjzStatement> {

    /***
     * 动态查询所有职业健康职业接触承压类政策常态化相关数据
     * @param param
     * @return
     */
    List<ZyjjzStatement> selectAllZyjjz(@Param("param") ZyjjzStatementParam param);

    /***
     * 根据企业id列表批量查询常态化人员数据
     * @param cids
     * @return
     */
    List<ZyjjzStatement> selectStatementByCidList(@Param("cids") List<Long> cids);


    /**
     * 根据企业id列表及时间范围查询年度统计数据
     */
    List<ZyjjzStatementYear> selectStatementYearByCidList(@Param("cids") List<Long> cids, @Param("startDate") Date startDate, @Param("endDate") Date endDate);

    /**
     * 根据企业id列表及时间范围查询月度统计数据
     */
    List<ZyjjzStatementMonth> selectStatementMonthByCidList(@Param("cids") List<Long> cids, @Param("startDate") Date startDate, @Param("endDate") Date endDate);

    /*批量插入或更新员工信息*/
    int batchUpsertStatement(@Param("list") List<ZyjjzStatement> list);

    /*批量插入或更新年度统计信息*/
    int batchUpsertStatementYear(@Param("list") List<ZyjjzStatementYear> yearList);

    /*批量插入或更新月度统计信息*/
    int batchUpsertStatementMonth(@Param("list") List<ZyjjzStatementMonth> monthList);

    /**
     * Returns a Set, so a cid logged more than once for the same date and type appears only once.
     */
    Set<Long> selectSentCids(@Param("sendDate") LocalDate sendDate, @Param("smsType") String smsType);

    /**
     * Returns the number of rows inserted; companyNum and content are stored only through this
     * single-row form.
     */
    int insertSmsLog(@Param("cid") Long cid, @Param("smsType") String smsType, @Param("sendDate") LocalDate sendDate,  @Param("companyNum") int companyNum,  @Param("content") String content);

    /**
     * Logs every cid with one shared type and date in a single call, and takes no companyNum or
     * content.
     */
    void insertSmsLogBatch(@Param("cids") List<Long> cids, @Param("smsType") String smsType, @Param("sendDate") LocalDate sendDate);

    /*按企业id分页查询*/
    List<ZyjjzStatement> listData(@Param("param") ZyjjzStatementParam param);

    /*根据企业id查询年信息*/
    List<ZyjjzStatementYear> getYearByCid(@Param("param") ZyjjzStatementParam param);

    /*根据企业id查询月份信息*/
    List<ZyjjzStatementMonth> getMonthByCid(@Param("param") ZyjjzStatementParam param);

    /*根据企业id列表删除短信发送记录*/
    Integer delAllZyjjzSmsLog(@Param("cidList") List<Long> cidList);
}
