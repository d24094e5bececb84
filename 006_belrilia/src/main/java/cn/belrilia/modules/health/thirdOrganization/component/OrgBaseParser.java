/*
 * Holds the state and cell helpers that the sheet parsers share. Callers set areaId before parse.
 * It is copied into every update created, and when it is neither null nor zero it tells subclasses
 * to read the extra yes/no column. Subclass constructors supply the area service that getAreaId
 * queries.
 */
package cn.belrilia.modules.health.thirdOrganization.component;

import cn.belrilia.modules.datacentre.provider.system.ISysAreaProvideService;
import cn.belrilia.modules.health.thirdOrganization.model.org.OrgUpdateDto;
import cn.belrilia.modules.health.thirdOrganization.service.org.IThirdOrgInfoService;
import cn.belrilia.modules.platform.model.AreaModel;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class OrgBaseParser implements OrgImportParser {

    protected IThirdOrgInfoService thirdOrgInfoService;
    protected ISysAreaProvideService sysAreaService;
    private static Map<String, Integer> orderNumMap = new ConcurrentHashMap<>();

    protected Long areaId;

    /**
     * Null and 0 both mean the sheet has no can-serve column.
     */
    protected boolean haveCanServeCol() {
        return areaId != null && !areaId.equals(0L);
    }

    public void setAreaId(Long areaId) {
        this.areaId = areaId;
    }

    protected Boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    /**
     * Only the exact texts 是 and 否 give a value; null, padded or any other text gives null.
     */
    protected Boolean getBoolean(String s) {
        if ("是".equals(s)) {
            return true;
        } else if ("否".equals(s)) {
            return false;
        } else {
            return null;
        }
    }

    protected OrgUpdateDto createOrgUpdateDto() {
        OrgUpdateDto org = new OrgUpdateDto();
        org.setAreaId(this.areaId);
        return org;
    }

    /**
     * Unknown text gives 0. Null input gives null.
     */
    protected Integer getLevel(String strLevel) {
        if (strLevel == null) return null;
        switch (strLevel) {
            case "甲级":
                return 1;
            case "乙级":
                return 2;
            case "丙级":
                return 3;
            case "无此要求":
                return 4;
            default:
                return 0;
        }
    }

    protected Long getAreaId(String s) {
        // Blank text returns before the area service is called; a name with no match also gives
        // null.
        if (isEmpty(s)) {
            return null;
        }
        AreaModel area = sysAreaService.getAreaByName(s);
        if (area != null) {
            return area.getId();
        } else {
            return null;
        }
    }
}
