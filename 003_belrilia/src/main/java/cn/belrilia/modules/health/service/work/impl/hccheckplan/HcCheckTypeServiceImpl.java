/*
 * Adds HcCheckType rows for a cid after checking whether the name is already taken.
 */
package cn.belrilia.modules.health.service.work.impl.hccheckplan;

import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.dao.work.hccheckplan.HcCheckTypeMapper;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckType;
import cn.belrilia.modules.health.service.work.hccheckplan.IHcCheckTypeService;

import java.util.ArrayList;
import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * <p>
 * 服务实现类
 * </p>
 */
@DubboService
@Transactional(readOnly = true)
public class HcCheckTypeServiceImpl extends BaseServiceImpl<HcCheckTypeMapper, HcCheckType> implements IHcCheckTypeService {
    @Autowired
    HcCheckTypeMapper hcCheckTypeMapper;
    /**
     * Sets isValid and cid on the argument first. It then counts rows that are valid with the same
     * name and cid, OR have id 1, 2, 3 or 4 with the same name whatever their cid or validity; the
     * second group is a separate criteria joined by Example.or. The return value means a duplicate
     * was found: false after a new type is added, true when a row matched and nothing was saved.
     * For example, a name equal to that of row 2 is refused for every cid.
     */
    @Transactional(readOnly = false)
    public Boolean addHcCheckTypeSubmit(HcCheckType hcCheckType, Long loginStaffId, Long cid) {
        hcCheckType.setIsValid(Global.TRUE);
        hcCheckType.setCid(cid);
        Example e = new Example(HcCheckType.class);
        e.createCriteria().andEqualTo("isValid", Global.TRUE).andEqualTo("checkTypeName", hcCheckType.getCheckTypeName()).andEqualTo("cid",cid);
        List<Long> list = new ArrayList<>();
        list.add(1L);list.add(2L);list.add(3L);list.add(4L);
        e.or(e.createCriteria().andIn("id", list).andEqualTo("checkTypeName", hcCheckType.getCheckTypeName()));
        if(dao.selectCountByExample(e) == 0) {
            this.add(hcCheckType, loginStaffId, cid);
            return false;
        }
        return true;
    }
}
