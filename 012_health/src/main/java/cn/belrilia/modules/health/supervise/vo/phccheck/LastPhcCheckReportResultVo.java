/*
 * Lombok @Data result holder with generated getters, setters, equals, hashCode and toString,
 * carrying per-record check counts and the last examination by the actual organization and by the
 * organization due to examine, plus creation and update times.
 */
package cn.belrilia.modules.health.supervise.vo.phccheck;

import java.util.Date;

import lombok.Data;

@Data
public class LastPhcCheckReportResultVo {
    private Long id;
    //档案id
    private Long cid;
    //档案卡体检次数
    private Long numberOfCheck;
    //转诊病例
    private Long numberOfYszyb;
    //结局病例
    private Long numberOfYsjjz;
    //实际体检的机构
    private String lastPhyOrgName;
    private Long lastPhyId;

    //体检类型
    private Integer phyType;

    //体检时间
    private Date lastPhyOrgDate;
    //实际 要检的机构
    private String lastCheckOrgName;
    /**
     * Nothing here links this id to lastCheckOrgName or lastCheckOrgDate, so callers fill the
     * three together.
     */
    private Long lastCheckId;
    //要检人员的 体检时间
    private Date lastCheckOrgDate;

    private Date createDate;
    private Date updateDate;
}
