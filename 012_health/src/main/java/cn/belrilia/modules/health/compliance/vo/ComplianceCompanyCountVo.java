/*
 * Holds per-area counts of companies and compliance records and turns them into display values. It
 * derives a percentage from compliantCount over companyNum, and an exemption amount with its unit
 * from currentCompliantCount. Lombok generates the other accessors, and these hand-written getters
 * replace the generated ones. getUnit relies on getFreePunishAmount filling unit as a side effect.
 */
package cn.belrilia.modules.health.compliance.vo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Date;

import lombok.Data;

/**
 * 齐全率封装对象
 */
@Data
public class ComplianceCompanyCountVo implements Serializable {

    /**
     * 区域id
     */
    private Long areaId;

    /**
     * 区域名称
     */
    private String areaName;

    /**
     * 区域等级
     */
    private Byte areaLevel;

    /**
     * 是否本级
     */
    private Boolean thisLevel;

    /**
     * 台账总数
     */
    private Integer complianceNum = 0;

    /**
     * 公司总数
     */
    private Integer companyNum = 0;


    /**
     * 齐全数
     */
    private Integer compliantCount = 0;

    /**
     * 合规公司
     */
    private Integer basicCompliantCount = 0;

    /**
     * 评定数
     */
    private Integer evaluationCount = 0;

    /**
     * 指标不合规数
     */
    private Integer nonCompliantIndexCount = 0;

    /**
     * 退出项不合规数
     */
    private Integer nonCompliantExitItemCount = 0;

    /**
     * 更新时间
     */
    private Date updateDate;


    private String complianceProportion;

    private BigDecimal score;

    private String freePunishAmount;

    private String unit;

    public String getComplianceProportion() {

        // A null or zero denominator returns the dash placeholder instead of throwing on division.
        if (companyNum == null || compliantCount == null || companyNum == 0) {
            //分母不能为0(除数不能为0，被除数可以为0)
            return "——";
        }

        BigDecimal a = new BigDecimal(compliantCount);
        BigDecimal b = new BigDecimal(companyNum);
        //先保留四位小数，乘以100后再取两位小数
        BigDecimal c = a.divide(b, 4, RoundingMode.HALF_UP).multiply(BigDecimal.valueOf(100L, 0));
        return c.setScale(2, RoundingMode.HALF_UP).toString() + "%";    //setScale 后保留两位小数（含末尾的0）
    }

    /**
     * 免罚金额：每家按 2.25 万元计，达到 1 亿元时以亿元为单位；同时设置 unit
     */
    public String getFreePunishAmount() {
        if (currentCompliantCount == null) {
            unit = "万元";
            return "0";
        }
        double amount = currentCompliantCount * 2.25d;
        // For 8000 companies the amount is 18000, which passes this threshold and returns "1.80"
        // in the larger unit.
        if (amount >= 10000) {
            unit = "亿元";
            return String.format("%.2f", amount / 10000);
        } else {
            unit = "万元";
            return String.format("%.2f", amount);
        }
    }

    public String getUnit() {
        // The getter never stores into freePunishAmount, so unit is recomputed here unless a
        // setter filled that field.
        if (freePunishAmount == null) {
            this.getFreePunishAmount();
        }
        return this.unit;
    }

    /**
     * 按当前标准计算的合规数，用于计算免罚金额
     */
    private Integer currentCompliantCount = 0;



}
