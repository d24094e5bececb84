/*
 * Serves company data to an admin client as a Dubbo provider by reading records through the
 * company services, turning entities into models and paging results with PageHelper. Each paged
 * method calls PageHelper.startPage just before its one list query, so the paging applies to that
 * query alone. saveCompanyPlatformAdmin splits a composite CompanyModel into five entities. For
 * each section it updates or adds, depending on whether the stored composite already holds that
 * section. The batch save methods reuse one model object, set each selected id in turn and hand it
 * to save.
 */
package cn.belrilia.modules.datacentre.provider;

import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.datacentre.entity.CompanyGovern;
import cn.belrilia.modules.datacentre.entity.platform.CompanyPlatform;
import cn.belrilia.modules.datacentre.entity.platformAdmin.CompanyPlatformAdmin;
import cn.belrilia.modules.datacentre.entity.CompanySupervise;
import cn.belrilia.modules.datacentre.entity.system.SysArea;
import cn.belrilia.modules.datacentre.model.CompanyBaseInfoModel;
import cn.belrilia.modules.datacentre.model.CompanySearchModel;
import cn.belrilia.modules.datacentre.model.platformAdmin.CompanyModel;
import cn.belrilia.modules.datacentre.model.platformAdmin.CompanyPlatformAdminModel;
import cn.belrilia.modules.datacentre.model.platformAdmin.search.CompanyPlatformAdminListModel;
import cn.belrilia.modules.datacentre.model.platformAdmin.search.CompanyPlatformAdminSearchModel;
import cn.belrilia.modules.datacentre.service.ICompanyGovernService;
import cn.belrilia.modules.datacentre.service.ICompanyPlatformAdminService;
import cn.belrilia.modules.datacentre.service.ICompanyPlatformService;
import cn.belrilia.modules.datacentre.service.ICompanyService;
import cn.belrilia.modules.datacentre.service.ICompanySuperviseService;
import cn.belrilia.modules.datacentre.service.system.ISysAreaService;
import cn.belrilia.modules.datacentre.util.CompanyBaseInfoModelUtil;
import cn.belrilia.modules.datacentre.util.CompanyPlatformAdminModelUtil;

import com.alibaba.dubbo.config.annotation.Service;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.List;

import javax.belrilia.exception.ServiceException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

/**
 * Published at service version 1.0.0; methods run in a read-only transaction unless they override
 * it, as all four save methods do.
 */
@Service(version = "1.0.0")
@Transactional(readOnly = true)
public class CompanyProvideByAdminServiceImpl implements ICompanyProvideByAdminService {

    /**
     * Named after the runtime class, so a subclass logs under its own name.
     */
    protected final Logger logger = LogManager.getLogger(getClass());

    @Autowired
    private ICompanyService companyService;

    @Autowired
    private ICompanyGovernService companyGovernService;

    @Autowired
    private ICompanyPlatformService companyPlatformService;

    @Autowired
    private ICompanyPlatformAdminService companyPlatformAdminService;

    @Autowired
    private ICompanySuperviseService companySuperviseService;

    /**
     * Shared entity-to-model converter used by both company list methods and the lookup by id.
     */
    @Autowired
    private CompanyBaseInfoModelUtil companyBaseInfoModelUtil;

    /**
     * Used only to turn a search area id into a level filter.
     */
    @Autowired
    private ISysAreaService areaService;

    /**
     * The page counts must come from the query result, because the converted list is a plain list
     * with no paging data.
     */
    @Override
    public PageInfo<CompanyBaseInfoModel> getCorpInfoListByGridParam(CompanySearchModel searchModel) {
        // Writes the whole search model, as its toString renders it, at info level on every call.
        logger.info("searchModel = {}", searchModel);
        // PageHelper pages the next query run on this thread, so nothing may query between this
        // call and getCompanyList.
        PageHelper.startPage(searchModel.getPageNum(), searchModel.getPageSize());
        List<Company> list = companyService.getCompanyList(searchModel);
        // Built from the query result, which PageHelper returns carrying the total and page
        // figures.
        PageInfo<Company> info = new PageInfo<>(list);
        List<CompanyBaseInfoModel> data = new ArrayList<>();
        list.forEach(company -> {
            CompanyBaseInfoModel companyModel = companyBaseInfoModelUtil.company2model(company);
            data.add(companyModel);
        });
        // On its own this would report only the current page as the total; the setters below copy
        // the real figures, e.g. 45 matches at size 10 give 5 pages.
        PageInfo<CompanyBaseInfoModel> pageInfo = new PageInfo<>(data);
        pageInfo.setPageNum(info.getPageNum());
        pageInfo.setPages(info.getPages());
        pageInfo.setPageSize(info.getPageSize());
        pageInfo.setSize(info.getSize());
        pageInfo.setTotal(info.getTotal());
        return pageInfo;
    }

