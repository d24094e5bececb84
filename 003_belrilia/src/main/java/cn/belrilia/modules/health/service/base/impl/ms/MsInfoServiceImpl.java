/*
 * Serves the MsInfo entries, reading the valid ones through a tk.mybatis Example ordered by id,
 * and joins them with one company's uploaded files through the upload-file service. The shown
 * queries put no company filter on the entries, so cid and year only decide which uploads get
 * attached. The archive and count methods derive per-company results from those uploads.
 * getInstitutionInfo marks each entry as having data or not for a company, using an entry list
 * cached in Redis.
 */
package cn.belrilia.modules.health.service.base.impl.ms;

import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.redis.RedisClient;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.datacentre.provider.system.ISysFileProvideService;
import cn.belrilia.modules.health.compliance.entity.ComplianceCompanyItemdata;
import cn.belrilia.modules.health.dao.base.ms.MsInfoMapper;
import cn.belrilia.modules.health.entity.base.ms.MsInfo;
import cn.belrilia.modules.health.entity.base.ms.MsInfoUploadFile;
import cn.belrilia.modules.health.service.base.ms.IMsInfoService;
import cn.belrilia.modules.health.service.base.ms.IMsInfoUploadFileService;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

@DubboService
@Transactional(readOnly = true)
public class MsInfoServiceImpl extends BaseServiceImpl<MsInfoMapper, MsInfo> implements IMsInfoService {


    @Autowired
    IMsInfoUploadFileService iMsInfoUploadFileServiceImpl;
    @Autowired
    MsInfoMapper msInfoMapper;

    @DubboReference
    ISysFileProvideService sysFileServiceImpl;

    @Autowired
    RedisClient redisClient;

    /**
     * startPage pages only the next query, the Example select. Files are attached only when gparam
     * has a cid; without one the page holds bare entries.
     */
    public PageInfo<MsInfo> getMsInfoListByGridParam(JqGridParam gparam) {
        PageHelper.startPage(gparam.getPage(), gparam.getRows());
        Example example = new Example(MsInfo.class);
        Example.Criteria c = example.createCriteria();
        c.andEqualTo("isValid",Global.TRUE);
        example.setOrderByClause("id asc");
        List<MsInfo> list = this.getListByExample(example);
        if(gparam.getCid()!=null){
            list = iMsInfoUploadFileServiceImpl.setMsInfoUploadFileIdAndName(list, gparam.getCid());
        }
        return new PageInfo<>(list);
    }

    public List<MsInfo> getMsInfoList(Long cid) {
        Example example = new Example(MsInfo.class);
        Example.Criteria c = example.createCriteria();
        c.andEqualTo("isValid",Global.TRUE);
        example.setOrderByClause("id asc");
        List<MsInfo> list = this.getListByExample(example);
        if(cid!=null){
            list = iMsInfoUploadFileServiceImpl.setMsInfoUploadFileIdAndName(list, cid);
        }
        return list;
    }

    /**
     * Unlike getMsInfoList, this passes both cid and year to the three-argument overload of the
     * upload-file service, and does so even when cid is null.
     */
    @Override
    public List<MsInfo> getMsInfoListByCid(Long cid, Integer year) {
        Example example = new Example(MsInfo.class);
        Example.Criteria c = example.createCriteria();
        c.andEqualTo("isValid",Global.TRUE);
        example.setOrderByClause("id asc");
        List<MsInfo> list = this.getListByExample(example);
        return iMsInfoUploadFileServiceImpl.setMsInfoUploadFileIdAndName(list, cid, year);
    }

    public List<MsInfo> getMsInfoArchiveListByCid(Long cid,Integer year){
        Example example = new Example(MsInfo.class);
        Example.Criteria c = example.createCriteria();
        c.andEqualTo("isValid",Global.TRUE);
        example.setOrderByClause("id asc");
        // The upload-file service fills the entries first; the loop below keeps only the entries
        // it gave a non-empty fileIds.
        List<MsInfo> list = iMsInfoUploadFileServiceImpl.setMsInfoUploadFileIdAndName(this.getListByExample(example), cid, year);
        if (CollectionUtils.isNotEmpty(list)){
            Iterator<MsInfo> iterator = list.iterator();
            while (iterator.hasNext()){
                MsInfo msInfo = iterator.next();
                List<Long> fileIdList = msInfo.getFileIds();
                // entries without files are dropped
                if (CollectionUtils.isEmpty(fileIdList)){
                    // Removing through the iterator avoids the ConcurrentModificationException
                    // that removing from the list inside the loop would raise.
                    iterator.remove();
                    continue;
                }
                // One batch lookup fetches all of this entry's files; fileNames is set only when
                // that lookup returns something.
                List<SysFileModel> sysFileModelList = sysFileServiceImpl.getListByIds(fileIdList);

                msInfo.setFileIds(fileIdList);
                if (CollectionUtils.isNotEmpty(sysFileModelList)){
                    List<String> stringList = sysFileModelList.stream().map(SysFileModel::getFileName).collect(Collectors.toList());

                    msInfo.setFileNames(stringList);
                }
            }
        }
        return list;
    }

