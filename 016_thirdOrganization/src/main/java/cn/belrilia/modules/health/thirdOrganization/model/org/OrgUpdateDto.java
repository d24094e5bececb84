/*
 * Carries one organization update: the organization, its list of ThirdOrgInfo records, the area of
 * the uploaded material, and the area and flag used to check the right to change it. It is
 * Serializable, and Lombok @Data gives the accessors.
 */
package cn.belrilia.modules.health.thirdOrganization.model.org;

import cn.belrilia.modules.health.thirdOrganization.entity.org.ThirdOrgInfo;
import cn.belrilia.modules.health.thirdOrganization.entity.org.ThirdOrganization;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class OrgUpdateDto implements Serializable {

    private String strId;
    /**
     * 第三方机构
     */
    private ThirdOrganization thirdOrganization;
    /**
     * 第三方机构换领证自资料上传的地区id
     */
    private Long linkWayAreaId;
    private String linkWayAreaName;

    /**
     * 第三方机构ACS信息
     */
    private List<ThirdOrgInfo> thirdOrgInfoList;
    /**
     * 修改权限
     */
    private Long superviseUserAreaId;
    /**
     * 是否能服务该地区
     */
    private Boolean canService;

    /**
     * 行政区划ID
     */
    private Long areaId;

}
