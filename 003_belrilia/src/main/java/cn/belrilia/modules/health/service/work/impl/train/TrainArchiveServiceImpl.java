/*
 * Gathers yearly training data for one company id. This covers plans with readable type names,
 * attached paper files and attending departments, certificate holders with their files, and
 * training summaries with a budget text. Each public method queries by cid and year through a
 * mapper, then enriches every row with further per-row service or mapper calls, so the number of
 * queries grows with the row count. getTypeName turns code strings into names, and
 * getAttendTrainDept supplies the department rows that are joined into attendDepts. No state is
 * kept between calls.
 */
package cn.belrilia.modules.health.service.work.impl.train;

import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.datacentre.provider.system.ISysFileProvideService;
import cn.belrilia.modules.health.dao.work.certificate.CertificateStaffDetailMapper;
import cn.belrilia.modules.health.dao.work.train.TrainAttendMapper;
import cn.belrilia.modules.health.dao.work.train.TrainPlanMapper;
import cn.belrilia.modules.health.dao.work.train.TrainSummarizeMapper;
import cn.belrilia.modules.health.entity.work.certificate.CertificateFiles;
import cn.belrilia.modules.health.entity.work.certificate.CertificateStaffDetail;
import cn.belrilia.modules.health.entity.work.planyear.PlanYearDetail;
import cn.belrilia.modules.health.entity.work.train.TrainAttend;
import cn.belrilia.modules.health.entity.work.train.TrainPaperFile;
import cn.belrilia.modules.health.entity.work.train.TrainPlan;
import cn.belrilia.modules.health.entity.work.train.TrainSummarize;
import cn.belrilia.modules.health.enums.sys.coreWork.CoreWorkEnum;
import cn.belrilia.modules.health.enums.train.TrainPlanTypeEnum;
import cn.belrilia.modules.health.service.base.staff.IStaffBasicWorkService;
import cn.belrilia.modules.health.service.work.certificate.ICertificateFilesService;
import cn.belrilia.modules.health.service.work.planyear.IPlanYearDetailService;
import cn.belrilia.modules.health.service.work.train.ITrainArchiveService;
import cn.belrilia.modules.health.service.work.train.ITrainBookService;
import cn.belrilia.modules.health.service.work.train.ITrainExamService;
import cn.belrilia.modules.health.service.work.train.ITrainFileService;
import cn.belrilia.modules.health.service.work.train.ITrainPaperFileService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

@DubboService
@Transactional(readOnly = true)
public class TrainArchiveServiceImpl implements ITrainArchiveService {

    @Autowired
    TrainPlanMapper trainPlanMapper;
    @Autowired
    CertificateStaffDetailMapper certificateStaffDetailMapper;
    @Autowired
    ICertificateFilesService certificateFilesService;
    @Autowired
    TrainSummarizeMapper trainSummarizeMapper;
    @Autowired
    ITrainPaperFileService trainPaperFileService;
    @Autowired
    ITrainBookService trainBookService;
    @Autowired
    ITrainExamService trainExamService;
    @Autowired
    TrainAttendMapper trainAttendMapper;
    @Autowired
    IStaffBasicWorkService staffBasicWorkService;
    @Autowired
    IPlanYearDetailService iPlanYearDetailService;

    @Autowired
    ITrainFileService trainFileService;

    @DubboReference
    ISysFileProvideService fileService;


    /**
     * Merges plans of type "1" for the year with plans referenced from the yearly plan details of
     * the training-plan module. Each mapped plan removes the first detail that points at its id,
     * and the break right after remove keeps the loop from iterating the modified list. The
     * remaining details are loaded by id and appended only if the plan is valid and its type
     * string contains "7" as a substring. Mapped plans get a type name whenever their type is set.
     */
    @Override
    public List<TrainPlan> getOccHealthTrainPlanByYear(Long cid, Integer year) {
        Map<String, Object> params = new HashMap<>();
        params.put("year", year);
        params.put("cid", cid);
        params.put("type", "1");
        List<TrainPlan> list1 = trainPlanMapper.listOfOccTrainPlanByYear(params);
        List<PlanYearDetail> list2 = iPlanYearDetailService.getPlanYearDetailListByCidAndYearAndBussnissModularId(cid, year, CoreWorkEnum.trainPlan.getValue().longValue());
        for (TrainPlan train : list1) {
            for (PlanYearDetail plan : list2) {
                if (train.getId().equals(plan.getBussnissId())) {
                    list2.remove(plan);
                    break;
                }
            }
            if (train.getType() != null) {
                train.setTypeName(this.getTypeName(train.getType()));
            }
        }
        for (PlanYearDetail plan : list2) {
            // Runs one primary-key query per leftover detail; a detail whose plan cannot be found
            // is skipped.
            TrainPlan p = trainPlanMapper.selectByPrimaryKey(plan.getBussnissId());
            if (p != null && p.getIsValid() != null && p.getIsValid())
                if (p != null && p.getType() != null && p.getType().contains("7")) {
                    p.setTypeName(this.getTypeName(p.getType()));
                    list1.add(p);
                }
        }
        if (list1 == null) {
            return new ArrayList<TrainPlan>();
        } else {
            return list1;
        }


    }

