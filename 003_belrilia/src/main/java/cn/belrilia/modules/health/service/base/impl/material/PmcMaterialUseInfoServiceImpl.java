/*
 * Serves material use records over Dubbo. getUsageTotal resolves the usage amount in the same
 * order as the stock upper limit. getUseInfoItemList pages the use rows for one company and
 * material, then fills each row with its area string, organization name and work-role names
 * through three other services. For intermediate products it blanks the two company columns with a
 * dash. Area writes are passed on to the area service, and del soft-deletes a row.
 */
package cn.belrilia.modules.health.service.base.impl.material;

import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.dao.base.material.PmcMaterialUseInfoMapper;
import cn.belrilia.modules.health.entity.base.material.PmcCompanyMaterial;
import cn.belrilia.modules.health.entity.base.material.PmcMaterialUseInfo;
import cn.belrilia.modules.health.enums.material.ProductTypeEnum;
import cn.belrilia.modules.health.service.base.company.ICompanyOrganizationService;
import cn.belrilia.modules.health.service.base.material.IPmcCompanyMaterialService;
import cn.belrilia.modules.health.service.base.material.IPmcMaterialUseInfoAreaService;
import cn.belrilia.modules.health.service.base.material.IPmcMaterialUseInfoService;
import cn.belrilia.modules.health.service.base.material.IPmcMaterialWorkroleService;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.math.BigDecimal;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

/**
 * 物料有关使用信息(使用科室 工种 范围等) 实体服务类
 */
@DubboService
@Transactional(readOnly = true)
public class PmcMaterialUseInfoServiceImpl extends
        BaseServiceImpl<PmcMaterialUseInfoMapper, PmcMaterialUseInfo>
        implements IPmcMaterialUseInfoService {

    @Autowired
    PmcMaterialUseInfoMapper pmcMaterialUseInfoMapper;
    @Autowired
    IPmcCompanyMaterialService materialService;
    @Autowired
    IPmcMaterialUseInfoAreaService  userInfoAreaService;
    @Autowired
    ICompanyOrganizationService orgService;
    @Autowired
    private IPmcMaterialWorkroleService pmcMaterialWorkroleService;

    /**
     * Null id or unknown material gives 0. The material's own materialUseAmount wins when it is
     * set. Otherwise the mapper sum is used, with a null sum turned into 0.
     */
    @Override
    public BigDecimal getUsageTotal(Long materialId) {
        if (materialId == null){
            return new BigDecimal(0);
        }
        PmcCompanyMaterial material = materialService.getById(materialId);
        if (material == null){
            return new BigDecimal(0);
        }
        BigDecimal materialUseAmount = material.getMaterialUseAmount();
        if (materialUseAmount != null){
            return materialUseAmount;
        }
        BigDecimal usageTotal = pmcMaterialUseInfoMapper.getUsageTotalByMaterialId(materialId);
        if (usageTotal == null){
            return new BigDecimal(0);
        }
        return usageTotal;
    }

    public PageInfo<PmcMaterialUseInfo> getUseInfoItemList(JqGridParam gparam, Long materialId) {
        if (gparam == null ){
            return new PageInfo<PmcMaterialUseInfo>();
        }
        if (gparam.getCid() == null || gparam.getCid() == 0) {
            return new PageInfo<PmcMaterialUseInfo>();
        }
        // The material is loaded first because its type decides the dash substitution below. A
        // missing material yields an empty page.
        PmcCompanyMaterial material = materialService.getById(materialId);
        if (material == null){
            return new PageInfo<PmcMaterialUseInfo>();
        }

        // startPage comes after the material lookup so that the paging applies to
        // selectUseInfoByMatterId and not to getById.
        PageHelper.startPage(gparam.getPage(), gparam.getRows());
        List<PmcMaterialUseInfo> list = pmcMaterialUseInfoMapper.selectUseInfoByMatterId(gparam.getCid(), materialId);
        //设置使用信息的科室 工种 投产单位....
        this.setUseInfos(list);
        //如果是中间产品
        if((ProductTypeEnum.intermediateProducts.getValue()+"").equals(material.getMaterialType())){
            for(PmcMaterialUseInfo u : list){
                u.setTpProductionCompany("—");
                u.setTpSupplierCompany("—");
            }
        }
        return new PageInfo<PmcMaterialUseInfo>(list);
    }

    /**
     * 设置使用信息的科室 工种 投产单位....
     * @param list
     */
    private void setUseInfos(List<PmcMaterialUseInfo> list) {
        // Each row costs one area lookup, one work-role lookup and, when an org id is set, one
        // organization lookup. A page of 20 rows makes up to 60 service calls.
        if (list == null || list.isEmpty()){
            return;
        }
        for(PmcMaterialUseInfo l : list){
            l.setUserInfoAreaStr(userInfoAreaService.getUseInfoAreaStrByUseId(l.getId()));
            //科室字段 useAreaName 存储着部门名称
            if (l.getUseorgId()!=null){
                l.setUseAreaName(orgService.getOrgNameById(l.getUseorgId()));
            }
            l.setWorkNames(pmcMaterialWorkroleService.getUseWorkNamesByUseId(l.getId()));
        }
    }

    /**
     * Returns null when no row matches. Otherwise it attaches only the valid area rows for that
     * use id, ready for editing.
     */
    public PmcMaterialUseInfo getUseInfoById(Long id) {
        PmcMaterialUseInfo useInfo = pmcMaterialUseInfoMapper.selectUseInfoById(id);
        if (useInfo == null){
            return useInfo;
        }
        useInfo.setUserInfoAreas(userInfoAreaService.getUseInfoAreaListByUseId(id));
        return useInfo;
    }

    /**
     * Soft delete: only id and isValid are set, and the row is updated with the staff id.
     */
    @Transactional(readOnly = false)
    public void del(Long id, Long staffId) {
        PmcMaterialUseInfo use = new PmcMaterialUseInfo();
        use.setId(id);
        use.setIsValid(Global.FALSE);
        this.update(use,staffId);
    }

    @Override
    public List<PmcMaterialUseInfo> getUseInfoList(Long cid, Long materialId) {
        return pmcMaterialUseInfoMapper.selectUseInfoByMatterId(cid,materialId);
    }

    /**
     * Spring's default propagation makes the area service join this writable transaction, so its
     * delete and re-add commit or roll back together.
     */
    @Transactional(readOnly = false)
    public void updateUseAreaInfo(PmcMaterialUseInfo useInfo, Long staffId, Long cid) {
        userInfoAreaService.updateUseAreaInfo(useInfo,staffId,cid);
    }

    @Transactional(readOnly = false)
    public void addUseAreaInfo(PmcMaterialUseInfo useInfo, Long staffId, Long cid) {
        userInfoAreaService.addUseAreaInfo(useInfo,staffId,cid);
    }

    /**
     * A null id list returns null. An empty list returns "". Empty organization names are skipped
     * and duplicates are kept, so ids naming "X", "" and "Y" give "X,Y".
     */
    public String getUseOrgNames(Long materialId) {
        List<Long> useOrgIds = dao.getUseOrgIdsByMatterId(materialId);
        if (useOrgIds == null){
            return null;
        }
        String result = "";
        for(Long orgId : useOrgIds){
            String orgName = orgService.getOrgNameById(orgId);
            if (StringUtils.isEmpty(orgName)){
                continue;
            }
            result += orgName + ",";
        }
        // Drops the trailing comma. A result that is still empty stays "".
        if (result.length() > 0){
            result = result.substring(0,result.length() - 1);
        }
        return result;
    }
}
