/*
 * Declares file handling for accident records: updating the EmeAccidentFiles tied to a parent
 * EmeAccident, and listing the files found under a parent id.
 */
package cn.belrilia.modules.health.service.work.accident;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.work.accident.EmeAccident;
import cn.belrilia.modules.health.entity.work.accident.EmeAccidentFiles;

import java.util.List;

public interface IEmeAccidentFilesService extends IBaseService<EmeAccidentFiles> {

    void updateFilesByParent(EmeAccident parentDetail);

    List<EmeAccidentFiles> getFilesByPid(Long id);
}