    /**
     * For each plan of type "1", attaches five paper-file lists and a comma-joined list of
     * attending department names. The file lists are queried by plan id and file type, and are
     * stored as books, exams, sign, score and media files.
     */
    @Override
    public List<TrainPlan> getOccHealthTrainByYear(Long cid, Integer year) {
        Map<String, Object> params = new HashMap<>();
        params.put("year", year);
        params.put("cid", cid);
        params.put("type", "1");
        List<TrainPlan> list = trainPlanMapper.listOfOccTrainPlan(params);
        if (list == null) {
            return new ArrayList<TrainPlan>();
        } else {
            for (TrainPlan info : list) {
                if (info.getType() != null) {
                    info.setTypeName(this.getTypeName(info.getType()));
                }

                // Each file type is a separate lookup against the paper-file service for this
                // plan.
                List<TrainPaperFile> books = trainPaperFileService.getByTidAndType(info.getId(), (byte) 6);
                List<TrainPaperFile> exams = trainPaperFileService.getByTidAndType(info.getId(), (byte) 7);
                List<TrainPaperFile> signFiles = trainPaperFileService.getByTidAndType(info.getId(), (byte) 1);
                List<TrainPaperFile> scoreFiles = trainPaperFileService.getByTidAndType(info.getId(), (byte) 2);
                List<TrainPaperFile> medioFiles = trainPaperFileService.getByTidAndType(info.getId(), (byte) 3);

                info.setSignFiles(signFiles);
                info.setScoreFiles(scoreFiles);
                info.setMedioFiles(medioFiles);
                info.setExams(exams);
                info.setBooks(books);
                // Department names are joined in mapper order. Null entries and null names are
                // skipped, so names A, null, B give "A,B", and attendDepts stays null when no name
                // remains.
                List<TrainAttend> attlist = this.getAttendTrainDept(cid, info.getId());
                String deptName = null;
                if (attlist != null && attlist.size() > 0) {
                    for (TrainAttend att : attlist) {
                        if (att != null && att.getDeptName() != null) {
                            if (deptName == null) {
                                deptName = att.getDeptName();
                            } else {
                                deptName = deptName + "," + att.getDeptName();
                            }

                        }
                    }
                }
                info.setAttendDepts(deptName);
            }
            return list;
        }

    }

    /**
     * Works like getOccHealthTrainByYear with three differences. Sign, score and media files are
     * merged, in that order, into the signFiles list. btFiles is set to a new empty list.
     * scoreFiles and medioFiles are not set.
     */
    @Override
    public List<TrainPlan> getOccHealthTrainByYearPre(Long cid, Integer year) {
        Map<String, Object> params = new HashMap<>();
        params.put("year", year);
        params.put("cid", cid);
        params.put("type", "1");
        List<TrainPlan> list = trainPlanMapper.listOfOccTrainPlan(params);
        if (list == null) {
            return new ArrayList<TrainPlan>();
        } else {
            for (TrainPlan info : list) {
                if (info.getType() != null) {
                    info.setTypeName(this.getTypeName(info.getType()));
                }
                List<TrainPaperFile> books = trainPaperFileService.getByTidAndType(info.getId(), (byte) 6);
                List<TrainPaperFile> exams = trainPaperFileService.getByTidAndType(info.getId(), (byte) 7);
                List<TrainPaperFile> signFiles = trainPaperFileService.getByTidAndType(info.getId(), (byte) 1);
                List<TrainPaperFile> scoreFiles = trainPaperFileService.getByTidAndType(info.getId(), (byte) 2);
                List<TrainPaperFile> medioFiles = trainPaperFileService.getByTidAndType(info.getId(), (byte) 3);
                List<SysFileModel> btFiles = new ArrayList<SysFileModel>();

                List<TrainPaperFile> otherFile = new ArrayList<TrainPaperFile>();
                otherFile.addAll(signFiles);
                otherFile.addAll(scoreFiles);
                otherFile.addAll(medioFiles);
                info.setBtFiles(btFiles);
                info.setSignFiles(otherFile);
                info.setExams(exams);
                info.setBooks(books);
                List<TrainAttend> attlist = this.getAttendTrainDept(cid, info.getId());
                String deptName = null;
                if (attlist != null && attlist.size() > 0) {
                    for (TrainAttend att : attlist) {
                        if (att != null && att.getDeptName() != null) {
                            if (deptName == null) {
                                deptName = att.getDeptName();
                            } else {
                                deptName = deptName + "," + att.getDeptName();
                            }

                        }
                    }
                }
                info.setAttendDepts(deptName);
            }
            return list;
        }
    }

