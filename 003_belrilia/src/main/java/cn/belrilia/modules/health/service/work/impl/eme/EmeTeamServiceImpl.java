/*
 * Returns the emergency organization record for a company id, choosing the valid row with the
 * lowest id. It never returns null.
 */
package cn.belrilia.modules.health.service.work.impl.eme;

import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.dao.work.eme.EmeTeamMapper;
import cn.belrilia.modules.health.entity.work.eme.EmeTeam;
import cn.belrilia.modules.health.service.work.eme.IEmeTeamService;

import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * emeTeamService接口实现类
 */
@DubboService
@Transactional(readOnly = true)
public class EmeTeamServiceImpl extends BaseServiceImpl<EmeTeamMapper, EmeTeam> implements IEmeTeamService {

    @Autowired
    EmeTeamMapper emeTeamMapper;

    /**
     * 获取26应急组织架构
     */
    @Override
    public EmeTeam getEmeTeamByCid(Long cid) {

        // A null company id yields a new, empty EmeTeam rather than null.
        if (cid == null) {
            return new EmeTeam();
        }

        Example example = new Example(EmeTeam.class);
        Example.Criteria c = example.createCriteria();
        c.andEqualTo("cid", cid).andEqualTo("isValid", Global.TRUE);
        example.setOrderByClause("id asc");

        List<EmeTeam> list = getListByExample(example);

        // Because rows are sorted by id ascending, the first one is chosen. For example, with
        // valid rows 12 and 9, row 9 is returned. If there are no rows, a new empty EmeTeam is
        // returned.
        if (list.size() > 0) {
            return list.get(0);
        }

        return new EmeTeam();
    }

}