    @Override
    public CompanyBaseInfoModel getCompanyBaseInfoById(Long cid) {
        Company company = companyService.getById(cid);
        return companyBaseInfoModelUtil.company2model(company);
    }

    /**
     * Also read by saveCompanyPlatformAdmin to learn which sections are already stored.
     */
    @Override
    public CompanyModel getCompanyPlatformAdminModelById(Long cid) {
        return companyPlatformAdminService.getCompanyPlatformAdminModel(cid);
    }

    /**
     * Same conversion as the paged variant, but it calls no startPage, so it returns every match.
     */
    @Override
    public List<CompanyBaseInfoModel> getCorpInfoListBySearch(CompanySearchModel searchModel) {
        List<Company> list = companyService.getCompanyList(searchModel);
        List<CompanyBaseInfoModel> data = new ArrayList<>();
        list.forEach(company -> {
            CompanyBaseInfoModel companyModel = companyBaseInfoModelUtil.company2model(company);
            data.add(companyModel);
        });
        return data;
    }

    /**
     * Called by getCompanyListByGridParam right after startPage, so that page applies to this
     * query.
     */
    public List<CompanyPlatformAdminListModel> getCompanyList(CompanyPlatformAdminSearchModel searchModel) {
        return companyPlatformAdminService.getCompanyList(searchModel);
    }

    @Override
    public PageInfo<CompanyPlatformAdminListModel> getCompanyListByGridParam(CompanyPlatformAdminSearchModel searchModel){
        // Changes the caller's search model in place: an area of level 3 sets level to 6, and an
        // unknown area clears level to null.
        if (searchModel.getAreaId() != null){
            SysArea area = areaService.getAreaById(searchModel.getAreaId());
            searchModel.setLevel(area != null ? 2 * area.getLevel() : null);
        }
        // Placed after the area lookup so the paging does not attach to getAreaById's query.
        PageHelper.startPage(searchModel.getPageNum(), searchModel.getPageSize());
        return new PageInfo<>(getCompanyList(searchModel));
    }

    /**
     * A null model returns without writing anything.
     */
    @Override
    @Transactional(readOnly = false)
    public void saveCompanyPlatformAdmin(CompanyModel companyModel, Long updateBy) {
        if (companyModel == null) {
            return;
        }
        // Stored state read before any write; it alone decides update or add for each section
        // below.
        CompanyModel record = getCompanyPlatformAdminModelById(companyModel.getCompanyBaseModel().getId());
        // All five sections are converted before any write, so a failed conversion stops the
        // method before anything is saved.
        Company company = CompanyPlatformAdminModelUtil.transformToCompany(companyModel.getCompanyBaseModel());
        CompanyGovern companyGovern = CompanyPlatformAdminModelUtil.transformToCompanyGovern(companyModel.getCompanyGovernModel());
        CompanyPlatform companyPlatform = CompanyPlatformAdminModelUtil.transformToCompanyPlatform(companyModel.getCompanyPlatformModel());
        CompanyPlatformAdmin companyPlatformAdmin = CompanyPlatformAdminModelUtil.transformToCompanyPlatformAdmin(companyModel.getCompanyPlatformAdminModel());
        CompanySupervise companySupervise = CompanyPlatformAdminModelUtil.transformToCompanySupervise(companyModel.getCompanySuperviseModel());

        //企业基础信息
        if (company != null && company.getId() != null) {
            // The base record is only ever updated, and only when it has an id; there is no add
            // path for it.
            companyService.update(company, updateBy);
        }
        //企业政府信息
        if (record.getCompanyGovernModel() != null) {//存在数据
            // When the section is stored, an incoming entity without an id throws, and a null one
            // is skipped, leaving stored data as it was; the same rule holds for the sections
            // below.
            if (companyGovern != null && companyGovern.getId() == null) {
                throw new ServiceException("企业政府信息id为空！");
            } else if (companyGovern != null && companyGovern.getId() != null) {
                // cid is cleared before update, here and in each section below, so update is not
                // passed the incoming entity's company link.
                companyGovern.setCid(null);
                companyGovernService.update(companyGovern, updateBy);
            }
        } else {//添加不需要id
            // When no governance section is stored, the converted entity goes to add whatever its
            // id.
            companyGovernService.add(companyGovern, updateBy);
        }
        //企业平台信息
        if (record.getCompanyPlatformModel() != null) {//存在数据
            if (companyPlatform != null && companyPlatform.getId() == null) {
                throw new ServiceException("企业平台信息id为空！");
            } else if (companyPlatform != null && companyPlatform.getId() != null) {
                companyPlatform.setCid(null);
                companyPlatformService.update(companyPlatform, updateBy);
            }
        } else {
            // Add path for the platform section, taken only when the stored composite has none.
            companyPlatformService.add(companyPlatform, updateBy);
        }
        //企业运营后台信息
        if (record.getCompanyPlatformAdminModel() != null) {//存在数据
            if (companyPlatformAdmin != null && companyPlatformAdmin.getId() == null) {
                throw new ServiceException("企业运营后台信息id为空！");
            } else if (companyPlatformAdmin != null && companyPlatformAdmin.getId() != null) {
                companyPlatformAdmin.setCid(null);
                companyPlatformAdminService.update(companyPlatformAdmin, updateBy);
            }
        } else {
            // Add path for the platform admin section, under the same rule.
            companyPlatformAdminService.add(companyPlatformAdmin, updateBy);
        }
        //职业健康数据
        if (record.getCompanySuperviseModel() != null) {//存在数据
            if (companySupervise != null && companySupervise.getId() == null) {
                throw new ServiceException("企业职业健康信息id为空！");
            } else if (companySupervise != null && companySupervise.getId() != null) {
                companySupervise.setCid(null);
                companySuperviseService.update(companySupervise, updateBy);
            }
        } else {
            // Add path for the supervise section, the last of the four.
            companySuperviseService.add(companySupervise, updateBy);
        }
    }

