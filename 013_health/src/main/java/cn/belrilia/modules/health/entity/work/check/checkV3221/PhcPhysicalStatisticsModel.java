/*
 * Holds one set of physical-check statistics keyed by id, cid and creditCode; Lombok @Data
 * generates the accessors, equals, hashCode and toString. Every counter starts at 0, so an unset
 * count reads as zero, while the other fields stay null until set.
 */
package cn.belrilia.modules.health.entity.work.check.checkV3221;

import java.io.Serializable;

import lombok.Data;

@Data
public class PhcPhysicalStatisticsModel implements Serializable {
    private Long id;

    private Long cid;

    private String creditCode;

    /**
     * 上岗前总人数
     */
    private Integer preJobPhysicalNum = 0;

    /**
     * 在岗总人数
     */
    private Integer onJobPhysicalNum = 0;

    /**
     * 离岗总人数
     */
    private Integer leaveJobPhysicalNum = 0;

    /**
     * 已检人数
     */
    private Integer numberOfCheck = 0;

    /**
     * 疑似职业病人数
     */
    private Integer numberOfYszyb = 0;

    /**
     * 疑似职业禁忌证人数
     */
    private Integer numberOfYsjjz = 0;

    /**
     * 复查人数
     */
    private Integer numberOfReexamination = 0;

    /**
     * 男性人数
     */
    private Integer numberOfMan = 0;

    /**
     * 女性人数
     */
    private Integer numberOfWoman = 0;

    private Integer numberOfXfc = 0;

    /**
     * Lombok keeps the underscore, so the accessors are getCheck_year and setCheck_year.
     */
    private Integer check_year;

    /**
     * Boxed Boolean, so it is null until set and Lombok names the getter getHasReform rather than
     * isHasReform.
     */
    private Boolean hasReform;
}
