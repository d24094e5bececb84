/*
 * Declares company storage writes and reads. It adds a files string under a cid for a user and
 * saves or updates one CompanyBaseInfoModel or a batch with an isCopy flag. It also returns
 * CompanyStorageVo entries for a list of cids.
 */
package cn.belrilia.modules.datacentre.provider.system;

import cn.belrilia.modules.datacentre.model.CompanyBaseInfoModel;
import cn.belrilia.modules.datacentre.model.CompanyStorageVo;

import java.util.List;

public interface ICompanyStorageProvideService {

    void addCompanyStorageFiles(String files, Long cid, Long userId);

    void saveOrUpdateCompanyStorage(CompanyBaseInfoModel model, Long loginStaffId);

    void saveOrUpdateCompanyStorageBatch(List<CompanyBaseInfoModel> companyStorageList, Long loginStaffId, Boolean isCopy);

    List<CompanyStorageVo> getIsUploadListByCids(List<Long> cids);

}
