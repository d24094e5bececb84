/*
 * Holds SMS alert settings as pairs, with each threshold or phone number stored as text next to
 * the Long id of its configuration record.
 */
package cn.belrilia.modules.health.supervise.entity.sys;

import java.io.Serializable;

import lombok.Data;

/**
 * Lombok generates getters, setters, equals, hashCode and toString over all fields.
 */
@Data
public class SmsParamDto implements Serializable {

    /**
     * A fixed id lets serialized copies still be read while the fields stay the same.
     */
    private static final long serialVersionUID = 2926614792307237626L;

    /**
     * 几天的在岗受害人数超过多少数进行提醒
     */
    private String lt3VictimsThreshold;
    /**
     * 配置id：受害人在岗
     */
    private Long lt3VictimsThresholdId;

    /**
     * 通知电话
     */
    private String lt3VictimsTel;
    /**
     * 通知id：受害人在岗
     */
    private Long lt3VictimsTelId;

    /**
     * 企业几天的现有人数与注册人数比例超过多少提示
     */
    private String companyOccMonthThreshold;
    /**
     * Id of the record behind the month ratio threshold above.
     */
    private Long companyOccMonthThresholdId;

    /**
     * 体检
     */
    private String companyOccYearThreshold;
    private Long companyOccYearThresholdId;

    /**
     * 体检通知电话
     */
    private String companyOccTel;
    private Long companyOccTelId;

}
