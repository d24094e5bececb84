/*
 * Serves stock records tied to a company material over Dubbo, with read-only transactions unless a
 * method overrides that. getMaxStoreTotalByMaterialId prefers the upper stock amount stored on the
 * material itself and falls back to a mapper aggregate over stock rows, returning zero whenever a
 * piece is missing. getStoreInfoItemList builds a tk.mybatis Example from company, validity,
 * material and grid search fields, pages it with PageHelper, then rewrites each row's use address
 * with its area path. del soft-deletes a row by flagging it invalid.
 */
package cn.belrilia.modules.health.service.base.impl.material;

import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.jqgrid.ParamSeachFieldVO;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.health.dao.base.material.PmcMaterialStoreInfoMapper;
import cn.belrilia.modules.health.entity.base.company.CompanyArea;
import cn.belrilia.modules.health.entity.base.material.PmcCompanyMaterial;
import cn.belrilia.modules.health.entity.base.material.PmcMaterialStoreInfo;
import cn.belrilia.modules.health.service.base.company.ICompanyAreaService;
import cn.belrilia.modules.health.service.base.material.IPmcCompanyMaterialService;
import cn.belrilia.modules.health.service.base.material.IPmcMaterialStoreInfoService;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.math.BigDecimal;
import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * 物料有关库存 实体服务类
 */
@DubboService
@Transactional(readOnly = true)
public class PmcMaterialStoreInfoServiceImpl extends
        BaseServiceImpl<PmcMaterialStoreInfoMapper, PmcMaterialStoreInfo>
        implements IPmcMaterialStoreInfoService {

    @Autowired
    PmcMaterialStoreInfoMapper pmcMaterialStoreInfoMapper;
    @Autowired
    private ICompanyAreaService companyAreaService;
    @Autowired
    IPmcCompanyMaterialService materialService;


    /**
     * Resolution order: a null id or an unknown material gives 0. A non-null materialStoreAmount
     * on the material wins without touching the stock table. Only when it is null is the mapper
     * total used, and a null total also becomes 0. For example, a material amount of 50 returns 50
     * even if the stock rows add up to something else.
     */
    @Override
    public BigDecimal getMaxStoreTotalByMaterialId(Long materialId) {
        if (materialId == null){
            return new BigDecimal(0);
        }
        // 根据物料id获得上限库存数量
        PmcCompanyMaterial material = materialService.getById(materialId);
        if (material == null){
            return new BigDecimal(0);
        }
        BigDecimal materialStoreAmount = material.getMaterialStoreAmount();
        if (materialStoreAmount != null){
            return materialStoreAmount;
        }
        // 如果上限库存数为null,根据库存表数据获得上限库存实时数量
        BigDecimal storeTotal = pmcMaterialStoreInfoMapper.getMaxStoreTotalByMaterialId(materialId);
        if (storeTotal == null){
            return new BigDecimal(0);
        }
        return storeTotal;
    }

    public PageInfo<PmcMaterialStoreInfo> getStoreInfoItemList(JqGridParam gparam,
                                                               Long materialId) {
        if (gparam == null ){
            return new PageInfo<PmcMaterialStoreInfo>();
        }
        // A cid of null or 0 yields an empty page, so every query built below is scoped to one
        // company.
        if (gparam.getCid() == null || gparam.getCid() == 0) {
            return new PageInfo<PmcMaterialStoreInfo>();
        }
        Example example = new Example(PmcMaterialStoreInfo.class);
        Example.Criteria c = example.createCriteria();

        c.andEqualTo("cid", gparam.getCid())
                .andEqualTo("isValid", Global.TRUE)
                .andEqualTo("companyMaterialId",materialId);

        if (gparam.getPostDatas() != null) {
            for (ParamSeachFieldVO sField : gparam.getPostDatas()) {
                // Only the eq and like operators add criteria, and any other operator is dropped.
                // A like value is wrapped on both sides, so "abc" becomes "%abc%".
                if (sField.getSearchOper().equals(JqGridParam.operType.eq.name()))
                    c.andEqualTo(sField.getSearchField(), sField.getSearchValue());
                else
                if (sField.getSearchOper().equals(JqGridParam.operType.like.name()))
                    c.andLike(sField.getSearchField(), String.format("%%%s%%", sField.getSearchValue()));
            }
        }
        // 排序只接受普通列名和 asc/desc
        if (StringUtils.isNotEmpty(gparam.getSidx()) && gparam.getSidx().matches("[A-Za-z0-9_.]+"))
            example.setOrderByClause(gparam.getSidx() + " " + ("desc".equalsIgnoreCase(gparam.getSord()) ? "desc" : "asc"));
        else
            example.setOrderByClause("update_date desc");

        // PageHelper pages only the next MyBatis select on this thread, so startPage must sit
        // directly before the list query. The area lookups in the loop then run unpaged.
        PageHelper.startPage(gparam.getPage(), gparam.getRows());
        List<PmcMaterialStoreInfo> list = this.getListByExample(example);
        //设置库存属性的地址
        for(PmcMaterialStoreInfo info : list){
            // Rows without a use area id keep their stored address unchanged.
            if(info.getUseAreaId()!=null) {
                CompanyArea area = companyAreaService.getById(info.getUseAreaId());
                // The tree path and the area's own name are concatenated directly. With path P,
                // area name N and address R, the result is P+N+">"+R, or just P+N when the address
                // is blank. If the area is not found, the address is left as stored.
                String areaName = companyAreaService.getTreePathNameByAreaId(info.getUseAreaId());
                if (area != null) {
                    if(info.getUseAddr()!=null&&!"".equals(info.getUseAddr())) {
                        info.setUseAddr(areaName+area.getAreaName()+">"+info.getUseAddr());
                    }else{
                        info.setUseAddr(areaName+area.getAreaName());
                    }
                }
            }
        }
        // The list is still the page object PageHelper returned, edited in place, so PageInfo can
        // read the total and page numbers from it.
        return new PageInfo<PmcMaterialStoreInfo>(list);

    }

    /**
     * The row stays in the table. The isValid filter in getStoreInfoItemList hides it afterwards.
     */
    @Transactional(readOnly = false)
    public void del(Long id, Long staffid) {
        PmcMaterialStoreInfo store = new PmcMaterialStoreInfo();
        store.setId(id);
        store.setIsValid(Global.FALSE);
        this.update(store,staffid);
    }
}
