package cn.belrilia.modules.health.companyChange.v3.model.vo;

import java.io.Serializable;

import lombok.Data;

/**
 * 统计信息 前端指标VO
 */
@Data
public class CompanyChangeStatisticsWithIdentifyDTO implements Serializable {
    /**
     * 地区ID
     */
    private Long areaId;
    /**
     * 地区级别
     */
    private Byte areaLevel;
    /**
     * 地区省市名称
     */
    private String areaName;

    /**
     * 正常变为暂停企业数量
     */
    private Integer normalToPauseNum = 0;
    /**
     * 正常变为注销企业数量
     */
    private Integer normalToCloseNum = 0;
    /**
     * 正常因转移变为注销企业数量
     */
    private Integer normalToCloseByTransNum = 0;

    /**
     * 暂停变为正常企业数量
     */
    private Integer pauseToNormalNum = 0;
    /**
     * 暂停变为注销企业数量
     */
    private Integer pauseToCloseNum = 0;
    /**
     * 暂停因转移变为注销企业数量
     */
    private Integer pauseToCloseByTransNum = 0;

    /**
     * 注销变为正常企业数量
     */
    private Integer closeToNormalNum = 0;



    /**
     * 受害人数 D3
     */
    private Integer victimsNumD3 = 0;

    /**
     * 受害人数 X3
     */
    private Integer victimsNumX3 = 0;

    /**
     * 劳务派遣单位数量
     */
    private Integer laborDispatchNum = 0;

    /**
     * 用工单位数量
     */
    private Integer employersNum = 0;

    /**
     * 劳务派遣及用工单位数量
     */
    private Integer laborDispatchAndEmployersNum = 0;

}
