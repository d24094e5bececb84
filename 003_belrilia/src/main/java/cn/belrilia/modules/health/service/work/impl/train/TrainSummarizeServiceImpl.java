/*
 * Reads and writes training summaries per company: paged finished and unfinished lists, counts,
 * create and update with attached paper files, and a check on whether a new summary is due.
 * Transactions are read-only by default, and the two write methods reopen them as writable so
 * summary and file changes commit together. List methods fill each row's creator name from the
 * staff service after the query. The year checks share the mapper's listOfTrainByYear query
 * through haveTrainThisYear and getEarliestTrain.
 */
package cn.belrilia.modules.health.service.work.impl.train;

import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.framework.service.datascope.DataScopeHelper;
import cn.belrilia.modules.health.dao.work.train.TrainSummarizeMapper;
import cn.belrilia.modules.health.entity.work.train.TrainPaperFile;
import cn.belrilia.modules.health.entity.work.train.TrainSummarize;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoService;
import cn.belrilia.modules.health.service.work.train.ITrainPaperFileService;
import cn.belrilia.modules.health.service.work.train.ITrainSummarizeService;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

@DubboService
@Transactional(readOnly = true)
public class TrainSummarizeServiceImpl extends BaseServiceImpl<TrainSummarizeMapper, TrainSummarize> implements ITrainSummarizeService {
    @Autowired
    TrainSummarizeMapper trainSummarizeMapper;
    @Autowired
    ITrainPaperFileService trainPaperFileService;
    @Autowired
    IStaffInfoService staffInfoService;

    /**
     * Returns an empty page when param is null or its company id is null or zero.
     * PageHelper.startPage binds to the next query on the thread, so the mapper call must directly
     * follow it, and the per-row name lookups after it are not paged.
     */
    public PageInfo<TrainSummarize> getFinishedList(JqGridParam param){
        if (param == null){
            return new PageInfo<>();
        }
        if (param.getCid() == null || param.getCid() == 0){
            return new PageInfo<>();
        }
        TrainSummarize info = new TrainSummarize();
        info.setCid(param.getCid());
        info.setIsFinish(true);
        info.setIsValid(true);
        PageHelper.startPage(param.getPage(),param.getRows());
        DataScopeHelper.startDataScope("trainPlan","train_summarize");
        List<TrainSummarize> list = trainSummarizeMapper.getFinishedList(info);
        for (TrainSummarize tr:list){
            tr.setCreateName(staffInfoService.getStaffNameIncludeDelStatusByStaffId(tr.getCreateBy()));
        }
        return new PageInfo<>(list);
    }


    /**
     * Uses the same guards, paging and name filling as getFinishedList, but with isFinish false
     * and the generic example query.
     */
    public PageInfo<TrainSummarize> getUnFinishedList(JqGridParam param) {
        if(param == null){
            return new PageInfo<>();
        }
        if (param.getCid() == null || param.getCid() == 0){
            return new PageInfo<>();
        }
        TrainSummarize info = new TrainSummarize();
        info.setCid(param.getCid());
        info.setIsFinish(false);
        info.setIsValid(true);
        PageHelper.startPage(param.getPage(),param.getRows());
        DataScopeHelper.startDataScope("trainPlan","train_summarize");
        List<TrainSummarize> list = trainSummarizeMapper.getListByExample(info);
        for (TrainSummarize tr:list){
            tr.setCreateName(staffInfoService.getStaffNameIncludeDelStatusByStaffId(tr.getCreateBy()));
        }
        return new PageInfo<>(list);
    }
    /**
     * Unpaged: returns every valid finished summary for cid, still with the trainPlan data scope
     * started before the query.
     */
    public List<TrainSummarize> getFinishedByCid(Long cid){
        TrainSummarize info = new TrainSummarize();
        info.setCid(cid);
        info.setIsFinish(true);
        info.setIsValid(true);
        DataScopeHelper.startDataScope("trainPlan","train_summarize");
        List<TrainSummarize> list = trainSummarizeMapper.getListByExample(info);
        for (TrainSummarize tr:list){
            tr.setCreateName(staffInfoService.getStaffNameIncludeDelStatusByStaffId(tr.getCreateBy()));
        }
        return list;
    }

