package cn.belrilia.modules.health.vo.sys.loginstat;

import java.io.Serializable;

import lombok.Data;

/**
 * Description: 登录统计查询参数实体类<br>
 *
 **/
@Data
public class SysLoginStatParamV2 implements Serializable {
    /** 组织机构区域ID */
    private Long orgAreaId;

    /** 组织机构区域等级 */
    private Byte orgAreaLevel;

    /** 区域ID */
    private Long areaId;

    /** 区域等级 */
    private Byte areaLevel;

    /** 是否列头 */
    private Boolean isHeader;

    /** 是否市级街道 */
    private Boolean isCityLevelStreet;

    /** 所属类型 */
    private Integer belongType;

    /** 查询年份 */
    private Integer year;
}
