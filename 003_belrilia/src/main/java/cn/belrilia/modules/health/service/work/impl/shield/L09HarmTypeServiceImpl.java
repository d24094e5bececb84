/*
 * Looks up harm-type records by an optional keyword, either as a full list or as one page, and
 * resolves protective-equipment relations for a comma-separated list of danger ids. getPage works
 * only because PageHelper.startPage is called directly before getList, so the select inside
 * getList is the query that gets paged.
 */
package cn.belrilia.modules.health.service.work.impl.shield;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.health.dao.work.shield.L09HarmTypeMapper;
import cn.belrilia.modules.health.entity.work.shield.L09HarmType;
import cn.belrilia.modules.health.entity.work.shield.vo.ShieldWorkRelation;
import cn.belrilia.modules.health.service.work.shield.IL09HarmTypeService;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * 危险有害因素类别表(L09HarmType)表服务实现类
 *
 */
@DubboService
@Transactional(readOnly = true)
public class L09HarmTypeServiceImpl extends BaseServiceImpl<L09HarmTypeMapper, L09HarmType> implements IL09HarmTypeService {

    /**
     * 按关键字分页查询
     *
     * @param gparam
     * @param keyword
     * @return
     */
    public PageInfo<L09HarmType> getPage(JqGridParam gparam, String keyword) {
        // A null grid parameter returns an empty PageInfo and runs no query at all.
        if (gparam != null) {
            // PageHelper applies to the next MyBatis query on the current thread. Nothing may
            // query between this line and the select inside getList.
            PageHelper.startPage(gparam.getPage(), gparam.getRows());
            return new PageInfo<>(getList(keyword));
        }
        return new PageInfo<>();
    }


    @Override
    public List<L09HarmType> getList(String keyword) {
        Example example = new Example(L09HarmType.class);
        // A null or empty keyword adds no criteria, so every row is returned. A keyword such as
        // "dust" becomes harmType LIKE '%dust%'.
        if (StringUtils.isNotEmpty(keyword)) {
            Example.Criteria criteria1 = example.createCriteria();
            criteria1.andLike("harmType", "%" + keyword + "%");
        }
        return dao.selectByExample(example);

    }

    /**
     * 根据危害因素编号批量查询防护用品种类
     *
     * @param dangerIds dangerIds
     * @return List<ShieldWorkRelation>
     */
    public List<ShieldWorkRelation> getProtectsByDangerIds(String dangerIds) {

        List<Long> idArr = StringUtils.parseToLongList(dangerIds, ",");
        // If the text yields no ids, the method returns null rather than an empty list, and
        // callers have to check for null.
        if (idArr == null || idArr.size() == 0) {
            return null;
        }
        return dao.getProtectsByDangerIds(idArr);
    }
}
