/*
 * Mutable, serializable record of check counts, organisation codes and audit times; Lombok @Data
 * generates its accessors, equals, hashCode and toString.
 */
package cn.belrilia.modules.health.entity.work.check.checkV3222;

import jakarta.persistence.Id;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class PhcPhysicalCheckV3222 implements Serializable {

    /**
     * Fixed so serialized instances stay readable; changing it makes previously written streams
     * fail to deserialize.
     */
    private static final long serialVersionUID = 4767440791620041307L;

    @Id
    private Long id;

    private Long cid;

    private Integer checkYear;

    private Date checkTime;

    private Integer bodyCheckType;

    private String orgCode;

    private String orgName;

    private String creditCode;
    
    private String creditCodeEmployer;

    private Integer numberOfCheck;

    private Integer numberOfYszyb;

    private Integer numberOfYsjjz;

    private Integer numberOfReexamination;

    private Integer numberOfMan;

    private Integer numberOfWoman;

    private Integer numberOfXfc;

    /**
     * Each new instance starts at 1 until the setter replaces it.
     */
    private Byte dataSource = 1;

    private Date createDate;

    private Long createBy;

    private Date updateDate;

    private Long updateBy;

    private Boolean isValid;

    private Date loadTime;

}
