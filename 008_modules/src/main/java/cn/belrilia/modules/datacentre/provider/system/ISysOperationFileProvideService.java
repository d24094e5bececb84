/*
 * Declares operations on operation files, each driven by a SysOperationFileModel except
 * decideFileId. These cover paged listing by type, adding by type or id, deleting by id and
 * updating remarks. Lookups run by url and type, by page name or by page logo type, and
 * decideFileId returns a Boolean for an id.
 */
package cn.belrilia.modules.datacentre.provider.system;

import cn.belrilia.modules.datacentre.model.system.OperationFileVo;
import cn.belrilia.modules.datacentre.model.system.SysOperationFileModel;
import cn.belrilia.modules.datacentre.model.system.SysOperationFileVo;

import com.github.pagehelper.PageInfo;

import java.util.List;

public interface ISysOperationFileProvideService {

    PageInfo<SysOperationFileVo> getOperationFilesByType(SysOperationFileModel model);

    void addOperationFilesByType(SysOperationFileModel model);

    void addFilesById(SysOperationFileModel model);

    void delFilesById(SysOperationFileModel model);

    void updRemarksById(SysOperationFileModel model);

    void delOperationFilesById(SysOperationFileModel model);

    SysOperationFileVo getFilesByUrlAndType(SysOperationFileModel model);

    Boolean decideFileId(Long id);

    List<OperationFileVo> getFilesByPageName(SysOperationFileModel model);

    SysOperationFileVo getFilesByPageLogoType(SysOperationFileModel model);
}
