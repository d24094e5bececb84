/*
 * Holds one dose monitoring row joined with its archive ID, unit name, post and person name, plus
 * flags for a large dose and for exceeding the yearly limit. Lombok's @Data generates the
 * accessors, and the person name is marked for encryption with the ACCURATE method.
 */
package cn.belrilia.modules.health.pojo;

import cn.belrilia.framework.encrypt.annotation.EncryptField;
import cn.belrilia.framework.encrypt.enumd.DataProcessingMethodsType;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class DoseMonitorDataMaperModel implements Serializable {

    /**
     * Fixed serialization version; changing it breaks reading of copies serialized before the
     * change.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 剂量档案ID
     */
    private Long doseMonitorId;

    /**
     * cid
     */
    private Long cid;

    /**
     * 单位名称
     */
    private String orgName;

    /**
     * 剂量监测ID
     */
    private Long doseMonitorDataId;

    /**
     * 岗位
     */
    private String post;

    /**
     * 姓名
     */
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String personName;

    /**
     * 是否大剂量
     */
    private Boolean isBigDose;

    /**
     * 是否超过年限值
     */
    private Boolean isYearBigDose;

    /**
     * 结束时间
     */
    private Date endDate;

    /**
     * 创建时间
     */
    private Date createDate;

}
