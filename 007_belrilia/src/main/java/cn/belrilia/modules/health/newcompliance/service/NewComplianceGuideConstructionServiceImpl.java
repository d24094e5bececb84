/*
 * Rebuilds and queries a per-area count of compliance guides. The read methods look up an area's
 * level or page a list, then hand off to one mapper query each. countGuide works in six steps. It
 * clears the table, loads every guide record and batch-looks-up the unit areas and industries they
 * reference. It then splits records that name several units into one row per unit, fills in area
 * and industry names, and drops rows with no area before inserting the rest. Each helper takes the
 * output of the step before it, so the steps must run in this order.
 */
package cn.belrilia.modules.health.newcompliance.service;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.datacentre.model.system.IndustryModel;
import cn.belrilia.modules.datacentre.provider.system.ISysAreaProvideService;
import cn.belrilia.modules.datacentre.provider.system.IndustryProvideService;
import cn.belrilia.modules.health.newcompliance.dao.NewComplianceGuideConstructionMapper;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceGuideConstruction;
import cn.belrilia.modules.health.newcompliance.model.NewComplianceGuideConstructioParam;
import cn.belrilia.modules.health.newcompliance.model.NewComplianceGuideConstructionDto;
import cn.belrilia.modules.health.newcompliance.vo.NewComplianceGuideConstructionVo;
import cn.belrilia.modules.platform.model.AreaModel;

import com.baomidou.mybatisplus.core.toolkit.IdWorker;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

/**
 * @Description: 依法合规指南实现类
 **/
@DubboService
@Transactional
@Slf4j
public class NewComplianceGuideConstructionServiceImpl extends BaseServiceImpl<NewComplianceGuideConstructionMapper, NewComplianceGuideConstruction> implements INewComplianceGuideConstructionService {

    /**
     * Area lookup service, injected from the local Spring context; getDetailByAreaId uses it to
     * find the level of the requested area.
     */
    @Autowired
    private ISysAreaProvideService areaProvideService;

    /**
     * Industry service, reached as a remote Dubbo reference pinned to version 1.0.0; it supplies
     * industry names for countGuide.
     */
    @DubboReference(version = "1.0.0")
    private IndustryProvideService industryProvideService;

    /**
     * 根据地区id获取本市、本县和省、市的不同类型指南数量
     */
    @Override
    public List<NewComplianceGuideConstruction> getDetailByAreaId(Long areaId, Boolean thisLevel, Boolean thisYear) {
        // The area is loaded only for its level, so the mapper query knows which tier the id
        // belongs to.
        AreaModel area = areaProvideService.getAreaById(areaId);
        return dao.getDetailByAreaId(areaId, area.getLevel(), thisLevel, thisYear);
    }

    /**
     * 列表地区合并按市展示
     */
    @Override
    public PageInfo<NewComplianceGuideConstructionVo> listData(JqGridParam param, NewComplianceGuideConstructioParam queryParam) {
        // PageHelper pages only the next query it sees, and each branch below runs exactly one
        // mapper query, so the page applies to whichever branch is taken.
        PageHelper.startPage(param.getPage(), param.getRows());
        List<NewComplianceGuideConstructionVo> list = new ArrayList<>();
        // For example, areaLevel 1 with areaShow false uses the city-grouped query, while
        // areaLevel 2, or any level with areaShow true, uses the per-area query.
        if (queryParam.getAreaLevel() <= 1 && !queryParam.getAreaShow()) {
            list = dao.listDataByCity(queryParam);
        } else {
            list = dao.listDataByArea(queryParam);
        }
        return new PageInfo<>(list);
    }

    /**
     * 地区总数
     */
    @Override
    public NewComplianceGuideConstructionVo countByAreaId(NewComplianceGuideConstructioParam queryParam) {
        return dao.countByArea(queryParam);
    }

