/*
 * Builds the occupational-health "三同时" archive for one construction project. generatorArchive
 * drives the flow: getDocData loads the company and project into a data map, downLoadFile copies
 * each attachment list under that map's keys into a numbered subfolder, handleHtml unescapes HTML
 * in every map value, and Java2WordGeneratorTemp renders the template doc1sts/sts.ftl into the
 * folder. getCheckData returns a fixed map that marks each archive item code as filed ("1") or not
 * ("0"). The remaining helpers filter TsProjectOtherfile or EvaluateOtherfile lists by category to
 * collect paper locations or attachment ids, and they resolve ids to file models through the
 * remote file service.
 */
package cn.belrilia.modules.health.service.archive.impl;

import cn.belrilia.common.framework.beans.OssClientBean;
import cn.belrilia.common.framework.enums.FilesTypeEnum;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.Java2WordGeneratorTemp;
import cn.belrilia.common.util.number.NumberUtil;
import cn.belrilia.modules.common.IDocDataService;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.datacentre.provider.system.ISysFileProvideService;
import cn.belrilia.modules.health.dao.work.thirdtime.TsProjectMapper;
import cn.belrilia.modules.health.entity.work.evaluate.EvaluateOtherfile;
import cn.belrilia.modules.health.entity.work.thirdtime.TsProject;
import cn.belrilia.modules.health.entity.work.thirdtime.TsProjectOtherfile;
import cn.belrilia.modules.health.enums.thirdtime.TsProjectTypeEnum;
import cn.belrilia.modules.health.service.base.ICompanyService;
import cn.belrilia.modules.health.vo.base.company.CompanyArchiveVo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.cn.belrilia.modules.health.exception.HealthException;

import org.apache.commons.lang3.StringUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Read-only transactional service by default; getById, used for project lookups, comes from
 * BaseServiceImpl over TsProjectMapper.
 */
@Service
@Transactional(readOnly = true)
public class TsProjectArchiveService extends BaseServiceImpl<TsProjectMapper, TsProject> implements IDocDataService {

    @Autowired
    TsProjectMapper tsProjectMapper;

    @Autowired
    private ICompanyService companyService;

    /**
     * Used by downLoadFile to copy each attachment from its OSS URL into a local directory.
     */
    @Autowired
    OssClientBean ossClienBean;

    /**
     * Remote Dubbo service that getFiles calls to turn a comma-joined id string into file models.
     */
    @DubboReference
    private ISysFileProvideService fileService;

    /**
     * 获取文档所需要的数据
     *
     * @param cid
     * @param docParamValue
     * @return
     */
    @Override
    public Map<String, Object> getDocData(Long cid, String docParamValue) {

        Long tsid = NumberUtil.toLong(docParamValue);

        Map<String, Object> dataMap = new HashMap<>();

        CompanyArchiveVo company = companyService.getCompanyArchiveInfo(cid);

        dataMap.put("company", company);

        // A missing project aborts with HealthException, so a returned map always holds "project"
        // and "projectNo"; the company lookup above has already run by then.
        TsProject project = this.getById(tsid);

        if (project == null) {
            throw new HealthException("传入参数错误,找不到对应数据");
        }

        dataMap.put("project", project);

        // 项目编号
        dataMap.put("projectNo", project.getProjectNo());

        // 项目类型

        String projectType = TsProjectTypeEnum.getNameByCode(project.getProjectType());

        dataMap.put("projectType", projectType);

        return dataMap;
    }

    /**
     * 获取指定类别的全部纸质件存档位置，以逗号分隔
     *
     * @param tsOfList
     * @return
     */
    public String getAllPaperLocation(List<TsProjectOtherfile> tsOfList, Byte cate) {

        // Joins, with commas, the paper locations of every entry whose category equals cate;
        // returns "" for a null or empty list or when nothing matches.
        StringBuffer paperLocationSB = new StringBuffer();
        if (tsOfList != null && tsOfList.size() > 0) {

            for (TsProjectOtherfile of : tsOfList) {

                // Byte.equals compares by value; an entry with a null category throws
                // NullPointerException here.
                if (of.getCategory().equals(cate)) {

                    // A comma goes in only once the buffer already has text, so leading null
                    // locations add nothing: null then "A" gives "A", while "A" then null gives
                    // "A,".
                    if (StringUtils.isNotBlank(paperLocationSB.toString())) {
                        paperLocationSB.append(",");
                    }

                    if (of.getPaperLocation() != null) {
                        paperLocationSB.append(of.getPaperLocation());
                    }
                }

            }

        }
        // The buffer is created above, so this returns its text.
        return paperLocationSB == null ? "" : paperLocationSB.toString();
    }

