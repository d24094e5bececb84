/*
 * Carries one company's objection against a compliance tracking result for a supervision
 * inspection item, with Lombok generating its accessors, equality and string form. Attachments
 * appear twice: as the raw fileIds string and as the fileList of file models.
 */
package cn.belrilia.modules.health.newcompliance.vo;

import cn.belrilia.modules.datacentre.model.system.SysFileModel;

import java.io.Serializable;
import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Generated equals and hashCode compare every field, including fileList, so two objections
 * differing only in attachments are unequal.
 */
@Getter
@Setter
@EqualsAndHashCode
@ToString
public class NewComplianceCompanyObjectionApplyVo implements Serializable {

    /**
     * A fixed version id keeps serialized instances readable after recompiles that leave the
     * fields compatible.
     */
    private static final long serialVersionUID = 8452550352884308547L;
    /**
     * 申述企业id
     */
    private Long cid;

    /**
     * 申述企业名称
     */
    private String cname;

    /**
     * 合规结果跟踪主键id
     */
    private Long complianceId;

    /**
     * 监督检项目id
     */
    private Long sid;

    /**
     * 监督检查项目名称
     */
    private String sname;

    /**
     * 申述标题
     */
    private String title;

    /**
     * 检查项id
     */
    private Long itemcodeId;

    /**
     * 检查项key
     */
    private String itemcodeKey;

    /**
     * 检查项名称
     */
    private String itemcodeValue;

    /**
     * 申述类型
     */
    private Integer objectionType;

    /**
     * 申述类型名称
     */
    private String objectionTypeName;

    /**
     * Stored as an uninterpreted string; this class neither parses nor validates it.
     */
    private String objectionData;

    /**
     * 申述内容
     */
    private String comment;

    /**
     * 申述附件
     */
    private String fileIds;

    /**
     * 附件集合
     */
    private List<SysFileModel> fileList;

    /**
     * 申述时间
     */
    private String objectionTime;
}
