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

/**
 * Columns are read by a counter that only goes up, so inserting or reordering a column shifts
 * every later read.
 */
public class CheckEvaluateParser extends OrgBaseParser {
    public CheckEvaluateParser(IThirdOrgInfoService thirdOrgInfoService, ISysAreaProvideService sysAreaService) {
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
            // Row index 1, the first data row, is labelled "第3行".
            baseInfo.setExcelPosition("第" + (i + 2) + "行");
            org.setThirdOrganization(baseInfo);
            baseInfo.setOrgTypes("1");
            baseInfo.setOrgType(ThirdOrgTypeEnum.checkOrg.getCode());

            int current = 0;
            baseInfo.setName((String) rowModel.get(current++));
            baseInfo.setCreditCode((String) rowModel.get(current++));
            baseInfo.setDetailAreaId(getAreaId((String) rowModel.get(current++)));
            baseInfo.setAddress((String) rowModel.get(current++));

            baseInfo.setServiceAreas("330000000000");
            baseInfo.setOrgSource(ThirdOrgSourceEnum.leadingIn.getCode());
            baseInfo.setLegalPerson((String) rowModel.get(current++));
            baseInfo.setLegalPersonPhone((String) rowModel.get(current++));
            String level = (String) rowModel.get(current++);
            // A blank level cell gives null. Unknown text maps to 0.
            baseInfo.setLevel(getLevel(level));

            // With a non-zero area id this column sits between level and contact name, so contact
            // and every later column move right by one.
            if (haveCanServeCol()) {
                org.setCanService(getBoolean((String) rowModel.get(current++)));
            }
            baseInfo.setContactName((String) rowModel.get(current++));
            baseInfo.setContactPhone((String) rowModel.get(current++));
            // This replaces the empty list set above and must run before createEvaluateServiceInfo
            // and createCheckServiceInfo, whose entries would otherwise be lost. The returned list
            // is always a new LinkedList, so the adds below work even for a blank cell.
            org.setThirdOrgInfoList(createOrgDicInfo((String) rowModel.get(current++)));
            org.getThirdOrgInfoList().add(createEvaluateServiceInfo((String) rowModel.get(current++)));
            org.getThirdOrgInfoList().add(createCheckServiceInfo((String) rowModel.get(current++)));
        }
        return result;
    }

    /**
     * 第一级：
     * 煤炭采选业
     * 冶金、建材
     * 机械、设备、电器制造业
     * 石油和天然气开采业
     * 化工、石化及医药
     * 电力、燃气及水的生产和供应业
     * 金属、非金属矿采选业和工程建筑业
     * 轻工、纺织、烟草加工制造业
     * 运输、仓储、科研、农林、公共服务业
     * 其他
     * 第二级：
     * 核电站、大型辐照装置和中、高能加速器
     * 核燃料循环
     * 核技术工业应用
     * 其他
     */
    private static Map<String, Long> dicMap = new HashMap<>();
    static {
        dicMap.put("第1类：煤炭采选业", 98356945135650502L);
        dicMap.put("第1类：冶金、建材", 98356945135650503L);
        dicMap.put("第1类：机械、设备、电器制造业", 98356945135650504L);
        dicMap.put("第1类：石油和天然气开采业", 98356945135650505L);
        dicMap.put("第1类：化工、石化及医药", 98356945135650506L);
        dicMap.put("第1类：电力、燃气及水的生产和供应业", 98356945135650507L);
        dicMap.put("第1类：金属、非金属矿采选业和工程建筑业", 98356945135650508L);
        dicMap.put("第1类：轻工、纺织、烟草加工制造业", 98356945135650509L);
        dicMap.put("第1类：运输、仓储、科研、农林、公共服务业", 98356945135650510L);
        dicMap.put("第1类：其他", 98356945135650511L);
        dicMap.put("第2类：核电站、大型辐照装置和中、高能加速器", 98356945135650512L);
        dicMap.put("第2类：核燃料循环", 98356945135650513L);
        dicMap.put("第2类：核技术工业应用", 98356945135650514L);
        dicMap.put("第2类：其他", 98356945135650515L);
    }

    /**
     * The cell goes through getDicValue, so only the three listed phrases give a value and
     * anything else stores null. createCheckServiceInfo does the same under the next id.
     */
    public ThirdOrgInfo createEvaluateServiceInfo(String s) {
        ThirdOrgInfo orgInfo = new ThirdOrgInfo();
        orgInfo.setInfoDicId(98356945135650516L);
        orgInfo.setInfoDicStrId("98356945135650516");
        orgInfo.setValue(getDicValue(s));
        return orgInfo;
    }

    public ThirdOrgInfo createCheckServiceInfo(String s) {
        ThirdOrgInfo orgInfo = new ThirdOrgInfo();
        orgInfo.setInfoDicId(98356945135650517L);
        orgInfo.setInfoDicStrId("98356945135650517");
        orgInfo.setValue(getDicValue(s));
        return orgInfo;
    }

    private String getDicValue(String s) {
//        1=不含放射
//        2=含放射
//        3=仅限放射
        if (s == null) return null;
        switch (s) {
            case "不含放射":return "1";
            case "含放射":return "2";
            case "仅限放射":return "3";
            default:return null;
        }
    }

    public List<ThirdOrgInfo> createOrgDicInfo(String s) {
        List<ThirdOrgInfo> result = new LinkedList<>();
        if (isEmpty(s)) {
            return result;
        }
        // Full-width commas are normalised so either separator works. Parts are trimmed before
        // lookup. Unknown parts are dropped, and repeats give repeated entries. The labels use
        // "、", never a comma, so splitting keeps them whole.
        s = s.replaceAll("，", ",");
        String[] dics = s.split(",");
        for (String dic : dics) {
            Long dicId = dicMap.get(dic.trim());
            if (dicId != null) {
                ThirdOrgInfo info = new ThirdOrgInfo();
                info.setInfoDicId(dicId);
                info.setInfoDicStrId(dicId + "");
                result.add(info);
            }
        }
        return result;
    }
}
