/*
 * Carries a company record's entity fields plus extra profile and filter fields. Lombok generates
 * the getters, setters, equals, hashCode and toString, and chained setters return this so calls
 * can be strung together.
 */
package cn.belrilia.modules.health.fcyth.model;

import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.health.fcyth.entity.FcythTbcCompany;

import jakarta.persistence.Transient;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class FcythTbcCompanyModel extends FcythTbcCompany implements Serializable {
    private static final long serialVersionUID = -71247668530043117L;
    private String name;
    private String unifiedSocialCc;
    private String mainLeaderName;
    private String mainLeaderTel;
    private String occManagerName;
    private String occManagerTel;
    private String address;
    private Integer businessState;
    private Long industryCategory;
    private String industryCategoryStr;
    private Byte grade;
    private Byte riskLevel;

    @Transient
    private Long areaId;
    @Transient
    private Byte areaLevel;
    @Transient
    private Integer belongType;
    @Transient
    private Integer clueType;
    @Transient
    private Integer onlyThisLevel;
    @Transient
    private String keyWord;
    @Transient
    private Boolean isOnceExit;
    @Transient
    private List<Integer> stateList;
    @Transient
    private List<Long> cidList;
    @Transient
    private List<SysFileModel> backFileList;
    @Transient
    private String operateName;

    /**
     * Starts as false rather than null, so a model built without setting it reads as false.
     */
    @Transient
    private Boolean isDetailMore = false;
}
