/*
 * Assembles the data behind several health archive documents for one company id (cid). It provides
 * a paged archive listing, a count of check and generation jobs, and per-document data maps. Most
 * document methods delegate to an injected IDocDataService or the training archive service and
 * return its map, sometimes post-processing it first. getDoc2Data turns scene inspections into
 * generated .doc file names. getListCompanyInspection builds a one-inspection map and passes it
 * through handleHtml, which round-trips every map value through fastjson to unescape HTML in its
 * JSON form.
 */
package cn.belrilia.modules.health.service.archive.impl;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.jqgrid.ParamSeachFieldVO;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.common.IDocDataService;
import cn.belrilia.modules.health.dao.archive.ArchiveViewMapper;
import cn.belrilia.modules.health.entity.archive.view.ArchiveView;
import cn.belrilia.modules.health.entity.work.certificate.CertificateStaffDetail;
import cn.belrilia.modules.health.entity.work.reform.ReformItemBasic;
import cn.belrilia.modules.health.entity.work.scene.SceneInspection;
import cn.belrilia.modules.health.entity.work.train.TrainPlan;
import cn.belrilia.modules.health.entity.work.train.TrainSummarize;
import cn.belrilia.modules.health.service.archive.ArchiveViewService;
import cn.belrilia.modules.health.service.archive.IArchiveCheckService;
import cn.belrilia.modules.health.service.archive.IArchiveFilesService;
import cn.belrilia.modules.health.service.archive.IArchiveGeneratorService;
import cn.belrilia.modules.health.service.work.reform.IReformItemBasicService;
import cn.belrilia.modules.health.service.work.scene.ISceneInspectionService;
import cn.belrilia.modules.health.service.work.train.ITrainArchiveService;
import cn.belrilia.modules.health.vo.archive.ArchiveJobCount;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import jakarta.annotation.Resource;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.cn.belrilia.modules.health.exception.HealthException;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

@DubboService
@Transactional(readOnly = true)
public class ArchiveViewServiceImpl implements ArchiveViewService {

    @Autowired
    ArchiveViewMapper archiveViewMapper;

    @Autowired
    IArchiveCheckService archiveCheckService;

    @Autowired
    IArchiveGeneratorService archiveGeneratorService;

    @Autowired
    IArchiveFilesService archiveFilesService;

    /**
     * The three IDocDataService fields are chosen by bean name because one interface has several
     * implementations, and each backs a different document method.
     */
    @Resource(name="occHealthArchiveService")
    IDocDataService occHealthArchiveService;

    @Autowired
    IReformItemBasicService reformService;

    @Resource(name="personalPHCArhiveService")
    IDocDataService personalPHCArhiveService;

    @Resource(name="harmFactorTestArchiveService")
    IDocDataService harmFactorTestArchiveService;

    @Autowired
    ITrainArchiveService trainArchiveService;

    @Autowired
    ISceneInspectionService sceneInspectionService;

    /***
     * 获取档案信息
     * @param gparam
     * @return
     */
    @Override
    public PageInfo<ArchiveView> getDoc1(JqGridParam gparam) {
        // A null param, a null cid or a cid of 0 all return an empty page without any query.
        if(gparam==null){
            return new PageInfo<ArchiveView>();
        }
        if(gparam.getCid() != null){
            if(gparam.getCid() == 0 ){
                return new PageInfo<ArchiveView>();
            }
        }else {
            return new PageInfo<ArchiveView>();
        }
        // Only the last post-data field named keyword is kept, and if there is none the mapper
        // receives a null keyword.
        String keyword = null;
        if(gparam.getPostDatas()!=null){
            for (ParamSeachFieldVO sField:
                 gparam.getPostDatas()) {
                if(sField.getSearchField().equals("keyword")){
                    keyword = sField.getSearchValue();
                }
            }
        }
        // PageHelper pages only the next query on this thread, so startPage must come directly
        // before selectDoc1, and PageInfo then reads the page totals from the returned list.
        PageHelper.startPage(gparam.getPage(),gparam.getRows());
        List<ArchiveView> list = archiveViewMapper.selectDoc1(gparam.getCid(),keyword);
        return new PageInfo<ArchiveView>(list);
    }

