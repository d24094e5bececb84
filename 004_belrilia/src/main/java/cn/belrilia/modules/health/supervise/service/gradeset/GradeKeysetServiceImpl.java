/*
 * Keeps each area's grade key settings, where a GradeKeyset is paired with a list of
 * GradeHarmKeyset entries linked by area and grade. Saving wipes every stored row of the area in
 * both tables and inserts the filtered form contents, all in one writable transaction. The read
 * methods rebuild GradeKeySetModel pairs by querying both tables with matching conditions. The
 * list methods also fill in industry and harm-factor details through remote Dubbo providers.
 * getGradeSetAreaId picks which configured area's settings apply to a given area by checking its
 * ancestry from the finest level up to the 0 fallback.
 */
package cn.belrilia.modules.health.supervise.service.gradeset;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.datacentre.model.system.IndustryModel;
import cn.belrilia.modules.datacentre.model.system.riskFactors.HarmFactor;
import cn.belrilia.modules.datacentre.provider.system.ISysAreaProvideService;
import cn.belrilia.modules.datacentre.provider.system.IndustryProvideService;
import cn.belrilia.modules.datacentre.provider.system.riskFactors.IHarmFactorService;
import cn.belrilia.modules.health.supervise.dao.gradeset.GradeHarmKeysetMapper;
import cn.belrilia.modules.health.supervise.dao.gradeset.GradeKeysetMapper;
import cn.belrilia.modules.health.supervise.entity.gradeset.GradeHarmKeyset;
import cn.belrilia.modules.health.supervise.entity.gradeset.GradeKeyset;
import cn.belrilia.modules.health.supervise.model.gradeset.GradeKeySetModel;
import cn.belrilia.modules.health.supervise.model.gradeset.GradeSetForm;
import cn.belrilia.modules.platform.model.AreaModel;

import jakarta.annotation.Resource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

@Service
@Transactional(readOnly = true)
public class GradeKeysetServiceImpl extends BaseServiceImpl<GradeKeysetMapper,GradeKeyset> implements IGradeKeysetService {
    @Resource
    private GradeKeysetMapper gradeKeysetMapper;
    @Autowired
    private IGradeHarmKeysetService gradeHarmKeysetService;
    @Autowired
    private GradeHarmKeysetMapper gradeHarmKeysetMapper;
    /**
     * Remote providers pinned to version 1.0.0, used only for area lookup and for enriching listed
     * settings.
     */
    @DubboReference(version = "1.0.0")
    private ISysAreaProvideService areaProvideService;
    @DubboReference(version = "1.0.0")
    private IndustryProvideService industryProvideService;
    @DubboReference(version = "1.0.0")
    private IHarmFactorService harmFactorService;

    /**
     * Overrides the class-level read-only transaction, so the deletes and inserts below commit or
     * roll back together. A null areaId returns before anything is deleted.
     */
    @Transactional(readOnly = false)
    @Override
    public void saveGradeKeyset(GradeSetForm gradeSetForm, Long areaId, Long loginStaffId) {
        if (areaId == null){
            return;
        }
        Example e = new Example(GradeKeyset.class);
        e.createCriteria().andEqualTo("areaId",areaId);
        // Both tables are cleared for the area before inserting, so a grade left out of the form
        // is removed rather than kept.
        dao.deleteByExample(e);

        Example he = new Example(GradeHarmKeyset.class);
        he.createCriteria().andEqualTo("areaId",areaId);
        gradeHarmKeysetMapper.deleteByExample(he);

        // Only entries that pass parseGradeSetForm's filtering are stored; an empty or null form
        // therefore just clears the area.
        List<GradeKeySetModel> gradeKeySetModelList = parseGradeSetForm(gradeSetForm);
        if (CollectionUtils.isNotEmpty(gradeKeySetModelList)){
            for (GradeKeySetModel keySetModel:gradeKeySetModelList){
                GradeKeyset gradeKeyset = keySetModel.getGradeKeyset();
                List<GradeHarmKeyset> harmKeysetList = keySetModel.getHarmKeysetList();
                // The areaId parameter overrides any area carried in the form, for the keyset and
                // for each harm entry.
                gradeKeyset.setAreaId(areaId);
                this.add(gradeKeyset,loginStaffId,null);
                if (CollectionUtils.isNotEmpty(harmKeysetList)){
                    for (GradeHarmKeyset gradeHarmKeyset:harmKeysetList){
                        gradeHarmKeyset.setAreaId(areaId);
                        gradeHarmKeysetService.add(gradeHarmKeyset,loginStaffId,null);
                    }
                }
            }
        }
    }

