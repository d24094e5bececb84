/*
 * Reads and changes records of staff who need no inform, each tied to a staff work role id and a
 * cid. Live records have isValid true. The lookup by work role returns only live records, and the
 * bulk update makes every record of a former work role not valid. Searches, and the list of such
 * staff without an established contract inform, pass straight to the mapper.
 */
package cn.belrilia.modules.health.service.work.impl.informmanager;

import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.dao.work.informmanager.NoInformStaffMapper;
import cn.belrilia.modules.health.entity.work.informmanager.NoInformStaff;
import cn.belrilia.modules.health.service.work.informmanager.INoInformStaffService;

import java.util.Date;
import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * @Description:无需告知人员Service接口实现类
 */
@DubboService
@Transactional(readOnly = true)
public class NoInformStaffServiceImpl extends BaseServiceImpl<NoInformStaffMapper, NoInformStaff> implements INoInformStaffService {
    @Autowired
    NoInformStaffMapper noInformStaffMapper;

    @Override
    public NoInformStaff getNotInformStaffByStaffWorkRoleId(Long id, Long cid) {
        Example e = new Example(NoInformStaff.class);
        // If several live rows match, the first one the mapper returns is used.
        e.createCriteria().andEqualTo("staffWorkRoleId", id).andEqualTo("isValid", Global.TRUE).andEqualTo("cid", cid);
        List<NoInformStaff> list = noInformStaffMapper.selectByExample(e);
        if (list != null && list.size() > 0)
            return list.get(0);
        return null;
    }

    @Override
    @Transactional(readOnly = false)
    public void updateBeforeNoInformStaffNoValidBybeforeCurrentStaffWorkRoleId(
            Long beforeCurrentStaffWorkRoleId, Long cid, Long loginStaffId) {
        NoInformStaff noInformStaff = new NoInformStaff();
        // updateByExampleSelective writes only non-null fields, so only validity, updater and
        // update date change, on every row for that work role and cid, whatever their current
        // validity.
        noInformStaff.setIsValid(false);
        noInformStaff.setUpdateBy(loginStaffId);
        noInformStaff.setUpdateDate(new Date());
        Example e = new Example(NoInformStaff.class);
        e.createCriteria().andEqualTo("staffWorkRoleId", beforeCurrentStaffWorkRoleId).andEqualTo("cid", cid);
        noInformStaffMapper.updateByExampleSelective(noInformStaff, e);
    }

    @Override
    public List<NoInformStaff> getNoInformStaffLisBySearchV24(NoInformStaff noInformStaff) {
        //姓名员工号加密处理
        noInformStaff.setSearchKeyEncrypt(noInformStaff.getSearchKey());
        // The caller's search object is changed in place before it goes to the mapper.
        return noInformStaffMapper.getNoInformStaffLisBySearchV24(noInformStaff);
    }

    /**
     * 无需告知-->未成立合同告知书的无需告知人员
     */
    @Override
    public List<NoInformStaff> getContractInformNoRegisterList(Long cid) {
        return noInformStaffMapper.getContractInformNoRegisterList(cid);
    }

    @Transactional(readOnly = false)
    public void deleteNoInformStaffById(Long id, Long loginStaffId, Long cid) {
        // Deletes one record through the inherited delete with the login staff id.
        NoInformStaff noInformStaff = new NoInformStaff();
        noInformStaff.setId(id);
        this.delete(noInformStaff, loginStaffId);
    }
}
