/*
 * Holds the counts behind a health-check work reminder, such as pending examinations, abnormal
 * results, reports, rechecks and diagnoses, along with lists of related work-module entries.
 * Lombok @Data generates the accessors, and the class inherits BaseWorkItemVO's fields.
 */
package cn.belrilia.modules.health.vo.work.check;

import cn.belrilia.modules.health.entity.sys.SysCoreWorkModuleCorrelation;
import cn.belrilia.modules.health.vo.work.BaseWorkItemVO;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class CheckTipVO extends BaseWorkItemVO implements Serializable {
    /**
     * Fixed so that serialized instances stay readable while the fields stay compatible.
     */
    private static final long serialVersionUID = 3179960404422178545L;

    /**
     * 待完成体检人数
     */
    private Integer unfinishCheckCount;

    /**
     * 待体检人数
     */
    private Integer checkCount;

    /**
     * 待处理异常人数
     */
    private Integer undealAbnormalCount;

    /**
     * 待交换人数
     */
    private Integer unexchangeCount;

    /**
     * 待上报人数
     */
    private Integer unreportCount;

    /**
     * 待复查人数
     */
    private Integer unrecheckCount;

    /**
     * 待补检人数
     */
    private Integer unReplenishcheckCount;

    /**
     * 待诊断人数
     */
    private Integer undiagnoseCount;

    /**
     * 本年度体检已完成
     */
    private Boolean hasThisYearChecked;

    /**
     * 工厂应急人数
     */
    private Integer companyAccidentCount;

    /**
     * 离岗未体检人数
     */
    private Integer leaveNoCheckNum;

    /**
     * 岗前未体检人数
     */
    private Integer beforeNoCheckNum;

    List<SysCoreWorkModuleCorrelation> acctions;

    List<SysCoreWorkModuleCorrelation> thirdTimes;

    List<SysCoreWorkModuleCorrelation> thirdOrgUploads;

    List<SysCoreWorkModuleCorrelation> diseasers;

    /**
     * 合计
     */
    private Integer total = 0;

}
