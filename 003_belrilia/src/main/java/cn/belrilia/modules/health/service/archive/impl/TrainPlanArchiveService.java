/*
 * Builds the yearly occupational-health publicity and training archive for one company, where
 * docParamValue carries the year. getDocData loads four year-filtered lists from
 * trainArchiveService, and getCheckData reduces them to counts. generatorArchive loads the same
 * lists, creates a folder tree under the target directory and downloads each attachment from
 * object storage into it. It also renders a registration form per training, and finally renders
 * the summary Word document from a map that gathers everything built along the way. childOf keeps
 * every generated path inside its parent folder, and addString pads names with underscores for the
 * templates.
 */
package cn.belrilia.modules.health.service.archive.impl;

import cn.belrilia.common.framework.beans.OssClientBean;
import cn.belrilia.common.framework.enums.FilesTypeEnum;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.Java2WordGeneratorTemp;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.common.IDocDataService;
import cn.belrilia.modules.datacentre.provider.system.ISysFileProvideService;
import cn.belrilia.modules.health.dao.work.thirdtime.TsProjectMapper;
import cn.belrilia.modules.health.entity.work.certificate.CertificateFiles;
import cn.belrilia.modules.health.entity.work.certificate.CertificateStaffDetail;
import cn.belrilia.modules.health.entity.work.thirdtime.TsProject;
import cn.belrilia.modules.health.entity.work.train.TrainPaperFile;
import cn.belrilia.modules.health.entity.work.train.TrainPlan;
import cn.belrilia.modules.health.entity.work.train.TrainSummarize;
import cn.belrilia.modules.health.service.base.ICompanyService;
import cn.belrilia.modules.health.service.base.company.ICompanyFunctionalOrganizationService;
import cn.belrilia.modules.health.service.work.train.ITrainArchiveService;
import cn.belrilia.modules.health.vo.base.company.CompanyArchiveVo;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.cn.belrilia.modules.health.exception.HealthException;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 宣传培训
 */
@Service
@Transactional(readOnly = true)
public class TrainPlanArchiveService  extends BaseServiceImpl<TsProjectMapper, TsProject> implements IDocDataService{
    
    /**
     * Supplies the four lists for a company and year: training plans, trainings held, manager
     * certificates and yearly summaries.
     */
    @Autowired
    private ITrainArchiveService trainArchiveService;
    /**
     * Provides the company's archive details for a given year, used by generatorArchive.
     */
    @Autowired
    private ICompanyService companyService;
    @DubboReference
    private ISysFileProvideService fileService;
    /**
     * Downloads each attachment by its URL into a local directory under the given file name.
     */
    @Autowired
    private OssClientBean ossClientBean;
    @Autowired
    ICompanyFunctionalOrganizationService companyFunctionalOrganizationService;
    /**
     * Returns the four lists under the keys planList, trainPlanList, certificateStaffDetailList
     * and trainSummarizeList, so that getCheckData and the templates can read them by name.
     */
    @Override
    public Map<String, Object> getDocData(Long cid, String docParamValue) {
        // Rejects a null value for either argument. docParamValue must still parse as an integer year,
        // or Integer.valueOf throws NumberFormatException.
        if (cid == null || docParamValue==null) {
            throw new HealthException("传入参数错误,找不到对应数据");
        }
        Map<String, Object> dataMap = new HashMap<>();
        List<TrainPlan> planList = trainArchiveService.getOccHealthTrainPlanByYear(cid,Integer.valueOf(docParamValue));
        List<TrainPlan> trainPlanList = trainArchiveService.getOccHealthTrainByYear(cid, Integer.valueOf(docParamValue));
        List<CertificateStaffDetail> certificateStaffDetailList = trainArchiveService.getManagerCertByYear(cid, Integer.valueOf(docParamValue));
        List<TrainSummarize> trainSummarizeList = trainArchiveService.getTrainSummarizeByYear(cid, Integer.valueOf(docParamValue));
        dataMap.put("planList", planList);
        dataMap.put("trainPlanList", trainPlanList);
        dataMap.put("certificateStaffDetailList", certificateStaffDetailList);
        dataMap.put("trainSummarizeList", trainSummarizeList);
        return dataMap;
    }

