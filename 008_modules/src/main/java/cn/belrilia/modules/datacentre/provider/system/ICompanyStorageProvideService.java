package cn.belrilia.modules.datacentre.provider.system;

import cn.belrilia.modules.datacentre.model.CompanyBaseInfoModel;
import cn.belrilia.modules.datacentre.model.CompanyStorageVo;

import java.util.List;

public interface ICompanyStorageProvideService {

    /**
     * The storage type is a String, not an enum, so any value compiles.
     */
    void addCompanyStorageFiles(String companyStorageType, Long fileId, Long companyId);

    void saveOrUpdateCompanyStorage(CompanyBaseInfoModel model, Long companyId);

    /**
     * isCopy is a boxed Boolean, so null must be handled apart from true and false.
     */
    void saveOrUpdateCompanyStorageBatch(List<CompanyBaseInfoModel> param, Long companyId, Boolean isCopy);

    List<CompanyStorageVo> getIsUploadListByCids(List<Long> cids);

}
