/*
 * Service for L07LawStandard3Content entries that adds two calls to IBaseService: one lists the
 * content under a standard id and a parent id, the other loads one entry by Integer id.
 */
package cn.belrilia.modules.health.service.standard;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.standard.L07LawStandard3Content;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

/**
 * Spring wraps each declared method in a transaction.
 */
@Transactional
public interface IL07LawStandard3contentService extends IBaseService<L07LawStandard3Content> {

    /**
     * 根据标准主键和父级查询标准详细列表
     *
     * @param standardId
     * @param pid
     * @return
     */
    List<L07LawStandard3Content> getStandardContentListByStandardIdAndPid(Integer standardId, Integer pid);

    /**
     * 根据id获取详情
     * @param id
     * @return
     */
    L07LawStandard3Content getById(Integer id);
}