    /**
     * Counts the entries of each list from getDocData under a fixed key, writing 0 when a list is
     * null. The keys are 34-122 for planList, 34-124 for trainPlanList, 34-123 for certificates
     * and 34-125 for summaries. A null argument throws through getDocData.
     */
    @Override
    public Map<String, Object> getCheckData(Long cid, String docParamValue) {
        Map<String, Object> dataMap = new HashMap<>();
        Map<String, Object> map = getDocData(cid, docParamValue);
        if(map.get("planList") != null ){
            List<TrainPlan> trainPlanList = (List<TrainPlan>)map.get("planList");
            dataMap.put("34-122", trainPlanList.size());
        }else{
            dataMap.put("34-122", 0);
        }
        if(map.get("trainPlanList") != null ){
            List<TrainPlan> trainPlanList = (List<TrainPlan>)map.get("trainPlanList");
            dataMap.put("34-124", trainPlanList.size());
        }else{
            dataMap.put("34-124", 0);
        }
        if(map.get("certificateStaffDetailList") != null ){
            List<CertificateStaffDetail> certificateStaffDetailList = (List<CertificateStaffDetail>)map.get("certificateStaffDetailList");
            dataMap.put("34-123", certificateStaffDetailList.size());
        }else{
            dataMap.put("34-123", 0);
        }
        if(map.get("trainSummarizeList") != null ){
            List<TrainSummarize> trainSummarizeList = (List<TrainSummarize>)map.get("trainSummarizeList");
            dataMap.put("34-125", trainSummarizeList.size());
        }else{
            dataMap.put("34-125", 0);
        }
        return dataMap;
    }

