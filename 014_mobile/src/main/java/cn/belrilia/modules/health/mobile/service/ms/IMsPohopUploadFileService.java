package cn.belrilia.modules.health.mobile.service.ms;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.base.ms.MsPohop;
import cn.belrilia.modules.health.entity.base.ms.MsPohopUploadFile;

import java.util.List;

/**
 * <p>
 * 移动端职业健康监护关联文件（一个职业健康监护对多个文件）  服务类
 * </p>
 *
 */
public interface IMsPohopUploadFileService extends IBaseService<MsPohopUploadFile> {
    
    /**
     * 根据pohopId获取pohopUploadFile列表
     * @param pohopId pohopId
     * @return pohopUploadFile列表
     */
    List<MsPohopUploadFile> getByPohopId(Long pohopId);
    
    /**
     * 将文件id和文件名称放入到实体中
     * @param MsPohopList  MsPohopList
     * @param companyId  companyId
     * @return 返回List<MsPohop>
     */
    List<MsPohop> setMsPohopUploadFileIdAndName(List<MsPohop> MsPohopList, Long companyId);
}
