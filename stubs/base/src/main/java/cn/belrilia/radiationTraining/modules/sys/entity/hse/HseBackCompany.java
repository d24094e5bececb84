package cn.belrilia.radiationTraining.modules.sys.entity.hse;

import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/** Stand-in for the API of another program of the maker (not in this project, served by no registry). */
@Data
public class HseBackCompany implements Serializable {
    private Long id;
    private String name;
    private Integer companyType;
    private String shortName;
    private String fatherDept;
    private Date settingTime;
    private String unifiedSocialCc;
    private Integer socialCcState;
    private String companyContactTel;
    private String companyContactEmail;
    private String companyContactFax;
    private Long areaId;
    private Long supervisionUnit;
    private Long supervisionAreaId;
    private String registerAddress;
    private String registerPost;
    private String companyPostalAdress;
    private String workAddress;
    private Long registerType;
    private Boolean isTest;
    private Integer seq;
    private Long industryCategory;
    private Integer occupationalRiskClassify;
    private Integer staffCount;
    private Integer pickupCount;
    private BigDecimal mainOperaIncome;
    private BigDecimal registerCapital;
    private String scale;
    private BigDecimal yearAssets;
    private BigDecimal totalAssets;
    private String legalName;
    private String legalTel;
    private String chemicalEmergencyPhone;
    private Long occLeaderSid;
    private String occLeaderTel;
    private String mainLeaderName;
    private String mainLeaderTel;
    private String occManagerName;
    private String occManagerTel;
    private String logoFileUrl;
    private String corpCcExtend;
    private String lng;
    private String lat;
    private Integer punishNum;
    private Boolean isDec;
    private Boolean isReport;
    private Integer dataSource;
    private String dataSourceId;
    private Long belongToRegion;
    private Boolean isReliable;
    private Boolean isExistRadioactivity;
    private Boolean isValid;
    private Long createBy;
    private Date createDate;
    private Long updateBy;
    private Date updateDate;
}
