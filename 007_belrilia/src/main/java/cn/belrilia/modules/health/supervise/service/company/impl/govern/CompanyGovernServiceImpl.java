/*
 * Serves the company governance table to other modules. It deletes the whole table for the collect
 * job, counts companies per area through mapper queries, groups companies by grade, reform status
 * or risk type for charts, pages detail lists, and hands risk-config reads and writes to
 * ICompanyGovernRiskConfService. The grouped queries first fill in a missing area level from the
 * remote area service. Then fillCateGroy pads the mapper's result so every known category appears,
 * with a zero row where the query returned none.
 */
package cn.belrilia.modules.health.supervise.service.company.impl.govern;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.datacentre.provider.system.ISysAreaProvideService;
import cn.belrilia.modules.health.entity.base.company.govern.CompanyGovern;
import cn.belrilia.modules.health.entity.base.company.govern.CompanyGovernRiskConf;
import cn.belrilia.modules.health.enums.company.govern.CompanyGovernReformStatusEnum;
import cn.belrilia.modules.health.enums.home.govern.CompanyGovernRiskTypeEnum;
import cn.belrilia.modules.health.enums.selfjudge.HazardsRiskClassifyEnum;
import cn.belrilia.modules.health.supervise.dao.company.govern.CompanyGovernMapper;
import cn.belrilia.modules.health.supervise.model.AreaGradeNumModel;
import cn.belrilia.modules.health.supervise.model.govern.GovernCollectModel;
import cn.belrilia.modules.health.supervise.model.govern.GovernSearchForm;
import cn.belrilia.modules.health.supervise.service.company.govern.ICompanyGovernRiskConfService;
import cn.belrilia.modules.health.supervise.service.company.govern.ICompanyGovernService;
import cn.belrilia.modules.health.vo.base.company.govern.CompanyGovernQuery;
import cn.belrilia.modules.health.vo.base.company.govern.CompanyGovernVo;
import cn.belrilia.modules.platform.model.AreaModel;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

@DubboService
public class CompanyGovernServiceImpl extends BaseServiceImpl<CompanyGovernMapper, CompanyGovern> implements ICompanyGovernService {


    @DubboReference(version = "1.0.0")
    private ISysAreaProvideService areaProvideService;

    @Autowired
    private ICompanyGovernRiskConfService riskConfService;

    @Override
    public int delCompanyGovern() {
        // An Example with no criteria matches every row, so this clears the table;
        // CompanyGovernCollectServiceImpl calls it before inserting the rebuilt rows. Returns the
        // number of rows deleted.
        Example e = new Example(CompanyGovern.class);
        return dao.deleteByExample(e);
    }

    @Transactional(readOnly = false)
    public void updateCompanyGovern(CompanyGovern companyGovern, Long loginStaffId) {
        Example e = new Example(CompanyGovern.class);
        update(companyGovern, loginStaffId);
    }

    /**
     * This and the other count methods below pass the area id, area level and flags straight to
     * mapper count queries.
     */
    public Integer getOverTimeComNumByArea(Long areaId, Byte areaLevel,
                                           Boolean isBelongType, Boolean onlyIsGovern) {
        return dao.getOverTimeComNumByArea(areaId, areaLevel, isBelongType, onlyIsGovern);
    }

    /**
     * Returns an empty list when no group type is given. The param object is changed: when only
     * the area id is set, its area level is filled in from the area service so the mapper can
     * filter by level. Group type 1 groups by grade and any other value groups by reform status.
     * The same value picks the categories used for padding.
     */
    public List<GovernCollectModel> collectCompanyGradeByCateGory(GovernCollectModel param, boolean fillCateGory) {
        if (param.getGroupType() == null) {
            return Collections.emptyList();
        }

        if (param.getAreaId() != null && param.getAreaLevel() == null) {
            Long areaId = param.getAreaId();
            AreaModel areaModel = areaProvideService.getAreaById(areaId);
            if (areaModel != null) {
                param.setAreaLevel(areaModel.getLevel());
            }
        }
        List<GovernCollectModel> collectModelList = null;
        if (param.getGroupType().equals(1)) {
            collectModelList = dao.collectCompanyGovernByGrade(param);
        } else {
            collectModelList = dao.collectCompanyGovernByReformStatus(param);
        }
        if (fillCateGory) {
            Integer groupType = param.getGroupType();
            fillCateGroy(collectModelList, groupType);
        }
        return collectModelList;
    }

    public List<GovernCollectModel> collectRiskCompanyByRiskType(GovernCollectModel param) {
        if (param.getGroupType() == null) {
            return Collections.emptyList();
        }

        if (param.getAreaId() != null && param.getAreaLevel() == null) {
            Long areaId = param.getAreaId();
            AreaModel areaModel = areaProvideService.getAreaById(areaId);
            if (areaModel != null) {
                param.setAreaLevel(areaModel.getLevel());
            }
        }
       // Risk-type results are always padded with the risk-type categories, whatever non-null
       // group type the param carries.
       List<GovernCollectModel> collectModelList = dao.collectRiskCompanyByRiskType(param);

        fillCateGroy(collectModelList, 3);

        return collectModelList;
    }