    /**
     * Replaces all attachments: after the summary is updated, files linked to its id are deleted
     * through a probe carrying only that id, then fileList is added again. So a null or empty list
     * leaves the summary with no files. New files are filed under info's cid, so info must carry
     * its company id.
     */
    @Transactional(readOnly = false)
    public TrainSummarize updateAndFile(TrainSummarize info,Long staffid){
        List<TrainPaperFile> fileList = info.getFileList();
        update(info,staffid);
        TrainPaperFile entity = new TrainPaperFile();
        entity.setTrainSummaryId(info.getId());
        trainPaperFileService.delete(entity);
        if (fileList == null || fileList.size() == 0){
            return info;
        }
        for (TrainPaperFile file:fileList){
            file.setTrainSummaryId(info.getId());
            trainPaperFileService.add(file,staffid,info.getCid());
        }
        return info;
    }
    /**
     * New files are linked to the id on the object returned by add, yet the method returns info
     * rather than that object.
     */
    @Transactional(readOnly = false)
    public TrainSummarize addAndFile(TrainSummarize info,Long staffid,Long cid){
        List<TrainPaperFile> fileList = info.getFileList();
        TrainSummarize ts = add(info,staffid,cid);
        if (fileList == null || fileList.size() == 0){
            return info;
        }
        for (TrainPaperFile file:fileList){
            file.setTrainSummaryId(ts.getId());
            trainPaperFileService.add(file,staffid,cid);
        }
        return info;
    }

    /**
     * Loads the summary by id and attaches the files found for that same id.
     */
    public TrainSummarize getByIdWithFile(Long id){
        TrainSummarize info = getById(id);
        List<TrainPaperFile> paperList = trainPaperFileService.getBySummarizeId(id);
        info.setFileList(paperList);
        return info;
    }

    /**
     * Counts by loading all matching rows and taking the list size. Unlike the list methods, it
     * sets no isValid criterion and starts no data scope.
     */
    @Override
    public int getUnFinishedNum(Long cid) {
        int num = 0;
        TrainSummarize info = new TrainSummarize();
        info.setCid(cid);
        info.setIsFinish(false);
        List<TrainSummarize> list = trainSummarizeMapper.getListByExample(info);
        if (list != null){
            num = list.size();
        }
        return num;
    }

    /**
     * Mirrors getUnFinishedNum with isFinish true, again without isValid or data scope.
     */
    @Override
    public int getFinishedNum(Long cid) {
        int num = 0;
        TrainSummarize info = new TrainSummarize();
        info.setCid(cid);
        info.setIsFinish(true);
        List<TrainSummarize> list = trainSummarizeMapper.getListByExample(info);
        if (list != null){
            num = list.size();
        }
        return num;
    }

    /**
     * True when listOfTrainByYear returns any row for cid and year; false for a null argument or
     * an empty or null result.
     */
    public Boolean haveTrainThisYear(Long cid, Integer year) {
        if (cid == null || year == null){
            return Global.FALSE;
        }
        Map<String,Object> params = new HashMap<>();
        params.put("year",year);
        params.put("cid",cid);
        List<TrainSummarize> list = trainSummarizeMapper.listOfTrainByYear(params);
        if (list != null && list.size() != 0){
            return Global.TRUE;
        }
        return Global.FALSE;
    }
    /**
     * Takes the first row of the same query, so which training counts as earliest depends on the
     * mapper's ordering; returns null for null arguments or no rows.
     */
    public TrainSummarize getEarliestTrain(Long cid, Integer year){
        if (cid == null || year == null){
            return null;
        }
        Map<String,Object> params = new HashMap<>();
        params.put("year",year);
        params.put("cid",cid);
        List<TrainSummarize> list = trainSummarizeMapper.listOfTrainByYear(params);
        if (list != null && list.size() != 0){
            return list.get(0);
        }
        return null;
    }

    @Override
    public Boolean haveTrainSummarize(Long cid, Integer yea) {
        if (haveTrainThisYear(cid, yea)){
            return Global.FALSE;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
        Date date = new Date();
        String formatDate = sdf.format(date);
        Integer year = Integer.parseInt(formatDate);
        if (haveTrainThisYear(cid,year-1)){
            // The deadline is the first row's update date plus one year, minus one month and one
            // day. For example, an update on day 15 of month 6 gives day 14 of month 5 the next
            // year, and the result is true only once now is past that.
            TrainSummarize plan = getEarliestTrain(cid, year-1);
            Date time = plan.getUpdateDate();
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(time);
            calendar.add(Calendar.YEAR,1);
            calendar.add(Calendar.MONTH,-1);
            calendar.add(Calendar.DATE,-1);
            Date date1 = calendar.getTime();
            if (date.after(date1)){
                return Global.TRUE;
            }else {
                return Global.FALSE;
            }
        }
        //当年10月1日
        Date date2 = null;
        // The built string always splits into three parts, so date2 is always set. month-1
        // converts to Calendar's zero-based months, and the time of day keeps the current clock
        // time because set(y,m,d) does not reset it.
        String dateStr = formatDate+"-10-1";
        String[] dateDivide = dateStr.split("-");
        if (dateDivide.length == 3){
            int year1 = Integer.parseInt(dateDivide[0].trim());
            int month = Integer.parseInt(dateDivide[1].trim());
            int day = Integer.parseInt(dateDivide[2].trim());
            Calendar c = Calendar.getInstance();
            c.set(year1,month-1,day);
            date2 = c.getTime();
        }
        if (date.after(date2)){
            return Global.TRUE;
        }else {
            return Global.FALSE;
        }

    }
}