    /**
     * Counts the valid entries that have at least one upload for cid, with one getByInfoId query
     * per entry. For example, 10 entries of which 4 have files give 4.
     */
    @Override
    public int getMsInfoCountHasFile(Long cid){
        int num = 0;
        Example example = new Example(MsInfo.class);
        Example.Criteria c = example.createCriteria();
        c.andEqualTo("isValid",Global.TRUE);
        example.setOrderByClause("id asc");
        List<MsInfo> list = this.getListByExample(example);
        for(MsInfo info : list){
            List<MsInfoUploadFile> fileList=iMsInfoUploadFileServiceImpl.getByInfoId(cid,info.getId());
            if(fileList!=null&&fileList.size()>0){
                num++;
            }
        }
        return num;
    }

    public PageInfo<MsInfo> getMsInfoListByGridParamAndKeyWord(JqGridParam param, String keyword) {
        // A null param or cid gives an empty PageInfo. Otherwise the keyword is matched anywhere
        // in infoName through the "%keyword%" pattern, and the result is paged by startPage.
        if(param!=null&&param.getCid()!=null){
            PageHelper.startPage(param.getPage(), param.getRows());
            Example example = new Example(MsInfo.class);
            example.createCriteria().andEqualTo("isValid",Global.TRUE).andLike("infoName","%"+keyword+"%");
            example.setOrderByClause("id asc");
            List<MsInfo> list = this.getListByExample(example);
            if(param.getCid()!=null){
                list = iMsInfoUploadFileServiceImpl.setMsInfoUploadFileIdAndName(list, param.getCid());
            }
            return new PageInfo<>(list);
        }
        return new PageInfo<>();
    }

    @Override
    public List<MsInfo> getLiteArhiveData(MsInfo msinfo) {
        return this.dao.getLiteArhiveData(msinfo);
    }

    public List<MsInfo> getUploadCount(List<Long> cidList) {
        return this.dao.getUploadCount(cidList);
    }

    /**
     * Builds one row per MsInfo entry for the company. resultData is "有数据" (has data) when the
     * company has an upload for an entry of that name, else "无数据" (no data). A null cid gives an
     * empty list without touching Redis or the dao.
     */
    public List<ComplianceCompanyItemdata> getInstitutionInfo(Long cid, Map<String, Object> param) {
        List<ComplianceCompanyItemdata> list = new ArrayList<>();
        if (cid == null) {
            return list;
        }
        // Unlike the other queries, this Example has no isValid filter, so invalid entries are
        // included. The list is cached under this service's simple name and the key getMsInfo with
        // a TTL of 60*60*24*3 = 259200, which is three days if counted in seconds; the lambda
        // builds the list the cache holds.
        List<MsInfo> msInfos = redisClient.get(IMsInfoService.class.getSimpleName(), "getMsInfo", 60 * 60 * 24 * 3L, () -> {
            Example example = new Example(MsInfo.class);
            example.setOrderByClause("id asc");
            return getListByExample(example);
        });
        // Entries are matched by infoName rather than id, so two entries with the same name get
        // the same result; null rows from the dao are dropped before the names are read.
        Set<String> collect = dao.getUploadInfoId(Collections.singletonList(cid)).stream().filter(Objects::nonNull).map(MsInfo::getInfoName).collect(Collectors.toSet());
        for (MsInfo msInfo : msInfos) {
            if (collect.contains(msInfo.getInfoName())) {
                list.add(new ComplianceCompanyItemdata().setCid(cid).setFieldName(msInfo.getInfoName()).setResultData("有数据"));
            } else {
                list.add(new ComplianceCompanyItemdata().setCid(cid).setFieldName(msInfo.getInfoName()).setResultData("无数据"));
            }
        }
        return list;
    }
}
