package cn.belrilia.modules.health.mobile.service.ms;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.base.ms.MsInfo;
import cn.belrilia.modules.health.entity.base.ms.MsInfoUploadFile;

import java.util.List;

/**
 * <p>
 * 移动端体检信息关联文件（一个体检信息对多个文件）  服务类
 * </p>
 *
 */
public interface IMsInfoUploadFileService extends IBaseService<MsInfoUploadFile> {

    /**
     * 根据体检信息的id列表和companyId获取到相应的体检通知的url以及体检信息对应的动态表单的id
     * @param msInfoListVer msInfoListVer
     * @param companyId companyId
     * @param mobileUserId mobileUserId
     * @return 带url名称的体检信息列表
     */
    List<MsInfo> setMsInfoUploadFileIdAndName(List<MsInfo> msInfoListVer, Long companyId, Long mobileUserId);

    /**
     * 根据体检信息以及companyId获取体检信息的动态表单
     * @param msPositionId msPositionId
     * @param staffId staffId
     * @param companyId companyId
     */
    List<MsInfoUploadFile> getByInfoIdAndFileId(Long msPositionId, Long staffId, Long companyId);

    /**
     * 查看附件是否存在
     * @param msPositionId msPositionId
     * @param staffId  staffId
     * @param companyId  companyId
     * @return Boolean
     */
    boolean getExistsByInfoIdAndFileId(Long msPositionId, Long staffId, Long companyId);

    /**
     * 获取指定 year 的体检信息
     */
    List<MsInfo> setMsInfoUploadFileIdAndNameByYear(List<MsInfo> msInfoListVer, Long companyId, Integer year);
}
