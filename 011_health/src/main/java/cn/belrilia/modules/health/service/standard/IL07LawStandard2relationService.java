/*
 * Service for L07LawStandard2Relation records that adds two calls to IBaseService: a check for
 * whether a standard has child relations, and a lookup by Integer id.
 */
package cn.belrilia.modules.health.service.standard;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.standard.L07LawStandard2Relation;

import org.springframework.transaction.annotation.Transactional;

/**
 * Spring applies transaction handling to each method declared here.
 */
@Transactional
public interface IL07LawStandard2relationService extends IBaseService<L07LawStandard2Relation> {

    /**
     * 该标准是否有子级
     *
     * @param standardId  标准主键
     * @return  true有false没有
     */
    boolean hasStandardRelationSub(Integer standardId);

    /**
     * 根据id查询
     * @param id
     * @return
     */
    L07LawStandard2Relation getById(Integer id);

}
