/*
 * Holds a company's credential report: company id or id list, company name, issue and expiry
 * dates, report state and type, credential file id. Detection factors and equipment are kept as
 * plain strings of ids and names, not as lists.
 */
package cn.belrilia.modules.health.micro.vo;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import lombok.Data;

@Data
public class MicroPersonProtectVo implements Serializable {
    /**
     * Record id; cid holds one company id while cids, below, holds a list of them.
     */
    private Long id;
    /**
     * 用人单位id
     */
    private Long cid;
    /**
     * 用人单位id集合
     */
    private List<Long> cids;
    /**
     * 用人单位名称
     */
    private String companyName;

    /**
     * 备注
     */

    private String remark;
    /**
     * 证件发放时间
     */
    private Date issuedTime;
    /**
     * 证件到期时间
     */
    private Date issuedEndTime;
    /**
     * 上传报告状态:0=上报中,1=成功,2=失败
     */

    private Integer reportState;

    /**
     * 上传报告类型
     */

    private Integer reportType;
    /**
     * 证件图片id
     */

    private String credentialFileId;
    /**
     * 检测因素id集合
     */

    private String factorIds;
    /**
     * 检测因素名称集合
     */

    private String factorNames;
    /**
     * 检测设备id集合
     */

    private String equipIds;
    /**
     * 检测设备名称集合
     */

    private String equipNames;
}
