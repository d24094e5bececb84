/*
 * Holds an organization's ids from province down to street, its own orgId, and its orgLevel.
 */
package cn.belrilia.modules.health.supervise.vo.sys.v3.organization;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * With chain = true each generated setter returns this, so setters can be strung together.
 */
@Data
@Accessors(chain = true)
public class OrganizationV3IsDelegateVo implements Serializable {
    /**
     * id
     */
    private Long id;

    /**
     * 省id
     */
    private Long provinceId;
    /**
     * 城市id
     */
    private Long cityId;
    /**
     * 区县id
     */
    private Long areaId;
    /**
     * 街道id
     */
    private Long streetId;
    /**
     * 组织id
     */
    private Long orgId;
    /**
     * 层级
     * 2：区级
     * 3：街道级
     * 4：居委会级
     */
    private Integer orgLevel;


}
