/*
 * Holds one health-check project record as a Lombok @Data bean, so getters, setters, equals,
 * hashCode and toString are generated over every field. The jakarta.persistence @Id marks id as
 * the key, and the two @Transient fields (the CheckTypeCount list and the current CheckTypeCount)
 * are excluded from persistence. The class has no logic of its own, so callers set codes, names
 * and lists independently.
 */
package cn.belrilia.modules.health.supervise.entity.check.project;

import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;

import jakarta.persistence.Id;
import jakarta.persistence.Transient;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import lombok.Data;

/**
 * 体检项目体检结果
 */
@Data
public class CheckDetailInfo implements Serializable {
    @Id
    private Long id;
    /**
     * 企业id
     */
    private Long cid;
    private String no;
    /**
     * 企业名字
     */
    private String companyName;
    /**
     * 具体工种
     */
    private String workName;
    /**
     * 体检企业所属区域ID
     */
    private Long companyAreaId;
    /**
     * 体检企业地址
     */
    private String companyAddress;
    /**
     * 体检类型 {@link cn.belrilia.modules.health.supervise.enums.CheckTypeEnum }
     */
    private String checkType;
    /**
     * Set separately from checkType, and nothing here keeps the code and its name in step.
     */
    private String checkTypeName;
    /**
     * 是否复查,true 是复查，false 通检
     */
    private Boolean isRecheck;
    /**
     * 联系人
     */
    private String contactor;
    /**
     * 联系人手机
     */
    private String contactorTel;
    /**
     * 创建（ 发起） 人
     */
    private Long createBy;
    /**
     * 创建人名字
     */
    private String createByName;
    /**
     * 发起申请时间
     */
    private Date reportTime;

    /**
     * 申报来源 1、企业APP申报；2、PC中心端代录入；3、移动中心端
     */
    private Byte source;
    /**
     * 体检开始时间
     */
    private Date checkBeginTime;
    /**
     * 体检结束时间
     */
    private Date checkEndTime;
    /**
     * 体检地点
     */
    private String checkAddress;
    /**
     * 企业类型 {@link CompanyTypeEnum}
     */
    private Byte companyType;
    /**
     * 报：报备 申：申报 公：公告
     */
    @Transient
    private List<CheckTypeCount> checkTypeCounts;

    /**
     * 当前检查单位的详细信息
     */
    @Transient
    private CheckTypeCount checkTypeCount;
    /**
     * 当前状态 {@link ReportStateEnum}
     */
    private Byte reportSate;

    /**
     * 体检机构
     */
    private Long hospital;
    /**
     * Not looked up from hospital, so callers must fill both fields themselves.
     */
    private String hospitalName;

    /**
     * 代理机构ID
     */
    private Long thirdInfoId;
    /**
     * 代理机构名称
     */
    private String thirdInfoName;

    /**
     * 协助公司 {@link AssistEnum}
     */
    private Byte status;

    /**
     * 发起方ID
      */
    private Long fromId;
    /**
     * 发起方类型 {@link cn.belrilia.modules.health.supervise.enums.FromTypeEnum}
     */
    private Byte fromType;
    /**
     * 单位负责人
     */
    private String employerId;
    /**
     * Stored independently of employerId and of the employers list below, and the class does not
     * reconcile them.
     */
    private String employerName;
    /**
     * 是否从客户企业体检
     */
    private Boolean isOut;

    /**
     * 项目的体检状态
     */
    private Byte lastReportSate;

    /**
     * 单位负责人列表
     */
    private List<CompanySuperviseModel> employers;

    /**
     * A plain string with no format check in this class.
     */
    private String unifiedSocialCc;


}