    /**
     * Same category filter and comma joining as getAllPaperLocation, applied to EvaluateOtherfile
     * entries; each matching location is appended as returned.
     */
    public String getEAllPaperLocation(List<EvaluateOtherfile> tsOfList, Byte cate) {

        StringBuffer paperLocationSB = new StringBuffer();
        if (tsOfList != null && tsOfList.size() > 0) {

            for (EvaluateOtherfile of : tsOfList) {

                if (of.getCategory().equals(cate)) {

                    if (StringUtils.isNotBlank(paperLocationSB.toString())) {
                        paperLocationSB.append(",");
                    }

                    paperLocationSB.append(of.getPaperLocation());
                }

            }

        }
        return paperLocationSB.toString();
    }

    /**
     * 取得所有文件
     *
     * @param tsOfList
     * @return
     */
    public List<SysFileModel> getAllFiles(List<TsProjectOtherfile> tsOfList, Byte cate) {

        // Collects the attachment ids of matching entries into a comma list and resolves them
        // through getFiles. For example, categories [1,2,1] with ids 10,11,12 and cate 1 give
        // "10,12". Returns null when nothing matched.
        StringBuffer paperLocationSB = new StringBuffer();
        if (tsOfList != null && tsOfList.size() > 0) {

            for (TsProjectOtherfile of : tsOfList) {

                if (of.getCategory().equals(cate)) {

                    if (StringUtils.isNotBlank(paperLocationSB.toString())) {
                        paperLocationSB.append(",");
                    }

                    paperLocationSB.append(of.getAttachmentFid());
                }

            }

        }

        if (StringUtils.isNotBlank(paperLocationSB.toString())) {
            return getFiles(paperLocationSB.toString());
        }

        return null;
    }

    /**
     * EvaluateOtherfile counterpart of getAllFiles, with the same null result when no category
     * matches.
     */
    public List<SysFileModel> getEAllFiles(List<EvaluateOtherfile> tsOfList, Byte cate) {

        StringBuffer paperLocationSB = new StringBuffer();
        if (tsOfList != null && tsOfList.size() > 0) {

            for (EvaluateOtherfile of : tsOfList) {

                if (of.getCategory().equals(cate)) {

                    if (StringUtils.isNotBlank(paperLocationSB.toString())) {
                        paperLocationSB.append(",");
                    }

                    paperLocationSB.append(of.getAttachmentFid());
                }

            }

        }

        if (StringUtils.isNotBlank(paperLocationSB.toString())) {
            return getFiles(paperLocationSB.toString());
        }

        return null;
    }

    public List<SysFileModel> getFiles(String files) {
        // Only a non-empty string reaches the remote call; otherwise the result is null.
        if (org.apache.commons.lang3.StringUtils.isNoneEmpty(files)) {
            // StringUtils.split treats adjacent commas as one and drops empty tokens, so "10,,12"
            // becomes ["10","12"] and is rejoined as "10,12" before the remote lookup.
            String[] filess = org.apache.commons.lang3.StringUtils.split(files, ",");
            if (filess != null && filess.length > 0) {
                return fileService.getListByIds(org.apache.commons.lang3.StringUtils.join(filess,","));
            }
        }
        return null;
    }

    /**
     * Returns the first entry of the given category, or a new empty TsProjectOtherfile, so callers
     * never get null back.
     */
    public TsProjectOtherfile getTsProjectOtherfile(List<TsProjectOtherfile> tsOfList, Byte cate) {

        if (tsOfList != null && tsOfList.size() > 0) {
            for (TsProjectOtherfile of : tsOfList) {

                if (of.getCategory().equals(cate)) {
                    return of;
                }

            }
        }
        return new TsProjectOtherfile();
    }

