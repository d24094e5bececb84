/*
 * Carries one trained staff member's identity, contact, project, training-certificate dates and
 * attachments as a serializable bean. Lombok generates its accessors, equals, hashCode and
 * toString. The dates are plain strings, so their format is never checked here.
 */
package cn.belrilia.modules.health.pojo;

import cn.belrilia.modules.datacentre.model.system.SysFileModel;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class TrainStaffInfo implements Serializable {
    /** 人员姓名 */
    private String realName;
    /** 身份证号码 */
    private String idCard;
    private String companyCode;
    /** 企业cid */
    private Long cid;
    /** 人员id */
    private Long staffId;
    /** 手机号 */
    private String mobile;
    /** 项目编号 */
    private String projNo;
    /** 报考工种 */
    private Integer staffType;
    /** 培训证编号 */
    private String certNo;
    /** 培训通过时间 */
    private String certCreateDate;
    /** 重培日期  */
    private String repeatDate;
    /** 有效日期  */
    private String validityDate;
    /** 附件  */
    private String[] attachmentUrls;
    /** 附件文件 */
    private List<SysFileModel> fileModelList;
}
