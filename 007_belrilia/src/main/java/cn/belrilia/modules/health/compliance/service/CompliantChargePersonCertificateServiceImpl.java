/*
 * Keeps each cid's selected charge-person certificates in line with the current certificate data,
 * and pages through selected and unselected certificates. loadChargePersonCertificateData reads
 * the current certificates for the given cids and diffs them by certificate id against the stored
 * valid rows. It then inserts rows for the new ids, deletes stale ones and returns the selected
 * list. selectOrDeselect toggles one stored row. New row ids come from the mybatis-plus IdWorker.
 */
package cn.belrilia.modules.health.compliance.service;

import cn.hutool.core.collection.CollUtil;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.compliance.dao.CompliantChargePersonCertificateMapper;
import cn.belrilia.modules.health.compliance.entity.CompliantChargePersonCertificate;
import cn.belrilia.modules.health.compliance.model.CompliantChargePersonCertificateParam;
import cn.belrilia.modules.health.compliance.vo.CompliantChargePersonCertificateVo;
import cn.belrilia.modules.health.entity.work.certificate.CertificateStaffDetail;
import cn.belrilia.modules.health.enums.staff.StaffWorkPropertyEnum;

import com.baomidou.mybatisplus.core.toolkit.IdWorker;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageInfo;
import com.github.pagehelper.page.PageMethod;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.belrilia.exception.ServiceException;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * 合规负责人证书Service业务层处理
 */
@DubboService
public class CompliantChargePersonCertificateServiceImpl extends BaseServiceImpl<CompliantChargePersonCertificateMapper, CompliantChargePersonCertificate> implements ICompliantChargePersonCertificateService {

    @Transactional
    public List<CompliantChargePersonCertificateVo> loadChargePersonCertificateData(List<Long> cidList){
        if(CollUtil.isEmpty(cidList)){
            return Collections.emptyList();
        }
        // Current certificates for all given cids in one query; each element's id is the
        // certificate id that stored rows reference.
        List<CertificateStaffDetail> newCertBatch =  dao.getCertificateStaffDetailList(cidList);
        Example selExample = new Example(CompliantChargePersonCertificate.class);
        selExample.createCriteria().andIn("cid", cidList).andEqualTo("isValid", Boolean.TRUE);
        List<CompliantChargePersonCertificate> oldCertBatch =  dao.selectByExample(selExample);
        // Both sides are grouped by cid so each cid is compared on its own.
        Map<Long, List<CertificateStaffDetail>> newCertMap =
                newCertBatch.stream().collect(Collectors.groupingBy(CertificateStaffDetail::getCid));
        Map<Long, List<CompliantChargePersonCertificate>> oldCertMap =
                oldCertBatch.stream().collect(Collectors.groupingBy(CompliantChargePersonCertificate::getCid));
        List<Long> needAdd = new ArrayList<>();
        List<Long> needDel = new ArrayList<>();
        // Stored rows of a cid with no current certificate are all removed.
        for (Map.Entry<Long, List<CompliantChargePersonCertificate>> oldCertEntry : oldCertMap.entrySet()) {
            // The deleted rows' certificate ids are queued here, not their row ids.
            if(!newCertMap.containsKey(oldCertEntry.getKey())){
                oldCertEntry.getValue().forEach(c -> needDel.add(c.getCertificateId()));
            }
        }
        // Cids that still have current certificates are compared.
        for (Map.Entry<Long, List<CertificateStaffDetail>> newCertEntry : newCertMap.entrySet()) {
            Long cid = newCertEntry.getKey();
            List<CertificateStaffDetail> newCertList = newCertEntry.getValue();
            List<Long> newIdList = newCertList.stream().map(CertificateStaffDetail::getId).collect(Collectors.toList());
            List<CompliantChargePersonCertificate> oldCertList = oldCertMap.get(cid);
            // For example, stored {10,11} and current {11,12} add 12 and delete 10. A cid with no
            // stored rows adds all its current ids.
            if(CollUtil.isNotEmpty(oldCertList)){
                List<Long> oldIdList = oldCertList.stream().map(CompliantChargePersonCertificate::getCertificateId).collect(Collectors.toList());
                List<Long> addIdList = newIdList.stream().filter(i -> !oldIdList.contains(i)).collect(Collectors.toList());
                List<Long> delIdList = oldIdList.stream().filter(i -> !newIdList.contains(i)).collect(Collectors.toList());
                needAdd.addAll(addIdList);
                needDel.addAll(delIdList);
            }else{
                needAdd.addAll(newIdList);
            }
        }
        // Rebuilds full details for the queued ids from the batch; needAdd.contains scans the list
        // for each element.
        List<CertificateStaffDetail> newCertList = newCertBatch.stream().filter(c -> needAdd.contains(c.getId())).collect(Collectors.toList());
        if(CollUtil.isNotEmpty(newCertList)){
            List<CompliantChargePersonCertificate> pcAddBatch = convertCertData(newCertList);
            dao.insertList2(pcAddBatch);
        }
        if(CollUtil.isNotEmpty(needDel)){
            Example delExample = new Example(CompliantChargePersonCertificate.class);
            // Matches on certificateId alone, so a queued id removes its rows under every cid,
            // valid or not.
            delExample.createCriteria().andIn("certificateId", needDel);
            dao.deleteByExample(delExample);
        }
        CompliantChargePersonCertificateParam certParam = new CompliantChargePersonCertificateParam();
        certParam.setCidList(cidList);
        // Returns the selected certificates for all given cids at once, without paging.
        return dao.getSelectedCertPage(certParam);
    }

