/*
 * Looks up SelfInspectionTerm rows by termFlag, alone or together with termNo, calling the
 * mapper's selectByExample directly. Unlike the other services here, no isValid condition is
 * applied.
 */
package cn.belrilia.modules.health.service.base.impl.selfjudge;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.dao.base.selfjudge.SelfInspectionTermMapper;
import cn.belrilia.modules.health.entity.base.selfjudge.SelfInspectionTerm;
import cn.belrilia.modules.health.service.base.selfjudge.ISelfInspectionTermService;

import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * 职业病危害因素在评估方案中的表征因子
 *
 */
@DubboService
@Transactional(readOnly = true)
public class SelfInspectionTermServiceImpl extends BaseServiceImpl<SelfInspectionTermMapper, SelfInspectionTerm> implements ISelfInspectionTermService {

    /**
     * Returns the first row that matches both termNo and termFlag, or null when none matches. If
     * several rows match, the one returned follows the database order.
     */
    public SelfInspectionTerm getByTermNoAndFlag(Integer termNo,Integer flag){
        Example example = new Example(SelfInspectionTerm.class);
        example .createCriteria().andEqualTo("termNo",termNo).andEqualTo("termFlag",flag);
        List<SelfInspectionTerm> list =dao.selectByExample(example);
        if(list!=null && list.size()>0){
            return list.get(0);
        }else{
            return null;
        }
    }

    /**
     * Returns every row with the given termFlag, exactly as the mapper returns them.
     */
    @Override
    public List<SelfInspectionTerm> getListByFlag(Integer flag){
        Example example = new Example(SelfInspectionTerm.class);
        example .createCriteria().andEqualTo("termFlag",flag);
        return dao.selectByExample(example);
    }
}
