/*
 * Maintains per-company storage (archive) records over Dubbo, one valid record per company id
 * being the expected shape. The single-company method looks up valid rows for a cid and either
 * inserts a new record or overwrites the first one found. The batch method deduplicates company
 * ids, loads all their valid records in one query, builds new or updated entities in memory, and
 * writes them with one batch call. A read method returns upload status rows for a list of company
 * ids.
 */
package cn.belrilia.modules.datacentre.provider.impl;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.belrilia.modules.datacentre.dao.CompanyStorageMapper;
import cn.belrilia.modules.datacentre.entity.CompanyStorage;
import cn.belrilia.modules.datacentre.model.CompanyBaseInfoModel;
import cn.belrilia.modules.datacentre.model.CompanyStorageVo;
import cn.belrilia.modules.datacentre.provider.system.ICompanyStorageProvideService;

import com.baomidou.mybatisplus.core.toolkit.CollectionUtils;
import com.baomidou.mybatisplus.core.toolkit.IdWorker;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.belrilia.exception.ServiceException;

import org.apache.commons.collections.MapUtils;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

@DubboService(version = "1.0.0")
public class CompanyStorageProvideServiceImpl implements ICompanyStorageProvideService {

    @Autowired
    private CompanyStorageMapper companyStorageMapper;

    /**
     * Passes the files string, company id and user id straight to a custom mapper update inside a
     * writable transaction.
     */
    @Transactional(readOnly = false)
    public void addCompanyStorageFiles(String files, Long cid, Long userId) {
        companyStorageMapper.updateCompanyStorageFiles(files,cid,userId);
    }

    @Override
    @Transactional
    public void saveOrUpdateCompanyStorage(CompanyBaseInfoModel companyModel, Long loginStaffId) {
        // A missing company id is rejected before any query runs, rolling back nothing since
        // nothing was written yet.
        Long cid = companyModel.getCid();
        if (cid == null) {
            throw new ServiceException("企业id不可为空！");
        }
        //根据cid查找被企业存档记录
        Example e = new Example(CompanyStorage.class);
        // Only rows marked valid count, so a company whose records are all invalid gets a fresh
        // record.
        e.createCriteria().andEqualTo("cid", cid).andEqualTo("isValid", Boolean.TRUE);
        List<CompanyStorage> companyStorageList = companyStorageMapper.selectByExample(e);
        Date now = new Date();
        // One timestamp is shared by storage, create and update dates so a new record's three
        // dates are identical.
        if (CollUtil.isEmpty(companyStorageList)) {
            //如果被存档记录为空 则新增一条记录
            CompanyStorage cs = new CompanyStorage();
            cs.setId(IdWorker.getId());
            cs.setCid(cid);
            cs.setStorageFiles(companyModel.getStorageFiles());
            cs.setStorageReason(companyModel.getStorageReason());
            cs.setStorageDate(now);
            cs.setCreateDate(now);
            cs.setCreateBy(loginStaffId);
            cs.setUpdateDate(now);
            cs.setUpdateBy(loginStaffId);
            cs.setIsValid(Boolean.TRUE);
            // A null upload flag defaults to true, while a null manual-declare flag below defaults
            // to false.
            cs.setIsUpload(ObjectUtil.isNull(companyModel.getIsUpload())?true: companyModel.getIsUpload());
            //强制标志和填报账号
            cs.setIsManualDeclare(ObjectUtil.isNull(companyModel.getIsManualDeclare())?false: companyModel.getIsManualDeclare());
            cs.setManualDeclareBy(companyModel.getManualDeclareBy());
            companyStorageMapper.insert(cs);
        } else {
            // When several valid rows exist, only the first returned is changed; the others stay
            // as they are.
            CompanyStorage cs = companyStorageList.get(0);
            cs.setStorageFiles(companyModel.getStorageFiles());
            cs.setStorageReason(companyModel.getStorageReason());
            cs.setUpdateDate(now);
            cs.setUpdateBy(loginStaffId);
            cs.setIsUpload(ObjectUtil.isNull(companyModel.getIsUpload()) ? true : companyModel.getIsUpload());
            //强制标志和填报账号
            cs.setIsManualDeclare(ObjectUtil.isNull(companyModel.getIsManualDeclare())?false: companyModel.getIsManualDeclare());
            cs.setManualDeclareBy(companyModel.getManualDeclareBy());
            // The storage date is left untouched on update, and updateByPrimaryKey writes every
            // column of the entity.
            companyStorageMapper.updateByPrimaryKey(cs);
        }
    }

