/*
 * A per-company record of how far occupational health risk items are complete, tied by @Table to
 * company_risk_completion. For each compliance item (risk notice, physical examination, monitoring
 * and evaluation, training, "three simultaneous", protective equipment, warning signs, health
 * files, radiation monitoring) it holds a Boolean flag beside Integer counts, and it also holds
 * unfinished totals. Fields without @Transient line up with table columns. The @Transient fields
 * carry display names, contact details and search filters (area level, keyword, flags, year), so
 * one object can serve as both a result row and a set of query criteria.
 */
package cn.belrilia.modules.health.entity.work.reform.vo;

import jakarta.persistence.Column;
import jakarta.persistence.Id;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Map;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * Lombok generates getters, setters, equals, hashCode and toString. Because of chain = true, each
 * setter returns this, so calls can be joined, as in new
 * CompanyRiskCompletion().setId(1L).setName(n). For Boolean wrapper fields the getters are named
 * get, for example getIsValid and getCheck.
 */
@Data
@Accessors(chain = true)
@Table(name = "company_risk_completion")
public class CompanyRiskCompletion implements Serializable {
    /**
     * The serialized form matches only while this value and the field layout stay unchanged.
     */
    private static final long serialVersionUID = 1L;

    /**
     * This is the primary key. The row identity and the Lombok equals both include it.
     */
    @Id
    private Long id;
    
    /**
     * 企业名称
     */
    private String name;
    
    /**
     * 辖区ID
     */
    @Transient
    private Long companyAreaId;
    
    /**
     * 辖区名称
     */
    @Transient
    private String companyAreaName;

    /**
     * 省级ID
     */
    private Long provinceId;
    /**
     * 省级名称
     */
    @Transient
    private String provinceName;

    /**
     * 市级id
     */
    private Long cityId;
    /**
     * 市级名称
     */
    @Transient
    private String cityName;

    /**
     * 区县id
     */
    private Long areaId;
    /**
     * 区县级名称
     */
    @Transient
    private String areaName;

    /**
     * 街道级id
     */
    private Long streetId;
    /**
     * 街道级名称
     */
    @Transient
    private String streetName;

    /**
     * 总摸排数计算
     */
    private Integer pickupCount;

    /**
     * 归属类型（0 市里的单位 1区县的单位、2街道、3特殊人群、 4 门面）
     */
    private Integer belongType;

    /**
     * 重大风险告知
     */
    @Column(name="`declare`")
    private Boolean declare;

    /**
     * 重大风险告知数量
     */
    private Integer declareNum;

    /**
     * 重大风险告知数量
     */
    private Integer declareCount;

    /**
     * 体检
     */
    private Boolean physicalExamination;

    /**
     * 体检数量
     */
    private Integer physicalExaminationNum;

    /**
     * 是否进行过一次及以上监测与评价
     */
    @Column(name="`check`")
    private Boolean check;

    /**
     * 监测与评价数量
     */
    private Integer checkNum;

    /**
     * 是否进行过培训
     */
    private Boolean training;

    /**
     * 培训数量
     */
    private Integer trainingNum;

    /**
     * 主要负责人
     */
    private Boolean trainingZ;

    /**
     * 职业健康管理人员
     */
    private Boolean trainingM;

    /**
     * “三同时”
     */
    private Boolean threeSimultaneous;
    /**
     * “三同时”数量
     */
    private Integer threeSimultaneousNum;

    /**
     * “三同时”并通过验收数量
     */
    private Integer threeAllComplete;
    /**
     * “三同时”并通过验收
     */
    private Integer threeComplete;
    


    /**
     * 个体防护装备
     */
    private Boolean protectEquip;
    /**
     * 个体防护装备已完善数排查批次
     */
    private Integer protectEquipNum;

    /**
     * 警示标识管理
     */
    private Boolean warnSignManage;
    /**
     * 警示标识数排查批次
     */
    private Integer warnSignManageNum;

    /**
     * 健康监护档案
     */
    private Boolean healthManageFiles;
    /**
     * 健康监护档案数排查批次
     */
    private Integer healthManageFilesNum;
    /**
     * 治理完成数（全部完成）
     */
    private Integer healthComplete;


    /**
     * 未整改完成数（治理单位治理完成数 + 未完成数 = 总摸排数）
     */
    private Integer noCompletedNum;
    /**
     * 未整改完成数（治理单位治理完成数 + 未完成数 = 已录取数）
     */
    private Integer noCompletedNum10;
    /**
     * 未整改完成数（治理单位治理完成数 + 未完成数 = 高风险治理数）
     */
    private Integer noCompletedNum12;

    /**
     * 创建时间
     */
    private Date createDate;

    private Date acceptanceDate;

    /**
     * 是否有效
     */
    private Boolean isValid;

    /**
     * 监测方案
     */
    private Boolean jccb;

    /**
     * 监测记录
     */
    private Boolean jjz;

    /**
     * 监测报告
     */
    private Boolean yszyb;

    /**
     * 监测报告整改
     */
    private Boolean jccbzg;

    /**
     * 个人剂量
     */
    private Boolean personDose;

