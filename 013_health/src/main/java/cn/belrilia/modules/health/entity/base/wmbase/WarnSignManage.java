/*
 * Holds one warning-sign record: columns mapped to the warn_sign_manage table, plus @Transient
 * fields that JPA neither loads nor saves. Lombok generates getters, setters, equals and hashCode,
 * and the chained setters return the object itself, so calls can be strung together.
 */
package cn.belrilia.modules.health.entity.base.wmbase;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import lombok.AccessLevel;
import lombok.Data;
import lombok.experimental.Accessors;
import lombok.experimental.FieldDefaults;

@Data
@FieldDefaults(level = AccessLevel.PRIVATE)
@Accessors(chain = true)
@Table(name = "warn_sign_manage")
public class WarnSignManage implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * With IDENTITY generation the database assigns the id on insert, so it stays null on a new
     * object until that object is saved.
     */
    @Id
    @Column(name = "id")
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    Long id;

    Long cid;

    /**
     * Transient values like this travel with the object in memory but are not read back from the
     * table.
     */
    @Transient
    List<Long> cids;

    @Transient
    String companyName;
    /**
     * 报警原因
     */
    String remark;

    /**预警时间*/
    Date changeTime;

    // 上报状态
    Integer reportState;
    // 填报频率
    Integer reportType;

    /**预警因子*/
    String factorIds;
    String factorNames;

    private Long createBy;
    private Date createDate;
    private Long updateBy;

    @Transient
    String updateByStr;

    private Date updateDate;
    private Boolean isValid;

    @Transient
    Integer year;
    @Transient
    private Date beginTime;
    @Transient
    private Date endTime;
    @Transient
    private  String kewWords;
    /*预警因子明细*/
    @Transient
    List<WarnSignManageDetail> recordDetailList;

    @Transient
    private Long keyFactoryId;
}