    /**
     * Returns a new mutable list, never null. A model is kept if its GradeKeyset has any content,
     * with its harm list trimmed to non-blank entries and possibly left empty. Otherwise it is
     * kept only when at least one harm entry survives. For example, a keyset with blank
     * industryIds, govern false and no occNum, plus one harm entry with non-blank harmIds, is
     * kept; without that harm entry it is dropped.
     */
    private List<GradeKeySetModel> parseGradeSetForm(GradeSetForm gradeSetForm) {
        List<GradeKeySetModel> gradeSetForm1 =new ArrayList<>();
        if (gradeSetForm == null || CollectionUtils.isEmpty(gradeSetForm.getGradeSetForm())){
            return gradeSetForm1;
        }
        List<GradeKeySetModel> form = gradeSetForm.getGradeSetForm();
        for (GradeKeySetModel keySetModel : form) {
            GradeKeyset gradeKeyset = keySetModel.getGradeKeyset();
            if (testGradeKeySet(gradeKeyset)){
                keySetModel.setHarmKeysetList(handleHarmList(keySetModel.getHarmKeysetList()));
                gradeSetForm1.add(keySetModel);
                continue;
            }

            List<GradeHarmKeyset> gradeHarmKeysets = handleHarmList(keySetModel.getHarmKeysetList());
            if (CollectionUtils.isNotEmpty(gradeHarmKeysets)){
                // handleHarmList runs again on the unfiltered list and yields the same entries as
                // gradeHarmKeysets.
                keySetModel.setHarmKeysetList(handleHarmList(keySetModel.getHarmKeysetList()));
                gradeSetForm1.add(keySetModel);
            }
        }
        return gradeSetForm1;
    }

