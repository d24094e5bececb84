/*
 * Manages pages, each identified by a system scope, a url and an optional query-parameter string,
 * together with the documents and videos attached to each page through relation rows. Writers
 * validate input, soft-delete or revive rows through an isValid flag, and delete two Redisson map
 * caches per page: one keyed by the page url and one ending in "null", which is the key the
 * url-less lookup builds. Adding videos also queues each pending relation for slicing on a new
 * thread pool. getFilesByUrlAndType serves reads from the url's cache map first. On a miss it
 * refills that map from the database for 60 minutes and picks the record whose stored parameters
 * are all contained in the request's, falling back to the parameter-less record.
 */
package cn.belrilia.modules.datacentre.service.system.impl;

import cn.hutool.core.util.ObjectUtil;
import cn.belrilia.modules.datacentre.dao.system.OperationFileSlicingMapper;
import cn.belrilia.modules.datacentre.dao.system.SysOperationFileMapper;
import cn.belrilia.modules.datacentre.entity.system.OperationFileSlicing;
import cn.belrilia.modules.datacentre.entity.system.SysOperationFile;
import cn.belrilia.modules.datacentre.enums.VideoSlicingStatusEnum;
import cn.belrilia.modules.datacentre.model.system.OperationFileVo;
import cn.belrilia.modules.datacentre.model.system.SysOperationFileModel;
import cn.belrilia.modules.datacentre.model.system.SysOperationFileVo;
import cn.belrilia.common.framework.beans.OssClientBean;
import cn.belrilia.modules.datacentre.provider.system.ISysFileProvideService;
import cn.belrilia.modules.datacentre.service.ZYJBaseServiceImpl;
import cn.belrilia.modules.datacentre.service.system.IOperationFileSlicingService;
import cn.belrilia.modules.datacentre.service.system.ISysOperationFileService;
import cn.belrilia.modules.datacentre.util.file.m3u8.OperationFileSlicingThread;
import cn.belrilia.snowflake.IdWorker;
import cn.belrilia.common.util.StringUtils;

import com.github.pagehelper.PageInfo;
import com.github.pagehelper.page.PageMethod;

import jakarta.annotation.Resource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import javax.belrilia.exception.ServiceException;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.redisson.api.RMap;
import org.redisson.api.RedissonClient;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * Inherits getById and getListByExample from the base service, which the writers use to load pages
 * by primary key and by url and scope.
 */
@Service
@Slf4j
public class SysOperationFileServiceImpl extends ZYJBaseServiceImpl<SysOperationFileMapper, SysOperationFile> implements ISysOperationFileService {


    @Autowired
    private SysOperationFileMapper sysOperationFileMapper;

    @Autowired
    private OperationFileSlicingMapper operationFileSlicingMapper;

    @Autowired
    private IOperationFileSlicingService operationFileSlicingService;

    @Resource
    protected RedissonClient redissonClient;

    /**
     * Middle segment of every cache key; the full key is SYSTEMWIDE, the system type, this, then
     * the url, so scope 3 and url /home give systemWide:3-sysOperationFileUrl:/home.
     */
    public static final String SYSOPERATIONFILEURL = "-sysOperationFileUrl:";

    /**
     * Leading segment of every cache key built in this class.
     */
    public static final String SYSTEMWIDE = "systemWide:";

    @Resource
    private ISysFileProvideService sysFileService;

    /**
     * Turns the relative object keys on relation rows into full URLs; readers keep the relative
     * key in destPath before overwriting ossUrl with the full one.
     */
    @Autowired
    OssClientBean ossClientBean;

    //生成id
    @Autowired
    private IdWorker idworker;


