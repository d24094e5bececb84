/*
 * Lets platform administrators list, page, create, update, hide and soft-delete occupational risk
 * factors over Dubbo, version 1.0.0. Reads pass straight to IOccupationalRiskFactorsService.
 * Writes validate the model and throw ServiceException with a message on the first failed check.
 * They then copy fields onto a fresh or loaded OccupationalRiskFactors entity and hand it to the
 * service together with the admin id. The class-level transaction is read-only, and each write
 * method reopens it as read-write, so its checks and its write share one transaction.
 */
package cn.belrilia.modules.datacentre.provider.system.riskFactors;

import cn.belrilia.modules.datacentre.entity.system.riskFactors.OccupationalRiskFactors;
import cn.belrilia.modules.datacentre.model.platformAdmin.search.RiskFactorSearchModel;
import cn.belrilia.modules.datacentre.model.system.riskFactors.OccupationalRiskFactorsModel;
import cn.belrilia.modules.datacentre.service.system.riskFactors.IOccupationalRiskFactorsService;
import cn.belrilia.common.util.StringUtils;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.List;

import javax.belrilia.exception.ServiceException;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

@DubboService(version="1.0.0")
@Transactional(readOnly = true)
public class RiskFactorsProvideByPlatformAdminServiceImpl implements IRiskFactorsProvideByPlatformAdminService {

    @Autowired
    private IOccupationalRiskFactorsService occupationalRiskFactorsService;


    /**
     * 获取危险因素列表,以及查询搜索
     */
    public List<OccupationalRiskFactorsModel> getRiskFactorsList(RiskFactorSearchModel param) {
        // Applies no filter or paging of its own; paging is added by getRiskFactorsListData.
        return occupationalRiskFactorsService.getRiskFactorsList(param);
    }

    /**
     * 获取危险因素列表,以及查询搜索, 提供分页查询方法
     */
    public PageInfo<OccupationalRiskFactorsModel> getRiskFactorsListData(RiskFactorSearchModel param) {
        // PageHelper binds the page to the next MyBatis query on this thread, which is expected to
        // be the list query inside getRiskFactorsList. With pageNum 2 and pageSize 10, the list
        // holds rows 11 to 20.
        PageHelper.startPage(param.getPageNum(), param.getPageSize());
        // PageInfo reads the total count and page numbers from the paged list that PageHelper
        // returned.
        return new PageInfo<>(this.getRiskFactorsList(param));
    }

    public OccupationalRiskFactorsModel getRiskFactors(Long id) {
        return occupationalRiskFactorsService.getRiskFactors(id);
    }