    /**
     * Keeps input order and drops null entries and entries with blank harmIds; a null or empty
     * input gives an empty list.
     */
    private List<GradeHarmKeyset> handleHarmList(List<GradeHarmKeyset> harmKeysetList) {
        List<GradeHarmKeyset> harmKeysetListResult = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(harmKeysetList)){
            for (GradeHarmKeyset gradeHarmKeyset:harmKeysetList){
                if (testGradeKeyHarmSet(gradeHarmKeyset)){
                    harmKeysetListResult.add(gradeHarmKeyset);
                }
            }
        }
        return harmKeysetListResult;
    }

    private boolean testGradeKeyHarmSet(GradeHarmKeyset gradeHarmKeyset) {
        if (gradeHarmKeyset == null || StringUtils.isBlank(gradeHarmKeyset.getHarmIds())){
            return false;
        }
        return true;

    }

    /**
     * Returns false only when all three settings are unset: industryIds is blank, govern is null
     * or false, and occNum or occYear is missing. For example, industryIds "", govern null, occNum
     * 5 and occYear null gives false; setting occYear as well gives true.
     */
    private boolean testGradeKeySet(GradeKeyset gradeKeyset) {
        if (!StringUtils.isNotBlank(gradeKeyset.getIndustryIds()) && (gradeKeyset.getGovern() == null || !gradeKeyset.getGovern()) && (gradeKeyset.getOccNum() == null || gradeKeyset.getOccYear() == null) ){
            return false;
        }
        return true;
    }

    /**
     * Filters on grade alone, so rows from every area with that grade match. The harm list is
     * loaded with the same grade condition.
     */
    @Transactional(readOnly = true)
    @Override
    public GradeKeySetModel getGradeKeySetModelByGrade(Byte grade)  {
        Example e = new Example(GradeKeyset.class);
        e.createCriteria().andEqualTo("grade",grade);
        GradeKeySetModel model = new GradeKeySetModel();
        GradeKeyset gradeKeyset = this.getOneByExample(e);
        model.setGradeKeyset(gradeKeyset);

        Example he = new Example(GradeHarmKeyset.class);
        he.createCriteria().andEqualTo("grade",grade);
        List<GradeHarmKeyset> gradeHarmKeysetList = gradeHarmKeysetService.getListByExample(he);
        model.setHarmKeysetList(gradeHarmKeysetList);
        return model;
    }

    @Transactional(readOnly = true)
    @Override
    public GradeKeySetModel getGradeKeySetModelByGradeAndAreaId(Byte grade, Long AreaId)  {
        Example e = new Example(GradeKeyset.class);
        Example.Criteria criteria = e.createCriteria();
        if (grade != null){
            criteria.andEqualTo("grade",grade);
        }
        if (AreaId != null){
            criteria.andEqualTo("areaId",AreaId);
        }
        GradeKeySetModel model = new GradeKeySetModel();
        GradeKeyset gradeKeyset = this.getOneByExample(e);
        model.setGradeKeyset(gradeKeyset);

        Example he = new Example(GradeHarmKeyset.class);
        Example.Criteria criteria1 = he.createCriteria();
        if (grade != null){
            criteria1.andEqualTo("grade",grade);
        }
        if (AreaId != null){
            criteria1.andEqualTo("areaId",AreaId);
        }
        List<GradeHarmKeyset> gradeHarmKeysetList = gradeHarmKeysetService.getListByExample(he);
        model.setHarmKeysetList(gradeHarmKeysetList);
        return model;
    }

    @Transactional(readOnly = true)
    @Override
    public List<GradeKeySetModel> listAllGradeKeySetModel()  {
        Example e = new Example(GradeKeyset.class);
        List<GradeKeyset> gradeKeysetList = this.getListByExample(e);
        if (CollectionUtils.isNotEmpty(gradeKeysetList)){
            List<GradeKeySetModel> modelList = new ArrayList<>();
            for (GradeKeyset gradeKeyset:gradeKeysetList){
                GradeKeySetModel keySetModel = new GradeKeySetModel();
                // The industry list is only set when ids are present; otherwise it keeps whatever
                // value the loaded entity has.
                if (StringUtils.isNotBlank(gradeKeyset.getIndustryIds())){
                    List<IndustryModel> industryByIds = industryProvideService.getIndustryByIds(gradeKeyset.getIndustryIds());
                    gradeKeyset.setIndustryList(industryByIds);
                }
                keySetModel.setGradeKeyset(gradeKeyset);

                Example he = new Example(GradeHarmKeyset.class);
                he.createCriteria().andEqualTo("grade",gradeKeyset.getGrade()).andEqualTo("areaId",gradeKeyset.getAreaId());
                List<GradeHarmKeyset> gradeHarmKeysetList = gradeHarmKeysetService.getListByExample(he);
                if (CollectionUtils.isNotEmpty(gradeHarmKeysetList)){
                    for (GradeHarmKeyset gradeHarmKeyset:gradeHarmKeysetList){
                        String harmIds = gradeHarmKeyset.getHarmIds();
                        if (StringUtils.isNotBlank(harmIds)){
                            List<HarmFactor> harmFactorList = harmFactorService.getHarmByIds(harmIds);
                            gradeHarmKeyset.setHarmList(harmFactorList);
                        }
                    }
                }
                keySetModel.setHarmKeysetList(gradeHarmKeysetList);
                modelList.add(keySetModel);
            }
            return modelList;
        }
        return Collections.emptyList();
    }

    @Transactional(readOnly = true)
    @Override
    public List<GradeKeySetModel> listGradeKeySetModelByAreaId(Long areaId)  {
        if (areaId == null){
            return Collections.emptyList();
        }
        Example e = new Example(GradeKeyset.class);
        e.createCriteria().andEqualTo("areaId",areaId);
        List<GradeKeyset> gradeKeysetList = this.getListByExample(e);
        if (CollectionUtils.isNotEmpty(gradeKeysetList)){
            List<GradeKeySetModel> modelList = new ArrayList<>();
            for (GradeKeyset gradeKeyset:gradeKeysetList){
                GradeKeySetModel keySetModel = new GradeKeySetModel();
                if (StringUtils.isNotBlank(gradeKeyset.getIndustryIds())){
                    List<IndustryModel> industryByIds = industryProvideService.getIndustryByIds(gradeKeyset.getIndustryIds());
                    gradeKeyset.setIndustryList(industryByIds);
                }
                keySetModel.setGradeKeyset(gradeKeyset);

                Example he = new Example(GradeHarmKeyset.class);
                he.createCriteria().andEqualTo("grade",gradeKeyset.getGrade()).andEqualTo("areaId",areaId);
                List<GradeHarmKeyset> gradeHarmKeysetList = gradeHarmKeysetService.getListByExample(he);
                if (CollectionUtils.isNotEmpty(gradeHarmKeysetList)){
                    for (GradeHarmKeyset gradeHarmKeyset:gradeHarmKeysetList){
                        String harmIds = gradeHarmKeyset.getHarmIds();
                        if (StringUtils.isNotBlank(harmIds)){
                            List<HarmFactor> harmFactorList = harmFactorService.getHarmByIds(harmIds);
                            gradeHarmKeyset.setHarmList(harmFactorList);
                        }
                    }
                }
                keySetModel.setHarmKeysetList(gradeHarmKeysetList);
                modelList.add(keySetModel);
            }
            return modelList;
        }
        return Collections.emptyList();
    }

    /**
     * Builds candidate ids starting with 0, followed by the area's ancestors up to its own level
     * (levels 1 to 4, province down to street). Reversing the list checks the finest level first
     * and leaves 0 as the last fallback. For example, a level-3 area gives [area, city, province,
     * 0]; if only the city and 0 have settings, the city id is returned. An unknown area or any
     * other level checks only 0, and -1 means no candidate matched.
     */
    @Override
    public Long getGradeSetAreaId(Long areaIdTemp) {
        List<Long> areaids = new ArrayList<>();
        areaids.add(0L);
        AreaModel areaModel = areaProvideService.getAreaById(areaIdTemp);
        if (areaModel != null){
            if (areaModel.getLevel() == 1){
                areaids.add(areaModel.getProvinceId());
            }else if (areaModel.getLevel() == 2){
                areaids.add(areaModel.getProvinceId());
                areaids.add(areaModel.getCityId());
            }else if (areaModel.getLevel() == 3){
                areaids.add(areaModel.getProvinceId());
                areaids.add(areaModel.getCityId());
                areaids.add(areaModel.getAreaId());
            }else if (areaModel.getLevel() == 4){
                areaids.add(areaModel.getProvinceId());
                areaids.add(areaModel.getCityId());
                areaids.add(areaModel.getAreaId());
                areaids.add(areaModel.getStreetId());
            }
        }
        // 从最细的区域级别开始匹配
        Collections.reverse(areaids);
        // All area ids that currently hold grade settings, fetched in one mapper query rather than
        // one per candidate.
        List<Long> allGradeSetAreaId = getAllGradeSetAreaId();

        // A set gives constant-time lookups while the candidates are scanned in order.
        Set<Long> allGradeSetAreaIdSet = new HashSet<>(allGradeSetAreaId);
        // 首先判断待查询集合是否存在于已申报等级的字段中
        if (CollectionUtils.isNotEmpty(allGradeSetAreaIdSet)){
            for (Long areaid:areaids){
                if (allGradeSetAreaIdSet.contains(areaid)){
                    return areaid;
                }
            }
        }
        return -1L;
    }

    @Override
    public List<Long> getAllGradeSetAreaId() {
        return gradeKeysetMapper.getAllGradeSetAreaId();
    }
}
