/*
 * Serializable per-area summary holding the area's name, level and city, personnel and workload
 * counts, and three lists of CompanyCountInfo company tallies.
 */
package cn.belrilia.modules.health.supervise.model.home;

import cn.belrilia.modules.health.supervise.entity.check.CompanyCountInfo;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class RegionalOverviewModel implements Serializable {

    private static final long serialVersionUID = 695145645673043786L;

    /**
     * 区域名称
     */
    private String areaName;
    /**
     * 区域级别
     */
    private Byte level;
    /**
     * 所属城市
     */
    private String cityName;
    /**
     * 企业数量
     */
    private Integer companyNum = 0;
    /**
     * 接触职业病危害人员
     */
    private Integer contactFactorNum = 0;
    /**
     * 主要负责人、安全管理人员
     */
    private Integer managerNum = 0;
    /**
     * 从业人员
     */
    private Integer employeesNum = 0;
    /**
     * 申报量
     */
    private Integer declareNum = 0;
    /**
     * 需检测企业
     */
    private Integer checkNum = 0;
    /**
     * 需体检人次
     */
    private Integer physicalNum = 0;
    /**
     * 1-5 在册且申报 企业数
     */
    private List<CompanyCountInfo> SDBlist;
    /**
     * 1 在册未申报 企业数
     */
    private List<CompanyCountInfo> OCBlist;
    /**
     * 3-45 在册且申报 企业数
     */
    private List<CompanyCountInfo> ODBlist;

}
