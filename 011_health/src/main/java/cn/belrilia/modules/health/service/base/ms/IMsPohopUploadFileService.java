/*
 * Service contract for MsPohopUploadFile records, with a lookup by pohop id, a call that takes and
 * returns an MsPohop list for a company, and a file edit for one MsPohop.
 */
package cn.belrilia.modules.health.service.base.ms;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.base.ms.MsPohop;
import cn.belrilia.modules.health.entity.base.ms.MsPohopUploadFile;

import java.util.List;

/**
 * <p>
 * 服务类
 * </p>
 *
 */
public interface IMsPohopUploadFileService extends IBaseService<MsPohopUploadFile> {

    List<MsPohopUploadFile> getByPohopId(Long pohopId);

    List<MsPohop> setMsPohopUploadFileIdAndName(List<MsPohop> list,Long cid);

    void editFile(MsPohop msPohop,Long cid,Long path);
}
