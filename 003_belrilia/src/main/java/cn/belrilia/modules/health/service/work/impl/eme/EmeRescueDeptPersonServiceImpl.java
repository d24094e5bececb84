/*
 * Serves rescue department person rows for a company and department: a paged grid, a full list, a
 * duplicate check per organization, a stamped update and a keyword search for mobile. Each listing
 * passes its rows through setProperty, which fills display fields in place from the organization
 * and staff services: organization name, the charge staff's basic id, name, phone and job title.
 * The grid then overwrites the name and organization with two further lookups. Null keys give an
 * empty result, except in the mobile search, which returns null.
 */
package cn.belrilia.modules.health.service.work.impl.eme;

import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.encrypt.spring.utils.SpringEncryptUtils;
import cn.belrilia.modules.health.dao.base.staff.StaffBasicInfoMapper;
import cn.belrilia.modules.health.dao.work.eme.EmeRescueDeptPersonMapper;
import cn.belrilia.modules.health.entity.base.company.CompanyOrganization;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.entity.work.eme.EmeRescueDeptPerson;
import cn.belrilia.modules.health.service.base.company.ICompanyOrganizationService;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoService;
import cn.belrilia.modules.health.service.work.eme.IEmeRescueDeptPersonService;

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
 * emeRescueDeptPersonService接口实现类
 */
