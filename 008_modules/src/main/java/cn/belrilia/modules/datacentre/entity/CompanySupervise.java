/*
 * Holds one supervision-status row per inspected company, with column mappings for table
 * company_supervise; Lombok @Data generates accessors, equals, hashCode and toString. The fields
 * group into hide and report-delete flags with their time and reason, key and governance flags
 * each with the time of its last change, grading and report details, business state, and
 * headcounts per hazard category. Two @Transient fields travel with the object but are not stored.
 */
package cn.belrilia.modules.datacentre.entity;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 企业状态表(受检企业)
 */
@Data
@Table(name = "company_supervise")
public class CompanySupervise implements Serializable {

    /**
     * With IDENTITY the database assigns the key on insert, so id stays null on a new object until
     * it is saved.
     */
    @Id
    @Column(name = "ID")
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")	// 主键
    private Long id;

    private Long cid;//企业id
    private Integer inspectionClassification;//监督检查分类

    private Boolean superviseIsHide;//监管隐藏标记
    private Boolean superviseIsDel;//举报删除标记
    private Date superviseDelTime;//删除举报操作时间

    private Date recoverTime;                // 恢复时间
    /**
     * 标记为举报删除时填写举报删除原因
     */
    private String delReason;
    private Integer delReasonItem;//举报删除原因选项

    /**
     * Boxed Boolean flags can be null as well as true or false, so callers must handle an unset
     * value.
     */
    private Boolean isBest;                       // 综合监管 是否重点
    private Date bestUpdateTime;            // 最后一次改为重点类型时间

    private Boolean govern;                // 综合监管 是否治理
    private Date governTime;                // 最后一次改为治理类型时间

    private String operationStatus;                // 运行状态
    private String reportCompanyName;       // 上报联系人姓名
    private Date reportDate;                   // 上报日期
    private String reportType;                       // 上报类型id
    private Integer gradeReason;                       // 分级字典的 变更原因
    private Date gradeCreateDate;              // 分级 时间
    private Integer belongType;                       // 所属行业类别字典的内部循环key

    private Date createDate;
    private Long createBy;                // 登记用户id
    private Date updateDate;
    private Long updateBy;
    private Boolean isValid;                // 是否有效记录

    /**
     * Byte fields hold only -128 to 127, so state codes must fit that range.
     */
    private Byte businessState;   // 企业当前的业务状态
    private Byte irsBusinessState;   // 专家系统产生的业务

    private Date businessUpdateTime;   // 业务状态发生变化时间

    private Integer nameListTotal;//总人数
    private Integer externalTotal;//外部人员总数

    private Integer occTotal;//涉及职业接触人员数

    private Integer contactDustNum;//粉尘
    private Integer contactChemistryNum;//化学物
    private Integer contactPhysicsNum;//物理因素
    private Integer contactRadiationNum;//放射性物质
    private Integer contactBiologyNum;//生物因素
    private Integer contactOtherNum;//其他
    private String hasHazardFactors;//本企业有害因素


    /**
     * Not persisted, so a value set here is lost when the row is reloaded.
     */
    @Transient
    private Byte title;

    @Transient
    private Long sourceId;

    /**
     * 是否探伤检测
     */
    private Boolean isFlawDetection;

    /**
     * 探伤检测类型
     */
    private Integer flawDetectionType;


}