    public PageInfo<CertificateStaffDetail> getUnselectedCertPage(JqGridParam pageParam, CertificateStaffDetail certParam) {
        // A cid is required; a missing one throws before paging starts.
        if(certParam == null || certParam.getCid() == null){
            throw new ServiceException("cid不能为空！");
        }
        Page<CertificateStaffDetail> certPage = PageMethod.startPage(pageParam.getPage(), pageParam.getRows());
        // The returned list is not kept, because certPage is the instance the mapper fills.
        dao.getUnselectedCertPage(certParam);
        return new PageInfo<>(certPage);
    }

    public PageInfo<CompliantChargePersonCertificateVo> getSelectedCertPage(JqGridParam pageParam, CompliantChargePersonCertificateParam certParam) {
        if(certParam == null || certParam.getCid() == null){
            throw new ServiceException("cid不能为空！");
        }
        Page<CompliantChargePersonCertificateVo> perCertPage = PageMethod.startPage(pageParam.getPage(), pageParam.getRows());
        List<CompliantChargePersonCertificateVo> perCertList = dao.getSelectedCertPage(certParam);
        for (CompliantChargePersonCertificateVo perCert : perCertList) {
            // 数据来源转换为显示名称
            String dataSourceName;
            // Codes 1, 2 and 4 share one label, 3 and 5 each have their own, and any other code
            // gets a null name.
            switch (perCert.getDataSource()){
                case 1:
                case 2:
                case 4: dataSourceName = "其他来源";
                    break;
                case 3: dataSourceName = "浙里卫企";
                    break;
                case 5: dataSourceName = "万达仓-杭州培训";
                    break;
                default: dataSourceName = null;
                    break;
            }
            perCert.setDataSourceName(dataSourceName);
            perCert.setPersonTypeName(StaffWorkPropertyEnum.getName(perCert.getPersonType()));
            perCert.setExpireName(perCert.getExpire() ? "已超期" : "未超期");
        }
        return new PageInfo<>(perCertPage);
    }

    /**
     * 选中/取消选中证书
     */
    @Transactional
    public void selectOrDeselect(Long cid, Long certificateId) {
        // A null certificateId does nothing.
        if(certificateId == null){
            return;
        }
        Example e = new Example(CompliantChargePersonCertificate.class);
        e.createCriteria().andEqualTo("cid", cid).andEqualTo("certificateId", certificateId);
        // The lookup ignores isValid. If a row exists for this cid and certificate it is deleted;
        // otherwise a valid row is inserted with the cid recorded as creator and updater.
        CompliantChargePersonCertificate cert = dao.selectOneByExample(e);
        if (cert == null) {
            Date date = new Date();
            CompliantChargePersonCertificate c = new CompliantChargePersonCertificate();
            c.setId(IdWorker.getId());
            c.setCid(cid);
            c.setCertificateId(certificateId);
            c.setIsValid(Boolean.TRUE);
            c.setCreateBy(cid);
            c.setCreateDate(date);
            c.setUpdatedBy(cid);
            c.setUpdateDate(date);

            dao.insert(c);
        } else {
            dao.deleteByExample(e);
        }
    }

    /**
     * All rows in the batch share one timestamp; creator and updater are left unset.
     */
    private List<CompliantChargePersonCertificate> convertCertData(List<CertificateStaffDetail> newCertList) {
        List<CompliantChargePersonCertificate> pcAddBatch = new ArrayList<>();
        Date date = new Date();
        for (CertificateStaffDetail newCert : newCertList) {
            CompliantChargePersonCertificate pcAdd = new CompliantChargePersonCertificate();
            pcAdd.setId(IdWorker.getId());
            pcAdd.setCid(newCert.getCid());
            pcAdd.setCertificateId(newCert.getId());
            pcAdd.setIsValid(Boolean.TRUE);
            pcAdd.setCreateDate(date);
            pcAdd.setUpdateDate(date);
            pcAddBatch.add(pcAdd);
        }
        return pcAddBatch;
    }
}
