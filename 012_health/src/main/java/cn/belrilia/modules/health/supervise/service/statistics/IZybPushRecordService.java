/*
 * Declares the service for push-and-withdraw record statistics, with no base service type.
 * ZybPushRecordParam is the one filter shared by the paged record query, the unpaged record query
 * and the paged query of companies not yet entered. Linking a record to risk screening is the odd
 * one out: it takes a ZybPushRecordModel, so a row already read from a query can be passed back,
 * and it reports its outcome as a boolean.
 */
package cn.belrilia.modules.health.supervise.service.statistics;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.datacentre.model.CompanyBaseInfoModel;
import cn.belrilia.modules.health.supervise.model.statistics.WaitInCompanyModel;
import cn.belrilia.modules.health.supervise.model.statistics.ZybPushRecordModel;
import cn.belrilia.modules.health.supervise.model.statistics.ZybPushRecordParam;

import com.github.pagehelper.PageInfo;

import java.util.List;

/**
 * 年度报告 智源宝推送撤回统计表
 *
 */
public interface IZybPushRecordService {

    /**
     * The result is a list, so one code may match no company or several; callers must not assume
     * exactly one hit.
     */
    List<CompanyBaseInfoModel> selectCompanyBycode(String code);

    /**
     * 智源宝推送撤回统计表-分页查询
     * @param jqGridParam
     * @param zybpushRecordParam
     * @return
     */
    PageInfo<ZybPushRecordModel> pageZybpushRecord(JqGridParam jqGridParam, ZybPushRecordParam zybpushRecordParam);

    /**
     * 关联风险排查
     * @param zybpushRecordParam
     * @return
     */
    boolean linkRiskCompany(ZybPushRecordModel zybpushRecordParam);

    /**
     * 智源宝推送撤回统计表-查询
     * @param zybpushRecordParam
     * @return
     */
    List<ZybPushRecordModel> listZybpushRecord(ZybPushRecordParam zybpushRecordParam);

    /**
     * 查询未录入企业数
     * @param jqGridParam
     * @param zybpushRecordParam
     * @return
     */
    PageInfo<WaitInCompanyModel> pageWaitInCompanyModel(JqGridParam jqGridParam, ZybPushRecordParam zybpushRecordParam);
}
