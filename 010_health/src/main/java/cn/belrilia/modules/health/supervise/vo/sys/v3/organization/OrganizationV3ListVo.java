/*
 * Describes one organization: its id, name and parent organization, the area it sits in, the
 * region it controls, and whether it delegates to a lower level.
 */
package cn.belrilia.modules.health.supervise.vo.sys.v3.organization;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class OrganizationV3ListVo implements Serializable {
    /**
     * Id of the area the organization sits in; level uses the area scale 1 to 5, while innerLevel
     * uses the organization tiers 2 to 4.
     */
    private Long areaId;
    /**
     * 区县名称
     */
    private String areaName;
    /**
     * 区县层级
     * 1:国家，2:省（自治区、直辖市），3:市（地区、自治州、盟）,4:区县,5:城织
     */
    private Byte level;
    /**
     * 组织id
     */
    private Long id;
    /**
     * 组织名称
     */
    private String name;
    /**
     * 上级组织id
     */
    private Long pid;
    /**
     * 上级组织名称
     */
    private String pname;
    /**
     * 父集区域id
     */
    private Long parentAreaId;
    /**
     * 组织层级
     *  2：区级
     *  3：街道级
     *  4：居委会级
     */
    private Byte innerLevel;

    /**
     * 该组织管控的区域
     */
    private String controlRegion;

    /**
     * 该组织管控的区域名称
     */
    private String controlRegionName;
    /**
     * 是否委托给下级
     */
    private Boolean isDelegate;



}
