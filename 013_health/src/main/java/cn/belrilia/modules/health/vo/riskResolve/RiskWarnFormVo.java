/*
 * Carries warning statistics for one region level (province, city, area, street): risk totals, the
 * resolved count, four stage counters and an update date. Lombok generates the accessors. setValue
 * routes a count into a stage counter by status type.
 */
package cn.belrilia.modules.health.vo.riskResolve;

import cn.belrilia.modules.health.enums.reform.ReformResolveStatusEnum;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

import lombok.Data;

@Data
public class RiskWarnFormVo implements Serializable {


    private String provinceName;
    private Long provinceId;
    private String cityName;
    private Long cityId;
    private String areaName;
    private Long areaId;
    private String streetName;
    private Long streetId;
    private Byte areaLevel;



    //已解决隐患数量
    private Integer riskResolvedNum;

    private Byte warnStatus;

    //重点隐患 总数

    private Integer riskNum = 0;


    // 一次推送预警单
    private Integer firstPushNum = 0;

    //黄色预警单
    private Integer yellowAlertNum = 0;

    //红色预警单
    private Integer redAlertNum = 0;

    //发出执法单
    private Integer exLawNum = 0;

    private Date updateDate;

    /**
     * Overwrites rather than adds to one counter. For example, a type resolving to YELLOWWARN with
     * riskNum 5 sets yellowAlertNum to 5.
     */
    public void setValue(Byte type, Integer riskNum) {
        // If getByType returns null, requireNonNull throws NullPointerException here.
        switch (Objects.requireNonNull(ReformResolveStatusEnum.getByType(type))) {
            case FIRSTPUSH:
                firstPushNum = riskNum;
                break;
            case YELLOWWARN:
                yellowAlertNum = riskNum;
                break;
            case REDWARN:
                redAlertNum = riskNum;
                break;
            case STARTPUNISH:
                exLawNum = riskNum;
                break;
            // Any other status constant leaves every counter unchanged.
            default:
                break;
        }


    }
}