    /**
     * 个人剂量超标
     */
    private Boolean personDoseCb;

    /**
     * 监测方案
     */
    private Integer jccbNum;

    /**
     * 监测记录
     */
    private Integer jjzNum;

    /**
     * 监测报告
     */
    private Integer yszybNum;

    /**
     * 监测报告整改
     */
    private Integer jccbzgNum;

    /**
     * 个人剂量
     */
    private Integer personDoseNum;

    /**
     * 个人剂量超标
     */
    private Integer personDoseCbNum;

    /**
     * 监测方案
     */
    private Integer jccbNoNum;

    /**
     * 监测记录
     */
    private Integer jjzNoNum;

    /**
     * 监测报告
     */
    private Integer yszybNoNum;

    /**
     * 监测报告整改
     */
    private Integer jccbzgNoNum;

    /**
     * 个人剂量
     */
    private Integer personDoseNoNum;

    /**
     * 个人剂量超标
     */
    private Integer personDoseCbNoNum;

    /**
     * This is a stored count with no label. Only the code that reads it shows what it means.
     */
    private Integer physicalCurCount;

    private Integer checkCurCount;

    @Transient
    private String mainLeaderName;
    @Transient
    private String mainLeaderTel;
    @Transient
    private String occManagerName;
    @Transient
    private String occManagerTel;
    /**
     * 搜索区域级别
     */
    @Transient
    private Byte searchAreaLevel;

    /**
     * 搜索区域id
     */
    @Transient
    private Long searchAreaId;

    /**
     * 搜索关键字
     */
    @Transient
    private String keyWord;

    /**
     * 是否已治理完成（true 完成 false 未完成
     */
    @Transient
    private Boolean Completed;

    /**
     * 治理数
     */
    @Transient
    private Integer completedNum;
    /**
     * 治理数类型
     */
    @Transient
    private String type;

    /**
     * 单位来源（0 卫健委导入  1自建企业
     */
    @Transient
    private Byte generationSource;

    /**
     * 是否只查看当前有查询权限的区域
     */
    @Transient
    private Boolean onlyThisLevel;
    /**
     * This is a raw List, so the compiler does not check element types and readers must cast each
     * item.
     */
    @Transient
    private List cids;

    @Transient
    private Integer archive2;
    @Transient
    private Integer archive3;
    @Transient
    private Integer archive4;

    /**
     * Lombok names its accessors getIsExistRadioactivity and setIsExistRadioactivity, keeping the
     * is prefix.
     */
    @Transient
    private Boolean isExistRadioactivity;

    /**
     * 只显示监测与评价风险信息完善率
     */
    @Transient
    private Boolean isShowOnlyCheckFileRiskCompleted = false;

    /**
     * 只显示体检建档风险信息完善率
     */
    @Transient
    private Boolean isShowOnlyPhyFileRiskCompleted = false;

    /**
     * Because of the false default, a newly built object reads false rather than null when this
     * filter is never set. The flags just below work the same way.
     */
    @Transient
    private Boolean isExportMaxAccTime=false;

    /**
     * It defaults to false like the other optional Boolean filters, so a null check is not needed
     * on a new object.
     */
    @Transient
    private Boolean jhrs=false;

    /**
     * 是否包含正在停工的企业
     */
    @Transient
    private Boolean containPausedBusiness = false;

    //当enable为true时为1  为false时为0
    @Transient
    private Integer isPatrol;


    /**
     * This is a typed list of Long ids, held only in memory with the other filter fields.
     */
    @Transient
    private List<Long> patrolList;

    /**
     * This is a free-form map from String keys to String values. The shown code puts no limit on
     * which keys it holds.
     */
    @Transient
    private Map<String, String> params;

    /**
     * A filter year; it is not stored in the table.
     */
    @Transient
    private Integer year;

    @Transient
    private Byte systemDeploymentSource;

    @Transient
    private String description;

    /**
     * Returns the same description field that the Lombok getDescription returns, unchanged. Both
     * names therefore expose one value.
     */
    public String getDescriptionStr() {
        return description;
    }

    @Transient
    Integer searchType;

    /**
     * It defaults to false, so the new-company guide filter is off unless it is set.
     */
    @Transient
    private Boolean isGuideNewCompany=false;

    @Transient
    private Integer isFcImportanceCompany;

    /**
     * This is held as a String, unlike the nearby Integer and Boolean flags.
     */
    @Transient
    private String isClassified;

    /**
     * It has no default, so it stays null until set, unlike the flags that default to false.
     */
    @Transient
    private Boolean isShowHalfYear;

    @Transient
    private Boolean isPilotProject=false;

    /**
     * This String sits beside scaleList. Both are filters held only in memory.
     */
    @Transient
    private String scales;

    /**
     * This holds Integer scale values as a typed list. It is not mapped to a column.
     */
    @Transient
    private List<Integer> scaleList;

    /**
     * 辐射放射企业类别
     */
    @Transient
    private Integer companyRadioactivityType;

    /**
     * 第三季度摸排数
     */
    @Transient
    private String pickupCount3;
}
