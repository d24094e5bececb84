package cn.belrilia.modules.health.pojo;

import java.io.Serializable;

import lombok.Data;

/**
 * All counts are primitive ints, so any that are never set read as 0 rather than null.
 */
@Data
public class ReformItemStatisticsVo implements Serializable {
    private static final long serialVersionUID = 1L;



    //地区Id
    private String areaId;

    //地区名称
    private String areaName;

    // 隐患总数
    private int riskReformTotalNum;

    // 已隐患整改数
    private int hasReformedNum;


    //未达到按时整改要求的隐患数
    //（待通知企业，正常1天，紧急情况填1天，上报市县1天，数据填报整改情况0天）

    private int riskReformNum1;
    //未达到按时复查要求的隐患数
    // 检查的次日   市县平台紧急妆发通知--1天  验证复查  复查的次日-1天 数据填报验证复查-1天
    private int riskReformNum2;

    //未达到按时复查要求的隐患数
    // 待复查（扣除逾期复查的隐患数），待整改，整改中的隐患数
    private int riskReformNum3;


    ///10个工作日内是否消除重大隐患 重大未消除的隐患数
    private int riskReformNum4;


}
