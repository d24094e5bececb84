/*
 * Turns an import sheet into one organization update per data row for type-8 organizations,
 * reading cells in a fixed column order. The header row at index 0 is skipped, and every later row
 * gives a record even when its cells are blank. The fixed org type, service area and imported
 * source are stamped on each record, and the inherited areaId decides whether an extra yes/no
 * column follows the address.
 */
package cn.belrilia.modules.health.thirdOrganization.component;

import cn.belrilia.modules.datacentre.provider.system.ISysAreaProvideService;
import cn.belrilia.modules.health.thirdOrganization.entity.org.ThirdOrganization;
import cn.belrilia.modules.health.thirdOrganization.enums.org.ThirdOrgSourceEnum;
import cn.belrilia.modules.health.thirdOrganization.enums.org.ThirdOrgTypeEnum;
import cn.belrilia.modules.health.thirdOrganization.model.org.OrgUpdateDto;
import cn.belrilia.modules.health.thirdOrganization.service.org.IThirdOrgInfoService;
import cn.belrilia.util.common.excel.model.RowModel;
import cn.belrilia.util.common.excel.model.SheetModel;

import java.util.LinkedList;
import java.util.List;

public class AppraiseParser extends OrgBaseParser {
    public AppraiseParser(IThirdOrgInfoService thirdOrgInfoService, ISysAreaProvideService sysAreaService) {
        this.thirdOrgInfoService = thirdOrgInfoService;
        this.sysAreaService = sysAreaService;
    }

    @Override
    public List<OrgUpdateDto> parse(SheetModel sheet) {
        List<OrgUpdateDto> result = new LinkedList<>();
        List<RowModel> rowModels = sheet.getRows();
        //第一行是表头，忽略该行
        for (int i = 1; i < rowModels.size(); i++) {
            RowModel rowModel = rowModels.get(i);

            OrgUpdateDto org = createOrgUpdateDto();
            org.setThirdOrgInfoList(new LinkedList<>());
            result.add(org);

            ThirdOrganization baseInfo = new ThirdOrganization();
            // The label is i plus 2, so the first data row, at index 1, is recorded as 第3行.
            baseInfo.setExcelPosition("第" + (i + 2) + "行");
            org.setThirdOrganization(baseInfo);
            baseInfo.setOrgTypes("8");
            baseInfo.setOrgType(ThirdOrgTypeEnum.type8.getCode());

            // Columns run name, contact name, contact phone, area name, address; a change to the
            // sheet layout needs a matching change to this order.
            int current = 0;
            baseInfo.setName((String) rowModel.get(current++));
            baseInfo.setContactName((String) rowModel.get(current++));
            baseInfo.setContactPhone((String) rowModel.get(current++));
            // The area text is turned into an id through the area service; a blank or unknown name
            // gives null.
            baseInfo.setDetailAreaId(getAreaId((String) rowModel.get(current++)));
            baseInfo.setAddress((String) rowModel.get(current++));

            baseInfo.setServiceAreas("330000000000");
            baseInfo.setOrgSource(ThirdOrgSourceEnum.leadingIn.getCode());

            if (haveCanServeCol()) {
                org.setCanService(getBoolean((String) rowModel.get(current++)));
            }
        }
        return result;
    }
}
