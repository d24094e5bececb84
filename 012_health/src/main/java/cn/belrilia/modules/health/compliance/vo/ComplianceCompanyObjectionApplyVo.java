/*
 * Serializable carrier for a company's objection to a compliance item, holding the company, the
 * compliance record, the item code, the objection type and reason, a remark, attachments and the
 * time; @Data generates the accessors.
 */
package cn.belrilia.modules.health.compliance.vo;

import cn.belrilia.modules.datacentre.model.system.SysFileModel;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class ComplianceCompanyObjectionApplyVo implements Serializable {

    private static final long serialVersionUID = 8452550352884308547L;

    private Long cid;
    private String cname;

    private Long complianceId;
    private Long sid;
    private String sname;
    private String title;

    private Long itemcodeId;
    private String itemcodeKey;
    private String itemcodeValue;

    /**
     * 申诉类型
     */
    private Integer objectionType;
    private String objectionTypeName;
    /**
     * 申诉原因
     */
    private String objectionData;

    /**
     * 备注
     */
    private String comment;

    /**
     * Attachments are held twice, as one fileIds string and as a fileList of SysFileModel records,
     * and nothing here keeps the two in step.
     */
    private String fileIds;
    private List<SysFileModel> fileList;

    /**
     * 申诉时间
     */
    private String objectionTime;
}
