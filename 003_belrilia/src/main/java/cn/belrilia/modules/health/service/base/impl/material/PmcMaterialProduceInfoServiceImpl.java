/*
 * Handles production records of materials. It sums the produce count of a product and lists a
 * material's records page by page, sorted from grid parameters and with organization names filled
 * in. It also soft-deletes a record. Organization names come from the injected
 * ICompanyOrganizationService.
 */
package cn.belrilia.modules.health.service.base.impl.material;

import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.health.dao.base.material.PmcMaterialProduceInfoMapper;
import cn.belrilia.modules.health.entity.base.material.PmcMaterialProduceInfo;
import cn.belrilia.modules.health.service.base.company.ICompanyOrganizationService;
import cn.belrilia.modules.health.service.base.material.IPmcMaterialProduceInfoService;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.math.BigDecimal;
import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>Project: health - PmcMaterialProduceInfoServiceImpl
 * <p>Description: 综合职业健康系统 物料生产信息serviceImpl
 */
@DubboService
@Transactional(readOnly = true)
@SuppressWarnings("unused")
public class PmcMaterialProduceInfoServiceImpl extends BaseServiceImpl<PmcMaterialProduceInfoMapper, PmcMaterialProduceInfo> implements IPmcMaterialProduceInfoService {

    @Autowired
    PmcMaterialProduceInfoMapper pmcMaterialProduceInfoMapper;
    @Autowired
    ICompanyOrganizationService orgService;

    /**
     * A null productId, or a null result from the mapper, yields zero, so the caller always gets a
     * non-null BigDecimal.
     */
    public BigDecimal getProduceCountTotal(Long productId){
        if (productId == null) {
            return new BigDecimal(0);
        }
        BigDecimal usageTotal = pmcMaterialProduceInfoMapper.getProduceCountTotal(productId);
        if (usageTotal == null) {
            return new BigDecimal(0);
        }
        return usageTotal;
    }

    public PageInfo<PmcMaterialProduceInfo> getProduceInfoItemList(JqGridParam gparam,Long materialId){
        // A missing grid parameter, or a cid that is null or 0, returns an empty page without
        // running a query.
        if (gparam == null) {
            return new PageInfo<>();
        }
        if (gparam.getCid() == null || gparam.getCid() == 0) {
            return new PageInfo<>();
        }

        PmcMaterialProduceInfo prodice = new PmcMaterialProduceInfo();
        prodice.setCid(gparam.getCid());
        prodice.setCompanyMaterialId(materialId);

        //构造排序
        if (StringUtils.isNotEmpty(gparam.getSidx())) {
            // Builds the order clause from the grid's sort column and optional direction. sidx
            // "produce_count" with sord "asc" gives "produce_count asc", and without sord just
            // "produce_count". With no sidx, the order is "update_date desc".
            prodice.setOrder(gparam.getSidx() + (StringUtils.isNotEmpty(gparam.getSord()) ? " " + gparam.getSord() : ""));
        } else {
            prodice.setOrder("update_date desc");
        }


        /**************** 分页开始 **********************/
        PageHelper.startPage(gparam.getPage(), gparam.getRows());
        // PageHelper.startPage applies to the next query on the current thread. Nothing may run
        // between it and this select, or that other query would be paged instead.
        List<PmcMaterialProduceInfo> list = pmcMaterialProduceInfoMapper.selectListByMaterialId(prodice);

        // A null list is wrapped as it is and skips the name lookup.
        if (list == null) {
            return new PageInfo<>(list);
        }

        //补充组织架构名称
        for (PmcMaterialProduceInfo l : list) {
            // One organization lookup per row that has an org id. Rows without one keep a null
            // name.
            if (l.getProduceOrgid() != null) {
                l.setProduceOrgName(orgService.getOrgNameById(l.getProduceOrgid()));
            }
        }
        // The PageInfo is built from the list the paged query returned, so it carries that page's
        // totals.
        return  new PageInfo<>(list);

    }


    /*
     *@Description 删除生产物料表信息
     */
    @Transactional(readOnly = false)
    public void del(Long id, Long staffId) {
        // Soft delete: only id and isValid false are set, and the inherited update is passed
        // staffId.
        PmcMaterialProduceInfo produce = new PmcMaterialProduceInfo();
        produce.setId(id);
        produce.setIsValid(Global.FALSE);
        super.update(produce, staffId);
    }
}