    /**
     * 获取档案的作业数量对象
     * @param cid
     * @return
     */
    @Override
    public ArchiveJobCount getArchiveJobCount(Long cid) {
       // Both counts are fetched for the same cid and combined, with no check on cid here.
       ArchiveJobCount archiveJobCount = new ArchiveJobCount();
       archiveJobCount.setCheckJobCount(archiveCheckService.getArchiveCheckCount(cid));
       archiveJobCount.setGeneratorJobCount(archiveGeneratorService.getArchiveGeneratorCount(cid));
       return  archiveJobCount;
    }

    @Override
    public Map<String, Object> getDoc2Data(Long cid, String docParamValue) {
        // The map from occHealthArchiveService is changed in place and returned, and only the two
        // inspection lists in it are touched.
        Map<String,Object> dataMap = occHealthArchiveService.getDocData(cid, docParamValue);
        StringBuffer docPath = new StringBuffer();

        // Each inspection's inspectionNo is overwritten with a file name of the form
        // title（yyyyMMdd workName）.doc, where the date part is the eight-digit actual inspection
        // time.
        List<SceneInspection> sceneInspectionList = (List<SceneInspection>)dataMap.get("sceneInspectionList");
        if(sceneInspectionList!=null && sceneInspectionList.size()>0){
            for (SceneInspection sit:sceneInspectionList ) {
                Date checkTime = sit.getInspectionActualTime();
                String scheckTime = DateUtils.format(checkTime, "yyyyMMdd");
                String workName = sit.getWorkName();
                String sdPath = scheckTime+" "+workName;
                // Entries with a blank work name or a blank formatted time keep their original
                // inspectionNo.
                if(StringUtils.isNotBlank(workName) && StringUtils.isNotBlank(scheckTime)){
                    String fname = "职业卫生检查和处理记录表（"+sdPath+"）.doc";
                    sit.setInspectionNo(fname);
                }
            }
        }

        // This uses the same naming as above but a second record-table title, for the list under
        // sceneInspectionList2.
        List<SceneInspection> sceneInspectionList2 = (List<SceneInspection>)dataMap.get("sceneInspectionList2");
        if(sceneInspectionList2!=null && sceneInspectionList2.size()>0){
            for (SceneInspection sit:sceneInspectionList2 ) {
                Date checkTime = sit.getInspectionActualTime();
                String scheckTime = DateUtils.format(checkTime, "yyyyMMdd");
                String workName = sit.getWorkName();
                String sdPath = scheckTime+" "+workName;
                if(StringUtils.isNotBlank(workName) && StringUtils.isNotBlank(scheckTime)){
                    String fname = "职业卫生监管意见和落实情况记录表（"+sdPath+"）.doc";
                    sit.setInspectionNo(fname);
                }
            }
        }

        return dataMap;
    }

