/*
 * Manages rescue team member rows keyed by team id, counting only rows whose isValid equals
 * Global.TRUE. The grid pages by id order and the leader list filters by duty code. Both replace
 * each row's personName with the name the staff service returns for its staffId. The plain and
 * mobile lists keep stored names and sort by person_duty. A duplicate check and a stamped update
 * support editing, and a second mobile search is handed entirely to the mapper.
 */
package cn.belrilia.modules.health.service.work.impl.eme;

import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.dao.work.eme.EmeRescueTeamRersonMapper;
import cn.belrilia.modules.health.entity.work.eme.EmeRescueTeamRerson;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoService;
import cn.belrilia.modules.health.service.work.eme.IEmeRescueTeamRersonService;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * emeRescueTeamRersonService接口实现类
 */
@DubboService
@Transactional(readOnly = true)
public class EmeRescueTeamRersonServiceImpl extends BaseServiceImpl<EmeRescueTeamRersonMapper, EmeRescueTeamRerson>
        implements IEmeRescueTeamRersonService {

    @Autowired
    EmeRescueTeamRersonMapper emeRescueTeamRersonMapper;

    @Autowired
    IStaffInfoService staffInfoServiceImpl;

    @Override
    public PageInfo<EmeRescueTeamRerson> getEmeRescueTeamRersonListByGridParam(JqGridParam gparam) {
        // The grid's keyId is the team id.
        if (gparam.getKeyId() == null) {
            return new PageInfo<EmeRescueTeamRerson>();
        }

        Example example = new Example(EmeRescueTeamRerson.class);
        Example.Criteria c = example.createCriteria();
        c.andEqualTo("teamId", gparam.getKeyId()).andEqualTo("isValid", Global.TRUE);
        // Ordering by id gives each page a stable set of rows across requests.
        example.setOrderByClause("id asc");

        // Paging binds to the next query only, so the name lookups in the loop are not paged.
        PageHelper.startPage(gparam.getPage(), gparam.getRows());
        List<EmeRescueTeamRerson> list = getListByExample(example);

        // Rows without a staffId keep their stored personName. An empty page is returned through
        // the same PageInfo constructor as a full one.
        if (list != null && !list.isEmpty()) {
            for (EmeRescueTeamRerson l : list) {
                if (l.getStaffId() == null) {
                    continue;
                }
                l.setPersonName(staffInfoServiceImpl.getStaffNameIncludeDelStatusByStaffId(l.getStaffId()));
            }

            return new PageInfo<EmeRescueTeamRerson>(list);
        }
        return new PageInfo<EmeRescueTeamRerson>(list);
    }

    /**
     * 获取26救援小组成员列表
     */
    @Override
    public List<EmeRescueTeamRerson> getEmeRescueTeamRersonList(Long teamId) {

        if (teamId == null) {
            return new ArrayList<EmeRescueTeamRerson>();
        }

        Example example = new Example(EmeRescueTeamRerson.class);
        Example.Criteria c = example.createCriteria();
        c.andEqualTo("teamId", teamId).andEqualTo("isValid", Global.TRUE);
        // Sorting on the person_duty column groups members by duty code.
        example.setOrderByClause("person_duty asc");

        return getListByExample(example);
    }

    /**
     * 获取26救援小组APP队员列表
     */
    @Override
    public List<EmeRescueTeamRerson> getMobileList(Long teamId, String keyword) {

        if (teamId == null) {
            return new ArrayList<EmeRescueTeamRerson>();
        }

        Example example = new Example(EmeRescueTeamRerson.class);
        // With a keyword, the query becomes (team, valid, personName like) OR (team, valid,
        // personDuty like), with the team and validity repeated in each branch. For example, "Zh"
        // matches "%Zh%". Without a keyword, one criteria holds only the team and validity tests.
        if (StringUtils.isNotEmpty(keyword)) {
            Example.Criteria criteria1 = example.createCriteria();
            criteria1.andEqualTo("teamId", teamId).andEqualTo("isValid", Global.TRUE);
            criteria1.andLike("personName", "%" + keyword + "%");

            Example.Criteria criteria2 = example.createCriteria();
            criteria2.andEqualTo("teamId", teamId).andEqualTo("isValid", Global.TRUE);
            criteria2.andLike("personDuty", "%" + keyword + "%");
            example.or(criteria2);
        } else {
            Example.Criteria c = example.createCriteria();
            c.andEqualTo("teamId", teamId).andEqualTo("isValid", Global.TRUE);
        }

        example.setOrderByClause("person_duty asc");

        return getListByExample(example);
    }

    @Override
    public List<EmeRescueTeamRerson> getMobileList(Long cid, Long teamId, String keyword) {

        // No null checks are made here; the mapper query handles every argument.
        return dao.getMobileList(cid, teamId, keyword);
    }

    @Override
    public boolean hasMemeber(EmeRescueTeamRerson rerson) {

        // A record with no staff cannot duplicate anyone, so the method gives false without
        // querying.
        if (rerson.getStaffId() == null) {
            return false;
        }

        Example example = new Example(EmeRescueTeamRerson.class);
        Example.Criteria c = example.createCriteria();
        c.andEqualTo("staffId", rerson.getStaffId());
        c.andEqualTo("teamId", rerson.getTeamId());

        // Excluding the record's own id lets an edit save without matching itself.
        if (rerson.getId() != null) {
            c.andNotEqualTo("id", rerson.getId());
        }

        c.andEqualTo("isValid", Global.TRUE);

        // The whole matching list is loaded and only its size is tested.
        List<EmeRescueTeamRerson> list = getListByExample(example);

        return list != null && list.size() > 0;
    }

    /**
     * This method is a write, so it overrides the class-level read-only transaction and stamps the
     * editor and time first.
     */
    @Transactional(readOnly = false)
    public void updateInfoByPrimaryKey(EmeRescueTeamRerson emeRescueTeamRerson, Long staffid) {
        emeRescueTeamRerson.setUpdateBy(staffid);
        emeRescueTeamRerson.setUpdateDate(new Date());
        dao.updateInfoByPrimaryKey(emeRescueTeamRerson);
    }

    /***
     * 根据小组获取队长列表
     */
    public List<EmeRescueTeamRerson> getEmeRescueTeamRersonLeaderList(Long teamId) {
        if (teamId == null) {
            return new ArrayList<EmeRescueTeamRerson>();
        }

        // Only rows whose personDuty is one of the codes "1" or "2" are returned.
        String[] s = new String[] { "1", "2" };
        List<String> personDutys = Arrays.asList(s);

        Example example = new Example(EmeRescueTeamRerson.class);
        Example.Criteria c = example.createCriteria();
        c.andEqualTo("teamId", teamId).andEqualTo("isValid", Global.TRUE).andIn("personDuty", personDutys);
        example.setOrderByClause("person_duty asc");

        List<EmeRescueTeamRerson> list = getListByExample(example);

        // As in the grid, a name is looked up only for rows that have a staffId.
        for (EmeRescueTeamRerson l : list) {
            if (l.getStaffId() == null) {
                continue;
            }
            l.setPersonName(staffInfoServiceImpl.getStaffNameIncludeDelStatusByStaffId(l.getStaffId()));
        }

        return list;
    }

}
