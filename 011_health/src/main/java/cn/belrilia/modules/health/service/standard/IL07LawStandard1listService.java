/*
 * Service for L07LawStandard1List records that adds a search by title number to the inherited
 * IBaseService operations.
 */
package cn.belrilia.modules.health.service.standard;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.standard.L07LawStandard1List;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

/**
 * Spring applies transaction handling to each method declared here.
 */
@Transactional
public interface IL07LawStandard1listService extends IBaseService<L07LawStandard1List> {

    /**
     * 通过Title编号检索
     *
     * @param titleNo
     * @return
     */
    List<L07LawStandard1List> searchByTitleNo(String titleNo);
}
