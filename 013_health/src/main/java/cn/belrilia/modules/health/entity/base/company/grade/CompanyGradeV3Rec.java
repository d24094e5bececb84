package cn.belrilia.modules.health.entity.base.company.grade;

import jakarta.persistence.Id;
import jakarta.persistence.Transient;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.Date;

import lombok.Data;

/**
 * 企业等级记录表
 * 自动评价等级分人为评定
 */
@Data
public class CompanyGradeV3Rec implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 主键 */
    @Id
    private Long id;

    /** 企业Id */
    private Long cid;

    /** 企业等级 */
    private Integer grade;

    /** 企业等级来源 0 评估 1 人工打分 2 录入 */
    private Integer gradeSource;

    /** 行业分类最低等级 */
    private Integer induGrade;

    /** 新增接害人数 */
    private Integer addOccNum;

    /** 评定时间 */
    private LocalDateTime gradeTime;

    /**
     * 评估类型
     * 0 标准评估
     * 1 安全生产标准化
     * 2 职业健康检查
     */
    private Integer evaluateType;

    /**
     * 评估等级
     * 0 卓越
     * 1 良好
     * 2 优秀
     * 3 达标
     * 4 基本达标
     * 5 不达标
     */
    private Integer judgeLevel;

    /**
     * 打分结果
     * 0 无风险
     * 1 低风险
     * 2 较低风险
     * 3 一般风险
     * 4 较大风险
     * 5 重大风险
     */
    private Integer riskLevel;

    /**
     * 接害类型
     * 0 无
     * 1 疑似职业病或查见职业病
     * 2 接害人数小于当地接害企业平均人数的2/3
     * 3 接害人数大于300人
     * 4 一般
     */
    private Integer occType;

    /**
     * 新版佐证 0 否决 1不否决
     */
    @Deprecated
    private Integer byIndu;

    /**
     * 是否政府管理 0 否 1 是
     */
    private Boolean isGovern;

    /**
     * 审定状态
     * 0 未审定
     * 1 审定
     */
    private Integer checkState;

    /** 审定时间 */
    private Date checkTime;

    /** 创建人id */
    private Long createBy;

    /** 创建时间 */
    private Date createDate;

    /** 更新人id */
    private Long updateBy;

    /** 更新时间 */
    private Date updateDate;

    /** 是否有效 */
    private Integer isValid;

    /** 当年度改变的企业等级 */
    @Transient
    private Boolean isDecCurrentYear;
    /** 企业等级变更原因 */
    @Transient
    private String changeReason;

    //用户计算等级变更原因所用行业或地区组Id
    @Transient
    private Long areaId;

    /**
     * 是否是优秀企业：0.否  1.是
     */
    private Byte isBest;

    /** 标签名称 */
    private String tags;
}