    /**
     * 重新统计合规指南数据
     */
    @Override
    public void countGuide() {
        // 清空表
        dao.delete(new NewComplianceGuideConstruction());

        // 第一步：获取所有重点企业类型信息
        List<NewComplianceGuideConstructionDto> allImportantType = dao.selectALLImportantType();

        // 第二步：收集所有需要查询的单位编号和行业ID
        List<String> allUnits = new ArrayList<>();
        // All unit and industry ids are gathered up front so that each kind is fetched with one
        // batch lookup instead of one call per record.
        List<String> allIndustryIds = new ArrayList<>();

        // A unit string such as "101,102" adds two entries here; null or empty fields add nothing.
        for (NewComplianceGuideConstructionDto dto : allImportantType) {
            // 收集单位编号
            if (dto.getUnit() != null && !dto.getUnit().isEmpty()) {
                allUnits.addAll(Arrays.asList(dto.getUnit().split(",")));
            }
            // 收集行业ID
            if (dto.getIndustryIds() != null && !dto.getIndustryIds().isEmpty()) {
                allIndustryIds.addAll(Arrays.asList(dto.getIndustryIds().split(",")));
            }
        }
        // 去重
        List<String> distinctUnits = allUnits.stream().distinct().collect(Collectors.toList());
        // distinct keeps the order of first occurrence; the lists only serve as input to the batch
        // lookups.
        List<String> distinctIndustryIds = allIndustryIds.stream().distinct().collect(Collectors.toList());

        // 第三步：分别构建单位信息和行业信息Map
        Map<String, Object> infoMap = buildUnitAndIndustryMap(distinctUnits, distinctIndustryIds);
        // The map has no such key when no units were collected, and the cast then yields null; the
        // same holds for industryMap below.
        Map<Long, NewComplianceGuideConstructionDto> unitAreaMap = (Map<Long, NewComplianceGuideConstructionDto>) infoMap.get("unitAreaMap");
        Map<Long, IndustryModel> industryMap = (Map<Long, IndustryModel>) infoMap.get("industryMap");

        // 第四步：拆分重点企业信息为扁平化列表
        List<NewComplianceGuideConstructionDto> splitList = splitImportantType(allImportantType);

        // 第五步：填充单位和行业的详细信息
        fillUnitAndIndustryInfo(splitList, unitAreaMap, industryMap);

        // 第六步：过滤掉没有地区的记录并转换为实体类
        List<NewComplianceGuideConstructionDto> filteredList = splitList.stream()
                .filter(dto -> dto.getAreaId() != null)
                .collect(Collectors.toList());

        // Each entity gets a new id from convertDtoToEntity, and toList produces an unmodifiable
        // list.
        List<NewComplianceGuideConstruction> entityList = filteredList.stream()
                .map(NewComplianceGuideConstructionServiceImpl::convertDtoToEntity)
                .toList();

        // The inherited batch helper receives a callback that inserts each entity through the
        // mapper.
        batchUpdateOrInsert(entityList, NewComplianceGuideConstructionMapper.class, (item, mapper) -> {
            mapper.insert(item);
        });
    }

    /**
     * DTO转实体类
     *
     * @param dto 输入的DTO对象
     * @return 转换后的实体对象
     */
    public static NewComplianceGuideConstruction convertDtoToEntity(NewComplianceGuideConstructionDto dto) {
        // A null DTO yields null rather than an empty entity.
        if (dto == null) {
            return null;
        }

        NewComplianceGuideConstruction entity = new NewComplianceGuideConstruction();

        // A fresh id is generated on every call, so converting the same DTO twice gives two
        // distinct rows.
        entity.setId(IdWorker.getId());
        entity.setCategoryTypeId(dto.getCategoryTypeId());
        entity.setAreaId(dto.getAreaId());
        entity.setAreaLevel(dto.getAreaLevel());
        entity.setAreaName(dto.getAreaName());
        entity.setGuideName(dto.getGuideName());
        // Every rebuilt row is marked valid, and updateDate is the time of the rebuild.
        entity.setIsValid(true);
        entity.setIndustryCategory(dto.getIndustryCategory());
        entity.setIndustryIds(dto.getIndustryIds());
        entity.setUpdateDate(new Date());

        // createDate takes the guide's zdTime value, not the current time.
        entity.setCreateDate(dto.getZdTime());

        return entity;
    }