@DubboService
@Transactional(readOnly = true)
public class EmeRescueDeptPersonServiceImpl extends BaseServiceImpl<EmeRescueDeptPersonMapper, EmeRescueDeptPerson>
        implements IEmeRescueDeptPersonService {

    @Autowired
    EmeRescueDeptPersonMapper emeRescueDeptPersonMapper;

    @Autowired
    StaffBasicInfoMapper staffBasicInfoMapper;

    @Autowired
    IStaffInfoService staffInfoServiceImpl;

    /**
     * The field has the same name as its interface type, so calls written as
     * ICompanyOrganizationService.x go through this injected bean.
     */
    @Autowired
    ICompanyOrganizationService ICompanyOrganizationService;

    @Override
    public PageInfo<EmeRescueDeptPerson> getEmeRescueDeptPersonContactListByGridParam(JqGridParam gparam) {
        // Both keys are required; the grid's keyId is used as the department id.
        if (gparam.getCid() == null || gparam.getKeyId() == null) {
            return new PageInfo<EmeRescueDeptPerson>();
        }

        Example example = new Example(EmeRescueDeptPerson.class);
        Example.Criteria c = example.createCriteria();
        c.andEqualTo("cid", gparam.getCid()).andEqualTo("deptId", gparam.getKeyId()).andEqualTo("isValid",
                Global.TRUE);

        // startPage must come directly before the query it pages. The staff and organization
        // lookups in the loop run after that query, so the paging does not apply to them.
        PageHelper.startPage(gparam.getPage(), gparam.getRows());
        List<EmeRescueDeptPerson> list = getListByExample(example);

        for (EmeRescueDeptPerson emeRescueDeptPerson : list) {

            setProperty(emeRescueDeptPerson);

            // These lookups run after setProperty, so the grid shows the name and organization
            // returned here, replacing the values setProperty set.
            if (emeRescueDeptPerson.getOrgChargeStaffId() != null) {
                emeRescueDeptPerson.setRealName(
                        staffInfoServiceImpl.getStaffNameIncludeDelStatusByStaffId(emeRescueDeptPerson.getOrgChargeStaffId()));
            }

            if (emeRescueDeptPerson.getOrgId() != null) {
                emeRescueDeptPerson.setFullName(
                        ICompanyOrganizationService.getOrgNameById(emeRescueDeptPerson.getOrgId()));
            }

        }

        return new PageInfo<EmeRescueDeptPerson>(list);
    }

    /**
     * 获取26救援领导小组成员列表
     */
    @Override
    public List<EmeRescueDeptPerson> getEmeRescueDeptPersonContactList(Long cid, Long deptId) {

        if (cid == null || deptId == null) {
            return new ArrayList<EmeRescueDeptPerson>();
        }

        Example example = new Example(EmeRescueDeptPerson.class);
        Example.Criteria c = example.createCriteria();
        c.andEqualTo("cid", cid).andEqualTo("deptId", deptId).andEqualTo("isValid", Global.TRUE);

        List<EmeRescueDeptPerson> list = getListByExample(example);

        for (EmeRescueDeptPerson emeRescueDeptPerson : list) {

            setProperty(emeRescueDeptPerson);
        }

        return list;
    }

    /**
     * 应急救援人员是否存在
     */
    public boolean isEmeRescueDeptPerson(EmeRescueDeptPerson person) {
        // A missing person, company or organization gives false, so the check never runs a query
        // without those keys.
        if (person == null || person.getCid() == null || person.getOrgId() == null) {
            return false;
        }

        Example example = new Example(EmeRescueDeptPerson.class);
        Example.Criteria c = example.createCriteria();
        c.andEqualTo("cid", person.getCid()).andEqualTo("orgId", person.getOrgId()).andEqualTo("isValid", Global.TRUE);

        // When the record already has an id, that row is excluded, so editing a record does not
        // count the record itself. For example, a record with id 7 and organization 3 only finds
        // other valid rows with organization 3.
        if (person.getId() != null) {
            c.andNotEqualTo("id", person.getId());
        }

        int isSize = getCountByExample(example);

        return isSize > 0;
    }

    /**
     * 设置救援人员的组织与负责人信息
     */
    public EmeRescueDeptPerson setProperty(EmeRescueDeptPerson emeRescueDeptPerson) {

        // setProperty changes the object it is given and returns that same instance, so callers
        // may ignore the return value.
        if (emeRescueDeptPerson.getOrgId() != null) {

            Long orgId = emeRescueDeptPerson.getOrgId();

            CompanyOrganization companyOrganization = ICompanyOrganizationService.getById(orgId);

            emeRescueDeptPerson.setFullName(companyOrganization.getOrganizationName());
        }

        if (emeRescueDeptPerson.getOrgChargeStaffId() != null) {
            Long orgChargeStaffID = emeRescueDeptPerson.getOrgChargeStaffId();
            StaffInfo staffInfo = staffInfoServiceImpl.getStaffInfoWithStaffBasicWorkById(orgChargeStaffID);

            // The basic and work parts are copied separately. A part that is absent leaves its
            // fields as they were.
            if (staffInfo.getStaffBasicInfo() != null) {
                emeRescueDeptPerson.setUserbasicid(staffInfo.getStaffBasicInfo().getId());
                emeRescueDeptPerson.setRealName(staffInfo.getStaffBasicInfo().getRealName());
                emeRescueDeptPerson.setPhone(staffInfo.getStaffBasicInfo().getMobile());
            }

            if (staffInfo.getStaffBasicWork() != null) {
                emeRescueDeptPerson.setJobTitle(staffInfo.getStaffBasicWork().getJobTitle());
            }
        }

        return emeRescueDeptPerson;
    }

    /**
     * This method overrides the class-level read-only transaction because it writes.
     */
    @Override
    @Transactional(readOnly = false)
    public void updatePersonByPrimaryKey(EmeRescueDeptPerson emeRescueDeptPerson, Long staffid) {
        // The editor id and the current time are set before the custom mapper update, so the
        // update carries both.
        emeRescueDeptPerson.setUpdateBy(staffid);
        emeRescueDeptPerson.setUpdateDate(new Date());
        dao.updatePersonByPrimaryKey(emeRescueDeptPerson);
    }

    public List<EmeRescueDeptPerson> getMobileEmeRescueDeptPersonContactList(Long cid, String keyword) {

        // Unlike the other list methods, a null company id returns null here, not an empty list.
        if (cid == null) {
            return null;
        }

        // The keyword is passed both as given and as SpringEncryptUtils.encrypt returns it. The
        // mapper query decides how each form is matched.
        List<EmeRescueDeptPerson> list = dao.getMobileEmeRescueDeptPersonContactList(cid,
                keyword, SpringEncryptUtils.encrypt(keyword));
        // A null or empty result is returned as it came, with no enrichment.
        if (null == list || list.size() == 0) {
            return list;
        }

        for (EmeRescueDeptPerson emeRescueDeptPerson : list) {
            setProperty(emeRescueDeptPerson);
        }

        return list;
    }

}