    /**
     * 获取复选框的数据
     *
     * @param dataMap
     * @param key
     */
    public void addBlankValue(Map<String, Object> dataMap, String key) {

        // 空值处理

        // 复选框 审批资料
        boolean hasAdd = false;

        if (!dataMap.containsKey(key)) {

            hasAdd = true;

        } else {

            List list = (List) dataMap.get(key);

            if (list == null || list.size() == 0) {
                hasAdd = true;
            }

        }
        if (hasAdd) {
            List<SysFileModel> approvalDocumentsFileList = new ArrayList<>();
            SysFileModel sf = new SysFileModel();
            sf.setId(-1L);
            approvalDocumentsFileList.add(sf);
            dataMap.put(key,approvalDocumentsFileList);
        }

    }


    /**
     * 取得纸质件的存档位置
     */
    public String getPaperLocation(List<TsProjectOtherfile> tsOfList, Byte cate) {

        if (tsOfList != null && tsOfList.size() > 0) {
            for (TsProjectOtherfile of : tsOfList) {

                if (of.getCategory().equals(cate)) {
                    return of.getPaperLocation();
                }

            }
        }
        return "";
    }

    /**
     * 取得纸质件的存档位置
     */
    public String getEPaperLocation(List<EvaluateOtherfile> tsOfList, Byte cate) {
        EvaluateOtherfile eof = getEvaluateOtherFile(tsOfList, cate);
        if (eof !=  null) {
            return eof.getPaperLocation();
        }
        return "";
    }

    /**
     * 获得对象
     */
    public EvaluateOtherfile getEvaluateOtherFile(List<EvaluateOtherfile> tsOfList, Byte cate) {

        if (tsOfList != null && tsOfList.size() > 0) {
            for (EvaluateOtherfile of : tsOfList) {

                if (of.getCategory().equals(cate)) {
                    return of;
                }

            }
        }
        return new EvaluateOtherfile();
    }


    /**
     * 检查的是哪个需要归档文件
     *
     * @param cid
     * @param docParamValue
     * @return 根据返回的map，去生成对应什么样得docx文件
     */
    @Override
    public Map<String, Object> getCheckData(Long cid, String docParamValue) {

        Long tsid = NumberUtil.toLong(docParamValue);

        if (tsid == null) {
            throw new HealthException("传入参数为空,无法进行后面操作");
        }

        // 是否已归档， 如果已归档，值为1，未归档值为0
        Map<String, Object> resultData = new HashMap<>();

        // 项目审批备案资料
        resultData.put("34-099", "1");

        // 环境影响评价报告书（登记表）（含评审意见）
        resultData.put("34-099.1", "1");

        // 建设单位总平面图及平面布置图
        resultData.put("34-099.2", "1");

        // 所有备案资料
        resultData.put("34-099.3", "1");

        // 职业病危害预评价委托书/报告（含评审意见）
        resultData.put("34-100", "1");

        // 职业病防护设施设计专篇（含评审意见）
        resultData.put("34-101.1", "1");

        // 防护设施设计及变更设计、变更安全设施设计审查意见
        resultData.put("34-101.2", "1");

        // 职业病危害防护设施验收一览表
        resultData.put("34-102", "1");

        // 控制效果评价委托书及报告（含评审意见）
        resultData.put("34-103.1", "1");

        // 重大变动重新进行控制效果评价
        resultData.put("34-103.2", "1");

        // 防护设施施工设计变更、安全设施变更及重大变动文件
        resultData.put("34-104.1", "1");

        // 施工设计或者工程原则变更和调整等文件
        resultData.put("34-104.2", "1");

        // 防护设施设计变更、安全设施变更报告, 安全设施重大变动报告
        resultData.put("34-104.3", "1");

        // 施工竣工图纸，工程竣工验收报告，项目竣工总结
        resultData.put("34-105.1", "1");

        // 职业病危害防护设施验收一览表
        resultData.put("34-105.2", "1");

        // 职业病防护设施竣工验收材料（含评审意见）
        resultData.put("34-105.3", "1");

        // 备查资料
        resultData.put("34-106", "0");

        // 建设项目按进度预算资金投入，符合相关规定
        resultData.put("34-146.1", "1");

        // 存在疑似职业病案例要按照疑似职业病病人处理
        resultData.put("34-146.2", "1");

        // 委托有资质单位编制预评价报告，并在通过评审后再开展后续工作
        resultData.put("34-146.3", "1");

        // 总包、分包共同履行项目阶段性控制效果评价或竣工验收职责，提请项目总包进行项目的阶段性控制效果评价
        resultData.put("34-146.4", "1");

        // 竣工验收时，在过程中关闭或隐蔽的设施要提交隐蔽图纸和影像资料，并备案
        resultData.put("34-146.5", "1");

        // 设计、监理单位在竣工验收时要出具项目的专项评估报告
        resultData.put("34-146.6", "1");

        // 竣工验收完毕后决定是否进行职业病防护设施竣工验收公示
        resultData.put("34-146.7", "1");

        // The lookup runs after the map is filled, so an unknown id still throws before any result
        // is returned.
        TsProject tsProject = getById(tsid);

        if (tsProject == null) {
            throw new HealthException("传入参数错误,找不到对应数据");
        }

        if (tsProject.getIsFinish() != null && tsProject.getIsFinish()) {
            // 已经建档完成
            return resultData;
        }

        return resultData;
    }

