package cn.belrilia.modules.health.supervise.vo.workPerfor;

import java.io.Serializable;
import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.Accessors;

/**
 * 辖区用户的工作绩效查询封装实体
 */

@Getter
@Setter
@Accessors(chain = true)
@EqualsAndHashCode
@ToString
public class WorkProgressStatisticSearchVo implements Serializable {

    //数据类型：0为我的账号数据，1为管理员账号数据
    private Byte dataRange = 1;
    //是否在市级显示，在行业总分和行业平均分列显示详细的"级别"
    private Boolean cityShow;
    //控制是否行业平均分列显示详细的"级别"
    private Boolean areaShow;
    //关键字:单位名称、检查人员、隐患描述、所属辖区
    private String keyword;
    //排序字段：0 默认，1 总分排序，2 平均分排序，3 用户分析-计算开展部分
    private Byte orderField;
    /**
     * Stays null unless set, since only dataRange and childData have defaults. Setters return
     * this, so the area fields can be set in one chain.
     */
    private Long areaId;//辖区id
    /**
     * Same id type as areaId but a separate field. This class does not tie the two together.
     */
    private Long rareaId;//辖区id
    private Byte areaLevel;//辖区级别：0-全省，1-市，2-区/县， 3-镇，4-村
    /**
     * Uses the same 0 to 4 scale as areaLevel, so one decoding rule serves both.
     */
    private Byte rareaLevel;//辖区级别：0-全省，1-市，2-区/县， 3-镇，4-村
    /**
     * Nothing in this class keeps this name in step with areaId. All fields count in equals and
     * hashCode, so two searches that differ only by this name are unequal.
     */
    private String areaName;//辖区名称
    //我的辖区id
    private Long orgAreaId;
    //我的辖区级别
    private Byte orgAreaLevel;
    // parent辖区id
    private Long parentId;
    //parent辖区level
    private Byte pareaLevel;
    // 区分汇总下级的，还是本级的 true-为汇总，false为本级
    private Boolean childData = true;
    //重点行业企业  0为不重点行业企业，1为重点行业企业,2为重点推进10工作中的企业
    private Integer importantIndu;
    //工作阶段
    private Integer stage;
    // 第一阶段执法检查开展情况
    private Integer stage1;
    // 第二阶段执法检查开展情况
    private Integer stage2;
    // 第三阶段执法检查开展情况
    private Integer stage3;
    // 分组条件： 辖区/站所/监管人员，默认为辖区
    private String groupby;
    // 分组条件名称
    private String groupbyName;
    // 是否包含行业数量小于3的
    private Boolean containByIndu;
    // 是否包含单位数量小于3的
    private Boolean containLess3Result;
    // 分级来源：1-市级，2-省级，3-部级
    private String gradeSource;
    //是否只查询本级
    private Boolean thisLevel;
    // 是否只有劳务派遣数据
    private Integer onlyLaborDispatch;
    //是否过滤0
    private Boolean filterZero;

    //分级来源的数据备份in
    private String queryGradeBak;

    // 开始的拾取次数
    private String pickupCount3;

    // 是否消防重点单位
    private Integer isFcImportanceCompany;
    // 单位规模
    private List<Integer> scales;
    /**
     * 系统权限  1:代建局总权限  非1：企业消防安全管理平台权限 其他的用户权限和有权限看的辖区id
     */
    private Byte userSystemWide;
}
