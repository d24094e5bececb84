/*
 * A serializable bean of flat fields, for which Lombok @Data generates getters, setters, equals,
 * hashCode and toString covering every field.
 */
package cn.belrilia.modules.health.bx.entity;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * BxLastMonthZybSummary 实体类
 *
 */
@Data
public class BxLastMonthZybSummary implements Serializable {
    private Long id;

    private Long companyId;

 private String companyName;

 private String creditCode;

    private Date riskDate;

 private String riskLocation;

 private String riskArea;

 private String riskMainpartId;

 private String riskMainpartName;

 private String riskTitle;

 private String riskContent;

 private String riskSource;

 private String fileUrl;

 private String regionCode;

 private String orgCode;

    private Date handleDate;

 private String handlePersonPhone;

 private String solidUrls;

    /**
     * Boolean wrappers, here and in isSync, so an unset flag stays null rather than defaulting to
     * false.
     */
    private Boolean isValid;

    private Boolean isSync;

    private Date createDate;

    private Long createBy;

    private Date updateDate;

    private Long updateBy;

    private Date syncDate;

 private String data;

 /**
  * Byte wrapper with no range check here: any value from -128 to 127, or null, is accepted.
  */
 private Byte irsBusinessState;

 private String irsFailReason;

}