    @Override
    public Map<String, Object> getListCompanyInspection(Long cid,long inspectionId) {
        // Returns null when the inspection is missing or its time or work name is blank; unlike
        // getDoc2Data, the file name goes into otherFiles, not inspectionNo.
        SceneInspection sit = this.sceneInspectionService.getById(inspectionId);
        if(sit!=null){
            Date checkTime = sit.getInspectionActualTime();
            String scheckTime = DateUtils.format(checkTime, "yyyyMMdd");
            String workName = sit.getWorkName();
            String sdPath = scheckTime+" "+workName;
            if(StringUtils.isNotBlank(workName) && StringUtils.isNotBlank(scheckTime)){
                String fname = "职业卫生检查和处理记录表（"+sdPath+"）.doc";
                sit.setOtherFiles(fname);
            }else {
                return null;
            }
            sit.setReformList(reformService.getReformListBySourceId(sit.getId()));
            // With no reform items, a single placeholder item with id -1 and an empty finishInfo
            // is added, so the list handed on is never empty.
            if(sit.getReformList()==null || sit.getReformList().size()==0){
                List<ReformItemBasic>  reformList = new ArrayList<>();
                ReformItemBasic rb = new ReformItemBasic();
                rb.setId(-1L);
                rb.setFinishInfo("");
                reformList.add(rb);
                sit.setReformList(reformList);
            }
            Map<String, Object> sitMap = new HashMap<>();
            sitMap.put("sit",sit);
            // handleHtml replaces the sit entry with a re-parsed copy, so the returned object is
            // not the instance fetched above.
            handleHtml(sitMap);
            return sitMap;
        }
        return null;
    }
    /**
     * map中的HTML 转义问题处理
     * @param dataMap
     */
    public void handleHtml(Map<String, Object> dataMap) {
        if(dataMap==null){
            return;
        }
        // Each value is serialized to JSON, unescaped by
        // OccHealthArchiveService.unescapeHtmlInJson, and parsed back into the value's own class.
        // The result replaces the entry under the same key, which leaves the key set unchanged
        // while it is being iterated.
        Set<String> strs = dataMap.keySet();
        for (String key:strs) {
            Object entry = dataMap.get(key);
            if(entry==null){
                continue;
            }else if(entry instanceof List){
                List entry2;
                String entryJson;
                List list = (List) entry;
                entryJson = JSONArray.toJSONString(entry);
                entryJson = OccHealthArchiveService.unescapeHtmlInJson(entryJson);
                try{
                    Class c = getClassInList(list);
                    if(c!=null){
                        entry2 = JSONArray.parseArray(entryJson,c);
                        dataMap.put(key,entry2);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }else {
                // Non-list values have no try block, so a parse failure here propagates out of
                // handleHtml.
                String entryJson = JSON.toJSONString(entry);
                entryJson = OccHealthArchiveService.unescapeHtmlInJson(entryJson);
                Object entry2 = JSON.parseObject(entryJson,entry.getClass());
                dataMap.put(key,entry2);
            }

        }
    }

    /**
     * Returns the runtime class of the first element, or null for a null or empty list, so every
     * element of a mixed list is parsed as the first element's class.
     */
    public Class getClassInList(List list) {
       if(list!=null && list.size()>0){
           Object o = list.get(0);
           return o.getClass();
       }
       return null;
    }

    /**
     * 企业每年的第一次 培训安排 ，年度培训教育计划 均写在这方法
     * @param cid
     * @param docParamValue
     * @return
     */
    @Override
    public Map<String, Object> getDoc3Data(Long cid, String docParamValue) {
        // Both arguments are required, and either being null raises HealthException before any
        // query runs.
        if(cid==null || docParamValue ==null ){
            throw new HealthException("传入参数错误,找不到对应数据");
        }
        Map<String, Object> dataMap = new HashMap<String, Object>();

        // docParamValue is parsed as a decimal year for each query. A non-numeric value
        // throws NumberFormatException.
        List<TrainPlan> planList = trainArchiveService.getOccHealthTrainPlanByYear(cid,Integer.valueOf(docParamValue));
        List<TrainPlan> trainPlanList =trainArchiveService.getOccHealthTrainByYearPre(cid,Integer.valueOf(docParamValue));
        List<CertificateStaffDetail> certificateStaffDetailList = trainArchiveService.getManagerCertByYear(cid,Integer.valueOf(docParamValue));
        List<TrainSummarize> trainSummarizeList = trainArchiveService.getTrainSummarizeByYear(cid,Integer.valueOf(docParamValue));

        // The year is stored as the original string, and the four lists are stored exactly as
        // trainArchiveService returns them.
        dataMap.put("year",docParamValue);
        dataMap.put("planList",planList);
        dataMap.put("trainPlanList",trainPlanList);
        dataMap.put("certificateStaffDetailList",certificateStaffDetailList);
        dataMap.put("trainSummarizeList",trainSummarizeList);
        return dataMap;
    }

    @Override
    public Map<String, Object> getDoc6Data(Long cid, String docParamValue) {

        // This is a plain pass-through to the personal archive data service; getDoc4Data does the
        // same with the harm-factor test service.
        return personalPHCArhiveService.getDocData(cid,docParamValue);
    }

    @Override
    public Map<String, Object> getDoc4Data(Long cid, String docParamValue) {

        return harmFactorTestArchiveService.getDocData(cid,docParamValue);
    }
}