    @Override
    public PageInfo<SysOperationFileVo> getOperationFilesByType(SysOperationFileModel model){
        List<SysOperationFileVo> sysOperationFileVoList = new ArrayList<>();
        // Without a system type no query runs, and an empty page is returned rather than an error.
        if(ObjectUtil.isNull(model.getSystemType())) {
            return new PageInfo<>(sysOperationFileVoList);
        }

        // PageHelper's startPage applies only to the next query on this thread, so it must stay
        // directly before selectOperationFilesByType; the per-row attachment queries below stay
        // unpaged.
        PageMethod.startPage(model.getPage(),model.getRows());
        sysOperationFileVoList = sysOperationFileMapper.selectOperationFilesByType(model);

        for(SysOperationFileVo sysOperationFileVo:sysOperationFileVoList){
            Long id = sysOperationFileVo.getId();
            // Type 2 relations are the documents; they are loaded with one query per page row and
            // type.
            List<OperationFileVo> fileList = operationFileSlicingMapper.getFileListBySysOperationId(id, 2);
            if (CollectionUtils.isNotEmpty(fileList)) {
                for (OperationFileVo fileModel : fileList) {
                    // destPath keeps the relative key, while fullOssurl and ossUrl both end up
                    // holding the full URL built from it.
                    fileModel.setDestPath(fileModel.getOssUrl());
                    fileModel.setFullOssurl(ossClientBean.getUrl(fileModel.getOssUrl()));

                    fileModel.setOssUrl(fileModel.getFullOssurl());
                }
            }
            sysOperationFileVo.setFileList(fileList);

            // Type 1 relations are the videos, rewritten the same way.
            List<OperationFileVo> videoList = operationFileSlicingMapper.getFileListBySysOperationId(id, 1);
            if (CollectionUtils.isNotEmpty(videoList)) {
                for (OperationFileVo fileModel : videoList) {
                    fileModel.setDestPath(fileModel.getOssUrl());
                    fileModel.setFullOssurl(ossClientBean.getUrl(fileModel.getOssUrl()));

                    fileModel.setOssUrl(fileModel.getFullOssurl());
                }
            }
            sysOperationFileVo.setVideoList(videoList);
        }

        // Wrapping the paged list keeps the totals PageHelper attached to it.
        return new PageInfo<>(sysOperationFileVoList);
    }

