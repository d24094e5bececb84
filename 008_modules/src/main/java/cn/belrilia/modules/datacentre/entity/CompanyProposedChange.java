package cn.belrilia.modules.datacentre.entity;

import cn.belrilia.framework.encrypt.annotation.EncryptField;
import cn.belrilia.framework.encrypt.enumd.DataProcessingMethodsType;

import jakarta.persistence.Column;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.Data;

/**
 * 企业提变更方案
 */
@Data
@Table(name = "company_proposed_change")
public class CompanyProposedChange implements Serializable {


    /**
     * id
     */
    @Id
    @Column(name = "id")
    private Long id;


    /**
     * 停用数据库来源 1-：脱盾数据回传 2-：锁定数据回传 3-：地址备案表 4-：告知承诺表  6-债务不属实       b2b使用
     */
    @Column(name = "stop_data_source")
    private Integer stopDataSource;
    /**
     * 停用数据库来源 id
     */
    @Column(name = "source_id")
    private String sourceId;

    /**
     * 企业cid
     */
    @Column(name = "cid")
    private Long cid;

    /**
     * 申请类型 1-注销   2-停工
     */
    @Column(name = "stop_type")
    private Integer stopType;

    /**
     * 属地变更前属地id
     */
    @Column(name = "before_area_id")
    private Long beforeAreaId;

    /**
     * stopAreaId
     */
    @Column(name = "stop_area_id")
    private Long stopAreaId;


    /**
     * 企业营业状态 ID
     */
    @Column(name = "before_business_state")
    private Integer beforeBusinessState;

    /**
     * 停用申请停用后企业营业状态 ID
     */
    @Column(name = "stop_business_state")
    private Integer stopBusinessState;

    /**
     * 原因  1：债务属实，申请停用
     * 2：债务属实，申请不停用
     * 3：债务不属实
     */
    @Column(name = "reason_type")
    private Integer reasonType;

    /**
     * 附件ids
     */
    @Column(name = "file_ids")
    private String fileIds;

    /**
     * '标记重复(停用数据)',
     */
    @Column(name = "repeat_cid")
    private String repeatCid;

    /**
     * 审核状态 1-待审核 2.审核通过 3.驳回 4-作废
     */
    @Column(name = "status")
    private Integer status;

    /**
     * 发起确认时间
     */
    @Column(name = "confirm_time")
    private LocalDateTime confirmTime;

    /**
     * 联系人
     */
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    @Column(name = "contact_name")
    private String contactName;


    /**
     * 联系电话
     */
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    @Column(name = "contact_tel")
    private String contactTel;


    /**
     * createBy
     */
    @Column(name = "create_by")
    private Long createBy;


    /**
     * createTime
     */
    @Column(name = "create_date")
    private LocalDateTime createDate;


    /**
     * updateBy
     */
    @Column(name = "update_by")
    private Long updateBy;


    /**
     * updateTime
     */
    @Column(name = "update_date")
    private LocalDateTime updateDate;

    // 是否有效
    @Column(name = "is_valid")
    private Boolean isValid;


    // 是否历史数据(新数据通过平台生成)
    @Column(name = "historical_data")
    private Boolean historicalData;


}