    @Transactional(readOnly = false)
    public void addRiskFactors(OccupationalRiskFactorsModel occupationalRiskFactorsModel, Long adminId) {
        // Checks run in a fixed order and stop at the first failure: a null model or empty type,
        // then an empty name, then an empty code, then a code already in use, then a null source.
        if (occupationalRiskFactorsModel == null || StringUtils.isEmpty(occupationalRiskFactorsModel.getType())) {
            throw new ServiceException("类型为空！");
        }

        if (StringUtils.isEmpty(occupationalRiskFactorsModel.getNameCh())) {
            throw new ServiceException("危害因素名称为空！");
        }

        if (StringUtils.isEmpty(occupationalRiskFactorsModel.getParamCode())) {
            throw new ServiceException("危害因素编码为空！");
        }
        // The code must be new. An existing factor with the same code, as reported by
        // isExistParamCode, blocks the add.
        if (occupationalRiskFactorsService.isExistParamCode(occupationalRiskFactorsModel.getParamCode())) {
            throw new ServiceException("危害因素编码已存在！");
        }

        // Source is checked only after the code lookup, so a model with both a duplicate code and
        // a null source reports the duplicate.
        if (occupationalRiskFactorsModel.getResource() == null) {
            throw new ServiceException("来源为空！");
        }
        // A new entity is built field by field, so only the fields set below reach add. Id,
        // validity and the show flag are not set here.
        OccupationalRiskFactors record = new OccupationalRiskFactors();
        record.setType(occupationalRiskFactorsModel.getType());
        record.setNameCh(occupationalRiskFactorsModel.getNameCh());
        record.setParamCode(occupationalRiskFactorsModel.getParamCode());
        record.setParamCode(occupationalRiskFactorsModel.getParamCode());
        record.setAlias(occupationalRiskFactorsModel.getAlias());
        record.setCasno(occupationalRiskFactorsModel.getCasno());
        record.setRemarks(occupationalRiskFactorsModel.getRemarks());
        record.setIsHt(occupationalRiskFactorsModel.getIsHt());
        record.setIsHasRespirableDust(occupationalRiskFactorsModel.getIsHasRespirableDust());
        record.setOccupationalHealthId(occupationalRiskFactorsModel.getOccupationalHealthId());
        record.setOccupationalContraindication(occupationalRiskFactorsModel.getOccupationalContraindication());
        record.setOccupationalDisease(occupationalRiskFactorsModel.getOccupationalDisease());
        record.setBasisOccupationalHealth(occupationalRiskFactorsModel.getBasisOccupationalHealth());
        record.setWarningSignsRecommend(occupationalRiskFactorsModel.getWarningSignsRecommend());
        // The update date and updater are taken from the caller's model as given, while the admin
        // id is passed to add separately.
        record.setUpdateDate(occupationalRiskFactorsModel.getUpdateDate());
        record.setUpdateBy(occupationalRiskFactorsModel.getUpdateBy());
        record.setBlendName(occupationalRiskFactorsModel.getBlendName());
        record.setBlendRemark(occupationalRiskFactorsModel.getBlendRemark());
        record.setBelongCatalog(occupationalRiskFactorsModel.getBelongCatalog());
        record.setCatalogName(occupationalRiskFactorsModel.getCatalogName());
        record.setBelongGbz22007(occupationalRiskFactorsModel.getBelongGbz22007());
        record.setGbz22007Name(occupationalRiskFactorsModel.getGbz22007Name());
        record.setBelongGbz188(occupationalRiskFactorsModel.getBelongGbz188());
        record.setGbz1882014(occupationalRiskFactorsModel.getGbz1882014());
        record.setBelongGbz22019(occupationalRiskFactorsModel.getBelongGbz22019());
        record.setGbz22019Name(occupationalRiskFactorsModel.getGbz22019Name());
        occupationalRiskFactorsService.add(record, adminId);

    }