    /**
     * Creates a page record or revives a soft-deleted one with the same url, scope and parameter;
     * an active duplicate is rejected.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void addOperationFilesByType(SysOperationFileModel model) {
        if(ObjectUtil.isNull(model.getSystemType())){
            throw new ServiceException("参数不正确，系统范围为必选项");
        }

        // A missing parameter becomes empty; otherwise all whitespace is removed, so ' a=1 & b=2 '
        // is stored as 'a=1&b=2' and compares equal to the form the lookup normalises.
        String parameter = model.getParameter();
        if(ObjectUtil.isNull(parameter)){
            parameter="";
        }
        if(StringUtils.isNotEmpty(parameter)){
            parameter=parameter.trim().replaceAll("\\s+", "");
        }

        // Remarks act as the page name and must be unique; a count above zero aborts before any
        // cache entry or row is touched.
        model.setRemarks(model.getRemarks().trim());
        Integer count = sysOperationFileMapper.selectRemarksCountExcludeId(model);
        if(count>0){
            throw new ServiceException("页面名称唯一，不能重复");
        }


        //清除缓存
        RMap<String, SysOperationFileVo> map = redissonClient.getMap(SYSTEMWIDE+model.getSystemType()+SYSOPERATIONFILEURL+model.getUrl());
        // Both the url's cache map and the url-less aggregate map (key ending in null) are
        // dropped, because the aggregate also includes this page's files.
        map.delete();
        RMap<String, SysOperationFileVo> mapNull = redissonClient.getMap(SYSTEMWIDE+model.getSystemType()+SYSOPERATIONFILEURL+"null");
        mapNull.delete();


        // Loads every row sharing the url and scope, valid or not; the parameter is compared in
        // memory below.
        Example example=new Example(SysOperationFile.class);
        example.createCriteria()
                .andEqualTo("url",model.getUrl())
                .andEqualTo("systemWide",model.getSystemType());

        List<SysOperationFile> sysOperationFiles = this.getListByExample(example);

        SysOperationFile oldSysOperationFile = null;
        // A row matches when both parameters are empty, or when the request's non-empty parameter
        // equals the stored one exactly; the first match either raises an error if still valid or
        // is kept for reuse.
        for(SysOperationFile sysOperationFile : sysOperationFiles){
            if(StringUtils.isEmpty(parameter) && StringUtils.isEmpty(sysOperationFile.getParameter())){
                if(sysOperationFile.getIsValid().equals(true)){
                    throw new ServiceException("该页面在系统当中已经存在");
                }else{
                    oldSysOperationFile = sysOperationFile;
                    break;
                }
            }else if(StringUtils.isNotEmpty(parameter) && parameter.equals(sysOperationFile.getParameter())){
                if(sysOperationFile.getIsValid().equals(true)){
                    throw new ServiceException("该页面在系统当中已经存在");
                }else{
                    oldSysOperationFile = sysOperationFile;
                    break;
                }
            }
        }

        // No match: insert a new valid row with a fresh snowflake id and the same user as creator
        // and updater.
        if(ObjectUtil.isNull(oldSysOperationFile)){
            //新增一条数据
            SysOperationFile newSysOperationFile = new SysOperationFile();
            newSysOperationFile.setId(idworker.nextId());
            newSysOperationFile.setUrl(model.getUrl());
            newSysOperationFile.setParameter(parameter);
            newSysOperationFile.setSystemWide(model.getSystemType());
            newSysOperationFile.setRemarks(model.getRemarks());
            newSysOperationFile.setUpdateBy(model.getLoginUserId());
            newSysOperationFile.setCreateBy(model.getLoginUserId());
            newSysOperationFile.setCreateDate(new Date());
            newSysOperationFile.setUpdateDate(new Date());
            newSysOperationFile.setIsValid(true);

            sysOperationFileMapper.insert(newSysOperationFile);
        }else{
            // Reviving a soft-deleted row keeps its id and creation fields, so its old relation
            // rows still point to it.
            oldSysOperationFile.setParameter(parameter);
            oldSysOperationFile.setUrl(model.getUrl());
            oldSysOperationFile.setSystemWide(model.getSystemType());
            oldSysOperationFile.setRemarks(model.getRemarks());
            oldSysOperationFile.setUpdateBy(model.getLoginUserId());
            oldSysOperationFile.setUpdateDate(new Date());
            oldSysOperationFile.setIsValid(true);
            sysOperationFileMapper.updateByPrimaryKey(oldSysOperationFile);

            // Resets the page's relation rows through the mapper, with the reviving user as
            // updater.
            operationFileSlicingMapper.initializationByOperationFileId(oldSysOperationFile.getId(),oldSysOperationFile.getUpdateBy());

            //清除缓存
            map.delete();
            // Together with the delete just above, this clears both maps again after the writes,
            // dropping anything a read put back while they ran.
            mapNull.delete();
        }
    }

    /**
     * Attaches files of one type to an existing page: it revives soft-deleted relations, inserts
     * new ones and queues video relations that still need slicing.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void addFilesById(SysOperationFileModel model) {
        //参数校验
        SysOperationFile byId = getSysOperationFile(model);

        //清除缓存
        RMap<String, SysOperationFileVo> map = redissonClient.getMap(SYSTEMWIDE+byId.getSystemWide()+SYSOPERATIONFILEURL+byId.getUrl());
        // Cache keys come from the stored page row, not the request, so they match the keys the
        // reader built.
        map.delete();
        RMap<String, SysOperationFileVo> mapNull = redissonClient.getMap(SYSTEMWIDE+byId.getSystemWide()+SYSOPERATIONFILEURL+"null");
        mapNull.delete();

        // Loads the page's existing relations, valid or not, as selected by the mapper from the
        // model.
        List<OperationFileSlicing> operationFileSlicings=operationFileSlicingMapper.selectAllFileByOperationFileId(model);
        // Indexes relations by file id, skipping rows without a file id or type; when a file id
        // appears twice the first row wins, e.g. rows (5,A) and (5,B) map 5 to A. The lookup below
        // is by file id alone.
        Map<Long, OperationFileSlicing> operationFileSlicingMap = operationFileSlicings.stream()
                .filter(s -> ObjectUtil.isNotNull(s.getFileId())&&ObjectUtil.isNotNull(s.getFileType()))
                .collect(Collectors.toMap(OperationFileSlicing::getFileId, s -> s,(s1,s2)->s1));

        // New relation rows, inserted in one batch after the loop.
        List<OperationFileSlicing> addOperationFileSlicings = new ArrayList<>();

        // Relations handed to the slicing threads; filled only when the request's type is 1.
        List<OperationFileSlicing> slicingsFileIds = new ArrayList<>();
        // For videos, every already-valid relation whose slicing status is null, NOT or FAIL is
        // queued again, even when its file is not in this request.
        if(model.getFileIdsType()==1){
            for(OperationFileSlicing operationFileSlicing:operationFileSlicings){
                Integer videoSlicingStatus = operationFileSlicing.getVideoSlicingStatus();
                if(Boolean.TRUE.equals(operationFileSlicing.getIsValid())&&ObjectUtil.isNotNull(operationFileSlicing.getFileId())&&(ObjectUtil.isNull(videoSlicingStatus)||videoSlicingStatus == VideoSlicingStatusEnum.NOT.getCode()|| videoSlicingStatus == VideoSlicingStatusEnum.FAIL.getCode())){
                    operationFileSlicing.setUpdateBy(model.getLoginUserId());
                    slicingsFileIds.add(operationFileSlicing);
                }
            }
        }

        // An empty index means no usable relation exists, so every requested id becomes a new row
        // in the else branch.
        if(MapUtils.isNotEmpty(operationFileSlicingMap)){
            //查询所有document，如果关系有数据，但数据isValid为false，则置为true;如果没数据，则插入数据
            for(Long fileId:model.getFileIds()){
                // Existing relation: it is revived only if not valid; an already-valid one is left
                // as is and was queued above if it still needed slicing.
                OperationFileSlicing operationFileSlicing = operationFileSlicingMap.get(fileId);
                if(ObjectUtil.isNotNull(operationFileSlicing)){
                    if(!Boolean.TRUE.equals(operationFileSlicing.getIsValid())){
                        operationFileSlicing.setIsValid(true);
                        operationFileSlicing.setUpdateBy(model.getLoginUserId());
                        operationFileSlicing.setUpdateDate(new Date());

                        // Written at once, unlike new rows, which wait for the batch insert.
                        operationFileSlicingMapper.updateById(operationFileSlicing);

                        if(model.getFileIdsType()==1) {
                            Integer videoSlicingStatus = operationFileSlicing.getVideoSlicingStatus();
                            if(ObjectUtil.isNotNull(operationFileSlicing.getFileId())&&(ObjectUtil.isNull(videoSlicingStatus)||videoSlicingStatus == VideoSlicingStatusEnum.NOT.getCode()|| videoSlicingStatus == VideoSlicingStatusEnum.FAIL.getCode())) {
                                slicingsFileIds.add(operationFileSlicing);
                            }
                        }
                    }
                }else{
                    // No relation for this file id yet: build a row in the request's type and
                    // scope; videos start with slicing status NOT, other types with none.
                    OperationFileSlicing newOperationFileSlicing = new OperationFileSlicing();
                    newOperationFileSlicing.setId(idworker.nextId());
                    newOperationFileSlicing.setOperationFileId(model.getId());
                    newOperationFileSlicing.setFileId(fileId);
                    newOperationFileSlicing.setSystemWide(model.getSystemWide());
                    newOperationFileSlicing.setFileType(model.getFileIdsType());
                    newOperationFileSlicing.setVideoSlicingStatus(model.getFileIdsType()==1?VideoSlicingStatusEnum.NOT.getCode():null);
                    newOperationFileSlicing.setCreateBy(model.getLoginUserId());
                    newOperationFileSlicing.setUpdateBy(model.getLoginUserId());
                    newOperationFileSlicing.setCreateDate(new Date());
                    newOperationFileSlicing.setUpdateDate(new Date());

                    addOperationFileSlicings.add(newOperationFileSlicing);

                    if(model.getFileIdsType()==1) {
                        slicingsFileIds.add(newOperationFileSlicing);//这次为新建的文件
                    }
                }
            }
        }else{
            //新建关系即可
            for(Long fileId:model.getFileIds()){
                // Same row shape as the new-row branch above.
                OperationFileSlicing newOperationFileSlicing = new OperationFileSlicing();
                newOperationFileSlicing.setId(idworker.nextId());
                newOperationFileSlicing.setOperationFileId(model.getId());
                newOperationFileSlicing.setFileId(fileId);
                newOperationFileSlicing.setSystemWide(model.getSystemWide());
                newOperationFileSlicing.setFileType(model.getFileIdsType());
                newOperationFileSlicing.setVideoSlicingStatus(model.getFileIdsType()==1?VideoSlicingStatusEnum.NOT.getCode():null);
                newOperationFileSlicing.setCreateBy(model.getLoginUserId());
                newOperationFileSlicing.setUpdateBy(model.getLoginUserId());
                newOperationFileSlicing.setCreateDate(new Date());
                newOperationFileSlicing.setUpdateDate(new Date());

                addOperationFileSlicings.add(newOperationFileSlicing);

                if(model.getFileIdsType()==1){
                    slicingsFileIds.add(newOperationFileSlicing);//这次为新建的文件
                }
            }
        }

        // The batch insert runs only for a non-empty list, and before any slicing thread starts.
        if(addOperationFileSlicings.size()>0){
            operationFileSlicingMapper.batchInsertOperationFileSlicing(addOperationFileSlicings);
        }

        if(slicingsFileIds.size()>0){
            // One thread per queued relation, so every slicing task starts at once; four queued
            // videos give a pool of four.
            ExecutorService executorService = Executors.newFixedThreadPool(slicingsFileIds.size());
            // Each task gets the relation, the file and storage services, the page's two cache
            // maps and the Redisson client. shutdown does not wait, so the method returns while
            // slicing continues.
            slicingsFileIds.forEach(operationFileSlicing -> executorService.execute(new OperationFileSlicingThread(sysFileService,operationFileSlicing,operationFileSlicingService,ossClientBean, map, mapNull,redissonClient)));
            //已提交的切片任务执行完后释放线程
            executorService.shutdown();
        }

    }


    /**
     * Detaches the given files of one type from the page with one mapper call per file id,
     * clearing both cache maps before and after.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void delFilesById(SysOperationFileModel model) {
        //参数校验
        SysOperationFile byId = getSysOperationFile(model);

        //清除缓存
        RMap<String, SysOperationFileVo> map = redissonClient.getMap(SYSTEMWIDE+byId.getSystemWide()+SYSOPERATIONFILEURL+byId.getUrl());
        map.delete();
        RMap<String, SysOperationFileVo> mapNull = redissonClient.getMap(SYSTEMWIDE+byId.getSystemWide()+SYSOPERATIONFILEURL+"null");
        mapNull.delete();

        //删除关系
        for(Long fileId:model.getFileIds()){
            // Each call also carries the page id, the acting user, the file type and the request's
            // scope.
            operationFileSlicingMapper.delFilesById(fileId,model.getId(),model.getLoginUserId(),model.getFileIdsType(),model.getSystemWide());
        }

        //清除缓存
        map.delete();
        mapNull.delete();
    }
    /**
     * Renames a valid page; a name already used by another page is rejected.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void updRemarksById(SysOperationFileModel model) {
        if(ObjectUtil.isNull(model.getId())){
            throw new ServiceException("未指定路径");
        }
        SysOperationFile byId = getById(model.getId());
        if(ObjectUtil.isNull(byId)||byId.getIsValid().equals(false)){
            throw new ServiceException("没有找到指定路径");
        }

        // The uniqueness count sees the trimmed name, so names that differ only in surrounding
        // spaces collide.
        model.setRemarks(model.getRemarks().trim());
        Integer count = sysOperationFileMapper.selectRemarksCountExcludeId(model);
        if(count>0){
            throw new ServiceException("页面名称唯一，不能重复");
        }

        // No cache key is cleared here because the VOs cached by getFilesByUrlAndType never copy
        // remarks from the page row.
        byId.setRemarks(model.getRemarks());
        byId.setUpdateBy(model.getLoginUserId());
        byId.setUpdateDate(new Date());

        // updateByPrimaryKey writes every column of the loaded row, not only the changed ones.
        sysOperationFileMapper.updateByPrimaryKey(byId);
    }

    /**
     * Soft-deletes a page by clearing isValid and resets its relations; a missing or
     * already-deleted page is ignored, so repeating the call changes nothing.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void delOperationFilesById(SysOperationFileModel model){
        if(ObjectUtil.isNull(model.getId())){
            throw new ServiceException("未指定路径");
        }
        SysOperationFile byId = getById(model.getId());
        if(ObjectUtil.isNotNull(byId)&&byId.getIsValid().equals(true)){
            //清除缓存
            RMap<String, SysOperationFileVo> map = redissonClient.getMap(SYSTEMWIDE+byId.getSystemWide()+SYSOPERATIONFILEURL+byId.getUrl());
            map.delete();
            RMap<String, SysOperationFileVo> mapNull = redissonClient.getMap(SYSTEMWIDE+byId.getSystemWide()+SYSOPERATIONFILEURL+"null");
            mapNull.delete();

            byId.setUpdateBy(model.getLoginUserId());
            byId.setUpdateDate(new Date());

            // The row stays in the table, and addOperationFilesByType can later revive it for the
            // same url, scope and parameter.
            byId.setIsValid(false);
            sysOperationFileMapper.updatebyId(byId);

            // Same relation reset as when a page is revived.
            operationFileSlicingMapper.initializationByOperationFileId(byId.getId(),byId.getUpdateBy());

            //清除缓存
            map.delete();
            mapNull.delete();
        }
    }



    /**
     * Resolves the files for a page request. It tries the url's cache map first, then the
     * database, which also refills that map. With no url it merges the files of every page in the
     * scope instead of picking one.
     */
    @Override
    public SysOperationFileVo getFilesByUrlAndType(SysOperationFileModel model){
        // No system type gives an empty VO rather than an error.
        if(ObjectUtil.isNull(model.getSystemType())) {
            return new SysOperationFileVo();
        }
        // Normalised the same way as in addOperationFilesByType, so cache keys and stored
        // parameters compare equal.
        String parameter = model.getParameter();
        if(ObjectUtil.isNull(parameter)){
            parameter="";
        }
        if(StringUtils.isNotEmpty(parameter)){
            parameter=parameter.trim().replaceAll("\\s+", "");
        }
        // sysOperationFileVoLast holds the best parameter match; sysOperationFileVoNull1 holds the
        // parameter-less record used as fallback.
        SysOperationFileVo sysOperationFileVoLast=null;
        SysOperationFileVo sysOperationFileVoNull1=null;

        // With a null url the key ends in "null", the same map the writers clear as mapNull; that
        // map is keyed by page id, while a url map is keyed by parameter.
        RMap<String, SysOperationFileVo> map = redissonClient.getMap(SYSTEMWIDE+model.getSystemType()+SYSOPERATIONFILEURL+model.getUrl());
        Set<String> parameters = map.keySet();
        // url-less request: merge every cached page's lists instead of choosing one.
        if(ObjectUtil.isNull(model.getUrl())){
            if(parameters.size()>0){
                Collection<SysOperationFileVo> values = map.getAll(parameters).values();
                sysOperationFileVoNull1=new SysOperationFileVo();
                List<OperationFileVo> videoList=new ArrayList<>();
                List<OperationFileVo> fileList=new ArrayList<>();

                // With permissions, an entry is kept only if its scope number appears inside the
                // permissions string; the test is String.contains, so permissions '13' admits
                // scopes 1, 3 and 13.
                if(ObjectUtil.isNotNull(model.getPermissions())){
                    String permissions=model.getPermissions();
                    for(SysOperationFileVo value:values){
                        for(OperationFileVo operationFileVo:value.getVideoList()){
                            if (ObjectUtil.isNotNull(operationFileVo.getSystemWide())&&permissions.contains(operationFileVo.getSystemWide().toString())){
                                videoList.add(operationFileVo);
                            }
                        }
                        for(OperationFileVo operationFileVo:value.getFileList()){
                            if (ObjectUtil.isNotNull(operationFileVo.getSystemWide())&&permissions.contains(operationFileVo.getSystemWide().toString())){
                                fileList.add(operationFileVo);
                            }
                        }
                    }
                }else{
                    for(SysOperationFileVo value:values){
                        videoList.addAll(value.getVideoList());
                        fileList.addAll(value.getFileList());
                    }
                }
                // Both merged lists are ordered by ascending updateDate.
                videoList = videoList.stream()
                        .sorted(Comparator.comparing(OperationFileVo::getUpdateDate))//添加顺序排序
                        .collect(Collectors.toList());
                fileList = fileList.stream()
                        .sorted(Comparator.comparing(OperationFileVo::getUpdateDate))//添加顺序排序
                        .collect(Collectors.toList());
                // Play paths are set on the returned objects and are not written back to the map,
                // so they follow each request's remarks.
                setPlayPaths(videoList, model.getRemarks());
                sysOperationFileVoNull1.setVideoList(videoList);
                sysOperationFileVoNull1.setFileList(fileList);
                return sysOperationFileVoNull1;
            }
        }else{ //有url，缓存中查找
            // With a url, every cached parameter key is scanned. The empty key is the fallback; an
            // empty request parameter matches only the empty key, otherwise any non-empty key
            // whose '&'-separated pieces all appear among the request's pieces.
            if(parameters.size()>0){
                for(String s:parameters){
                    if("".equals(s)){
                        sysOperationFileVoNull1 = map.get(s);
                    }
                    if(parameter.equals("")){
                        if("".equals(s)){
                            sysOperationFileVoLast = map.get(s);
                        }
                    }else{ //有 parameter
                        if(!"".equals(s)){//非空参数按子集匹配
                            // Stored 'a=1' matches request 'a=1&b=2', but stored 'a=1&c=3' does
                            // not; with several matches the last key scanned wins, in the order
                            // the Redis map yields its keys.
                            List<String> strings = Arrays.asList(s.split("&"));
                            List<String> strings1 = Arrays.asList(parameter.split("&"));
                            if(strings1.containsAll(strings)){
                                sysOperationFileVoLast = map.get(s);
                            }
                        }
                    }
                }
                // A match takes priority over the parameter-less record; with neither, control
                // falls through to the database even though the map had keys.
                if(!ObjectUtil.isNull(sysOperationFileVoLast)){
                    setPlayPaths(sysOperationFileVoLast.getVideoList(), model.getRemarks());
                    return sysOperationFileVoLast;
                }else if(ObjectUtil.isNotNull(sysOperationFileVoNull1)){
                    setPlayPaths(sysOperationFileVoNull1.getVideoList(), model.getRemarks());
                    return sysOperationFileVoNull1;
                }
            }
        }

        //走数据库查询
        SysOperationFileVo sysOperationFileVoNull = new SysOperationFileVo();
        // Database refill: every page row the mapper returns for the scope and url becomes a VO
        // carrying its documents and videos.
        List<SysOperationFile> sysOperationFiles = sysOperationFileMapper.getAllListByUrlAndType(model.getSystemType(),model.getUrl());
        List<OperationFileVo> videoListVo=new ArrayList<>();
        List<OperationFileVo> fileListVo=new ArrayList<>();
        for(SysOperationFile sysOperationFile : sysOperationFiles){
            SysOperationFileVo sysOperationFileVo = new SysOperationFileVo();
            sysOperationFileVo.setId(sysOperationFile.getId());
            sysOperationFileVo.setUrl(sysOperationFile.getUrl());
            sysOperationFileVo.setParameter(sysOperationFile.getParameter());
            sysOperationFileVo.setSystemWide(sysOperationFile.getSystemWide());

            Long id = sysOperationFile.getId();
            // Documents get the same URL rewrite as in the paged listing.
            List<OperationFileVo> fileList = operationFileSlicingMapper.getFileListBySysOperationId(id, 2);
            if (CollectionUtils.isNotEmpty(fileList)) {
                for (OperationFileVo fileModel : fileList) {
                    fileModel.setDestPath(fileModel.getOssUrl());
                    fileModel.setFullOssurl(ossClientBean.getUrl(fileModel.getOssUrl()));

                    fileModel.setOssUrl(fileModel.getFullOssurl());
                    String fileName = fileModel.getFileName();
                    String fileExt = fileModel.getFileExt();
                    //去掉文件名中的扩展名
                    if(StringUtils.isNotEmpty(fileName)&&StringUtils.isNotEmpty(fileExt)){
                        // Cuts at the last '.'+ext found anywhere in the name, so 'intro.mp4' with
                        // ext 'mp4' becomes 'intro' and 'a.mp4.bak' becomes 'a'.
                        int i = fileName.lastIndexOf("." + fileExt);
                        if (i != -1) {
                            fileModel.setFileName(fileName.substring(0, i));
                        }
                    }
                }
            }
            sysOperationFileVo.setFileList(fileList);

            // Every page's lists also go into the aggregate lists used when no url is given.
            fileListVo.addAll(fileList);

            // Videos come from the slicing query, not from the type 1 relation query used by the
            // paged listing.
            List<OperationFileVo> videoList = operationFileSlicingMapper.getOperationSlicingBySysOperationId(id);
            if (CollectionUtils.isNotEmpty(videoList)) {
                // Set before the VO is cached; cache hits call setPlayPaths again, so each caller
                // still gets paths for its own remarks.
                setPlayPaths(videoList, model.getRemarks());
                for (OperationFileVo fileModel : videoList) {
                    fileModel.setDestPath(fileModel.getOssUrl());
                    fileModel.setFullOssurl(ossClientBean.getUrl(fileModel.getOssUrl()));

                    fileModel.setOssUrl(fileModel.getFullOssurl());

                    String fileName = fileModel.getFileName();
                    String fileExt = fileModel.getFileExt();
                    //去掉文件名中的扩展名
                    if(StringUtils.isNotEmpty(fileName)&&StringUtils.isNotEmpty(fileExt)){
                        int i = fileName.lastIndexOf("." + fileExt);
                        if (i != -1) {
                            fileModel.setFileName(fileName.substring(0, i));
                        }
                    }
                }
            }
            videoListVo.addAll(videoList);
            sysOperationFileVo.setVideoList(videoList);

            // Same selection as the cache scan, applied to rows in the order the mapper returns
            // them.
            if("".equals(sysOperationFile.getParameter())){
                sysOperationFileVoNull=sysOperationFileVo;
            }
            if(parameter.equals("")){
                if("".equals(sysOperationFile.getParameter())){
                    sysOperationFileVoLast = sysOperationFileVo;
                }
            }else{ //有 parameter
                if(!"".equals(sysOperationFile.getParameter())){//非空参数按子集匹配
                    List<String> strings = Arrays.asList(sysOperationFile.getParameter().split("&"));
                    List<String> strings1 = Arrays.asList(parameter.split("&"));
                    if(strings1.containsAll(strings)){
                        sysOperationFileVoLast = sysOperationFileVo;
                    }
                }
            }

            // Every row for this url is cached under its own parameter (under its id when no url
            // is given), whether or not it matched the request. The whole map then lives for 60
            // minutes from this refill.
            map.put(ObjectUtil.isNull(model.getUrl())?String.valueOf(sysOperationFile.getId()):sysOperationFile.getParameter(),sysOperationFileVo);
        }

        map.expire(60, TimeUnit.MINUTES);

        // url-less request: the selection is ignored and all pages' lists are merged, sorted and
        // permission-filtered as on the cache path; play paths were already set page by page.
        if(ObjectUtil.isNull(model.getUrl())){
            SysOperationFileVo sysOperationFileVo = new SysOperationFileVo();

            List<OperationFileVo> videoList = new ArrayList<>();
            List<OperationFileVo> fileList = new ArrayList<>();

            videoListVo = videoListVo.stream()
                    .sorted(Comparator.comparing(OperationFileVo::getUpdateDate))//添加顺序排序
                    .collect(Collectors.toList());
            fileListVo = fileListVo.stream()
                    .sorted(Comparator.comparing(OperationFileVo::getUpdateDate))//添加顺序排序
                    .collect(Collectors.toList());
            if(ObjectUtil.isNotNull(model.getPermissions())){
                String permissions=model.getPermissions();

                for(OperationFileVo operationFileVo:videoListVo){
                    if (ObjectUtil.isNotNull(operationFileVo.getSystemWide())&&permissions.contains(operationFileVo.getSystemWide().toString())){
                        videoList.add(operationFileVo);
                    }
                }
                for(OperationFileVo operationFileVo:fileListVo){
                    if (ObjectUtil.isNotNull(operationFileVo.getSystemWide())&&permissions.contains(operationFileVo.getSystemWide().toString())){
                        fileList.add(operationFileVo);
                    }
                }
            }else{
                videoList.addAll(videoListVo);
                fileList.addAll(fileListVo);
            }

            sysOperationFileVo.setVideoList(videoList);
            sysOperationFileVo.setFileList(fileList);
            return sysOperationFileVo;
        }

        // Returns the best parameter match if any, else the parameter-less page, else the empty VO
        // created at the start of the database step.
        return ObjectUtil.isNull(sysOperationFileVoLast)?sysOperationFileVoNull:sysOperationFileVoLast;
    }

