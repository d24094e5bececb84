/*
 * Serves two paged reports over company governance records, each narrowed to the caller's
 * administrative area. Both report methods load the user's area from the query's user area id.
 * They copy its level and id into the matching province, city, area or street id of the same query
 * object, which is then passed to the mapper as the filter. The registration list can also narrow
 * by an area name, which getAreaByNames resolves to one area a level below the user's. The summary
 * method lays the mapper rows into a fixed 12-row table with group subtotals and a grand total.
 */
package cn.belrilia.modules.health.supervise.service.regcollect.impl;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.health.supervise.bigdao.regcollect.CompanyGovernMapper;
import cn.belrilia.modules.health.supervise.dao.sys.SysAreaMapper;
import cn.belrilia.modules.health.supervise.entity.regcollect.CompanyGovern;
import cn.belrilia.modules.health.supervise.entity.sys.SysArea;
import cn.belrilia.modules.health.supervise.model.regcollect.CompanyGovernModel;
import cn.belrilia.modules.health.supervise.model.regcollect.CompanyGovernQuery;
import cn.belrilia.modules.health.supervise.model.regcollect.CompanyGovernSummaryModel;
import cn.belrilia.modules.health.supervise.service.regcollect.IGovernService;
import cn.belrilia.modules.health.supervise.service.sys.ISuperviseSysAreaService;
import cn.belrilia.modules.health.supervise.service.sys.impl.SysAreaServiceImpl;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * Runs every method in a read-only transaction and exposes the bean both as a Spring service and
 * through Dubbo.
 */
@Service
@DubboService
@Transactional(readOnly = true)
public class GovernServiceImpl extends BaseServiceImpl<CompanyGovernMapper, CompanyGovern> implements IGovernService {

    /**
     * Loads the user's own area by id in both report methods.
     */
    @Autowired
    ISuperviseSysAreaService ISysAreaService;

    /**
     * Queried directly with tk.mybatis Example criteria when an area name is resolved.
     */
    @Autowired
    SysAreaMapper sysAreaMapper;

    @Autowired
    SysAreaServiceImpl sysAreaServiceImpl;

    //企业数据登记列表
    @Override
    public PageInfo<CompanyGovernModel> getRegisterData(JqGridParam param, CompanyGovernQuery queryParam) {
        // The name filter is applied first, using the query's level as received, before the user
        // area overwrites it below. A found area sets the id for its own level, one below the
        // user's, so it does not collide with the id the user area sets. Example: a level-2 user
        // searching a name gets a level-3 match, so areaId is set here and cityId is set below.
        SysArea queryArea = null;
        if (StringUtils.isNotEmpty(queryParam.getAreaName())) {
            queryArea = getAreaByNames(queryParam.getAreaName(), queryParam.getLevel(), queryParam);
        }
        if (queryArea != null) {
            switch (queryArea.getLevel()) {
                case 1:
                    queryParam.setProvinceId(queryArea.getId());
                    break;
                case 2:
                    queryParam.setCityId(queryArea.getId());
                    break;
                case 3:
                    queryParam.setAreaId(queryArea.getId());
                    break;
                case 4:
                    queryParam.setStreetId(queryArea.getId());
                    break;
                default:
                    break;
            }
        }

        // Runs after the name filter and replaces the query's level with the user's area level. If
        // the id matches no area, nothing is set from it and the query keeps whatever the caller
        // supplied.
        SysArea area = ISysAreaService.getById(queryParam.getUserAreaId());
        if (area != null) {
            queryParam.setLevel(area.getLevel().byteValue());
            switch (area.getLevel()) {
                case 1:
                    queryParam.setProvinceId(area.getId());
                    break;
                case 2:
                    queryParam.setCityId(area.getId());
                    break;
                case 3:
                    queryParam.setAreaId(area.getId());
                    break;
                case 4:
                    queryParam.setStreetId(area.getId());
                    break;
                default:
                    break;
            }
        }
        System.out.println(queryParam);
        // Page number and size come straight from the grid request, and PageInfo reads the total
        // from the paged list the mapper returns.
        PageHelper.startPage(param.getPage(), param.getRows());
        List<CompanyGovernModel> list = dao.getRegisterData(queryParam);
        return new PageInfo<>(list);
    }

