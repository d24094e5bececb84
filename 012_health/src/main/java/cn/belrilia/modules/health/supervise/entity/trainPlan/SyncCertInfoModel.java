/*
 * Holds one certificate record for a trained person as a serializable Lombok bean. It carries the
 * training and person ids, name, identity card number, cid, certificate type and number, issue,
 * validity and repeat dates, and a file id string. Lombok generates the accessors and
 * field-by-field equality.
 */
package cn.belrilia.modules.health.supervise.entity.trainPlan;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * @Description 同步证书信息model
 */

@Data
@ToString
@EqualsAndHashCode
public class SyncCertInfoModel implements Serializable {


    /**
     * Deserialization compares this number per class, so sharing it with SyncTrainInfoModel does
     * not tie the two classes together.
     */
    private static final long serialVersionUID = 3370294503456866074L;

    /**
     * 培训id
     */
    private Long trainId;
    /**
     * 姓名
     */
    private String staffName;
    /**
     * 身份证
     */
    private String idCard;
    /**
     * cid
     */
    private Long cid;
    /**
     * 证书类别
     */
    private Integer certType;
    /**
     * 证书编号
     */
    private String certNo;
    /**
     * 证书时间
     */
    private Date certCreateDate;
    /**
     * 有效期
     */
    private Date validityDate;
    /**
     * 复选时间
     */
    private Date repeatData;
    /**
     * 文件id
     */
    private String fileId;
    /**
     * 人员id
     */
    private Long trainUserId;

}
