package cn.belrilia.modules.health.supervise.service.importantIndustryCategory;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.supervise.entity.sysparam.ImportantIndustryCategoryFactory;

import java.util.List;
import java.util.Set;

/**
 * <p>
 * 监管端 重点行业类别-个企 服务类
 * </p>
 */
public interface IImportantIndustryCategoryFactoryService extends IBaseService<ImportantIndustryCategoryFactory> {


    /**
     *
     * @param ids
     * @param isCount
     * @param cid
     * @return
     */
    int updateCategoryFactoryState(List<Long> ids, Integer isCount,Long cid);

    /**
     *  删除
     * @param ids
     * @param cid
     * @return
     */
    int delCategoryFactory(List<Long> ids, Long cid);

    /**
     * Returned as a Set, so each Integer appears at most once however many factory rows share it.
     */
    Set<Integer> haveDetailCategoryFactory();
}
