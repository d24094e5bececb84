/*
 * Carries the basic record of a risk item: organization ids, the finder, find time and year,
 * description, attachment string, source codes, required completion time and region ids. Lombok
 * @Data generates accessors, equals, hashCode and toString, and nothing here derives findYear from
 * findTime.
 */
package cn.belrilia.modules.health.model.riskResolution;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class RiskResolutionBasicModel implements Serializable {
    private Long id;
    /**
     * 机构Id
     */
    private Long cid;
    /**
     * 第三方机构ID
     */
    private Long thirdOrgId;
    /**
     * 内容
     */
    private String name;
    /**
     * 发现人ID
     */
    private Long finder;
    /**
     * 发现人名称
     */
    private String finderName;
    /**
     * 发现时间
     */
    private Date findTime;
    /**
     * 发现年份
     */
    private Integer findYear;
    /**
     * 描述
     */
    private String description;
    /**
     * 整改事项附件
     */
    private String reformItemFiles;
    /**
     * 来源
     */
    private Integer generationSource;
    /**
     * 要求完成时间
     */
    private Date requireAcceptanceTime;
    /**
     * 数据来源
     */
    private Integer dataSource;
    /**
     * Region ids from province down to street; as boxed Longs, any level left unset stays null.
     */
    private Long provinceId;
    private Long cityId;
    private Long areaId;
    private Long streetId;
}
