/*
 * Holds one company row for a home-page monitoring list as a serializable value; Lombok generates
 * accessors, equals, hashCode and toString over every field, pairing most codes with a text field.
 */
package cn.belrilia.modules.health.supervise.vo.company;

import java.io.Serializable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * @description : 首页监控企业列表
 */
@Getter
@Setter
@EqualsAndHashCode
@ToString
public class SuperviseHomeCompanyVo implements Serializable {

    private Long id;

    private String name;

    private Long areaId;
    private String areaName;
    /**
     * 职业卫生管理员
     */
    private String occManagerName;

    /**
     * 职业卫生管理员电话
     */
    private String occManagerTel;

    /**
     * 行业分类
     */
    protected Long industryCategory;

    /**
     * Protected like its neighbours, yet Lombok still gives it public accessors.
     */
    protected String industryCategoryName;

    /**
     * 职业危害项目分类
     */
    protected Integer occupationalRiskClassify;

    protected String occupationalRiskClassifyName;

    /**
     * 注册类型
     */
    protected Long registerType;


    protected String registerTypeName;

    /**
     * 规模
     */
    protected String scale;

    protected String scaleName;

    /**
     * Boolean wrapper, so it may be null as well as true or false.
     */
    private Boolean isBest;

    private String isBestStr;
    /**
     * 经营状态
     */
    private Integer businessState;
    private String businessStateName;
    /**
     * 接害人数
     */
    private Integer jhrs;

    /**
     * 等级
     */
    private Byte grade;

    private String gradeStr;

    /**
     * 是否列入监管
     */
    private Boolean govern;


    /**
     * Text companion of govern; equals compares both, so rows differing only here are unequal.
     */
    private String governStr;
}
