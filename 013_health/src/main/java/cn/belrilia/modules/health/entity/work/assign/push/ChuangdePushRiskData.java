/*
 * A Lombok @Data entity mapped to the chuangde_push_risk_data table that holds one risk record,
 * with its company, location, handling and push details. Jackson annotations control its JSON
 * form: dates are written in fixed patterns in the GMT+8 zone, and internal bookkeeping fields are
 * left out.
 */
package cn.belrilia.modules.health.entity.work.assign.push;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnore;

import jakarta.persistence.Id;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
@Table(name = "chuangde_push_risk_data")
public class ChuangdePushRiskData implements Serializable {

    /**
     * A fixed serialVersionUID keeps already serialized instances readable until the field layout
     * changes in an incompatible way.
     */
    private static final long serialVersionUID = 6792313902855573933L;

    @Id
    private Long id;

    private String systemId;

    private String ruleId;

    private String uniqueId;

    @JsonIgnore
    private Long companyId;

    private String companyName;

    /**
     * Written as, for example, "2024-01-05 14:30:00" in GMT+8, while handleDate keeps only the
     * "yyyy-MM-dd" part.
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date riskDate;

    private String creditCode;

    private String riskLocation;

    private String riskArea;

    private String riskMainpartId;

    private String riskMainpartName;

    /** 风险标题 */
    private String riskTitle;

    /** 风险内容  */
    private String riskContent;

    private String riskResource;

    private String fileUrl;

    private String regionCode;

    private String orgcode;

    /** 办理日期 */
    @JsonFormat(pattern = "yyyy-MM-dd", timezone = "GMT+8")
    private Date handleDate;

    /** 办理人手机号  */
    private String handlePersonPhone;

    private String solidUrls;

    @JsonIgnore
    private String urls;

    /** 0 未删除 1删除  */
    private Integer isDelete= 0;

    /** 风险类型 */
    private Integer objectType;

    private String idCard;

    @JsonIgnore
    @Transient
    private Integer count = 1;

    /** 失败原因  */
    private String errorMessage;

    /** 来源 */
    @JsonIgnore
    private String generationSource;

    @JsonIgnore
    private Long companyAreaId;

    /** 处理状态(0.未处理，1.已处理)  */
    @JsonIgnore
    private Integer isProc;

    /** 是否发起消息  */
    @JsonIgnore
    private Boolean isAdd;

    /** 是否需要拉取  */
    @JsonIgnore
    private Integer needPull;

    /** 最后一次拉取时间  */
    @JsonIgnore
    private Date lastPullDate;

    @JsonIgnore
    private Date createDate;

    /** 创建人  */
    @JsonIgnore
    private Long createBy;

    /**
     * The audit fields are hidden from JSON, so clients never see or set them.
     */
    @JsonIgnore
    private Date updateDate;

    /** 更新人  */
    @JsonIgnore
    private Long updateBy;

    /** 是否展示  */
    @JsonIgnore
    private Boolean isValid;

    /** 来源id  */
    @JsonIgnore
    private String sourceId;

    /** 推送次数  */
    @JsonIgnore
    private int pushNum;
}