    @Override
    public Map<String, Object> generatorArchive(String archiveTargetDir, String docNo, Long cid, String docParamValue) {

        // getDocData throws for an unknown project, so nothing is downloaded or written in that
        // case.
        Map<String, Object> dataMap = getDocData(cid, docParamValue);

        // 建设项目三同时模板
        String targetFileNameFormat = FilesTypeEnum.sts.getTargetFilenameFormat();

        String[] targetDirs = FilesTypeEnum.sts.getDirs();

        // The project number names both the archive folder and the Word file. For example, "P01"
        // gives archiveTargetDir + "/建设项目职业卫生“三同时”档案（P01）/" and a file name built from the enum's
        // format with "P01".
        String projectNo = (String) dataMap.get("projectNo");

        // 生成目标地址
        // 档案生成的目标目录
        String destFileDir = String.format("建设项目职业卫生“三同时”档案（%s）", projectNo);

        String destFileName = String.format(targetFileNameFormat, projectNo);

        String destFilePath = archiveTargetDir + "/" + destFileDir + "/";

        // The folder name goes back to the caller through the returned map.
        dataMap.put("archive_doc__filename", destFileDir);


        // Indexes 0 to 6 of targetDirs are used below, so FilesTypeEnum.sts must supply at least
        // seven directory names. A key absent from the map reads as null, and downLoadFile then
        // returns without creating a folder.
        downLoadFile(dataMap.get("approvalDocumentsFileList"), destFilePath + targetDirs[0]);

        // 预评价附件保存

        downLoadFile(dataMap.get("occPreReportFileList"), destFilePath + targetDirs[1] + "/职业病危害预评价报告");

        downLoadFile(dataMap.get("occPreProxyFileList"), destFilePath + targetDirs[1] + "/职业病危害预评价委托书");

        // 防护设施设计专篇
        downLoadFile(dataMap.get("occShieldFileList"), destFilePath + targetDirs[2]);

        // 控制效果评价报告
        downLoadFile(dataMap.get("occControllEffectFileList"), destFilePath + targetDirs[3] + "/职业病危害控制效果评价报告");

        // 控制效果评价委托书
        downLoadFile(dataMap.get("occControlProxyFileList"), destFilePath + targetDirs[3] + "/职业病危害控制效果评价委托书");

        // 预评价报告评审意见
        downLoadFile(dataMap.get("occPreEffectReportFileList"), destFilePath + targetDirs[4] + "/职业病危害预评价报告评审意见");

        // 防护设施设计专篇评审意见
        downLoadFile(dataMap.get("occShieldOfDesignFileList"), destFilePath + targetDirs[4] + "/职业病防护设施设计专篇评审意见");

        // 职业病危害控制效果评价报告评审意见
        downLoadFile(dataMap.get("occPreControllEffectFileList"), destFilePath + targetDirs[4] + "/职业病危害控制效果评价报告评审意见");

        // 竣工验收 项目竣工图纸
        downLoadFile(dataMap.get("completeDrawFileList"), destFilePath + targetDirs[5] + "/项目竣工图纸");

        // 竣工验收 项目验收报告
        downLoadFile(dataMap.get("completeCheckReportFileList"), destFilePath + targetDirs[5] + "/项目竣工验收报告");

        // 竣工验收 项目总结
        downLoadFile(dataMap.get("completeSummaryFileList"), destFilePath + targetDirs[5] + "/项目竣工总结");

        // 隐蔽和工程变更文件
        downLoadFile(dataMap.get("allBuildModifyFileList"), destFilePath + targetDirs[6]);

        // 其他附件保存
        List<TsProjectOtherfile> otFileList = (List<TsProjectOtherfile>) dataMap.get("otFileList");

        // Every TsProjectOtherfile's attachment list is copied into the same "11 其他附件" folder.
        if (otFileList != null) {
            for (TsProjectOtherfile otf : otFileList) {
                downLoadFile(otf.getAttachmentSfList(), destFilePath + "11 其他附件");
            }
        }

        // Unescaping runs after all downloads and before rendering, so the template sees the
        // unescaped copies that replace the map values.
        handleHtml(dataMap);
        // 生成word文件

        Java2WordGeneratorTemp.createDoc(dataMap, "doc1sts/sts.ftl", destFilePath + destFileName);

        return dataMap;
    }

