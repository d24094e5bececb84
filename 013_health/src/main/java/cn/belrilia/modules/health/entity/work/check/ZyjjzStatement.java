/*
 * Holds one result row of the threshold report, combining a person's check record with company,
 * region, month and year counts and pickup data. Two getters compute their values on read instead
 * of returning the stored fields.
 */
package cn.belrilia.modules.health.entity.work.check;

import cn.belrilia.modules.datacentre.enums.PickupCountSourceEnum;

import jakarta.persistence.Id;

import java.io.Serializable;
import java.util.Date;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * 职业健康
 * <p>
 * 月、年度检查次数超阈值查询结果
 *
 */
@Getter
@Setter
@ToString
@EqualsAndHashCode
public class ZyjjzStatement implements Serializable {

    @Id
    private Long id;

    private Long cid;

    private String idcardCode;

    private Date checkTime;

    private Long areaId;

    private String regionName;

    private String companyName;

    private String unifiedSocialCc;

    private Date updateDate;
    private Long updateDateTimestamp;

    private Integer months;

    private Integer years;

    private java.util.Date lastCheckTime;

    private Integer pickupCount;
    private Integer pickupCountSource;
    private String pickupCountSourceStr;

    private Date firstYearExceededTime;

    /**
     * Ignores any stored pickupCountSourceStr: a null source gives "--", and otherwise the enum
     * maps the code to its name.
     */
    public String getPickupCountSourceStr() {
        if (pickupCountSource == null) {
            return "--";
        }
        return PickupCountSourceEnum.getName(pickupCountSource);
    }

    /**
     * Derived from updateDate on each call, so a set value is ignored; it returns epoch
     * milliseconds, or null when updateDate is null.
     */
    public Long getUpdateDateTimestamp() {
        if (updateDate == null) {
            return null;
        }
        return updateDate.getTime();
    }

}
