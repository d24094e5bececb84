/*
 * Passes area compliance-score requests to the mapper, mostly without change. Three of the count
 * methods first load the important-industry category types with menuSet 1. They turn each type
 * value into a string and hand that list to the mapper, which needs it to compute the scores.
 * getOneAreaScore adjusts the level before querying. The clean-up method runs two mapper calls
 * inside one transaction.
 */
package cn.belrilia.modules.health.newcompliance.service;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.newcompliance.dao.NewComplianceAreaScoreMapper;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceAreaScore;
import cn.belrilia.modules.health.supervise.entity.sysparam.ImportantIndustryCategoryType;
import cn.belrilia.modules.health.supervise.service.importantIndustryCategory.IImportantIndustryCategoryService;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

/**
 * 新合规功能的(数据中心/风险态势指数模块)
 *
 */
@Slf4j
@DubboService
@Transactional
@RequiredArgsConstructor
public class NewComplianceAreaScoreServiceImpl extends BaseServiceImpl<NewComplianceAreaScoreMapper,NewComplianceAreaScore> implements INewComplianceAreaScoreService {


    /**
     * The field is final, so Lombok's constructor injects it.
     */
    private final IImportantIndustryCategoryService importantIndustryCategoryService;
    @Override
    public List<NewComplianceAreaScore> countAreaScoreByArea() {
        ImportantIndustryCategoryType importantIndustryCategoryType = new ImportantIndustryCategoryType();
        importantIndustryCategoryType.setMenuSet(1);
        // The list stays empty rather than null when no types come back, so the mapper always gets
        // a list. For example, types 3 and 7 become ["3", "7"].
        List<ImportantIndustryCategoryType> industryCategoryTypes = importantIndustryCategoryService.listCategoryType(importantIndustryCategoryType);
        List<String> industries = new ArrayList<>();
        if (!CollectionUtils.isEmpty(industryCategoryTypes)) {
            industries = industryCategoryTypes.stream().map(ImportantIndustryCategoryType::getImportantType).map(String::valueOf).collect(Collectors.toList());
        }
        return dao.countAreaScoreByArea(industries);

    }

    /**
     * Same industry-list preparation as countAreaScoreByArea, for the city-level count.
     */
    @Override
    public List<NewComplianceAreaScore> countCityScoreByArea() {
        ImportantIndustryCategoryType importantIndustryCategoryType = new ImportantIndustryCategoryType();
        importantIndustryCategoryType.setMenuSet(1);
        List<ImportantIndustryCategoryType> industryCategoryTypes = importantIndustryCategoryService.listCategoryType(importantIndustryCategoryType);
        List<String> industries = new ArrayList<>();
        if (!CollectionUtils.isEmpty(industryCategoryTypes)) {
            industries = industryCategoryTypes.stream().map(ImportantIndustryCategoryType::getImportantType).map(String::valueOf).collect(Collectors.toList());
        }
        return dao.countCityScoreByArea(industries);
    }

    /**
     * Same industry-list preparation, for street scores.
     */
    @Override
    public List<NewComplianceAreaScore> getStreetScore() {
        ImportantIndustryCategoryType importantIndustryCategoryType = new ImportantIndustryCategoryType();
        importantIndustryCategoryType.setMenuSet(1);
        List<ImportantIndustryCategoryType> industryCategoryTypes = importantIndustryCategoryService.listCategoryType(importantIndustryCategoryType);
        List<String> industries = new ArrayList<>();
        if (!CollectionUtils.isEmpty(industryCategoryTypes)) {
            industries = industryCategoryTypes.stream().map(ImportantIndustryCategoryType::getImportantType).map(String::valueOf).collect(Collectors.toList());
        }
        return dao.getStreetScore(industries);
    }

    @Override
    public NewComplianceAreaScore getProvinceScore() {
        return dao.getProvinceScore();
    }

    @Override
    public NewComplianceAreaScore getOneAreaScore(Long areaId, Byte areaLevel, Boolean thisLevel) {
        // A null areaId returns null without touching the database.
        if(areaId == null){
            return null;
        }
        // thisLevel true forces level 3 whatever areaLevel was passed in; false or null keeps the
        // caller's level, even a null one.
        if(thisLevel != null && thisLevel){
            areaLevel = (byte)3;
        }
        return dao.getOneAreaScore(areaId,areaLevel);
    }
    @Override
    @Transactional
    public void deleteAllComplianceAreaScores(){
        // Both calls share one transaction, so a runtime failure in the second rolls back the
        // first.
        dao.deleteTodayInvalidScores();
        dao.invalidateTodayValidScores();
    }

    @Override
    public List<NewComplianceAreaScore> getList20241231() {
        return dao.getList20241231();
    }

    /**
     * Unlike the three count methods above, these last-score queries take no industry list.
     */
    @Override
    public List<NewComplianceAreaScore> countLastAreaScoreByArea() {
        return dao.countLastAreaScoreByArea();
    }

    @Override
    public List<NewComplianceAreaScore> countLastCityScoreByArea() {
        return dao.countLastCityScoreByArea();
    }

    @Override
    public List<NewComplianceAreaScore> countLastStreetScoreByArea() {
        return dao.countLastStreetScoreByArea();
    }
}
