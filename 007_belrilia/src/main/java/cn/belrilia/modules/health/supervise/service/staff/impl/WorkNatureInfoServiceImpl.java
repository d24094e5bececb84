/*
 * Serves a staff member's work records and a company's departments and work roles for supervision
 * views, all through one tk.mybatis mapper. Paged methods call PageHelper.startPage right before
 * their single query, so only that query is paged. The class is exposed as a Dubbo service, and
 * every method runs read-only.
 */
package cn.belrilia.modules.health.supervise.service.staff.impl;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.supervise.dao.staff.WorkNatureInfoMapper;
import cn.belrilia.modules.health.supervise.entity.staff.SuperviseDeptInfo;
import cn.belrilia.modules.health.supervise.entity.staff.SuperviseWorkRoleInfo;
import cn.belrilia.modules.health.entity.base.staff.WorkNatureInfo;
import cn.belrilia.modules.health.supervise.service.staff.IWorkNatureInfoService;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

@DubboService
@Transactional(readOnly = true)
public class WorkNatureInfoServiceImpl implements IWorkNatureInfoService {
    @Autowired
    private WorkNatureInfoMapper WorkNatureInfoMapper;

    @Override
    public PageInfo<WorkNatureInfo> getWorkNatureInfoByStaffId(JqGridParam param, Long staffId) {
        PageHelper.startPage(param.getPage(), param.getRows());

        // Only valid records belonging to the given staff are selected; "staffId" and "isValid"
        // are entity property names used by the Example criteria.
        Example example = new Example(WorkNatureInfo.class);
        example.createCriteria().andEqualTo("staffId", staffId).andEqualTo("isValid", true);

        List<WorkNatureInfo> list = WorkNatureInfoMapper.selectByExample(example);

        return new PageInfo<>(list);
    }

    @Override
    public PageInfo<WorkNatureInfo> getWorkNatureInfoByIdCard(JqGridParam jParam, String idCard) {
        PageHelper.startPage(jParam.getPage(), jParam.getRows());

        // The card is passed to the mapper as given, without any encryption.
        List<WorkNatureInfo> list = WorkNatureInfoMapper.selectByIdCard(idCard);

        return new PageInfo<>(list);
    }

    @Override
    public List<SuperviseWorkRoleInfo> getWorkListByCid(Long cid, String name, Long orgId) {
        // A null company id returns an empty list without querying; name and orgId are passed on
        // unchanged.
        if(cid == null){
            return new ArrayList<>();
        }

        return WorkNatureInfoMapper.getWorkListByCid(cid, name, orgId);
    }

    @Override
    public List<SuperviseDeptInfo> getListComDeptWork(Long cid) {
        List<SuperviseDeptInfo> list = WorkNatureInfoMapper.getComDeptList(cid);

        // A department with a non-null dpid is marked as a parent, while the others keep the
        // isParent value they were loaded with.
        for(SuperviseDeptInfo dept : list){
            if(dept.getDpid() != null){
                dept.setIsParent(true);
            }
        }

        return list;
    }
}