    @Override
    @Transactional
    public void saveOrUpdateCompanyStorageBatch(List<CompanyBaseInfoModel> companyStorageList, Long loginStaffId, Boolean falg) {
        if (CollectionUtils.isEmpty(companyStorageList)) {
            return;
        }
        //取到cid
        List<Long> cids = companyStorageList.stream().filter(c -> ObjectUtil.isNotNull(c.getCid())).map(CompanyBaseInfoModel::getCid).distinct().collect(Collectors.toList());
        if (CollectionUtils.isEmpty(cids)) {
            return;
        }
        //Map<cid,companyBaseInfoModel> 暂存待补档案
        Map<Long, CompanyBaseInfoModel> companyBaseInfoModelMap = companyStorageList.stream().filter(c -> ObjectUtil.isNotNull(c.getCid())).collect(Collectors.toMap(CompanyBaseInfoModel::getCid, c -> c, (c1, c2) -> c1));
        //查询对应的补档案记录
        Example example = new Example(CompanyStorage.class);
        example.createCriteria().andIn("cid", cids).andEqualTo("isValid", Boolean.TRUE);
        List<CompanyStorage> companyStorages = companyStorageMapper.selectByExample(example);
        //Map<cid,companyStorage>
        Map<Long, CompanyStorage> companyStorageMap = companyStorages.stream().collect(Collectors.toMap(CompanyStorage::getCid, cs -> cs, (cs1, cs2) -> cs1));
        List<CompanyStorage> insertOrUpdateBatchList = new ArrayList<>();
        for (Long cid : cids) {
            CompanyBaseInfoModel companyBaseInfoModel = companyBaseInfoModelMap.get(cid);
            //存在补档案记录
            if (MapUtils.isNotEmpty(companyStorageMap) && ObjectUtil.isNotNull(companyStorageMap.get(cid))) {
                //如果为强制录入，则更新
                if (falg) {
                    CompanyStorage companyStorage = companyStorageMap.get(cid);
                    //更新信息 存档时间/面先文件/面先原因/修改人/修改时间/是否上传/是否强制填报/填报账号
                    companyStorage.setStorageDate(ObjectUtil.isNull(companyBaseInfoModel.getStorageDate()) ? new Date() : companyBaseInfoModel.getStorageDate());
                    companyStorage.setStorageFiles(companyBaseInfoModel.getStorageFiles());
                    companyStorage.setStorageReason(companyBaseInfoModel.getStorageReason());
                    companyStorage.setUpdateBy(loginStaffId);
                    companyStorage.setUpdateDate(new Date());
                    companyStorage.setIsUpload(ObjectUtil.isNull(companyBaseInfoModel.getIsUpload()) ? true : companyBaseInfoModel.getIsUpload());
                    //强制标志和填报账号
                    companyStorage.setIsManualDeclare(ObjectUtil.isNull(companyBaseInfoModel.getIsManualDeclare()) ? false : companyBaseInfoModel.getIsManualDeclare());
                    companyStorage.setManualDeclareBy(companyBaseInfoModel.getManualDeclareBy());
                    insertOrUpdateBatchList.add(companyStorage);
                }
            } else {
                //不存在补档案记录，则新增
                CompanyStorage companyStorage = new CompanyStorage();
                companyStorage.setId(IdWorker.getId());
                companyStorage.setCid(cid);
                companyStorage.setStorageDate(ObjectUtil.isNull(companyBaseInfoModel.getStorageDate()) ? new Date() : companyBaseInfoModel.getStorageDate());
                companyStorage.setStorageFiles(companyBaseInfoModel.getStorageFiles());
                companyStorage.setStorageReason(companyBaseInfoModel.getStorageReason());
                companyStorage.setCreateDate(new Date());
                companyStorage.setUpdateDate(new Date());
                companyStorage.setCreateBy(loginStaffId);
                companyStorage.setUpdateBy(loginStaffId);
                companyStorage.setIsValid(Boolean.TRUE);
                companyStorage.setIsUpload(ObjectUtil.isNull(companyBaseInfoModel.getIsUpload()) ? true : companyBaseInfoModel.getIsUpload());
                companyStorage.setIsManualDeclare(ObjectUtil.isNull(companyBaseInfoModel.getIsManualDeclare()) ? false : companyBaseInfoModel.getIsManualDeclare());
                companyStorage.setManualDeclareBy(companyBaseInfoModel.getManualDeclareBy());
                insertOrUpdateBatchList.add(companyStorage);
            }
        }
        // New and modified entities go to the mapper in one call, and the call is skipped when the
        // loop produced nothing.
        if (insertOrUpdateBatchList.size() > 0) {
            companyStorageMapper.insertOrUpdateBatch(insertOrUpdateBatchList);
        }
    }

    @Override
    public List<CompanyStorageVo> getIsUploadListByCids(List<Long> cidList) {
        // An empty or null id list returns a new empty list without querying.
        if (CollectionUtils.isEmpty(cidList)) {
            return new ArrayList<>();
        }
        return companyStorageMapper.selectIsUploadListByCids(cidList);
    }
}