    /**
     * 更新危害因素
     */
    @Transactional(readOnly = false)
    public void saveRiskFactors(OccupationalRiskFactorsModel occupationalRiskFactorsModel, Long adminId) {

        // Unlike add, an update requires an id but does not check the type.
        if (occupationalRiskFactorsModel == null || occupationalRiskFactorsModel.getId() == null) {
            throw new ServiceException("id为空！");
        }

        if (StringUtils.isEmpty(occupationalRiskFactorsModel.getNameCh())) {
            throw new ServiceException("危害因素名称为空！");
        }

        if (StringUtils.isEmpty(occupationalRiskFactorsModel.getParamCode())) {
            throw new ServiceException("危害因素编码为空！");
        }

        // A code match with the same id is the record itself, so saving a factor with its own code
        // passes. A match owned by another id is refused, for example code X held by id 5 while
        // saving id 7.
        OccupationalRiskFactors exitRiskFactors = occupationalRiskFactorsService.getByParamCode(occupationalRiskFactorsModel.getParamCode());
        if (exitRiskFactors != null && !exitRiskFactors.getId().equals(occupationalRiskFactorsModel.getId())) {
            throw new ServiceException("危害因素编码已存在！");
        }


        // Source is required, as on add, even though it is checked last.
        if (occupationalRiskFactorsModel.getResource() == null) {
            throw new ServiceException("来源为空！");
        }
        // A fresh entity carries only the fields set below, plus the id that picks the row to
        // update.
        OccupationalRiskFactors record = new OccupationalRiskFactors();
        record.setId(occupationalRiskFactorsModel.getId());
        record.setType(occupationalRiskFactorsModel.getType());
        record.setNameCh(occupationalRiskFactorsModel.getNameCh());
        record.setParamCode(occupationalRiskFactorsModel.getParamCode());
        record.setParamCode(occupationalRiskFactorsModel.getParamCode());
        record.setAlias(occupationalRiskFactorsModel.getAlias());
        record.setCasno(occupationalRiskFactorsModel.getCasno());
        record.setRemarks(occupationalRiskFactorsModel.getRemarks());
        record.setIsHt(occupationalRiskFactorsModel.getIsHt());
        record.setIsHasRespirableDust(occupationalRiskFactorsModel.getIsHasRespirableDust());
        record.setOccupationalHealthId(occupationalRiskFactorsModel.getOccupationalHealthId());
        record.setOccupationalContraindication(occupationalRiskFactorsModel.getOccupationalContraindication());
        record.setOccupationalDisease(occupationalRiskFactorsModel.getOccupationalDisease());
        record.setBasisOccupationalHealth(occupationalRiskFactorsModel.getBasisOccupationalHealth());
        record.setWarningSignsRecommend(occupationalRiskFactorsModel.getWarningSignsRecommend());
        record.setUpdateDate(occupationalRiskFactorsModel.getUpdateDate());
        record.setUpdateBy(occupationalRiskFactorsModel.getUpdateBy());
        record.setBlendName(occupationalRiskFactorsModel.getBlendName());
        record.setBlendRemark(occupationalRiskFactorsModel.getBlendRemark());
        record.setBelongCatalog(occupationalRiskFactorsModel.getBelongCatalog());
        record.setCatalogName(occupationalRiskFactorsModel.getCatalogName());
        record.setBelongGbz22007(occupationalRiskFactorsModel.getBelongGbz22007());
        record.setGbz22007Name(occupationalRiskFactorsModel.getGbz22007Name());
        record.setBelongGbz188(occupationalRiskFactorsModel.getBelongGbz188());
        record.setGbz1882014(occupationalRiskFactorsModel.getGbz1882014());
        record.setBelongGbz22019(occupationalRiskFactorsModel.getBelongGbz22019());
        record.setGbz22019Name(occupationalRiskFactorsModel.getGbz22019Name());
        // The update runs in the same read-write transaction as the code lookup above.
        occupationalRiskFactorsService.update(record, adminId);


    }

    @Transactional(readOnly = false)
    public void delRiskFactors(Long id, Long adminId) {
        if (id == null) {
            throw new ServiceException("危害因素id为空！");
        }
        // The record is loaded first, so an unknown id fails with ServiceException instead of
        // running an update.
        OccupationalRiskFactors record = occupationalRiskFactorsService.getById(id);
        if (record == null) {
            throw new ServiceException("查无该危害因素！");
        }
        // Deletion only marks the loaded record invalid and writes it back; the row stays stored.
        record.setIsValid(false);
        occupationalRiskFactorsService.update(record, adminId);
    }

    @Transactional(readOnly = false)
    public void saveIsShowRiskFactors(Long id, Boolean isShow, Long adminId) {
        if (id == null) {
            throw new ServiceException("危害因素id为空！");
        }
        OccupationalRiskFactors record = occupationalRiskFactorsService.getById(id);
        if (record == null) {
            throw new ServiceException("查无该危害因素！");
        }
        // isShow is stored as given, null included, on the loaded record before it is written
        // back.
        record.setIsShow(isShow);
        occupationalRiskFactorsService.update(record, adminId);
    }


    @Transactional(readOnly = false)
    public void updatePy(OccupationalRiskFactorsModel record) {
        // No validation is done here. The record must be non-null, and its id picks the row. Only
        // id, FullPy and Py are set, and this update call takes no admin id.
        OccupationalRiskFactors occupationalRiskFactors = new OccupationalRiskFactors();
        occupationalRiskFactors.setId(record.getId());
        occupationalRiskFactors.setFullPy(record.getFullPy());
        occupationalRiskFactors.setPy(record.getPy());
        occupationalRiskFactorsService.update(occupationalRiskFactors);

    }
}
