/*
 * Contract for sheet parsers: set the area id first, then parse a sheet into organization updates.
 */
package cn.belrilia.modules.health.thirdOrganization.component;

import cn.belrilia.modules.health.thirdOrganization.model.org.OrgUpdateDto;
import cn.belrilia.util.common.excel.model.SheetModel;

import java.util.List;

public interface OrgImportParser {
    void setAreaId(Long areaId);
    List<OrgUpdateDto> parse(SheetModel sheet);
}
