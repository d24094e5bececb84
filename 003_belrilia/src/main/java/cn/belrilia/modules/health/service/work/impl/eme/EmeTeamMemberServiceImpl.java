/*
 * Manages department emergency team member rows, counting only rows whose isValid equals
 * Global.TRUE. Rows can be read by department (paged or full) or by parent pid, which builds the
 * contact tree. A duplicate check and a stamped update support editing. Null keys return empty
 * results without a query.
 */
package cn.belrilia.modules.health.service.work.impl.eme;

import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.dao.work.eme.EmeTeamMemberMapper;
import cn.belrilia.modules.health.entity.work.eme.EmeTeamMember;
import cn.belrilia.modules.health.service.work.eme.IEmeTeamMemberService;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * emeTeamMemberService接口实现类
 */
@DubboService
@Transactional(readOnly = true)
public class EmeTeamMemberServiceImpl extends BaseServiceImpl<EmeTeamMemberMapper, EmeTeamMember>
        implements IEmeTeamMemberService {

    @Autowired
    EmeTeamMemberMapper emeTeamMemberMapper;

    @Override
    public PageInfo<EmeTeamMember> getEmeTeamMemberListByGridParam(JqGridParam gparam) {
        // The grid's keyId is the department id.
        if (gparam.getKeyId() == null) {
            return new PageInfo<EmeTeamMember>();
        }

        Example example = new Example(EmeTeamMember.class);
        Example.Criteria c = example.createCriteria();
        c.andEqualTo("deptId", gparam.getKeyId()).andEqualTo("isValid", Global.TRUE);
        example.setOrderByClause("duty asc");

        // startPage must come directly before getListByExample, which issues the paged query.
        PageHelper.startPage(gparam.getPage(), gparam.getRows());
        List<EmeTeamMember> list = getListByExample(example);

        return new PageInfo<EmeTeamMember>(list);
    }

    /**
     * 获取26部门应急书籍成员列表
     */
    @Override
    public List<EmeTeamMember> getEmeTeamMemberList(Long deptId) {

        if (deptId == null) {
            return new ArrayList<EmeTeamMember>();
        }

        Example example = new Example(EmeTeamMember.class);
        Example.Criteria c = example.createCriteria();
        c.andEqualTo("deptId", deptId).andEqualTo("isValid", Global.TRUE);
        // The order is pid first, then id ascending, so members that share a parent come out
        // together. For example, the pairs (pid 2, id 9) and (pid 1, id 5) are returned as pid 1
        // first.
        example.setOrderByClause(" pid,id asc");

        return getListByExample(example);
    }

    /**
     * 获取26部门应急书籍部门通讯录组织架构列表
     */
    @Override
    public List<EmeTeamMember> getEmeTeamMemberListByPid(Long pid) {
        if (pid == null) {
            return new ArrayList<EmeTeamMember>();
        }

        Example example = new Example(EmeTeamMember.class);
        Example.Criteria c = example.createCriteria();
        // Returns the direct children of one parent node, ordered by id.
        c.andEqualTo("pid", pid).andEqualTo("isValid", Global.TRUE);
        example.setOrderByClause("id asc");

        return getListByExample(example);
    }

    public boolean hasMemeber(EmeTeamMember emeTeamMember) {

        // A member with no staff is never a duplicate.
        if (emeTeamMember.getStaffId() == null) {
            return false;
        }

        Example example = new Example(EmeTeamMember.class);
        Example.Criteria c = example.createCriteria();
        // There is no department filter, so any other valid row for this staff counts, whatever
        // its department.
        c.andEqualTo("staffId", emeTeamMember.getStaffId());

        if (emeTeamMember.getId() != null) {
            c.andNotEqualTo("id", emeTeamMember.getId());
        }

        c.andEqualTo("isValid", Global.TRUE);

        List<EmeTeamMember> list = getListByExample(example);

        return list != null && list.size() > 0;
    }

    /**
     * This write overrides the class-level read-only transaction and stamps the editor id and time
     * before the mapper update.
     */
    @Transactional(readOnly = false)
    public void updateMemberByPrimaryKey(EmeTeamMember emeTeamMember, Long staffid) {
        emeTeamMember.setUpdateBy(staffid);
        emeTeamMember.setUpdateDate(new Date());
        dao.updateMemberByPrimaryKey(emeTeamMember);
    }

}