    @Override
    public Map<String, Object> generatorArchive(String archiveTargetDir, String docNo, Long cid, String docParamValue) {

        // Unlike getDocData, null arguments here return null instead of throwing; a non-numeric
        // docParamValue still throws NumberFormatException.
        if (archiveTargetDir == null || cid == null || docParamValue==null) {
            return null;
        }
        Map<String, Object> dataMap = new HashMap<>();
        Integer year = Integer.valueOf(docParamValue);
        String targetFileNameFormat = FilesTypeEnum.xcpx.getTargetFilenameFormat();
        String destFileDir = String.format("职业卫生宣传培训档案（%s）", docNo);
        String destFileName = String.format(targetFileNameFormat, docNo);
        // Root folder for this archive, archiveTargetDir/<destFileDir>/; every subfolder and both
        // document types are written beneath it.
        String destFilePath = archiveTargetDir + "/" + destFileDir+"/";
        dataMap.put("archive_doc__filename",destFileDir);
      //获取公司基本信息
        CompanyArchiveVo company = companyService.getCompanyArchiveInfo(cid, year);
        // The unpadded name is kept for the per-training forms before the company object is given
        // the underscore-padded name for the summary template.
        String companyName = company.getName();
        company.setName(addString(company.getName()));
        // The contact phone and email shown in the archive are replaced by those of the
        // occupational-health leader.
        company.setCompanyContactTel(company.getOccLeaderTel());
        company.setCompanyContactEmail(company.getOccLeaderEmail());
        //职业卫生负责人
        String staffName = "";
        if(company.getOccLeaderName() != null){
            staffName = addString(company.getOccLeaderName());
        }
        List<TrainPlan> planList = trainArchiveService.getOccHealthTrainPlanByYear(cid,year);
        List<TrainPlan> trainPlanList = trainArchiveService.getOccHealthTrainByYear(cid, year);
        List<CertificateStaffDetail> certificateStaffDetailList = trainArchiveService.getManagerCertByYear(cid, year);
        List<TrainSummarize> trainSummarizeList = trainArchiveService.getTrainSummarizeByYear(cid, year);
        // One File variable is reused for every folder in turn, so each branch reassigns it before
        // use.
        File fdir = null;
        for (String attrDir : FilesTypeEnum.xcpx.getDirs()) {
            // Only this directory name carries a year placeholder; for 2023 it becomes "4
            // 年度职业卫生培训工作总结(2023年度)", which the third branch below compares against.
            if(attrDir.equals("4 年度职业卫生培训工作总结(%s年度)")){
                attrDir= String.format(attrDir, year);
            }
             fdir = new File( destFilePath+File.separator+attrDir);
             String path = fdir.getPath();
            // Any exception, including an IOException from childOf or a failed download, is
            // printed and rethrown unchecked, which ends the whole archive run.
            try {
                fdir.mkdirs(); 
                // Each certified staff member gets a folder named after them, and their
                // certificate files are downloaded into it.
                if(attrDir.equals("2 用人单位负责人、职业卫生管理人员职业卫生培训证明") && certificateStaffDetailList != null){
                    for (CertificateStaffDetail certificateUser : certificateStaffDetailList) {
                        fdir = null; 
                        fdir = childOf(path, certificateUser.getStaffName());
                        fdir.mkdirs(); 
                        if(certificateUser.getFiles() != null){
                            List<CertificateFiles> files = certificateUser.getFiles();
                            for (CertificateFiles certificateFiles : files) {
                                // The returned File is not used; the call only checks that the
                                // file name stays inside the staff folder and throws if it does
                                // not.
                                childOf(fdir.getPath(), certificateFiles.getFileName());
                                ossClientBean.downloadFile(certificateFiles.getFileUrl(), fdir.getPath(), certificateFiles.getFileName());
                            }
                        }
                    }
                }else if(attrDir.equals("3 劳动者职业卫生宣传培训列表") && trainPlanList != null){
                    for (TrainPlan trainPlan : trainPlanList) {
                        // registerTime must be non-null, since formatting a null date throws and
                        // the catch below turns that into a RuntimeException.
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        String planTime = dateFormat.format(trainPlan.getRegisterTime());
                        fdir = null; 
                        // Each training gets a folder named by its yyyy-MM-dd register date, a
                        // space, and the training name.
                        fdir = childOf(path, planTime+" "+trainPlan.getName());
                        String paths = fdir.getPath();
                        fdir.mkdirs(); 
                        String fileName = "";
                        String booksName="";
                        String examsName="";
                        String signName = "";
                        String scoreName = "";
                        String medioName = "";
                        // The sign-in, score and media subfolders are created only when their list
                        // is non-empty; each file name is appended with a trailing comma.
                        if(trainPlan.getSignFiles() != null && trainPlan.getSignFiles().size() > 0){
                            fdir = null; 
                            fdir = new File(paths +File.separator+ "培训签到单");
                            fdir.mkdirs(); 
                            List<TrainPaperFile> signFiles = trainPlan.getSignFiles();
                            for (TrainPaperFile trainPaperFile : signFiles) {
                                signName = signName+trainPaperFile.getFileName()+",";
                                childOf(fdir.getPath(), trainPaperFile.getFileName());
                                ossClientBean.downloadFile(trainPaperFile.getFileUrl(), fdir.getPath(), trainPaperFile.getFileName());
                            }
                        }
                        if(trainPlan.getScoreFiles() != null && trainPlan.getScoreFiles().size() > 0){
                            fdir = null; 
                            fdir = new File(paths +File.separator+ "培训成绩单");
                            fdir.mkdirs(); 
                            List<TrainPaperFile> scoreFiles = trainPlan.getScoreFiles();
                            for (TrainPaperFile trainPaperFile : scoreFiles) {
                                scoreName = scoreName+trainPaperFile.getFileName()+",";
                                childOf(fdir.getPath(), trainPaperFile.getFileName());
                                ossClientBean.downloadFile(trainPaperFile.getFileUrl(), fdir.getPath(), trainPaperFile.getFileName());
                            }
                        }
                        if(trainPlan.getMedioFiles() != null && trainPlan.getMedioFiles().size() > 0){
                            fdir = null; 
                            fdir = new File(paths +File.separator+ "培训影像资料");
                            fdir.mkdirs(); 
                            List<TrainPaperFile> medioFiles = trainPlan.getMedioFiles();
                            for (TrainPaperFile trainPaperFile : medioFiles) {
                                medioName = medioName+trainPaperFile.getFileName()+",";
                                childOf(fdir.getPath(), trainPaperFile.getFileName());
                                ossClientBean.downloadFile(trainPaperFile.getFileUrl(), fdir.getPath(), trainPaperFile.getFileName());
                            }
                        }
                        String pxdjName = "培训登记表("+planTime+" "+trainPlan.getName()+").doc";
                        // Joins the registration form name with all attachment names; booksName
                        // and examsName are never filled here and stay empty. For form "A.doc" and
                        // one sign file "s.jpg", this gives "A.doc,s.jpg," and the trim below
                        // leaves "A.doc,s.jpg".
                        fileName = pxdjName+","+booksName+examsName+signName+scoreName+medioName;
                        if(fileName != "" && fileName.length()>0){
                            fileName = fileName.substring(0, fileName.length()-1);
                        }
                        // Stored on the plan object itself, which is also an element of
                        // trainPlanList, so the summary template rendered at the end sees it.
                        trainPlan.setFileName(fileName);
                        
                        // Strips the trailing comma from each non-empty name list, giving the
                        // comma-separated values the registration template shows.
                        if(booksName !=""){
                            booksName = booksName.substring(0, booksName.length()-1);
                        }
                        if(examsName !=""){
                            examsName = examsName.substring(0, examsName.length()-1);
                        }
                        if(signName !=""){
                            signName = signName.substring(0, signName.length()-1);
                        }
                        if(scoreName !=""){
                            scoreName = scoreName.substring(0, scoreName.length()-1);
                        }
                        if(medioName !=""){
                            medioName = medioName.substring(0, medioName.length()-1);
                        }
                        //3.1培训登记表
                        dataMap.put("companyName", companyName);
                        dataMap.put("trainPlan", trainPlan);
                        dataMap.put("booksName", booksName);
                        dataMap.put("examsName", examsName);
                        dataMap.put("signName", signName);
                        dataMap.put("scoreName", scoreName);
                        dataMap.put("medioName", medioName);
                        // Renders pxdj.ftl into the training's folder under the same name as
                        // pxdjName, so the listed file name matches the file on disk.
                        Java2WordGeneratorTemp.createDoc(dataMap, "doc3xcpx/pxdj.ftl", childOf(paths, "培训登记表(" +planTime+" "+trainPlan.getName()+ ").doc").getPath());
                    }
                }else if(attrDir.equals("4 年度职业卫生培训工作总结("+year+"年度)") && trainSummarizeList != null){
                    for (TrainSummarize trainSummarize : trainSummarizeList) {
                        String fileName = "";
                        fdir = null; 
                        // Each yearly summary gets a folder named after it, with its files
                        // downloaded inside and their comma-joined names stored back on the
                        // summary.
                        fdir = childOf(path, trainSummarize.getName());
                        fdir.mkdirs(); 
                        if(trainSummarize.getFileList() != null){
                            List<TrainPaperFile> fileList = trainSummarize.getFileList();
                            for (TrainPaperFile trainPaperFile : fileList) {
                                fileName = fileName+trainPaperFile.getFileName()+",";
                                childOf(fdir.getPath(), trainPaperFile.getFileName());
                                ossClientBean.downloadFile(trainPaperFile.getFileUrl(), fdir.getPath(), trainPaperFile.getFileName());
                            } 
                        }
                        if(fileName !=""){
                            fileName = fileName.substring(0, fileName.length()-1);
                        }
                        trainSummarize.setFileName(fileName);
                    }
                }
                
            }catch (Exception ex){
                ex.printStackTrace();
                throw new RuntimeException(ex);
            }
            fdir = null;

        }
        // Runs after the folder loop so that the file names set on the trainings and summaries are
        // already in the lists handed to the template.
        dataMap.put("year", year);
        dataMap.put("number", docNo);
        dataMap.put("company", company);
        dataMap.put("staffName", staffName);
        dataMap.put("planList", planList);
        dataMap.put("trainPlanList", trainPlanList);
        dataMap.put("certificateStaffDetailList", certificateStaffDetailList);
        dataMap.put("trainSummarizeList", trainSummarizeList);
        
        // The summary document goes directly into the archive root; its name comes from the xcpx
        // file-name format filled with docNo.
        Java2WordGeneratorTemp.createDoc(dataMap, "doc3xcpx/xcpx.ftl", destFilePath+destFileName);
        return dataMap;
    }
    
    /**
     * Resolves parent/child and rejects it unless its canonical path lies under the canonical
     * parent. For example, a child of "../x" resolves outside the parent and throws IOException.
     * Path.startsWith compares whole name elements, so "/a/bc" does not count as lying under
     * "/a/b".
     */
    private static File childOf(String parent, String child) throws IOException {
        File target = new File(parent + File.separator + child);
        Path base = new File(parent).getCanonicalFile().toPath();
        if (!target.getCanonicalFile().toPath().startsWith(base)) {
            throw new IOException("非法路径: " + child);
        }
        return target;
    }

    /**
     * A null value is treated as an empty string; the string is then padded with underscores up to
     * the length StringUtils.getStringLength reports.
     */
    public String addString(String str){
        if(str == null){
           str = "";
        }
        int len = StringUtils.getStringLength(str);
        StringBuffer sb = new StringBuffer();
        sb.append(str);
        // Appends one underscore for each i from len to 20 inclusive: a length of 5 gets 16
        // underscores, 20 gets 1, and anything over 20 is left unchanged.
        if(len <= 20 ){
            for (int i = len ; i <= 20;i++) {
                   sb.append("_");
                 }
        }
        return sb.toString();
    }
    
}
