/*
 * Returns the protective-equipment issue standards through the mapper's getList inside a read-only
 * transaction. It is registered as a plain Spring service, with no Dubbo export.
 */
package cn.belrilia.modules.health.service.work.impl.shield;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.dao.work.shield.ProtectListClassMapper;
import cn.belrilia.modules.health.entity.work.shield.ProtectListClass;
import cn.belrilia.modules.health.service.work.shield.IProtectListClassService;

import java.util.List;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 职业病防护用品配发标准（Thpbfhypza）(ProtectListClass)表服务实现类
 *
 */
@Service
@Transactional(readOnly = true)
public class ProtectListClassServiceImpl extends BaseServiceImpl<ProtectListClassMapper, ProtectListClass> implements IProtectListClassService {

    /**
     * The method takes no filter or paging arguments; which rows come back is decided entirely by
     * the mapper query.
     */
    @Override
    public List<ProtectListClass> getList() {
        return dao.getList();
    }
}
