/*
 * Holds one row of the key_factory_completion table: a company's location hierarchy from company
 * area down to street, Boolean flags for individual items, and a count of items not completed. It
 * also carries transient fields for contact details and search filters that are not mapped to
 * columns. Lombok generates the accessors, equals, hashCode and toString, and chained setters
 * return the instance so calls can be strung together.
 */
package cn.belrilia.modules.health.supervise.entity.keyFactory;

import jakarta.persistence.Table;
import jakarta.persistence.Transient;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
@Table(name = "key_factory_completion")
public class KeyFactoryCompletion implements Serializable {
    /**
     * A fixed serial version keeps previously serialized instances readable as long as the fields
     * stay compatible.
     */
    private static final long serialVersionUID = 1L;
    private Long id;
    private String name;
    private Long companyAreaId;
    private String companyAreaName;
    private Long provinceId;
    private String provinceName;
    private Long cityId;
    private String cityName;
    private Long areaId;
    private String areaName;
    private Long streetId;
    private String streetName;
    private Integer pickupCount;
    private Integer belongType;
    private Boolean declare;
    private Boolean physicalExamination;
    private Boolean check;
    private Boolean training;
    private Boolean trainingZ;
    private Boolean trainingM;
    private Boolean threeSimultaneous;
    private Boolean protectEquip;
    private Boolean warnSignManage;
    private Boolean healthManageFiles;
    private Integer noCompletedNum;
    private Date createDate;
    /**
     * Because this field is a Boolean wrapper, Lombok does not strip the is prefix, so the
     * accessors are getIsValid and setIsValid. The same applies to isExistRadioactivity.
     */
    private Boolean isValid;

    /**
     * Every field from here down is excluded from column mapping and is never persisted.
     */
    @Transient
    private String mainLeaderName;
    @Transient
    private String mainLeaderTel;
    @Transient
    private String occManagerName;
    @Transient
    private String occManagerTel;
    @Transient
    private Byte searchAreaLevel;
    @Transient
    private Long searchAreaId;
    @Transient
    private String keyWord;
    /**
     * The capitalized name gives the Lombok accessors getCompleted and setCompleted.
     */
    @Transient
    private Boolean Completed;
    @Transient
    private String type;
    @Transient
    private Byte generationSource;
    @Transient
    private Boolean onlyThisLevel;
    /**
     * This is a raw List, so its element type is not checked at compile time.
     */
    @Transient
    private List cids;
    //是否是放射性企业
    @Transient
    private Boolean isExistRadioactivity;
    @Transient
    private Integer isFcImportanceCompany;


}