    /**
     * 填充单位和行业的详细信息
     *
     * @param list        需要填充的列表
     * @param unitAreaMap 单位信息映射
     * @param industryMap 行业信息映射
     */
    private void fillUnitAndIndustryInfo(
            List<NewComplianceGuideConstructionDto> list,
            Map<Long, NewComplianceGuideConstructionDto> unitAreaMap,
            Map<Long, IndustryModel> industryMap) {

        for (NewComplianceGuideConstructionDto dto : list) {
            // 填充地区信息
            if (dto.getUnit() != null) {
                try {
                    // The unit must be a single numeric id at this point. A value that fails to
                    // parse, or that has no entry in the map, leaves the area fields unset, and
                    // step six of countGuide then drops that row.
                    Long unitId = Long.valueOf(dto.getUnit());
                    NewComplianceGuideConstructionDto areaInfo = unitAreaMap.get(unitId);
                    if (areaInfo != null) {
                        dto.setAreaId(areaInfo.getAreaId());
                        dto.setAreaLevel(areaInfo.getAreaLevel());
                        dto.setAreaName(areaInfo.getAreaName());
                    }
                } catch (Exception ignored) {
                }
            }

            // 填充行业信息
            if (dto.getIndustryIds() != null && !dto.getIndustryIds().isEmpty()) {
                // Each id is trimmed before parsing. Ids that do not parse, are unknown, or have
                // no name are skipped, so "5, 7,x" with only 5 known produces just the name for 5.
                String[] ids = dto.getIndustryIds().split(",");
                List<String> names = new ArrayList<>();
                for (String idStr : ids) {
                    try {
                        Long id = Long.valueOf(idStr.trim());
                        IndustryModel model = industryMap.get(id);
                        if (model != null && model.getName() != null) {
                            names.add(model.getName());
                        }
                    } catch (Exception ignored) {
                    }
                }
                // The names are joined with commas in the order of the ids. If none resolve, the
                // category becomes an empty string and replaces any earlier value.
                dto.setIndustryCategory(String.join(",", names));
            }
        }
    }

    /**
     * 将allImportantType按unit字段(以逗号分割)拆分构造一个新的对象
     */
    private List<NewComplianceGuideConstructionDto> splitImportantType(List<NewComplianceGuideConstructionDto> allImportantType) {
        //入参对象按照unit拆分，然后其他字段复制多次
        List<NewComplianceGuideConstructionDto> splitList = new ArrayList<>();
        for (NewComplianceGuideConstructionDto dto : allImportantType) {
            // Records with no unit, or with only one unit, are passed through as the same object,
            // not copied.
            if (dto.getUnit() == null || dto.getUnit().trim().isEmpty()) {
                // 没有unit直接添加
                splitList.add(dto);
                continue;
            }

            String[] unitArr = dto.getUnit().split(",");
            if (unitArr.length == 1) {
                // 只有一个unit，直接添加
                splitList.add(dto);
                continue;
            }

            // 有多个unit，拆分为多个对象
            for (String u : unitArr) {
                // Only these fields are copied. The area fields stay empty because
                // fillUnitAndIndustryInfo sets them later from the unit id.
                NewComplianceGuideConstructionDto copy = new NewComplianceGuideConstructionDto();
                copy.setId(dto.getId());
                copy.setCategoryTypeId(dto.getCategoryTypeId());
                copy.setGuideName(dto.getGuideName());
                copy.setZdTime(dto.getZdTime());
                copy.setSource(dto.getSource());
                copy.setIndustryIds(dto.getIndustryIds());
                copy.setIndustryCategory(dto.getIndustryCategory());
                copy.setGuideNum(dto.getGuideNum());

                // 设置拆分后的单个unit值
                copy.setUnit(u.trim());
                splitList.add(copy);
            }
        }
        return splitList;
    }

    private Map<String, Object> buildUnitAndIndustryMap(
            List<String> distinctUnits,
            List<String> distinctIndustryIds) {

        Map<String, Object> resultMap = new HashMap<>();

        // 1. 构建单位信息Map
        if (!distinctUnits.isEmpty()) {
            // The lookup result is keyed by each DTO's id, which is the unit id that
            // fillUnitAndIndustryInfo later looks up.
            List<NewComplianceGuideConstructionDto> unitAreaList = dao.selectUnitAreaInfo(distinctUnits);
            Map<Long, NewComplianceGuideConstructionDto> unitAreaMap = new HashMap<>();
            for (NewComplianceGuideConstructionDto dto : unitAreaList) {
                unitAreaMap.put(dto.getId(), dto);
            }
            resultMap.put("unitAreaMap", unitAreaMap);
        }

        // 2. 构建行业信息Map
        if (!distinctIndustryIds.isEmpty()) {
            // The industry service takes one comma-joined string of ids, not a list.
            String ids = String.join(",", distinctIndustryIds);
            List<IndustryModel> industryList = industryProvideService.getIndustryByIds(ids);
            Map<Long, IndustryModel> industryMap = new HashMap<>();
            for (IndustryModel model : industryList) {
                industryMap.put(model.getId(), model);
            }
            resultMap.put("industryMap", industryMap);
        }

        // The map holds only the entries whose input list was non-empty, so it can lack either key
        // or both.
        return resultMap;
    }
}