    // 在用户所属区域的下一级中按名称模糊查找区域
    public SysArea getAreaByNames(String areaName, int level, CompanyGovernQuery queryParam) {
        // Names that are blank or longer than five characters skip the lookup and return null, so
        // no name filter is applied.
        if (StringUtils.isNotBlank(areaName) && areaName.length() <= 5) {
            Example example = new Example(SysArea.class);
            // The search targets the next level down and is restricted by the parent id column for
            // the given level. Example: level 3 searches level-4 rows whose areaId equals the user
            // area id. A level of 0, or any value outside 1 to 3, adds no criteria.
            if (level != 0) {
                if (level == 1) {
                    level += 1;
                    example.createCriteria()
                            .andEqualTo("isValid", true)
                            .andLike("name", "%" + areaName + "%")
                            .andEqualTo("level", level)
                            .andEqualTo("provinceId", Long.valueOf(queryParam.getUserAreaId()));
                } else if (level == 2) {
                    level += 1;
                    example.createCriteria()
                            .andEqualTo("isValid", true)
                            .andLike("name", "%" + areaName + "%")
                            .andEqualTo("level", level)
                            .andEqualTo("cityId", Long.valueOf(queryParam.getUserAreaId()));
                } else if (level == 3) {
                    level += 1;
                    example.createCriteria()
                            .andEqualTo("isValid", true)
                            .andLike("name", "%" + areaName + "%")
                            .andEqualTo("level", level)
                            .andEqualTo("areaId", Long.valueOf(queryParam.getUserAreaId()));
                }
            }
            // An Example with no criteria would select every area row, so returning null here
            // leaves the name filter off instead.
            if (example.getOredCriteria().isEmpty()) {
                return null;
            }
            // When the LIKE pattern hits several areas, only the first row the database returns is
            // used.
            List<SysArea> areaList = sysAreaMapper.selectByExample(example);
            if (areaList != null && !areaList.isEmpty()) {
                return areaList.get(0);
            }
        }
        return null;
    }


