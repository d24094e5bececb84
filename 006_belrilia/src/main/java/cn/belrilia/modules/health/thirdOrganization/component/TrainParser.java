/*
 * Turns a sheet of training-organization rows into OrgUpdateDto objects, one for each row after
 * index 0, each with a ThirdOrganization of type 6 and constant source and service-area values.
 * Columns are read with a running index, so the optional can-service column decided by
 * haveCanServeCol only moves the two contact columns that follow it. No ThirdOrgInfo list is built
 * for these rows.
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

public class TrainParser extends OrgBaseParser {

    public TrainParser(IThirdOrgInfoService thirdOrgInfoService, ISysAreaProvideService sysAreaService) {
        this.thirdOrgInfoService = thirdOrgInfoService;
        this.sysAreaService = sysAreaService;
    }

    @Override
    public List<OrgUpdateDto> parse(SheetModel sheetModel) {
        List<OrgUpdateDto> orgList = new LinkedList<>();
        List<RowModel> rows = sheetModel.getRows();
        for (int i = 1; i < rows.size(); i++) {
            RowModel row = rows.get(i);

            OrgUpdateDto dto = createOrgUpdateDto();
            orgList.add(dto);

            ThirdOrganization org = new ThirdOrganization();
            // The label adds two to the index, so the row at index 1 becomes 第3行.
            org.setExcelPosition("第" + (i + 2) + "行");
            dto.setThirdOrganization(org);
            org.setOrgTypes("6");
            org.setOrgType(ThirdOrgTypeEnum.type6.getCode());

            //第7列可能有可能没有，没有则不需要此这么处理
            int col = 0;
            // Name, credit code, area, address, legal person and legal-person phone sit at indexes
            // 0 to 5, an order that differs from the physical-exam sheet, where the credit code is
            // at 5.
            org.setName((String) row.get(col++));
            org.setCreditCode((String) row.get(col++));
            org.setDetailAreaId(getAreaId((String) row.get(col++)));
            org.setAddress((String) row.get(col++));
            org.setServiceAreas("330000000000");
            org.setOrgSource(ThirdOrgSourceEnum.leadingIn.getCode());
            org.setLegalPerson((String) row.get(col++));
            org.setLegalPersonPhone((String) row.get(col++));
            if (haveCanServeCol()) {
                dto.setCanService(getBoolean((String) row.get(col++)));
            }
            // Contact name and phone come from indexes 6 and 7, or from 7 and 8 when the
            // can-service column exists.
            org.setContactName((String) row.get(col++));
            org.setContactPhone((String) row.get(col++));

        }
        return orgList;
    }

}
