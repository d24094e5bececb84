/*
 * Read-only service, exported over Dubbo, that lists occupational risk factors marked as highly
 * toxic, optionally narrowed by a search term on name or CAS number.
 */
package cn.belrilia.modules.health.service.standard.impl;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.dao.standard.L081OccupationalRiskFactorsListMapper;
import cn.belrilia.modules.health.entity.standard.L081OccupationalRiskFactorsList;
import cn.belrilia.modules.health.service.standard.IL081occupationalRiskFactorsListService;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

@DubboService
@Transactional(readOnly = true)
public class L081occupationalRiskFactorsListServiceImpl
        extends BaseServiceImpl<L081OccupationalRiskFactorsListMapper, L081OccupationalRiskFactorsList>
        implements IL081occupationalRiskFactorsListService {

    @Autowired
    L081OccupationalRiskFactorsListMapper l081occupationalRiskFactorsListMapper;

    /**
     * Builds two OR-ed criteria groups: (hToxic = "高毒" AND nameCh LIKE %term%) OR (hToxic = "高毒"
     * AND casno LIKE %term%). The toxic condition is repeated because each group is ANDed only
     * within itself; without it, a CAS-number match would return any factor. A blank or null term
     * leaves only the first group with the toxic filter alone, so every such factor is returned.
     */
    public List<L081OccupationalRiskFactorsList> getHToxicList(String searchName) {
        Example example = new Example(L081OccupationalRiskFactorsList.class);
        Example.Criteria criteria = example.createCriteria();
        criteria.andEqualTo("hToxic", "高毒");
        if (StringUtils.isNotBlank(searchName)) {
            criteria.andLike("nameCh", "%" + searchName + "%");
            example.or()
                    .andEqualTo("hToxic", "高毒")
                    .andLike("casno", "%" + searchName + "%");
        }
        return dao.selectByExample(example);
    }

}
