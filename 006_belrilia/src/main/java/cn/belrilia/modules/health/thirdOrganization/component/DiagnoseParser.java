/*
 * Turns an import sheet into one organization update per data row for type-4 organizations. Each
 * base record is paired with occupational-disease dictionary entries parsed from the last column.
 * Rows after the header are read cell by cell in a fixed order, and the inherited areaId controls
 * the optional yes/no column. createOrgDicInfo splits the disease cell and maps each name to a
 * dictionary id through the static dicMap.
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

public class DiagnoseParser extends OrgBaseParser {
    public DiagnoseParser(IThirdOrgInfoService thirdOrgInfoService, ISysAreaProvideService sysAreaService) {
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
            // The result of createOrgDicInfo replaces this empty list at the end of the row, so
            // anything added to it before then would be lost.
            org.setThirdOrgInfoList(new LinkedList<>());
            result.add(org);

            ThirdOrganization baseInfo = new ThirdOrganization();
            org.setThirdOrganization(baseInfo);
            baseInfo.setOrgTypes("4");
            baseInfo.setOrgType(ThirdOrgTypeEnum.type4.getCode());

            // Column order is name, credit code, area name, address, legal person, legal person
            // phone, optional can-serve, contact name, contact phone, then the disease list.
            int current = 0;
            baseInfo.setName((String) rowModel.get(current++));
            // The position is set after the name here but gives the same label: the first data
            // row, i = 1, becomes 第3行.
            baseInfo.setExcelPosition("第" + (i + 2) + "行");
            baseInfo.setCreditCode((String) rowModel.get(current++));
            baseInfo.setDetailAreaId(getAreaId((String) rowModel.get(current++)));
            baseInfo.setAddress((String) rowModel.get(current++));

            baseInfo.setServiceAreas("330000000000");
            baseInfo.setOrgSource(ThirdOrgSourceEnum.leadingIn.getCode());

            baseInfo.setLegalPerson((String) rowModel.get(current++));
            baseInfo.setLegalPersonPhone((String) rowModel.get(current++));

            // When this column is present, every later cell shifts right by one; for example,
            // contact name moves from index 6 to index 7.
            if (haveCanServeCol()) {
                org.setCanService(getBoolean((String) rowModel.get(current++)));
            }
            baseInfo.setContactName((String) rowModel.get(current++));
            baseInfo.setContactPhone((String) rowModel.get(current++));
            org.setThirdOrgInfoList(createOrgDicInfo((String) rowModel.get(current++)));
        }
        return result;
    }
/**
 * 职业性尘肺病及其他呼吸系统疾病
 * 职业性皮肤病
 * 职业性眼病
 * 职业性耳鼻喉口腔疾病
 * 职业性化学中毒
 * 物理因素所致职业病
 * 职业性放射性疾病
 * 职业性传染病
 * 职业性肿瘤
 * 其他职业病
 */
    private static Map<String, Long> dicMap = new HashMap<>();
    static {
        // A key must equal a trimmed name from the cell exactly; a name with extra or missing
        // characters finds no id.
        dicMap.put("职业性尘肺病及其他呼吸系统疾病", 98723966985872850L);
        dicMap.put("职业性皮肤病", 98723966985872851L);
        dicMap.put("职业性眼病", 98723966985872852L);
        dicMap.put("职业性耳鼻喉口腔疾病", 98723966985872853L);
        dicMap.put("职业性化学中毒", 98723966985872854L);
        dicMap.put("物理因素所致职业病", 98723966985872855L);
        dicMap.put("职业性放射性疾病", 98723966985872856L);
        dicMap.put("职业性传染病", 98723966985872858L);
        dicMap.put("职业性肿瘤", 98723966985872859L);
        dicMap.put("其他职业病", 98723966985872861L);
    }

    /**
     * Always returns a new mutable list, empty for a null or blank cell, so callers can add to it.
     */
    public List<ThirdOrgInfo> createOrgDicInfo(String s) {
        List<ThirdOrgInfo> result = new LinkedList<>();
        if (isEmpty(s)) {
            return result;
        }
        // Either comma form separates names. Parts are trimmed before lookup, and unmatched
        // names are dropped silently.
        s = s.replaceAll("，", ",");
        // Example: 职业性眼病，职业性肿瘤 splits into two parts and gives two entries; a doubled comma leaves
        // an empty part that finds no id.
        String[] dics = s.split(",");
        for (String dic : dics) {
            Long dicId = dicMap.get(dic.trim());
            if (dicId != null) {
                ThirdOrgInfo info = new ThirdOrgInfo();
                info.setInfoDicId(dicId);
                // The string id is the decimal text of the same Long.
                info.setInfoDicStrId(dicId + "");
                result.add(info);
            }
        }
        return result;
    }
}
