/*
 * Keeps the links between a company (cid) and the staff qualification certificates picked for its
 * responsible persons, and serves paged lists of them. loadChargePersonCertificateData brings a
 * batch of companies' valid links in line with the certificates held in the newer certificate
 * source: it inserts missing links, deletes stale ones, then reads back the selected view.
 * convertCertData builds the rows that sync inserts. getUnselectedCertPage and getSelectedCertPage
 * use PageHelper, whose startPage binds to the next mapper query on the same thread.
 * selectOrDeselect toggles a single link for manual picking.
 */
package cn.belrilia.modules.health.newcompliance.service;

import cn.hutool.core.collection.CollUtil;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.entity.work.certificate.CertificateStaffDetail;
import cn.belrilia.modules.health.enums.staff.StaffWorkPropertyEnum;
import cn.belrilia.modules.health.newcompliance.dao.NewCompliantChargePersonCertificateMapper;
import cn.belrilia.modules.health.newcompliance.entity.CompliantChargePersonCertificate;
import cn.belrilia.modules.health.newcompliance.model.NewCompliantChargePersonCertificateParam;
import cn.belrilia.modules.health.newcompliance.vo.NewCompliantChargePersonCertificateVo;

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
 * 领导人/安全管理员从业资格证书关联表 Service实现
 *
 */
