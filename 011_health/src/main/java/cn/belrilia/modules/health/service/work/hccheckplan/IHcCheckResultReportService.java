package cn.belrilia.modules.health.service.work.hccheckplan;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckResultReport;

import com.github.pagehelper.PageInfo;

import java.util.List;

/**
 * 描述：</b>HcCheckResultReport:检测结果统计<br>
 */
public interface IHcCheckResultReportService extends IBaseService<HcCheckResultReport> {
    /**
     * 根据cid发布年份和检测结果统计状态查找检测结果报告
     * @param jqGridParam
     * @param searchParam
     * @return
     */
    PageInfo<HcCheckResultReport> getHcCheckResultReportListBySearchParam(JqGridParam jqGridParam, HcCheckResultReport searchParam);
    
    /**
     *新建检测结果报告，查询对应
     * @param cId hcId typeName year
     * @return
     */
    HcCheckResultReport addHcCheckResultReportSubmit(HcCheckResultReport searchParam, Long cid, Long userId);
    
    /**
     *编辑检测结果报告，查询对应
     * @param cId reportName year testingLaboratory relevantMeasurePlan
     * @return
     */
    HcCheckResultReport updateHcCheckResultReportSubmit(HcCheckResultReport searchParam,Long cid);
    
    /**
     *根据主键id,cid来删除检测结果报告
     * @param cid id
     * @return
     */
    void deleteHcCheckResultReportById(Long cid, Long id);
    
    /**
     *根据主键id查询检测结果报告
     * @param id
     * @return
     */
    HcCheckResultReport getHcCheckResultReportById(Long id);

    /**
     *获取未制定报告的方案 
     * @param cid
     * @return
     */    
    Integer getNoReportHcCheckPlansCount(Long cid);
    
    /**
     * 导出数据获取企业某年结果统计的结果报告表的列表数据
     * @param cid,year
     * @return List<HcCheckResultReport> 
     */
    List<HcCheckResultReport> getHcCheckResultReportsBycid(Long cid, int year);
    
    /**
     * 根据企业id获取某年的待采纳的结果统计
     * @param cid
     * @return Integer 
     */
    Integer getHcCheckResultReportingCountList(Long cid);
    
    
    /**
     * 导出所有企业的检测结果状态
     * @param searchParam 主要是用year
     * @return
     */
    List<HcCheckResultReport> exportHcCheckPlanReportResultStatData(HcCheckResultReport searchParam);
	
	 /**
     * 根据cid发布年份和检测结果统计状态查找检测结果报告列表（包括检测方案没有的检测结果报告）
     * @param jqGridParam
     * @param searchParam cid, hcId, year
     * @return
     */
    PageInfo<HcCheckResultReport> getHcCheckResultReportListIncludeNulltiyBySearchParam(JqGridParam jqGridParam, HcCheckResultReport searchParam);
    
    /**
     * 提交到管理员
     * @param cid id
     * @return
     */    
    HcCheckResultReport updateAdminHcCheckResultReportSubmit(HcCheckResultReport searchParam, Long cid);
    
    /**
     * 提交到管理员
     * @param cid id
     * @return
     */    
    void deleteAdminHcCheckResultReportSubmit(Long cid, Long id);

}
