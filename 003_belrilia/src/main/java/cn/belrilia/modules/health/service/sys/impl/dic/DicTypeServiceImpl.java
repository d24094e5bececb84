/*
 * Pages dictionary types through the mapper's filtered query and deletes a batch of types for a
 * staff member. The class has no class-level transaction, so only the delete declares one.
 */
package cn.belrilia.modules.health.service.sys.impl.dic;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.dao.sys.dic.DicTypeMapper;
import cn.belrilia.modules.health.entity.sys.dic.DicType;
import cn.belrilia.modules.health.service.sys.dic.IDicTypeService;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.Date;
import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.transaction.annotation.Transactional;

/**
 * @Description: 字典代码集实现类
 */
@DubboService
public class DicTypeServiceImpl extends BaseServiceImpl<DicTypeMapper, DicType> implements IDicTypeService {

    public PageInfo<DicType> query(String nameOrTypeCode, Integer status, Date createStartDate,
                                   Date createEndDate, int pageNum, int pageSize) {
        // PageHelper applies only to the next query on this thread, so it must sit right before
        // the mapper call. The returned list is then one page, and PageInfo reads the totals from
        // it.
        PageHelper.startPage(pageNum, pageSize);
        List<DicType> list = dao.queryList(nameOrTypeCode, status, createStartDate, createEndDate);
        return new PageInfo<>(list);
    }

    @Transactional(readOnly = false)
    public void deleteMulit(List<Long> idList, Long loginStaffId) {
        // A null or empty list returns early, so the mapper is never called with nothing to
        // delete.
        if (idList == null || idList.isEmpty()) {
            return;
        }
        dao.deleteMulti(idList, loginStaffId);
    }

}