    /**
     * Quietly returns on a null model or a null conversion and never inserts; only an entity with
     * an id is updated.
     */
    @Override
    @Transactional(readOnly = false)
    public void save(CompanyPlatformAdminModel companyPlatformAdminModel, Long updateBy) {
        if (companyPlatformAdminModel == null) {
            return;
        }
        CompanyPlatformAdmin companyPlatformAdmin = CompanyPlatformAdminModelUtil.transformToCompanyPlatformAdmin(companyPlatformAdminModel);
        if (companyPlatformAdmin == null) {
            return;
        }
        if (companyPlatformAdmin.getId() != null) {
            companyPlatformAdminService.update(companyPlatformAdmin, updateBy);
        }
    }

    /**
     * Every selected company gets the same field values from the one model; e.g. idArr {5, 9}
     * makes two updates and leaves the model's id at 9.
     */
    @Override
    @Transactional(readOnly = false)
    public void saveRemark(CompanyPlatformAdminModel companyPlatformAdminModel, Long updateBy) {
        if (companyPlatformAdminModel == null) {
            throw new ServiceException("数据异常！");
        }
        if (companyPlatformAdminModel.getIdArr() == null || companyPlatformAdminModel.getIdArr().length <= 0) {
            throw new ServiceException("勾选的企业idArr为空！");
        }
        Long[] idArr = companyPlatformAdminModel.getIdArr();
        for (int i = 0; i < idArr.length; i++) {
            try {
                companyPlatformAdminModel.setId(idArr[i]);
                // A direct self-call, so each update runs inside this method's transaction.
                save(companyPlatformAdminModel, updateBy);
            } catch (NumberFormatException e) {

            }
        }
    }

    /**
     * Same checks and per-id loop as saveRemark; which fields change depends only on what the
     * caller put in the model.
     */
    @Override
    @Transactional(readOnly = false)
    public void saveIsAdminAdd(CompanyPlatformAdminModel companyPlatformAdminModel, Long updateBy) {
        if (companyPlatformAdminModel == null) {
            throw new ServiceException("数据异常！");
        }
        if (companyPlatformAdminModel.getIdArr() == null || companyPlatformAdminModel.getIdArr().length <= 0) {
            throw new ServiceException("勾选的企业idArr为空！");
        }
        Long[] idArr = companyPlatformAdminModel.getIdArr();
        for (int i = 0; i < idArr.length; i++) {
            try {
                companyPlatformAdminModel.setId(idArr[i]);
                save(companyPlatformAdminModel, updateBy);
            } catch (NumberFormatException e) {

            }
        }
    }

}
