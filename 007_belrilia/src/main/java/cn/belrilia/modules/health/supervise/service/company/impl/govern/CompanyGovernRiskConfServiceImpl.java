/*
 * Finds the governance risk configuration that applies to an area by walking from that area up
 * through its parents to the nearest one that has a configuration, falling back to area 0.
 * getGovernRiskTypeAreaId resolves that area id using the remote area service and the set of
 * configured area ids. getCompanyGovernRiskConf loads the valid row for that id, and
 * saveCompanyGovernRiskConf uses that lookup to decide whether to update or add.
 */
package cn.belrilia.modules.health.supervise.service.company.impl.govern;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.datacentre.provider.system.ISysAreaProvideService;
import cn.belrilia.modules.health.entity.base.company.govern.CompanyGovernRiskConf;
import cn.belrilia.modules.health.supervise.dao.company.govern.CompanyGovernRiskConfMapper;
import cn.belrilia.modules.health.supervise.service.company.govern.ICompanyGovernRiskConfService;
import cn.belrilia.modules.platform.model.AreaModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

@DubboService
public class CompanyGovernRiskConfServiceImpl extends BaseServiceImpl<CompanyGovernRiskConfMapper, CompanyGovernRiskConf> implements ICompanyGovernRiskConfService {

    @DubboReference(version = "1.0.0")
    private ISysAreaProvideService areaProvideService;

    /**
     * Builds the chain 0, province, city, area, street up to the area's level, then reverses it so
     * the most specific id is tried first; for a level-3 area the order is areaId, cityId,
     * provinceId, 0. Returns the first id that has a config, or -1 when none does. An unknown
     * area, or a level outside 1 to 4, leaves only 0 in the chain.
     */
    public Long getGovernRiskTypeAreaId(Long areaIdTemp) {
        List<Long> areaids = new ArrayList<>();
        areaids.add(0L);
        AreaModel areaModel = areaProvideService.getAreaById(areaIdTemp);
        if (areaModel != null) {
            if (areaModel.getLevel()==1) {
                areaids.add(areaModel.getProvinceId());
            } else if (areaModel.getLevel()==2) {
                areaids.add(areaModel.getProvinceId());
                areaids.add(areaModel.getCityId());
            } else if (areaModel.getLevel()==3) {
                areaids.add(areaModel.getProvinceId());
                areaids.add(areaModel.getCityId());
                areaids.add(areaModel.getAreaId());
            } else if (areaModel.getLevel()==4) {
                areaids.add(areaModel.getProvinceId());
                areaids.add(areaModel.getCityId());
                areaids.add(areaModel.getAreaId());
                areaids.add(areaModel.getStreetId());
            }
        }

        Collections.reverse(areaids);

        List<Long> allGradeSetAreaId = dao.getAllRiskConfAreaId() ;
        // A set makes each membership check constant time while the chain is scanned.
        Set<Long> allGradeSetAreaIdSet = new HashSet<>(allGradeSetAreaId);
        if (CollectionUtils.isNotEmpty(allGradeSetAreaIdSet)) {
            for (Long areaid : areaids) {
                if (allGradeSetAreaIdSet.contains(areaid)) {
                    return areaid;
                }
            }
        }

        return -1L;

    }

    @Override
    public CompanyGovernRiskConf getCompanyGovernRiskConf(Long areaId) {
        if (areaId == null) {
            return new  CompanyGovernRiskConf();
        }
         Long governRiskTypeAreaId = getGovernRiskTypeAreaId(areaId);
        if (governRiskTypeAreaId == null) {
            return new CompanyGovernRiskConf();
        }

        // Only rows flagged valid count; MyBatis selectOne returns null when no row matches, as
        // happens for the -1 id.
        Example e = new Example(CompanyGovernRiskConf.class);
        e.createCriteria().andEqualTo("isValid", true).andEqualTo("areaId",governRiskTypeAreaId);

         return dao.selectOneByExample(e);
    }

    @Override
    @Transactional(readOnly = false)
    public CompanyGovernRiskConf saveCompanyGovernRiskConf(CompanyGovernRiskConf riskConf, Long loginId) {
        // A missing config or area id writes nothing and returns null.
        if (riskConf == null || riskConf.getAreaId() == null) {
            return null;
        }

        // The lookup resolves to the nearest configured area, but only a config held by the
        // requested area itself is updated. Only conf is copied onto it. A new row is added when
        // the requested area has no config of its own.
        CompanyGovernRiskConf companyGovernRiskConf = getCompanyGovernRiskConf(riskConf.getAreaId());
        if (companyGovernRiskConf!=null && riskConf.getAreaId().equals(companyGovernRiskConf.getAreaId())) {
            companyGovernRiskConf.setConf(riskConf.getConf());
            update(companyGovernRiskConf, loginId);
            return companyGovernRiskConf;
        } else {
            add(riskConf, loginId, null);
            return riskConf;
        }



    }

}