    /**
     * 企业分布情况汇总列表
     */
    @Override
    public PageInfo<CompanyGovernSummaryModel> getSummaryData(JqGridParam param, CompanyGovernQuery queryParam) {
        // Scopes the query the same way as getRegisterData, but with no name filter: only the
        // user's own area narrows the summary.
        SysArea area = ISysAreaService.getById(queryParam.getUserAreaId());
        if (area != null) {
            queryParam.setLevel(area.getLevel().byteValue());
            switch (area.getLevel()) {
                case 1:
                    queryParam.setProvinceId(area.getId());
                    break;
                case 2:
                    queryParam.setCityId(area.getId());
                    break;
                case 3:
                    queryParam.setAreaId(area.getId());
                    break;
                case 4:
                    queryParam.setStreetId(area.getId());
                    break;
                default:
                    break;
            }
        }
        // startPage pages only the next query on this thread, so it stays directly before the
        // mapper call and leaves the area lookup above unpaged.
        PageHelper.startPage(param.getPage(), param.getRows());
        List<CompanyGovernSummaryModel> list = dao.getSummaryData(queryParam);
        // Twelve fixed slots: 0, 5 and 8 hold the mining, metallurgy and chemical subtotals, 11
        // holds the grand total, and each other slot holds one category. This way every category
        // row appears even when the mapper returns nothing for it.
        List<CompanyGovernSummaryModel> result = new ArrayList<>(12);
        // Placeholders get their name and index here. Slots 0, 5, 8 and 11 stay blank and are
        // replaced after the loop.
        for (int i = 0; i < 12; i++) {
            CompanyGovernSummaryModel a = new CompanyGovernSummaryModel();
            switch (i) {
                case 1:
                    a.setIndustryCategory("露天煤矿");
                    a.setIndex("1.1");
                    break;
                case 2:
                    a.setIndustryCategory("井工煤矿");
                    a.setIndex("1.2");
                    break;
                case 3:
                    a.setIndustryCategory("非煤露天矿山");
                    a.setIndex("1.3");
                    break;
                case 4:
                    a.setIndustryCategory("非煤地下矿山");
                    a.setIndex("1.4");
                    break;
                case 6:
                    a.setIndustryCategory("黑色金属冶炼");
                    a.setIndex("2.1");
                    break;
                case 7:
                    a.setIndustryCategory("有色金属冶炼");
                    a.setIndex("2.2");
                    break;
                case 9:
                    a.setIndustryCategory("炼油");
                    a.setIndex("3.1");
                    break;
                case 10:
                    a.setIndustryCategory("化工");
                    a.setIndex("3.2");
                    break;
                default:
                    break;
            }
            result.add(a);
        }
        // Subtotal rows accumulate through add. t4 has no index and takes every mapper row,
        // including rows whose category matches none below, so it can exceed the three subtotals
        // combined.
        CompanyGovernSummaryModel t1 = new CompanyGovernSummaryModel();
        t1.setIndex("1");
        t1.setIndustryCategory("矿山（合计）");
        CompanyGovernSummaryModel t2 = new CompanyGovernSummaryModel();
        t2.setIndex("2");
        t2.setIndustryCategory("冶金（合计）");
        CompanyGovernSummaryModel t3 = new CompanyGovernSummaryModel();
        t3.setIndex("3");
        t3.setIndustryCategory("化工（合计）");
        CompanyGovernSummaryModel t4 = new CompanyGovernSummaryModel();
        t4.setIndustryCategory("合计:");
        // Only rows on the requested page are placed and summed, because list is the paged result.
        // A matched row overwrites its placeholder and takes the same index the placeholder had.
        for (CompanyGovernSummaryModel a : list) {
            t4.add(a);
            String name = StringUtils.defaultString(a.getIndustryCategory());
            // A row without a category name matches no case. A repeated name replaces the earlier
            // row in its slot, but both rows are still added to the subtotal.
            switch (name) {
                case "露天煤矿": {
                    a.setIndex("1.1");
                    result.set(1, a);
                    t1.add(a);
                    break;
                }
                case "井工煤矿": {
                    a.setIndex("1.2");
                    result.set(2, a);
                    t1.add(a);
                    break;
                }
                case "非煤露天矿山": {
                    a.setIndex("1.3");
                    result.set(3, a);
                    t1.add(a);
                    break;
                }
                case "非煤地下矿山": {
                    a.setIndex("1.4");
                    result.set(4, a);
                    t1.add(a);
                    break;
                }
                case "黑色金属冶炼": {
                    a.setIndex("2.1");
                    result.set(6, a);
                    t2.add(a);
                    break;
                }
                case "有色金属冶炼": {
                    a.setIndex("2.2");
                    result.set(7, a);
                    t2.add(a);
                    break;
                }
                case "炼油": {
                    a.setIndex("3.1");
                    result.set(9, a);
                    t3.add(a);
                    break;
                }
                case "化工": {
                    a.setIndex("3.2");
                    result.set(10, a);
                    t3.add(a);
                    break;
                }
                default:{
                    break;
                }
            }
        }
        // The totals are set last so they fill the blank slots reserved in the first loop.
        result.set(0, t1);
        result.set(5, t2);
        result.set(8, t3);
        result.set(11, t4);
        // The returned PageInfo wraps the built 12-row list rather than the paged mapper result.
        return new PageInfo<>(result);
    }
}
