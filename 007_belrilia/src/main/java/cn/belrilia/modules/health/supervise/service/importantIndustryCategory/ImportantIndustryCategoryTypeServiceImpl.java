/*
 * Maintains key industry category type rows: the menu flag, soft deletion, lookup by important
 * type, and supervision unit and count flag updates. Most writes build a tk.mybatis Example and
 * pass a template entity to updateByExampleSelective, so only the fields set on that template
 * change on the matching rows. checkCategoryTypeMenu resets the flag on other rows and then calls
 * updateCategoryTypeMenuById, leaving the given ids as the menu-enabled set.
 */
package cn.belrilia.modules.health.supervise.service.importantIndustryCategory;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.supervise.dao.sysparam.ImportantIndustryCategoryTypeMapper;
import cn.belrilia.modules.health.supervise.entity.sysparam.ImportantIndustryCategoryType;

import com.baomidou.mybatisplus.core.toolkit.CollectionUtils;

import java.util.Date;
import java.util.List;
import java.util.Set;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * 重点行业类别类型服务实现
 */
@DubboService
@Transactional(readOnly = true)
public class ImportantIndustryCategoryTypeServiceImpl extends BaseServiceImpl<ImportantIndustryCategoryTypeMapper, ImportantIndustryCategoryType> implements IImportantIndustryCategoryTypeService {
    @Transactional(readOnly = false)
    public int updateCategoryTypeMenuById(Integer menuSet, Set<Long> ids) {
        // A null flag or an empty id set returns 0 without running an unfiltered update.
        if (menuSet != null && !CollectionUtils.isEmpty(ids)) {
            Example example = new Example(ImportantIndustryCategoryType.class);
            Example.Criteria criteria = example.createCriteria();
            // Rows already at the target value are skipped, so the count covers only real changes:
            // ids {1,2,3} with rows 1 and 2 already at 1 return 1.
            criteria.andNotEqualTo("menuSet", menuSet);
            criteria.andIn("id", ids);
            ImportantIndustryCategoryType categoryType = new ImportantIndustryCategoryType();
            categoryType.setMenuSet(menuSet);
            return dao.updateByExampleSelective(categoryType, example);
        } else {
            return 0;
        }
    }

    /**
     * Resets menuSet from 1 to 0 on every row outside ids, then sets ids to 1. An empty set
     * returns 0 before either step and leaves flags untouched. Otherwise the result is 1, whatever
     * the row counts.
     */
    @Transactional(readOnly = false)
    @Override
    public int checkCategoryTypeMenu(Set<Long> ids) {
        if (CollectionUtils.isEmpty(ids)) {
            return 0;
        }
        Example example = new Example(ImportantIndustryCategoryType.class);
        Example.Criteria criteria = example.createCriteria();
        criteria.andEqualTo("menuSet", 1);
        criteria.andNotIn("id", ids);
        ImportantIndustryCategoryType categoryType = new ImportantIndustryCategoryType();
        categoryType.setMenuSet(0);
        dao.updateByExampleSelective(categoryType, example);
        // Called on this, so the call bypasses the Spring proxy and runs inside the outer
        // transaction together with the reset above.
        updateCategoryTypeMenuById(1, ids);
        return 1;
    }

    /**
     * Soft delete: matched rows get isValid false, the user id and the current time, and no row is
     * removed. An empty list returns 0.
     */
    @Transactional(readOnly = false)
    @Override
    public int delCategoryType(List<Long> ids, Long loginUserId) {
        if (CollectionUtils.isEmpty(ids)) {
            return 0;
        }
        Example example = new Example(ImportantIndustryCategoryType.class);
        example.createCriteria().andIn("id", ids);
        ImportantIndustryCategoryType categoryType = new ImportantIndustryCategoryType();
        categoryType.setIsValid(false);
        categoryType.setUpdateBy(loginUserId);
        categoryType.setUpdateDate(new Date());
        return dao.updateByExampleSelective(categoryType, example);
    }

    @Override
    public ImportantIndustryCategoryType getByImportantType(Integer importantType) {
        // A null type returns null without querying.
        if (importantType == null) {
            return null;
        }
        Example example = new Example(ImportantIndustryCategoryType.class);
        example.createCriteria().andEqualTo("importantType", importantType);
        // selectOneByExample expects at most one row per importantType; several matches make it
        // throw instead of picking one.
        return dao.selectOneByExample(example);
    }

    /**
     * 修改ImportantIndustryCategoryType表记录的监管单位与监管单位编码
     *
     * @param categoryType 类别类型
     * @return 更新行数
     */
    @Transactional
    @Override
    public int updateSupervisionUnit(ImportantIndustryCategoryType categoryType) {
        if (categoryType == null) {
            return 0;
        }
        // updateDate is set on the caller's own object before the custom statement runs. Null
        // input returns 0.
        categoryType.setUpdateDate(new Date());
        return dao.updateSupervisionUnit(categoryType);
    }

    /**
     * Follows the same pattern as updateSupervisionUnit, with the custom updateIsCount statement.
     */
    @Transactional(readOnly = false)
    @Override
    public int updateIsCount(ImportantIndustryCategoryType categoryType) {
        if (categoryType == null) {
            return 0;
        }
        categoryType.setUpdateDate(new Date());
        return dao.updateIsCount(categoryType);
    }
}
