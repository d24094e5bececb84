package cn.belrilia.modules.health.supervise.service.importantIndustryCategory;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.supervise.entity.sysparam.ImportantIndustryCategoryType;

import java.util.List;
import java.util.Set;

/**
 * <p>
 * 监管端 重点行业类别（总） 服务类
 * </p>
 */
public interface IImportantIndustryCategoryTypeService extends IBaseService<ImportantIndustryCategoryType> {


    /**
     * 更新类别对应的菜单
     * @param importantType
     * @param menuIds
     * @return
     */
    int updateCategoryTypeMenuById(Integer importantType, Set<Long> menuIds);

    /**
     * 判断 菜单ID 与是否存在
     * @param menuIds
     * @return
     */
    int checkCategoryTypeMenu(Set<Long> menuIds);

    /**
     *  删除
     * @param ids
     * @param userId
     * @return
     */
    int delCategoryType(List<Long> ids, Long userId);

    /**
     * 获取
     * @param importantType
     * @return
     */
    ImportantIndustryCategoryType getByImportantType(Integer importantType);

    /**
     * Takes the whole type object, like updateSupervisionUnit in
     * IImportantIndustryCategoryService, which returns a String instead of this int.
     */
    int updateSupervisionUnit(ImportantIndustryCategoryType param);

    /**
     * Returns an int, while updateIsCount in IImportantIndustryCategoryService returns a
     * ResponseData<Boolean> for the same parameter type.
     */
    int updateIsCount(ImportantIndustryCategoryType param);
}
