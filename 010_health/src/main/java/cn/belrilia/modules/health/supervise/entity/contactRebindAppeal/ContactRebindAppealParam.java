/*
 * Holds the filters for searching contact rebind appeals: a company name or code, a submit time
 * range, an audit status and a site-wide flag.
 */
package cn.belrilia.modules.health.supervise.entity.contactRebindAppeal;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * @desc 联系人变更申请参数
 */
@Data
public class ContactRebindAppealParam implements Serializable {

    private Byte systemWide; // 是否全站搜索

    private String companyNameOrCode;

    private Date submitStartTime;

    private Date submitEndTime;

    private Byte auditStatus;
}
