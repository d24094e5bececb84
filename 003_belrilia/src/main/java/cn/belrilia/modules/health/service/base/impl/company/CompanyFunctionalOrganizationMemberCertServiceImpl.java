/*
 * Links organization members to certificates. memberCertList pages a member's links with
 * PageHelper and attaches each certificate's files. relateCert first checks that the member exists
 * and is valid. It then builds one link per comma-separated certificate id and asks the remote
 * staff-detail service for the holder name, which must equal the member's staffName. Only after
 * these checks does it insert the links. Both relateCert and deleteCert finish by stamping the
 * member's update time and user. The class-level transaction rolls back on any exception, so a
 * failed check leaves no partial links.
 */
package cn.belrilia.modules.health.service.base.impl.company;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.dao.base.company.CompanyFunctionalOrganizationMemberCertMapper;
import cn.belrilia.modules.health.dao.base.company.CompanyFunctionalOrganizationMemberMapper;
import cn.belrilia.modules.health.entity.base.company.CompanyFunctionalOrganizationMember;
import cn.belrilia.modules.health.entity.base.company.CompanyFunctionalOrganizationMemberCert;
import cn.belrilia.modules.health.entity.work.certificate.CertificateFiles;
import cn.belrilia.modules.health.service.base.company.ICompanyFunctionalOrganizationMemberCertService;
import cn.belrilia.modules.health.service.work.certificate.ICertificateFilesService;
import cn.belrilia.modules.health.service.work.certificate.ICertificateStaffDetailService;

import com.baomidou.mybatisplus.core.toolkit.CollectionUtils;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.cn.belrilia.modules.health.exception.HealthException;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * <p> 企业职能组织成员证书服务实现类 </p>
 */
@DubboService
@Transactional(rollbackFor = Exception.class)
public class CompanyFunctionalOrganizationMemberCertServiceImpl extends BaseServiceImpl<CompanyFunctionalOrganizationMemberCertMapper, CompanyFunctionalOrganizationMemberCert>
        implements ICompanyFunctionalOrganizationMemberCertService {

    @Autowired
    private ICertificateFilesService certificateFilesService;

    @Autowired
    private CompanyFunctionalOrganizationMemberMapper memberMapper;

    @DubboReference
    private ICertificateStaffDetailService certificateStaffDetailService;

    @Override
    public PageInfo<CompanyFunctionalOrganizationMemberCert> memberCertList(Long memberId, JqGridParam page) {
        // PageHelper pages only the next query on this thread, which is getMemberCertList.
        PageHelper.startPage(page.getPage(), page.getRows());
        List<CompanyFunctionalOrganizationMemberCert> certList = dao.getMemberCertList(memberId);
        if(CollectionUtils.isEmpty(certList)){
            // Without rows, an empty PageInfo is returned and no file lookups are made.
            return new PageInfo<>();
        }
        for(CompanyFunctionalOrganizationMemberCert memberCert : certList){
            // Makes one file lookup per certificate on the page.
            List<CertificateFiles> files = certificateFilesService.getByCerid(memberCert.getCertId());
            memberCert.setFiles(files);
        }
        return new PageInfo<>(certList);
    }

    /**
     *
     * 关联证书，所选证书的证明人姓名须与成员姓名一致
     *
     * @param memberId
     * @param certIds
     * @param loginUserId
     */
    @Override
    public void relateCert(Long cid,Long memberId ,String certIds,Long loginUserId) {

        //校验是否是成员内部
        Example example = new Example(CompanyFunctionalOrganizationMemberCert.class);
        // Matches the member row by its own id and requires isValid, so a member that has been
        // invalidated is rejected.
        example.createCriteria().andEqualTo("id",memberId).andEqualTo("isValid",true);
        CompanyFunctionalOrganizationMember one = memberMapper.selectOneByExample(example);
        if(one == null){
            throw new HealthException("错误，成员不存在或已失效");
        }

        List<CompanyFunctionalOrganizationMemberCert> memberCertList = new ArrayList<>();

        // Each comma-separated piece must parse as a Long. An empty piece such as in "1,,2" throws
        // NumberFormatException, and a null certIds throws NullPointerException.
        for (String certId : certIds.split(",")) {
            CompanyFunctionalOrganizationMemberCert memberCert = new CompanyFunctionalOrganizationMemberCert();
            memberCert.setCid(cid);
            memberCert.setMemberId(memberId);
            memberCert.setCertId(Long.valueOf(certId));
            memberCertList.add(memberCert);
        }
        // The name check runs before any insert. A mismatch, including a null name from the
        // service, throws and nothing is written.
        String name = certificateStaffDetailService.checkCertStaffName(certIds);
        if(!one.getStaffName().equals(name)){
            throw new HealthException("错误，请确认所选对应证明人姓名是否一致");
        }

        if (CollectionUtils.isNotEmpty(memberCertList)) {
            Date date = new Date();
            batchUpdateOrInsert(memberCertList, CompanyFunctionalOrganizationMemberCertMapper.class,
                    (e, mapper) -> {
                        // Each link gets a new id, while all links in the call share the same
                        // timestamp and user.
                        e.setId(idworker.nextId());
                        e.setUpdateDate(date);
                        e.setUpdateBy(loginUserId);
                        return mapper.insertSelective(e);
                    });

        }
        // Updates the member's update date and user so that the member reflects the certificate
        // change.
        updateMember(memberId,loginUserId);


    }

    private void updateMember(Long memberId,Long loginUserId){
        // A selective update with only these fields set leaves the member's other columns
        // untouched.
        CompanyFunctionalOrganizationMember member = new CompanyFunctionalOrganizationMember();
        member.setId(memberId);
        member.setUpdateDate(new Date());
        member.setUpdateBy(loginUserId);
        memberMapper.updateByPrimaryKeySelective(member);
    }

    public Long deleteCert(Long id,Long loginStaffId) {
        // The link is looked up by its id. A missing link fails with a RuntimeException before
        // anything is changed.
        CompanyFunctionalOrganizationMemberCert memberCert = dao.getMemberId(id);
        if(memberCert == null){
            throw new RuntimeException("参数id错误。");
        }
        delete(memberCert, loginStaffId);
        // Uses the memberId stored on the link, so the owning member is stamped even though the
        // caller only passes the link id.
        updateMember(memberCert.getMemberId(),loginStaffId);
        return id;
    }

    /**
     * Returns the valid link rows for a certificate, not a number, so callers count the list size.
     */
    public List<CompanyFunctionalOrganizationMemberCert> countByCerId(Long cerId) {
        Example example = new Example(CompanyFunctionalOrganizationMemberCert.class);
        example.createCriteria().andEqualTo("certId",cerId).andEqualTo("isValid",true);
        return dao.selectByExample(example);
    }

}
