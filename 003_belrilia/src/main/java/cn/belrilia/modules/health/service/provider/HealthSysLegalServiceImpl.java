/*
 * Dubbo-exposed provider that mirrors admin-side rule edits into the local SysLegal table and its
 * SysLegalRecomm tag row. Adding creates both rows and links the tag row through the id returned
 * by the rule's add. Update and delete find the rule by title and file number, not by id, so that
 * pair acts as the lookup key. Delete only marks the rule invalid and leaves the tag row
 * unchanged.
 */
package cn.belrilia.modules.health.service.provider;

import cn.belrilia.modules.health.entity.sys.legal.SysLegal;
import cn.belrilia.modules.health.entity.sys.legal.SysLegalRecomm;
import cn.belrilia.modules.health.provider.IHealthSysLegalService;
import cn.belrilia.modules.health.service.sys.legal.ISysLegalRecommService;
import cn.belrilia.modules.health.service.sys.legal.ISysLegalService;
import cn.belrilia.modules.platform.model.AdminSysLegal;

import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 提供者，规则信息Service
 *
 */
@Service
@com.alibaba.dubbo.config.annotation.Service(version = "1.0.0")
// 默认使用声明的事务管理器,设置只读事务 可被子事务覆盖
@Transactional(readOnly = true)
public class HealthSysLegalServiceImpl implements IHealthSysLegalService {

    @Autowired
    ISysLegalService sysLegalServiceImpl;
    @Autowired
    ISysLegalRecommService sysLegalRecommServiceImpl;

    /**
     * 添加规则信息
     * @param legalTag
     * @param adminSysLegal
     */
    @Override
    @Transactional(readOnly = false)
    public void addSysLegal(Integer legalTag, AdminSysLegal adminSysLegal) {
        // Fields are copied one by one from the admin model; both timestamps are set to now and
        // the rule starts out valid.
        SysLegal sysLegal = new SysLegal();
        sysLegal.setTitle(adminSysLegal.getTitle());
        sysLegal.setTitleEn(adminSysLegal.getTitleEn());
        sysLegal.setFileNo(adminSysLegal.getFileNo());
        sysLegal.setLegalStatus(adminSysLegal.getLegalStatus());
        sysLegal.setCcs(adminSysLegal.getCcs());
        sysLegal.setIcs(adminSysLegal.getIcs());
        sysLegal.setLegalType(adminSysLegal.getLegalType());
        sysLegal.setIssuanceDate(adminSysLegal.getIssuanceDate());
        sysLegal.setExecuteDate(adminSysLegal.getExecuteDate());
        sysLegal.setLnvalidDate(adminSysLegal.getLnvalidDate());
        sysLegal.setGovernor(adminSysLegal.getGovernor());
        sysLegal.setDepartmentIssued(adminSysLegal.getDepartmentIssued());
        sysLegal.setWebLnk(adminSysLegal.getWebLnk());
        sysLegal.setCreateDate(new Date());
        sysLegal.setUpdateDate(new Date());
        sysLegal.setIsValid(true);
        // add returns the saved entity, whose id the tag row below needs, so the reassignment must
        // stay.
        sysLegal = sysLegalServiceImpl.add(sysLegal);

        // The tag row refers to the rule by id and gets no isValid value here, unlike the rule.
        SysLegalRecomm sysLegalRecomm = new SysLegalRecomm();
        sysLegalRecomm.setLegalId(sysLegal.getId());
        sysLegalRecomm.setLegalTag(legalTag);
        sysLegalRecomm.setCreateDate(new Date());
        sysLegalRecomm.setUpdateDate(new Date());
        sysLegalRecommServiceImpl.add(sysLegalRecomm);
    }

    /**
     * 编辑规则信息
     * @param legalTag
     * @param title
     * @param fileNo
     * @param adminSysLegal
     */
    @Override
    @Transactional(readOnly = false)
    public void updateSysLegal(Integer legalTag,String title,String fileNo,AdminSysLegal adminSysLegal) {
        // Looks up by the old title and file number passed in separately, because the model may
        // carry new values for both.
        SysLegal sysLegal = sysLegalServiceImpl.getSysLegalByTitleAndFileNo(title,fileNo);
        sysLegal.setTitle(adminSysLegal.getTitle());
        sysLegal.setTitleEn(adminSysLegal.getTitleEn());
        sysLegal.setFileNo(adminSysLegal.getFileNo());
        sysLegal.setLegalStatus(adminSysLegal.getLegalStatus());
        sysLegal.setCcs(adminSysLegal.getCcs());
        sysLegal.setIcs(adminSysLegal.getIcs());
        sysLegal.setLegalType(adminSysLegal.getLegalType());
        sysLegal.setIssuanceDate(adminSysLegal.getIssuanceDate());
        sysLegal.setExecuteDate(adminSysLegal.getExecuteDate());
        sysLegal.setLnvalidDate(adminSysLegal.getLnvalidDate());
        sysLegal.setGovernor(adminSysLegal.getGovernor());
        sysLegal.setDepartmentIssued(adminSysLegal.getDepartmentIssued());
        sysLegal.setWebLnk(adminSysLegal.getWebLnk());
        sysLegal.setUpdateDate(new Date());
        // Setting the rule valid means editing a deleted rule revives it.
        sysLegal.setIsValid(true);
        sysLegalServiceImpl.update(sysLegal);

        // The tag row is found by the rule's id, and only its tag and update time change.
        SysLegalRecomm sysLegalRecomm = sysLegalRecommServiceImpl.getSysLegalRecommByLegalId(sysLegal.getId());
        sysLegalRecomm.setLegalTag(legalTag);
        sysLegalRecomm.setUpdateDate(new Date());
        sysLegalRecommServiceImpl.update(sysLegalRecomm);
    }

    /**
     * 删除规则信息
     * @param adminSysLegal
     */
    @Override
    @Transactional(readOnly = false)
    public void delSysLegal(AdminSysLegal adminSysLegal) {
        // Uses the model's title and file number as the key, so they must equal the stored values
        // rather than new ones.
        SysLegal sysLegal = sysLegalServiceImpl.getSysLegalByTitleAndFileNo(adminSysLegal.getTitle(),adminSysLegal.getFileNo());
        sysLegal.setUpdateDate(new Date());
        // The rule is only marked invalid; its tag row stays as it was.
        sysLegal.setIsValid(false);
        sysLegalServiceImpl.update(sysLegal);
    }
}
