/*
 * Keeps the industry-category hazard-factor rows: it switches the state of a batch of valid rows,
 * soft-deletes a batch only when none of its rows is in state 1, and collects the distinct
 * importantType values of all valid rows. Each method builds a tk.mybatis Example over the
 * isValid, state and id columns and runs it through the inherited dao.
 */
package cn.belrilia.modules.health.supervise.service.importantIndustryCategory;

import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.supervise.dao.sysparam.ImportantIndustryCategoryFactoryMapper;
import cn.belrilia.modules.health.supervise.entity.sysparam.ImportantIndustryCategoryFactory;

import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import javax.belrilia.exception.ServiceException;

import org.apache.commons.collections.CollectionUtils;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * 重点行业
 *
 */
@DubboService
@Transactional(readOnly = true)
public class ImportantIndustryCategoryFactoryServiceImpl extends BaseServiceImpl<ImportantIndustryCategoryFactoryMapper, ImportantIndustryCategoryFactory>
        implements IImportantIndustryCategoryFactoryService {

    /**
     * 修改大类危害因素状态
     *
     * @param ids
     * @param state
     * @param operator
     * @return
     */
    @Override
    @Transactional(readOnly = false)
    public int updateCategoryFactoryState(List<Long> ids, Integer state, Long operator) {
        // An empty or null id list and a null state are rejected, but a null operator is not
        // checked.
        if (CollectionUtils.isEmpty(ids) || state == null) {
            throw new ServiceException("参数为空");
        }
        Example example = new Example(ImportantIndustryCategoryFactory.class);
        // Excluding rows already in the target state makes the return value the number of rows
        // actually changed: ids [1,2] with row 2 already in state 1 and a target of 1 returns 1.
        example.createCriteria()
                .andEqualTo("isValid", Global.TRUE)
                .andNotEqualTo("state", state)
                .andIn("id", ids);
        // A selective update writes only the non-null fields set here, so other columns keep their
        // values.
        ImportantIndustryCategoryFactory categoryFactory = new ImportantIndustryCategoryFactory();
        categoryFactory.setState(state);
        categoryFactory.setUpdateBy(operator);
        categoryFactory.setUpdateDate(new Date());
        return dao.updateByExampleSelective(categoryFactory, example);
    }

    /**
     * 删除危害因素
     * <p>
     * 只删除停用状态的危害因素，存在启用状态的则不删除
     *
     * @param ids
     * @param operator
     * @return
     */
    @Override
    @Transactional
    public int delCategoryFactory(List<Long> ids, Long operator) {
        if (CollectionUtils.isEmpty(ids)) {
            throw new ServiceException("参数为空");
        }
        Example example = new Example(ImportantIndustryCategoryFactory.class);
        example.createCriteria()
                .andEqualTo("isValid", Global.TRUE)
                .andEqualTo("state", 1)
                .andIn("id", ids);
        // If any id is in state 1, the whole call fails before anything is updated.
        int i = dao.selectCountByExample(example);
        if (i > 0) {
            throw new ServiceException("存在启用状态的危害因素，请刷新页面重试");
        }
        Example exampleUpdate = new Example(ImportantIndustryCategoryFactory.class);
        // Only rows in state 0 are flagged, so unknown, already invalid or other-state ids are
        // skipped and the count can be below ids.size().
        exampleUpdate.createCriteria()
                .andEqualTo("isValid", Global.TRUE)
                .andEqualTo("state", 0)
                .andIn("id", ids);
        ImportantIndustryCategoryFactory categoryFactory = new ImportantIndustryCategoryFactory();
        // The row stays in the table; clearing isValid hides it from every isValid query in this
        // class.
        categoryFactory.setIsValid(false);
        categoryFactory.setUpdateBy(operator);
        categoryFactory.setUpdateDate(new Date());
        return dao.updateByExampleSelective(categoryFactory, exampleUpdate);
    }

    /**
     * 有危害因素小类的类别id
     *
     * @return
     */
    @Override
    public Set<Integer> haveDetailCategoryFactory() {
        Example example = new Example(ImportantIndustryCategoryFactory.class);
        example.createCriteria()
                .andEqualTo("isValid", Global.TRUE);
        // All valid rows are loaded, and the Set keeps each importantType once, including a single
        // null if any row has none.
        return dao.selectByExample(example)
                .stream()
                .filter(Objects::nonNull)
                .map(ImportantIndustryCategoryFactory::getImportantType)
                .collect(Collectors.toSet());
    }
}
