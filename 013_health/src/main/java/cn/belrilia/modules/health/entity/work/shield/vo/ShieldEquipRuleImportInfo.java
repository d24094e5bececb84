/*
 * Holds one imported protective-equipment configuration row. It ties an item to a project, a work
 * and a work detail, with its on-demand flag and the amount issued per cycle. Lombok @Data
 * generates the getters, setters, equals, hashCode and toString.
 */
package cn.belrilia.modules.health.entity.work.shield.vo;

import java.io.Serializable;

import lombok.Data;

/**
 * 防护设施配置导入信息
 *
 */
@Data
public class ShieldEquipRuleImportInfo implements Serializable {

    /**
     * No serialVersionUID is declared, so Java derives one from the class structure, and adding or
     * removing fields changes it.
     */
    private Long id;

    /**
     * 所属项目id
     */
    private Long cid;

    /**
     * 作业id
     */
    private Long workId;

    /**
     * 作业明细id
     */
    private Long detailId;


    /**
     * 防护用品名称
     */
    private String shieldDesc;

    /**
     * 防护用品id
     */
    private String shieldId;

    /**
     * 是否按需配备
     */
    private Boolean isOndemand;
    /**
     * 周期数
     */
    private Integer cycle;


    /**
     * 数量单位
     */
    private String amountUnit;

    /**
     * 周期单位
     */
    private String cycleUnit;

    /**
     * 每周期的数量
     */
    private Integer amount;
    /**
     * 作业明细内容
     */
    private String detailName;

    /**
     * 职能
     */
    private String func;

    /**
     * 危害(合并所有危害)
     */
    private Long dangerId;
    /**
     * 危害(无合并所有危害)
     */
    private Long ruleDangerId;


    /**
     * 创建人
     */
    private Long createBy;


    /**
     * 修改人
     */
    private Long updateBy;
}
