package cn.belrilia.modules.health.onlineMonitoring.vo.reform;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 上报企业安全风险的请求入参
 */
@Data
public class ReportRiskParam implements Serializable {

    /**
     * 设备编码
     */
    private String deviceId;

    /**
     * 安全风险类型： 0企业自身选择上报 2在线监测预警上报
     */
    private Byte riskType;

    /**
     * 风险点位
     */
    private String installStation;

    /**
     * 风险发现时间
     */
    private Date findTime;

    /**
     * 风险描述
     */
    private String describe;

    /**
     * 监测因子编码:riskType=2在线监测预警上报时才需要有数据,
     * 非必填
     */
    private String factorId;

    /**
     * 监测因子名称:riskType=2在线监测预警上报时才需要有数据,
     * 非必填
     */
    private String factorName;

    /**
     * 监测因子值
     * riskType=2该字段是风险分析触发值,非必填
     */
    private Double factorValue;

    /**
     *观测记录
     */
    private String viewRecord;

    /**
     * 背景材料
     */
    private String backgroud;

    /**
     * 企业ID
     */
    private Long cid;
}
