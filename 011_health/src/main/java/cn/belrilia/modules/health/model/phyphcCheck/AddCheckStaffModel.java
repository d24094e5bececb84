/*
 * One examined worker added to a check: identity, sex and age, conclusion and result codes,
 * advice, abnormal items and the contacted and abnormal hazard codes and names.
 */
package cn.belrilia.modules.health.model.phyphcCheck;

import cn.belrilia.framework.encrypt.annotation.EncryptField;
import cn.belrilia.framework.encrypt.enumd.DataProcessingMethodsType;

import java.io.Serializable;
import lombok.Data;

@Data
public class AddCheckStaffModel implements Serializable {
    private Long checkId;
    private Long checkStaffId;
    private String name;
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String idCardCode;
    private String idCardType;
    private String sexCode;
    private Integer age;
    private String otherJobName;
    private String conclusion;
    private String checkResultCode;
    private String suggest;
    private String handlingOpinions;
    private String anomalyItems;
    private String contactHazardCode;
    private String contactHazardName;
    private String abnormalHazardCode;
    private String abnormalName;
    private String fcItem;
    private String cotId;
    private String sptId;
}
