/*
 * Holds one area's login statistics: area identity, level and type, login counts per client kind,
 * and an update time; Lombok @Data generates accessors, equals, hashCode and toString.
 */
package cn.belrilia.modules.health.vo.sys.loginstat;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * Description: 登录统计返回实体类<br>
 *
 **/
@Data
public class SysLoginStatVoV2 implements Serializable {
    /** areaId */
    private Long areaId;

    /** areaLevel */
    private Byte areaLevel;

    /** areaName */
    private String areaName;

    /** belongType */
    private Integer belongType;

    /** isCityLevelStreet */
    private Boolean isCityLevelStreet;

    /** 公司登录次数 */
    private Long comLoginCount;

    /** 机构登录次数 */
    private Long orgLoginCount;

    /** 监管端登录次数 */
    private Long superviseLoginCount;

    /**
     * Boxed like the other counts, so an unset count is null rather than zero.
     */
    private Long zlbwqyyLoginCount;

    private Long xzxgLoginCount;

    /** 更新时间 */
    private Date updateDate;
}
