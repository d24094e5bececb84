/*
 * Represents one row of the protective-equipment issue statistics: product class and grade,
 * issuing organisation, recipient, quantity and issue time, plus actual pick-up figures and the
 * kind of submitter. Lombok @Data supplies the accessors, except the unit getter, which is written
 * by hand and derived from countUnit.
 */
package cn.belrilia.modules.health.vo.work.shield;

import cn.belrilia.modules.health.enums.shield.ShieldCountUnitEnum;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 防护用品发放状况统计
 */
@Data
public class ShieldSendCountVo implements Serializable {

    /**
     * 一级品名
     */
    private String proClass;
    /**
     * 二级品名
     */
    private String shieldId;
    /**
     * 品名描述
     */
    private String detailName;
    /**
     * 防护等级型号
     */
    private String func;

    /**
     * 防护用品品名描述
     */
    private String shieldDesc;

    /**
     * 防护组合等级类
     */
    private String proLevel;

    /**
     * 单位
     */
    private String orgName;
    /**
     * 领用时间
     */
    private Date sendTime;

    /**
     * 领用人员姓名
     */
    private String fetchName;

    /**
     * 领用数量
     */
    private Long num;

    /**
     * 数据单位:发放单位
     */
    private String countUnit;
    /**
     * 计算单位,读取时由 countUnit 换算
     */
    private String unit;
    /**
     * 型号编码
     */
    private String model;

    /**
     * 计算时间
     */
    private String countTime;

    /**
     * 领用人(送检人)
     */
    private String requiredName;

    /**
     * 实际领用数量
     */
    private Integer realFetchNum;

    /**
     * 实际领用时间
     */
    private Date realFetchTime;

    /**
     * 0 非上级送检  1其他的上级送检人进行 保存 2当前用户送检
     */
    private Integer requireType;


    /**
     * The result is computed on each call as ShieldCountUnitEnum.getName(countUnit), and the
     * stored unit field is ignored, so a value passed to the generated setter never comes back
     * from this getter.
     */
    public String getUnit(){
        return  ShieldCountUnitEnum.getName(countUnit);
    }
}
