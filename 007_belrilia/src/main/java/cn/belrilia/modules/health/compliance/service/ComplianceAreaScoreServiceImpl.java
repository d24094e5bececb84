/*
 * Dubbo service over compliance area scores. It computes per-area scores for the industry types
 * shown in the menu, deletes every stored score, and returns a fixed stored list through the
 * mapper.
 */
package cn.belrilia.modules.health.compliance.service;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.compliance.dao.ComplianceAreaScoreMapper;
import cn.belrilia.modules.health.compliance.entity.ComplianceAreaScore;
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

@DubboService
@Slf4j
@Transactional
@RequiredArgsConstructor
public class ComplianceAreaScoreServiceImpl extends BaseServiceImpl<ComplianceAreaScoreMapper, ComplianceAreaScore> implements IComplianceAreaScoreService {


    /**
     * Injected through the Lombok-generated constructor and used only to find which industry types
     * take part in scoring.
     */
    private final IImportantIndustryCategoryService importantIndustryCategoryService;

    @Override
    public List<ComplianceAreaScore> countAreaScoreByArea() {
        // The lookup is limited to category types with menuSet 1, and their importantType values
        // select the industries passed to the score query.
        ImportantIndustryCategoryType type = new ImportantIndustryCategoryType();
        type.setMenuSet(1);
        List<ImportantIndustryCategoryType> typeList = importantIndustryCategoryService.listCategoryType(type);
        // Starts empty so the mapper always receives a list, never null, even when no category
        // type matches.
        List<String> industries = new ArrayList<>();
        if (!CollectionUtils.isEmpty(typeList)) {
            // importantType values are turned into strings with String.valueOf before being sent
            // to the mapper.
            industries = typeList.stream().map(ImportantIndustryCategoryType::getImportantType).map(String::valueOf).collect(Collectors.toList());
        }
        return dao.countAreaScoreByArea(industries);
    }

    @Override
    @Transactional
    public void deleteAllComplianceAreaScores() {
        // Removes every stored area score; callers rebuild them afterwards from
        // countAreaScoreByArea.
        dao.deleteAllComplianceAreaScores();
    }

    @Override
    public List<ComplianceAreaScore> getList20241231() {
        return dao.getList20241231();
    }


}
