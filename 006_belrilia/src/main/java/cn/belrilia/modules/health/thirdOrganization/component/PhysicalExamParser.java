/*
 * Turns a sheet of physical-exam organization rows into OrgUpdateDto objects, one for each row
 * after index 0, each holding a ThirdOrganization and its service-category ThirdOrgInfo list.
 * parse reads fixed columns, fills constant type, source and service-area values, and hands the
 * last cell it reads to createOrgDicInfo. createOrgDicInfo resolves category labels through the
 * static dicMap. The inherited haveCanServeCol decides whether a can-service column is present,
 * and when it is, every later column shifts by one.
 */
package cn.belrilia.modules.health.thirdOrganization.component;

import cn.belrilia.modules.datacentre.provider.system.ISysAreaProvideService;
import cn.belrilia.modules.health.thirdOrganization.entity.org.ThirdOrgInfo;
import cn.belrilia.modules.health.thirdOrganization.entity.org.ThirdOrganization;
import cn.belrilia.modules.health.thirdOrganization.enums.org.ThirdOrgSourceEnum;
import cn.belrilia.modules.health.thirdOrganization.enums.org.ThirdOrgTypeEnum;
import cn.belrilia.modules.health.thirdOrganization.model.org.OrgUpdateDto;
import cn.belrilia.modules.health.thirdOrganization.service.org.IThirdOrgInfoService;
import cn.belrilia.util.common.excel.model.RowModel;
import cn.belrilia.util.common.excel.model.SheetModel;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class PhysicalExamParser extends OrgBaseParser {

    public PhysicalExamParser(IThirdOrgInfoService thirdOrgInfoService, ISysAreaProvideService sysAreaService) {
        this.thirdOrgInfoService = thirdOrgInfoService;
        this.sysAreaService = sysAreaService;
    }

    /**
     * Maps six category labels to dictionary ids; it is filled once in the static block and only
     * read afterwards, so a label absent here yields no ThirdOrgInfo.
     */
    private static Map<String, Long> dicMap = new HashMap<>();

    static {
        dicMap.put("粉尘作业", 98356945135650518L);
        dicMap.put("化学毒物作业", 98356945135650519L);
        dicMap.put("物理因素作业", 98356945135650520L);
        dicMap.put("生物因素作业", 98356945135650521L);
        dicMap.put("电离辐射作业", 98356945135650522L);
        dicMap.put("其他作业", 98356945135650523L);
    }

    @Override
    public List<OrgUpdateDto> parse(SheetModel sheetModel) {
        List<OrgUpdateDto> orgList = new LinkedList<>();
        List<RowModel> rows = sheetModel.getRows();
        // Index 0 is never read and each later row adds one DTO, so an n-row sheet gives n-1
        // results, and a sheet with one or zero rows gives an empty list.
        for (int i = 1; i < rows.size(); i++) {
            RowModel row = rows.get(i);

            OrgUpdateDto dto = createOrgUpdateDto();
            orgList.add(dto);

            ThirdOrganization org = new ThirdOrganization();
            // The label adds two to the index, so the row at index 1 is reported as 第3行.
            org.setExcelPosition("第" + (i + 2) + "行");
            dto.setThirdOrganization(org);
            org.setOrgTypes("2");
            org.setOrgType(ThirdOrgTypeEnum.physicalOrg.getCode());
            org.setName((String) row.get(0));
            org.setDetailAreaId(getAreaId((String) row.get(1)));
            org.setAddress((String) row.get(2));
            org.setServiceAreas("330000000000");
            org.setOrgSource(ThirdOrgSourceEnum.leadingIn.getCode());
            org.setLegalPerson((String) row.get(3));
            org.setLegalPersonPhone((String) row.get(4));
            org.setCreditCode((String) row.get(5));

            //第7列可能有可能没有，没有则不需要此这么处理
            int col = 6;
            if (haveCanServeCol()) {
                dto.setCanService(getBoolean((String) row.get(col++)));
            }

            // Without the can-service column, contact name, contact phone, the out-check flag and
            // the categories sit at indexes 6 to 9; with it, they sit at 7 to 10.
            org.setContactName((String) row.get(col++));
            org.setContactPhone((String) row.get(col++));


            org.setCanOutCheck(getBoolean((String) row.get(col++)));

            String infoDics = (String) row.get(col);
            List<ThirdOrgInfo> orgInfoList = createOrgDicInfo(infoDics);
            dto.setThirdOrgInfoList(orgInfoList);

        }
        return orgList;
    }

    /**
     * Each recognised label adds one entry carrying the id both as a Long and as a string;
     * unrecognised parts are skipped and a repeated label adds a repeated entry, so "粉尘作业，其他作业,未知"
     * yields two entries.
     */
    public List<ThirdOrgInfo> createOrgDicInfo(String s) {
        List<ThirdOrgInfo> list = new LinkedList<>();
        if (isEmpty(s)) {
            return list;
        }
        // Full-width commas become ASCII so both separators split. Parts are trimmed before
        // lookup.
        s = s.replaceAll("，", ",");
        String[] strings = s.split(",");
        for (String dic : strings) {
            Long dicId = dicMap.get(dic.trim());
            if (dicId != null) {
                ThirdOrgInfo orgInfo = new ThirdOrgInfo();
                orgInfo.setInfoDicId(dicId);
                orgInfo.setInfoDicStrId("" + dicId);
                list.add(orgInfo);
            }
        }
        return list;
    }
}
