package cn.belrilia.modules.health.service.work.reform;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.work.reform.ReformProgramme;

import java.util.List;

/**
 * <p>
 * 隐患制定整改方案表 服务类
 * </p>
 *
 */
public interface IReformProgrammeService extends IBaseService<ReformProgramme> {

    /**
     * 根据隐患id查询数据list
     */
    List<ReformProgramme> getReformProgrammeListByReformId(Long reformId);

    /**
     * 根据隐患id 删除数据
     */
    void deleteByReformId(Long reformId);
}
