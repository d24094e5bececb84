/*
 * Service contract for MsInfo records on IBaseService. It offers paged grid queries, with or
 * without a keyword, and lists by company id or by company and year. It also has archive lists, a
 * file count per company, a query over a list of ids, and an institution query that returns
 * ComplianceCompanyItemdata rows.
 */
package cn.belrilia.modules.health.service.base.ms;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.compliance.entity.ComplianceCompanyItemdata;
import cn.belrilia.modules.health.entity.base.ms.MsInfo;

import com.github.pagehelper.PageInfo;

import java.util.List;
import java.util.Map;

/**
 * <p>
 * 服务类
 * </p>
 *
 */
public interface IMsInfoService extends IBaseService<MsInfo> {

    PageInfo<MsInfo> getMsInfoListByGridParam(JqGridParam gridParam);

    List<MsInfo> getMsInfoList(Long cid);

    List<MsInfo> getMsInfoListByCid(Long cid,Integer year);

    List<MsInfo> getMsInfoArchiveListByCid(Long cid,Integer year);

    /**
     * Returns a primitive int for one company id, so there is no null result.
     */
    int getMsInfoCountHasFile(Long cid);

    PageInfo<MsInfo> getMsInfoListByGridParamAndKeyWord(JqGridParam gridParam, String keyword);

    List<MsInfo> getLiteArhiveData(MsInfo info);

    /**
     * Takes a list of Long ids and returns MsInfo rows, not plain numbers.
     */
    List<MsInfo> getUploadCount(List<Long> list);

    /**
     * mapInfo 入参 设置
     * @Key:name 用户部门
     * @Map:
     *  date : 日期范围: [start_date,end_date]
     *  em_name: 事故名称
     *  em_report_state: 上报状况
     *  em_report_time: 上报日期 [start_date,end_date]
     *
     */
    List<ComplianceCompanyItemdata> getInstitutionInfo(Long cId, Map<String,Object> mapInfo);
}