    /**
     * Builds a single-type view of one page by id without touching the cache: type 1 lists sliced
     * videos with player addresses, type 2 lists documents, and a null or other type gives an
     * empty VO.
     */
    @Override
    public SysOperationFileVo getFilesByPageLogoType(SysOperationFileModel model){
        SysOperationFileVo sysOperationFileVo = new SysOperationFileVo();
        Long id = model.getId();
        Integer fileIdsType = model.getFileIdsType();
        String pageLogotype = model.getPageLogotype();
        if(ObjectUtil.isNull(fileIdsType)) {
            return sysOperationFileVo;
        }else{
            if(fileIdsType==1){
                List<OperationFileVo> fileVos = operationFileSlicingMapper.getOperationSlicingBySysOperationId(id);
                for (OperationFileVo fileModel : fileVos) {
                    fileModel.setDestPath(fileModel.getOssUrl());
                    fileModel.setFullOssurl(ossClientBean.getUrl(fileModel.getOssUrl()));

                    if(fileIdsType==1){
                        if(StringUtils.isNotEmpty(pageLogotype)){
                            // The player address depends on which of the two known hosts the
                            // request names; with no host the second one is the default, and an
                            // unknown host leaves the path from the query unchanged.
                            if(pageLogotype.equals("vendor-demo.example")){
                                fileModel.setPlayPath("http://vendor-demo.example:19903/static/play.html?vodId="+fileModel.getId());
                            }
                            if(pageLogotype.equals("health-portal.example")){
                                fileModel.setPlayPath("https://health-portal.example:8184/static/play.html?vodId="+fileModel.getId());
                            }
                        }else{
                            fileModel.setPlayPath("https://health-portal.example:8184/static/play.html?vodId="+fileModel.getId());
                        }
                    }
                    fileModel.setOssUrl(fileModel.getFullOssurl());
                }
                sysOperationFileVo.setVideoList(fileVos);
            }else if(fileIdsType==2){
                // Documents here keep the relative ossUrl, and only fullOssurl receives the full
                // URL, unlike the other readers.
                List<OperationFileVo> fileList = operationFileSlicingMapper.getFileListBySysOperationId(id, 2);
                for(OperationFileVo fileModel : fileList){
                    fileModel.setFullOssurl(ossClientBean.getUrl(fileModel.getOssUrl()));
                }
                sysOperationFileVo.setFileList(fileList);
            }
        }
        return sysOperationFileVo;
    }