@DubboService
public class NewCompliantChargePersonCertificateServiceImpl extends BaseServiceImpl<NewCompliantChargePersonCertificateMapper, CompliantChargePersonCertificate>
        implements INewCompliantChargePersonCertificateService {

    /**
     * Runs in one transaction, so the batch insert, the delete and the final read commit or roll
     * back together.
     */
    @Override
    @Transactional
    public List<NewCompliantChargePersonCertificateVo> loadChargePersonCertificateData(List<Long> cidList) {

        // 空的 则不需要加载数据了
        if (CollUtil.isEmpty(cidList)) {
            // A null or empty list returns an immutable empty list before any query is made.
            return Collections.emptyList();
        }

        // 从新版的从业资格证获取证书
        List<CertificateStaffDetail> newCertBatch = dao.getCertificateStaffDetailList(cidList);

        // 旧有的领导岗位证书
        Example selExample = new Example(CompliantChargePersonCertificate.class);
        // Only links with isValid true count as existing, so a certificate whose only link is
        // invalid is treated as missing and gets a fresh link.
        selExample.createCriteria()
                .andIn("cid", cidList)
                .andEqualTo("isValid", Boolean.TRUE);
        List<CompliantChargePersonCertificate> oldCertBatch = dao.selectByExample(selExample);

        // groupingBy only creates keys for cids that have rows, which is why the loop below uses
        // getOrDefault and a null check.
        Map<Long, List<CertificateStaffDetail>> newCertMap = newCertBatch.stream().collect(Collectors.groupingBy(CertificateStaffDetail::getCid));
        Map<Long, List<CompliantChargePersonCertificate>> oldCertMap = oldCertBatch.stream().collect(Collectors.groupingBy(CompliantChargePersonCertificate::getCid));

        // 用于刷新数据
        List<Long> needAdd = new ArrayList<>();
        List<Long> needDel = new ArrayList<>();

        // Every requested cid is visited, including those with no new certificate.
        for (Long cid : cidList.stream().distinct().collect(Collectors.toList())) {
            // 新的证书
            List<CertificateStaffDetail> newCertList = newCertMap.getOrDefault(cid, Collections.emptyList());
            // newIdList holds certificate ids, which the link rows store in certificateId.
            List<Long> newIdList = newCertList.stream().map(CertificateStaffDetail::getId).collect(Collectors.toList());
            // 旧的证书
            List<CompliantChargePersonCertificate> oldCertList = oldCertMap.get(cid);
            // Example: cid 7 has new certificates 10 and 11 and valid links to 11 and 12; 10 goes
            // to needAdd and the link row for 12 goes to needDel, while 11 is left untouched.
            if (CollUtil.isNotEmpty(oldCertList)) {
                List<Long> oldIdList = oldCertList.stream().map(CompliantChargePersonCertificate::getCertificateId).collect(Collectors.toList());
                List<Long> addIdList = newIdList.stream().filter(i -> !oldIdList.contains(i)).collect(Collectors.toList());
                // delIdList collects the link rows' own ids, not certificate ids, because the
                // delete below matches on "id".
                List<Long> delIdList = oldCertList.stream().filter(c -> !newIdList.contains(c.getCertificateId())).map(CompliantChargePersonCertificate::getId).collect(Collectors.toList());

                needAdd.addAll(addIdList);
                needDel.addAll(delIdList);
            } else {
                // 直接全部插入
                needAdd.addAll(newIdList);
            }
        }

        // needAdd mixes certificate ids from every cid, so rows are picked back out of the whole
        // batch; contains on an ArrayList makes this a linear scan per certificate.
        List<CertificateStaffDetail> newCertList = newCertBatch.stream().filter(c -> needAdd.contains(c.getId())).collect(Collectors.toList());
        if (CollUtil.isNotEmpty(newCertList)) {
            List<CompliantChargePersonCertificate> pcAddBatch = convertCertData(newCertList);
            // insertList2 writes all new links in one mapper call; the rows come from
            // convertCertData.
            dao.insertList2(pcAddBatch);
        }

        if (CollUtil.isNotEmpty(needDel)) {
            Example delExample = new Example(CompliantChargePersonCertificate.class);
            delExample.createCriteria().andIn("id", needDel);
            dao.deleteByExample(delExample);
        }

        // 查询所有已经选择的资格证书
        NewCompliantChargePersonCertificateParam certParam = new NewCompliantChargePersonCertificateParam();
        // No startPage precedes this call, so the full selected list for all cids is returned,
        // including the rows inserted above.
        certParam.setCidList(cidList);
        return dao.getSelectedCertPage(certParam);
    }

    @Override
    public PageInfo<CertificateStaffDetail> getUnselectedCertPage(JqGridParam pageParam, CertificateStaffDetail certParam) {
        // A missing parameter or cid is rejected before paging starts, so no page is left bound to
        // the thread.
        if (certParam == null || certParam.getCid() == null) {
            throw new ServiceException("cid不能为空！");
        }

        // startPage must come directly before the mapper query. The query's return value is not
        // needed because the interceptor fills certPage.
        Page<CertificateStaffDetail> certPage = PageMethod.startPage(pageParam.getPage(), pageParam.getRows());
        dao.getUnselectedCertPage(certParam);
        return new PageInfo<>(certPage);
    }

    @Override
    public PageInfo<NewCompliantChargePersonCertificateVo> getSelectedCertPage(JqGridParam pageParam, NewCompliantChargePersonCertificateParam certParam) {
        if (certParam == null || certParam.getCid() == null) {
            throw new ServiceException("cid不能为空！");
        }

        // The mapper returns the Page that startPage created, so labels set on the elements of
        // perCertList also show up in perCertPage.
        Page<NewCompliantChargePersonCertificateVo> perCertPage = PageMethod.startPage(pageParam.getPage(), pageParam.getRows());
        List<NewCompliantChargePersonCertificateVo> perCertList = dao.getSelectedCertPage(certParam);
        for (NewCompliantChargePersonCertificateVo perCert : perCertList) {
            // 处理数据来源
            String dataSourceName = null;
            // dataSource 1, 2 and 4 share one label; any other value leaves dataSourceName null.
            switch (perCert.getDataSource()) {
                case 1:
                case 2:
                case 4:
                    dataSourceName = "其他来源";
                    break;
                case 3:
                    dataSourceName = "浙里卫企";
                    break;
                case 5:
                    dataSourceName = "万达仓-杭州培训";
                    break;
            }
            perCert.setDataSourceName(dataSourceName);
            perCert.setPersonTypeName(StaffWorkPropertyEnum.getName(perCert.getPersonType()));
            perCert.setExpireName(perCert.getExpire() ? "已超期" : "未超期");
        }

        return new PageInfo<>(perCertPage);
    }

    /**
     * Toggles one link: if a row for this cid and certificateId exists it is deleted, otherwise a
     * valid link is inserted with cid recorded as creator and updater.
     */
    @Override
    @Transactional
    public void selectOrDeselect(Long cid, Long certificateId) {
        // A null certificateId does nothing, so no link row is ever written without a certificate.
        if (certificateId == null) {
            return;
        }

        Example e = new Example(CompliantChargePersonCertificate.class);
        e.createCriteria().andEqualTo("cid", cid).andEqualTo("certificateId", certificateId);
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
            // Reuses the same example, so every row for the pair is removed whatever its isValid
            // value.
            dao.deleteByExample(e);
        }

    }


    /**
     * Builds one valid link per certificate, with a new IdWorker id and one shared timestamp for
     * the batch; unlike selectOrDeselect it leaves createBy and updatedBy unset.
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
