/*
 * Row of third_org_no_exist_harm recording a harmName under a rowFlag for an hcId and cid, with
 * creator and updater ids, their dates and isValid; no field carries @Id.
 */
package cn.belrilia.modules.health.supervise.entity.hcchekplan;

import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
@Table(name = "third_org_no_exist_harm")
public class ThirdOrgNoExistHarm implements Serializable {

    private static final long serialVersionUID = 1L;

    private String rowFlag;
    private String harmName;
    private Long cid;
    private Long hcId;
    private Long createBy;
    private Date createDate;
    private Long updateBy;
    private Date updateDate;
    private Boolean isValid;
}