    /**
     * Grade levels below 4 query per-area grade counts. Levels 4 and 5 switch to per-area reform
     * status counts and overwrite the form's reform status with 1 and 0. A higher level keeps
     * whatever reform status the caller set. The form object is changed in place.
     */
    public List<AreaGradeNumModel> listAreaGradeInfo(GovernSearchForm form) {
        if (form.getGradeLevel() == null) {
            return Collections.emptyList();
        }
        Integer gradeLevel = form.getGradeLevel();
        Integer reformStatus = form.getReformStatus();
        List<AreaGradeNumModel> areaGradeNumModels = null;
        if (gradeLevel != null && (gradeLevel < 4)) {
            areaGradeNumModels = dao.listAreaGradeInfo(form);

        } else {
            if (gradeLevel == 4) {
                form.setReformStatus(1);
            } else if (gradeLevel == 5) {
                form.setReformStatus(0);
            }
            areaGradeNumModels = dao.listAreaGovernReformStatusInfo(form);
        }
        return areaGradeNumModels;
    }


    public PageInfo<CompanyGovernVo> pageCaegoryListData(JqGridParam param, CompanyGovernQuery search) {
        // PageHelper applies the page and row limits to the next MyBatis query on this thread, so
        // startPage must come right before listCaegoryListData runs its query.
        PageHelper.startPage(param.getPage(), param.getRows());
        return new PageInfo<>(listCaegoryListData(search));
    }

    public List<CompanyGovernVo> listCaegoryListData(CompanyGovernQuery search) {
        List<CompanyGovernVo> resultList  = new ArrayList<>();
        // Type 2 selects the reform detail list; any other type, null included, selects the
        // category list.
        if (Integer.valueOf("2").equals(search.getType())) {
         //整改明细
           resultList = dao.listReformListData(search);
        } else {
            resultList = dao.listCaegoryListData(search);
        }
        return resultList;
    }

    public CompanyGovernRiskConf getCompanyGovernRiskConf(Long areaId) {
        return riskConfService.getCompanyGovernRiskConf(areaId);
    }

    @Transactional(readOnly = false)
    public CompanyGovernRiskConf saveCompanyGovernRiskConf(CompanyGovernRiskConf riskConf, Long loginId) {
      return riskConfService.saveCompanyGovernRiskConf(riskConf, loginId);

    }


    /**
     * Adds, in place, one zero entry for each enum code missing from the query result, so the list
     * must be mutable. Group type 1 also adds category 0 when it is missing, type 2 uses reform
     * status codes, type 3 uses risk type values, and any other type adds nothing. For example, if
     * type 2 returns rows for two status codes, each other status code gets an entry (2, code, 0)
     * appended after them.
     */
    private void fillCateGroy(List<GovernCollectModel> collectModelList, Integer groupType) {
        Set<Integer> cateGroySet = collectModelList.stream().map(GovernCollectModel::getCateGory).collect(Collectors.toSet());
        switch (groupType) {
            case 1:
                for (HazardsRiskClassifyEnum value : HazardsRiskClassifyEnum.values()) {
                    if (!cateGroySet.contains(value.getCode())) {
                        collectModelList.add(new GovernCollectModel(groupType, value.getCode(), 0));
                    }
                }
                if (!cateGroySet.contains(0)) {
                    collectModelList.add(new GovernCollectModel(groupType, 0, 0));
                }
                break;
            case 2:
                for (CompanyGovernReformStatusEnum value : CompanyGovernReformStatusEnum.values()) {
                    if (!cateGroySet.contains(value.getCode())) {
                        collectModelList.add(new GovernCollectModel(groupType, value.getCode(), 0));
                    }
                }
                break;
            case 3:
                for (CompanyGovernRiskTypeEnum value : CompanyGovernRiskTypeEnum.values()) {
                    if (!cateGroySet.contains(value.getValue())) {
                        collectModelList.add(new GovernCollectModel(groupType, value.getValue(), 0));
                    }
                }
                break;
            default:
                break;
        }
    }

    public Integer getContactHarmOverComNumByArea(Long areaId, Byte areaLevel,
                                                  Boolean isBelongType) {
        return dao.getContactHarmOverComNumByArea(areaId, areaLevel, isBelongType);
    }

    public Integer getToBeRectifiedComNumByArea(Long areaId, Byte areaLevel,
                                                Boolean isBelongType, Boolean onlyIsGovern) {
        return dao.getToBeRectifiedComNumByArea(areaId, areaLevel, isBelongType, onlyIsGovern);
    }

}
