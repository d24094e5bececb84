/*
 * Holds one physical-check report summary with year, date, organization codes and headcounts, plus
 * audit fields; Lombok's @Data generates accessors, equals, hashCode and toString.
 */
package cn.belrilia.modules.health.entity.work.check.newcheck20241015;

import jakarta.persistence.Id;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class PhcPhysicalCheckReport implements Serializable {
    @Id
    private Long id;
    private Long cid;
    private Integer checkYear;//体检年份
    private Date checkTime;//体检日期
    private Integer bodyCheckType;//体检分类
    private String orgName;
    private String creditCode;
    private String creditCodeEmployer;//用人单位统一社会信用代码
    /**
     * Boxed Integer counts may be null, which is distinct from zero.
     */
    private Integer numberOfCheck;//体检人数；
    private Integer numberOfYszyb;//疑似职业病人数；
    private Integer numberOfYsjjz;//疑似职业禁忌证人数；
    private Integer numberOfReexamination;//复检人数；
    private Integer numberOfMan;//男-体检人数
    private Integer numberOfWoman;//女-体检人数
    private Integer numberOfXfc;

    private Date createDate;
    private Long createBy;
    private Date updateDate;
    private Long updateBy;
    private Boolean isValid;
    private Date loadTime;
}
