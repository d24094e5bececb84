/*
 * Serves the compliance home page, mostly by passing a NewHomeComplianceModel straight to
 * NewHomeComplianceMapper. The class-level @Transactional covers every method, and the three plain
 * getters narrow it to read-only. Two methods add logic: getGuideVoList picks a province or city
 * query from the area level, and getIndustryDisVo totals compliant counts and folds every industry
 * after the fifth into one "其他" entry.
 */
package cn.belrilia.modules.health.newcompliance.service;

import cn.belrilia.modules.health.compliance.vo.home.HomeComplianceBasicVo;
import cn.belrilia.modules.health.compliance.vo.home.HomeComplianceGuideVo;
import cn.belrilia.modules.health.compliance.vo.home.HomeComplianceHeadlineVo;
import cn.belrilia.modules.health.compliance.vo.home.HomeComplianceIndustryDisVo;
import cn.belrilia.modules.health.compliance.vo.home.HomeComplianceIndustryVo;
import cn.belrilia.modules.health.compliance.vo.home.HomeComplianceInfoVo;
import cn.belrilia.modules.health.compliance.vo.home.HomeComplianceRemindVo;
import cn.belrilia.modules.health.newcompliance.dao.home.NewHomeComplianceMapper;
import cn.belrilia.modules.health.newcompliance.model.home.NewHomeComplianceModel;
import cn.belrilia.modules.health.newcompliance.service.home.INewHomeComplianceService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import lombok.extern.slf4j.Slf4j;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

@Slf4j
@DubboService
@Transactional
public class NewHomeComplianceServiceImpl implements INewHomeComplianceService {

    @Autowired
    private NewHomeComplianceMapper homeComplianceMapper;

    @Override
    @Transactional(readOnly = true)
    public HomeComplianceBasicVo getBasicVo(NewHomeComplianceModel model) {
        return homeComplianceMapper.getBasicVo(model);
    }

    @Override
    @Transactional(readOnly = true)
    public HomeComplianceHeadlineVo getHeadlineVo(NewHomeComplianceModel model) {
        return homeComplianceMapper.getHeadlineVo(model);
    }

    @Override
    @Transactional(readOnly = true)
    public HomeComplianceRemindVo getRemindVo(NewHomeComplianceModel model) {
        return homeComplianceMapper.getRemindVo(model);
    }

    /**
     * areaLevel below 2 uses the province query and exactly 2 uses the city query; any higher
     * level gets an immutable empty list.
     */
    @Override
    public List<HomeComplianceGuideVo> getGuideVoList(NewHomeComplianceModel model) {
        if (model.getAreaLevel() < 2) {
            return homeComplianceMapper.getGuideVoByProvince(model);
        } else if (model.getAreaLevel() == 2) {
            return homeComplianceMapper.getGuideVoByCity(model);
        }
        return Collections.emptyList();
    }

    /**
     * Example: seven industries in mapper order with counts 9, 8, 7, 6, 5, 3, 2 give a total of
     * 40, keep the first five, and add "其他" with 5. The first five are taken in list order, so the
     * mapper's ordering decides which industries are shown.
     */
    @Override
    public HomeComplianceIndustryDisVo getIndustryDisVo(NewHomeComplianceModel model) {
        HomeComplianceIndustryDisVo vo = new HomeComplianceIndustryDisVo();

        List<HomeComplianceIndustryVo> list = homeComplianceMapper.getIndustryDisVo(model);
        if (list != null && !list.isEmpty()) {
            // 合规企业总数
            int compliantCount = list.stream().mapToInt(HomeComplianceIndustryVo::getCompliantCount).sum();
            vo.setCompliantCount(compliantCount);

            List<HomeComplianceIndustryVo> industry = new ArrayList<>();

            int size = list.size();
            // 行业类别<=5,直接展示数据
            if (size <= 5) {
                industry.addAll(list);
            } else {
                // 取前五,其他行业类别的的合规数求和
                List<HomeComplianceIndustryVo> topFive = list.subList(0, 5);
                industry.addAll(topFive);

                int otherCompliantCount = list.subList(5, size).stream().mapToInt(HomeComplianceIndustryVo::getCompliantCount).sum();
                HomeComplianceIndustryVo other = new HomeComplianceIndustryVo();
                // importantType 0 marks the synthetic aggregate row, which has no industry of its
                // own.
                other.setImportantType(0);
                other.setImportantTypeName("其他");
                other.setCompliantCount(otherCompliantCount);

                industry.add(other);
            }
            vo.setIndustry(industry);

            return vo;
        }

        // A null or empty mapper result gives a total of 0 and an empty industry list rather than
        // nulls.
        vo.setCompliantCount(0);
        vo.setIndustry(Collections.emptyList());
        return vo;
    }

    @Override
    public boolean getHasThisLevel(Long cityId) {
        return homeComplianceMapper.getHasThisLevel(cityId);
    }

    @Override
    public List<HomeComplianceInfoVo> getInfoVo(NewHomeComplianceModel model) {
        return homeComplianceMapper.getInfoVo(model);
    }

}
