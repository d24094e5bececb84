/*
 * A serializable holder, built by Lombok @Data, for the latest PHC acceptance and detection
 * organization names and dates, grouped under cid.
 */
package cn.belrilia.modules.health.entity.work.reform.vo;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class ReformLastOrgInfo implements Serializable {

    private Long cid;

    /** 最近一次PHC机构名称 */
    private String lastPhcOrgName;

    /** 最近一次PHC验收日期 */
    private Date lastPhcAcceptanceDate;

    /** 最近一次检测机构名称 */
    private String lastDetectionOrgName;

    /** 最近一次检测机构日期 */
    private Date lastDetectionOrgDate;
}