    /**
     * Turns a comma-separated code string into names. Each code is cast to byte and compared
     * against every TrainPlanTypeEnum code, and the names of the matches are joined with commas in
     * input order. Codes that match nothing are dropped, so a string with no known code yields
     * null, and so does an empty one.
     */
    private String getTypeName(String type) {
        String typeName = null;
        if (!StringUtils.isEmpty(type)) {
            List<Integer> types = StringUtils.parseToIntegerList(type, ",");
            for (int t : types) {
                for (TrainPlanTypeEnum tpType : TrainPlanTypeEnum.values()) {
                    // The byte cast keeps only the low 8 bits, so a code of 300 is compared as 44.
                    if ((byte) t == tpType.getCode()) {
                        if (typeName == null) {
                            typeName = tpType.getName();
                        } else {
                            typeName = typeName + "," + tpType.getName();
                        }
                    }
                }
            }
            return typeName;
        } else {
            return null;
        }
    }

    /**
     * Lists certificate details for the year and numbers them from 1 in query order. Rows without
     * files still take a serial number but leave files and filesName unset. For the other rows the
     * file names are comma-joined, so files a.pdf and b.pdf give "a.pdf,b.pdf".
     */
    @Override
    public List<CertificateStaffDetail> getManagerCertByYear(Long cid, Integer year) {
        Map<String, Object> params = new HashMap<>();
        params.put("year", year);
        params.put("cid", cid);
        List<CertificateStaffDetail> list = certificateStaffDetailMapper.getHseCertByYear(params);
        if (list == null) {
            return new ArrayList<CertificateStaffDetail>();
        } else {
            int serial = 1;
            for (CertificateStaffDetail certUser : list) {
                String filename = null;
                certUser.getStaffName();
                certUser.setSerial(serial);
                serial++;
                // Makes one service call per certificate row, keyed by the detail id.
                List<CertificateFiles> files = certificateFilesService.getByCerid(certUser.getId());
                if (files == null || files.size() == 0) {
                    continue;
                } else {
                    certUser.setFiles(files);
                    for (CertificateFiles file : files) {
                        if (filename == null) {
                            filename = file.getFileName();
                        } else {
                            filename = filename + "," + file.getFileName();
                        }
                    }
                    certUser.setFilesName(filename);
                    certUser.setFiles(files);
                }
            }
            return list;
        }
    }

    /**
     * Returns a new empty list for a null or empty result. Otherwise each summary gets its paper
     * files by summary id and a budget string.
     */
    @Override
    public List<TrainSummarize> getTrainSummarizeByYear(Long cid, Integer year) {
        Map<String, Object> params = new HashMap<>();
        params.put("year", year);
        params.put("cid", cid);
        List<TrainSummarize> list = trainSummarizeMapper.getTrainSummByYear(params);
        if (list == null || list.size() < 1) {
            return new ArrayList<TrainSummarize>();
        } else {
            for (TrainSummarize summ : list) {
                List<TrainPaperFile> paperList = trainPaperFileService.getBySummarizeId(summ.getId());
                summ.setFileList(paperList);
                if (summ.getOutlay() != null) {
                    // The budget is the String.valueOf text of the outlay followed by the 万元 unit
                    // suffix; a null outlay gives an empty string instead of null.
                    summ.setBudget(String.valueOf(summ.getOutlay()) + "万元");
                } else {
                    summ.setBudget("");
                }
            }
            return list;

        }
    }


    /**
     * Looks up the attendance rows of one plan within a cid. Both training-list methods call it
     * once per plan to build attendDepts.
     */
    public List<TrainAttend> getAttendTrainDept(Long cid, Long tid) {
        Map<String, Object> params = new HashMap<>();
        params.put("tid", tid);
        params.put("cid", cid);
        return trainAttendMapper.getAttendTrainDept(params);
    }

}