    /**
     * 说明：在指定的位置下载指定的附件
     *
     * @param fileObject
     * @param destFilePath
     */
    public void downLoadFile(Object fileObject, String destFilePath) {
        // Creates the target directory for any non-null object, even an empty list, then downloads
        // each file that has an OSS URL under its own file name. An IOException is logged and
        // swallowed: the rest of this list is skipped, but generatorArchive goes on with the next
        // list.
        try {
            if (fileObject == null) {
                return;
            }
            File fileParent = new File(destFilePath);
            if (!fileParent.exists()) {
                fileParent.mkdirs();
            }
            // The cast is unchecked because of erasure; elements of another type fail only when
            // the loop reads them.
            List<SysFileModel> sysFileList = (List<SysFileModel>) fileObject;
            if (sysFileList.size() > 0) {
                for (SysFileModel sf : sysFileList) {
                    if (org.apache.commons.lang3.StringUtils.isNotEmpty(sf.getOssUrl())) {
                        ossClienBean.downloadFile(sf.getOssUrl(), destFilePath, sf.getFileName());
                    }
                }
            }
        } catch (IOException e) {
            logger.error("执行网络拷贝动作发生错误:" + e.getMessage());
        }

    }


    /**
     * 对数据中的各项做HTML反转义
     *
     * @param dataMap
     */
    public void handleHtml(Map<String, Object> dataMap) {

        // Round-trips each value through fastjson: serialize, unescape HTML entities in the JSON
        // text, then parse it back into the value's own class and put it under the same key.
        if (dataMap != null) {
            Set<String> strs = dataMap.keySet();
            // put only replaces values of existing keys, which a HashMap does not count as a
            // structural change, so iterating the key set here does not throw
            // ConcurrentModificationException.
            for (String key : strs) {

                Object entry = dataMap.get(key);
                if (entry == null) {
                    continue;
                }
                if (entry instanceof List) {
                    List entryList = (List) entry;
                    String entryJson = JSONArray.toJSONString(entry);
                    // Unescaping runs over the whole JSON text, not per field. For example, a
                    // string field holding "&lt;b&gt;" parses back as "<b>".
                    entryJson = OccHealthArchiveService.unescapeHtmlInJson(entryJson);
                    try {

                        // The whole list is parsed as the first element's class; an empty list
                        // gives null and is left unchanged.
                        Class c = getClassInList(entryList);

                        if (c != null) {
                            List entry2 = JSONArray.parseArray(entryJson, c);
                            dataMap.put(key, entry2);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // This path has no try block, so a serialization or parse error here
                    // propagates to generatorArchive.
                    String entryJson = JSON.toJSONString(entry);
                    entryJson = OccHealthArchiveService.unescapeHtmlInJson(entryJson);

                    Object entry2 = JSON.parseObject(entryJson, entry.getClass());

                    dataMap.put(key, entry2);
                }

            }
        }
    }

    /**
     * Class of the first element, or null for a null or empty list; a null first element throws
     * NullPointerException.
     */
    public Class getClassInList(List list) {

        if (list != null && list.size() > 0) {
            Object o = list.get(0);
            return o.getClass();
        }
        return null;
    }

}