    /**
     * The request's remarks becomes the play path as-is unless it equals one of the two known
     * hosts, in which case a player address with the file's id replaces it.
     */
    private void setPlayPaths(List<OperationFileVo> videoList, String remarks){
        // A null or empty list is left alone.
        if(CollectionUtils.isEmpty(videoList)){
            return;
        }
        for(OperationFileVo fileModel : videoList){
            // Assigned first, so remarks that name neither host, or are null, end up as the play
            // path unchanged.
            fileModel.setPlayPath(remarks);
            if(StringUtils.isNotEmpty(remarks)){
                if(remarks.equals("vendor-demo.example")){
                    fileModel.setPlayPath("http://vendor-demo.example:19903/static/play.html?vodId="+fileModel.getId());
                }
                if(remarks.equals("health-portal.example")){
                    fileModel.setPlayPath("https://health-portal.example:8184/static/play.html?vodId="+fileModel.getId());
                }
            }
        }
    }

    //参数验证
    private SysOperationFile getSysOperationFile(SysOperationFileModel model){
        // Checks run in order: page id, then file type and file list, then that the page exists
        // and is valid; writers call this before touching any cache.
        if(ObjectUtil.isNull(model.getId())){
            throw new ServiceException("未指定路径");
        }
        if(ObjectUtil.isNull(model.getFileIdsType())||CollectionUtils.isEmpty(model.getFileIds())){
            throw new ServiceException("没有文件或者未指定文件类型");
        }
        SysOperationFile byId = getById(model.getId());
        if(ObjectUtil.isNull(byId)||byId.getIsValid().equals(false)){
            throw new ServiceException("没有找到指定路径");
        }
        return byId;
    }
}
